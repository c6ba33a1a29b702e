package net.minecraft.server;

/** Stand-in for the game's dedicated server; the example plays its part. */
public class MinecraftServer {
}

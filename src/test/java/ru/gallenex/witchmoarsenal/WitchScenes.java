/*
 * Each public scene builds its own stub world and witch and drives them by calling the attack or
 * tick methods directly. It then reports what happened as one string for WitchMixinTest to
 * compare. The scenes read the mod's config through WitchMoArsenal.config() and fire the Fabric
 * server-starting event, so they see whatever the loader set up. Ticks are counted by hand in
 * loops, and the loop bounds are the timing the expected strings depend on.
 */
package ru.gallenex.witchmoarsenal;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1640;
import net.minecraft.class_1657;
import net.minecraft.class_1686;
import net.minecraft.class_1937;
import net.minecraft.server.MinecraftServer;

/** Scenes that WitchMixinTest runs inside the stand-in loader, each returning plain text. */
public final class WitchScenes {
    private WitchScenes() {
    }

    /**
     * Scans the whole world each call, so earlier throws stay in the result. Callers compare sizes
     * or reuse earlier snapshots to tell throws apart.
     */
    private static List<String> thrown(class_1937 world) {
        List<String> items = new ArrayList<>();
        for (class_1297 entity : world.entities()) {
            if (entity instanceof class_1686 potion) {
                items.add(potion.item().toString());
            }
        }
        return items;
    }

    private static class_1640 witch(class_1937 world) {
        class_1640 witch = new class_1640(world);
        world.method_8649(witch);
        return witch;
    }

    public static String serverStarting() {
        int before = WitchMoArsenal.config().splashPotions().size();
        // Calls every listener registered on SERVER_STARTING, in order. The sizes before and after
        // show whether the splash list changed.
        ServerLifecycleEvents.SERVER_STARTING.invoker().onServerStarting(new MinecraftServer());
        return before + " -> " + WitchMoArsenal.config().splashPotions().size();
    }

    public static String rangedAttack() {
        class_1937 world = new class_1937();
        class_1640 witch = witch(world);
        class_1657 player = new class_1657(world);
        player.setPos(10.0D, 0.0D, 0.0D);
        // First throw at a target 10 blocks away along x, at full pull.
        witch.method_7105(player, 1.0F);
        String far = thrown(world).toString();
        player.setPos(3.0D, 0.0D, 0.0D);
        // The same witch attacks again, with the target now 3 blocks away.
        witch.method_7105(player, 1.0F);
        return far + " " + thrown(world);
    }

    public static String drink() {
        class_1640 witch = witch(new class_1937());
        witch.setHealth(5.0F);
        // The first tick chooses the drink, so the hand is read right after it. Then 32 ticks
        // count the drink down, and the last one applies its effects.
        witch.method_6007();
        String held = witch.mainHand().toString();
        for (int tick = 0; tick < 32; tick++) {
            witch.method_6007();
        }
        return held + " -> " + witch.method_6026();
    }

    public static String milk() {
        class_1640 witch = witch(new class_1937());
        witch.addEffect(new class_1293(class_1291.POISON, 900, 0));
        // The witch is at full health and neither burning nor under water, so the stub witch's own
        // choice wants nothing. A held milk bucket can only come from the mod.
        witch.method_6007();
        List<String> seen = new ArrayList<>(List.of(witch.mainHand().toString()));
        for (int tick = 0; tick < 32; tick++) {
            witch.method_6007();
        }
        seen.add(witch.mainHand() + " " + witch.method_6026());
        // The 200-tick cooldown starts as the milk is finished.
        witch.addEffect(new class_1293(class_1291.POISON, 900, 0));
        // 199 ticks after the milk is finished, the hand should still be empty despite the fresh
        // poison. The 200th tick shows the milk again.
        for (int tick = 0; tick < 199; tick++) {
            witch.method_6007();
        }
        seen.add(witch.mainHand().toString());
        witch.method_6007();
        seen.add(witch.mainHand().toString());
        return String.join(" | ", seen);
    }

    public static String support() {
        class_1937 world = new class_1937();
        class_1640 witch = witch(world);
        class_1308 creeper = new class_1308(class_1299.CREEPER, world);
        creeper.setPos(10.0D, 0.0D, 0.0D);
        world.method_8649(creeper);
        List<String> seen = new ArrayList<>();
        // Logs the witch's x after each tick until the first potion appears, giving up after 80
        // ticks.
        for (int tick = 0; tick < 80 && thrown(world).isEmpty(); tick++) {
            witch.method_6007();
            seen.add(String.valueOf(witch.method_23317()));
        }
        seen.add(thrown(world).toString());
        // 79 ticks after the throw should still leave a single potion in the world.
        for (int tick = 0; tick < 79; tick++) {
            witch.method_6007();
        }
        seen.add(String.valueOf(thrown(world).size()));
        return String.join(" | ", seen);
    }
}

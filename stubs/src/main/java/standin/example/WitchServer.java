package standin.example;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.class_1297;
import net.minecraft.class_1640;
import net.minecraft.class_1657;
import net.minecraft.class_1686;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.server.MinecraftServer;

/** The example: plays the server's part for one witch that fights a player, then ticks while hurt. */
public final class WitchServer {
    private WitchServer() {
    }

    public static void main(String[] args) {
        // Only the starting event fires; a real server later fires started and stopping too.
        ServerLifecycleEvents.SERVER_STARTING.invoker().onServerStarting(new MinecraftServer());
        class_1937 world = new class_1937();
        class_1640 witch = new class_1640(world);
        class_1657 player = new class_1657(world);
        player.setPos(10.0D, 0.0D, 0.0D);
        world.method_8649(witch);
        world.method_8649(player);
        witch.setTarget(player);

        for (int attack = 0; attack < 4; attack++) {
            witch.method_7105(player, 1.0F);
        }
        for (class_1297 entity : world.entities()) {
            if (entity instanceof class_1686 potion) {
                System.out.println("Witch threw " + potion.item());
            }
        }

        witch.setHealth(6.0F);
        class_1799 held = witch.mainHand();
        for (int tick = 1; tick <= 80; tick++) {
            // A real server ticks every entity, not only this one.
            witch.method_6007();
            if (witch.mainHand() != held) {
                held = witch.mainHand();
                System.out.println("Tick " + tick + ": witch holds " + held + ", effects " + witch.method_6026());
            }
        }
    }
}

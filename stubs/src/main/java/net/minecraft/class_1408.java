package net.minecraft;

/** Stand-in for the game's mob navigation: walks straight at the followed entity, speed blocks a tick. */
public class class_1408 {
    private final class_1308 mob;
    private class_1297 following;
    private double speed;

    public class_1408(class_1308 mob) {
        this.mob = mob;
    }

    /**
     * Speed is blocks per tick here, not the game's multiplier of movement speed.
     */
    public boolean method_6335(class_1297 entity, double speed) {
        following = entity;
        this.speed = speed;
        return true;
    }

    public void method_6340() {
        following = null;
    }

    void tick() {
        if (following == null) {
            return;
        }
        double dx = following.method_23317() - mob.method_23317();
        double dz = following.method_23321() - mob.method_23321();
        double step = Math.min(1.0D, speed / Math.sqrt(dx * dx + dz * dz));
        mob.setPos(mob.method_23317() + dx * step, mob.method_23318(), mob.method_23321() + dz * step);
    }
}

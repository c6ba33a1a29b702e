package net.minecraft;

/** Stand-in for the game's entity: position, 0.6 by 1.8 box, rotation and a few states. */
public class class_1297 {
    private final class_1299<?> type;
    private final class_1937 world;
    private double x;
    private double y;
    private double z;
    private float yaw;
    private float pitch;
    private boolean onFire;
    private boolean underwater;

    public class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void setOnFire(boolean onFire) {
        this.onFire = onFire;
    }

    public void setUnderwater(boolean underwater) {
        this.underwater = underwater;
    }

    public class_1937 method_37908() {
        return world;
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    /**
     * Fixed at 1.62 for every type here, whereas in the game eye height depends on the entity.
     */
    public double method_23320() {
        return y + 1.62D;
    }

    public double method_5858(class_1297 other) {
        double dx = other.x - x;
        double dy = other.y - y;
        double dz = other.z - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public class_238 method_5829() {
        return new class_238(x - 0.3D, y, z - 0.3D, x + 0.3D, y + 1.8D, z + 0.3D);
    }

    /**
     * Always true here, whereas the game's entity stays alive until it is removed.
     */
    public boolean method_5805() {
        return true;
    }

    public class_1299<?> method_5864() {
        return type;
    }

    public boolean method_5809() {
        return onFire;
    }

    public boolean method_5869() {
        return underwater;
    }

    public float method_36455() {
        return pitch;
    }

    public void method_36456(float yaw) {
        this.yaw = yaw;
    }

    public void method_36457(float pitch) {
        this.pitch = pitch;
    }
}

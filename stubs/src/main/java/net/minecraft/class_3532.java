package net.minecraft;

/** Stand-in for the game's math helper. */
public final class class_3532 {
    private class_3532() {
    }

    public static double method_15349(double y, double x) {
        return Math.atan2(y, x);
    }
}

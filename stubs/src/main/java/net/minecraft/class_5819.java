package net.minecraft;

import java.util.Random;

/** Stand-in for the game's random source. */
public class class_5819 {
    private final Random random;

    /**
     * A class over java.util.Random, where the game's is an interface.
     */
    public class_5819(long seed) {
        random = new Random(seed);
    }

    public int method_43048(int bound) {
        return random.nextInt(bound);
    }

    public boolean method_43056() {
        return random.nextBoolean();
    }

    public float method_43057() {
        return random.nextFloat();
    }
}

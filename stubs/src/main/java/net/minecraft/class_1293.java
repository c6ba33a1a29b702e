package net.minecraft;

/** Stand-in for the game's status effect instance. */
public class class_1293 {
    private final class_1291 effect;
    private final int duration;
    private final int amplifier;
    private final boolean ambient;
    private final boolean showParticles;
    private final boolean showIcon;

    public class_1293(class_1291 effect, int duration, int amplifier, boolean ambient, boolean showParticles, boolean showIcon) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
        this.showParticles = showParticles;
        this.showIcon = showIcon;
    }

    public class_1293(class_1291 effect, int duration, int amplifier) {
        this(effect, duration, amplifier, false, true, true);
    }

    public class_1291 method_5579() {
        return effect;
    }

    public int method_5584() {
        return duration;
    }

    public int method_5578() {
        return amplifier;
    }

    public boolean method_5591() {
        return ambient;
    }

    public boolean method_5581() {
        return showParticles;
    }

    public boolean method_5592() {
        return showIcon;
    }

    @Override
    public String toString() {
        // A compact form that the tests match. The game's instance prints a translation key and
        // the duration in another format.
        return effect + " x" + (amplifier + 1) + " " + duration + "t";
    }
}

package net.minecraft;

import java.util.List;

/** Stand-in for the game's potions: the empty one and those that the mod's defaults and the witch use. */
public final class class_1847 {
    public static final class_1842 field_8984 = new class_1842("empty");
    public static final class_1842 HARMING = new class_1842("harming", new class_1293(class_1291.INSTANT_DAMAGE, 1, 0));
    public static final class_1842 POISON = new class_1842("poison", new class_1293(class_1291.POISON, 900, 0));
    public static final class_1842 SLOWNESS = new class_1842("slowness", new class_1293(class_1291.SLOWNESS, 1800, 0));
    public static final class_1842 WEAKNESS = new class_1842("weakness", new class_1293(class_1291.WEAKNESS, 1800, 0));
    public static final class_1842 SWIFTNESS = new class_1842("swiftness", new class_1293(class_1291.SPEED, 3600, 0));
    public static final class_1842 STRONG_TURTLE_MASTER = new class_1842("strong_turtle_master",
            new class_1293(class_1291.SLOWNESS, 400, 5), new class_1293(class_1291.RESISTANCE, 400, 3));
    public static final class_1842 HEALING = new class_1842("healing", new class_1293(class_1291.INSTANT_HEALTH, 1, 0));
    public static final class_1842 FIRE_RESISTANCE = new class_1842("fire_resistance", new class_1293(class_1291.FIRE_RESISTANCE, 3600, 0));
    public static final class_1842 WATER_BREATHING = new class_1842("water_breathing", new class_1293(class_1291.WATER_BREATHING, 3600, 0));
    /**
     * A fixed list of only these ten potions; the game keeps its potions in a registry that holds
     * many more.
     */
    static final List<class_1842> ALL = List.of(field_8984, HARMING, POISON, SLOWNESS, WEAKNESS, SWIFTNESS, STRONG_TURTLE_MASTER,
            HEALING, FIRE_RESISTANCE, WATER_BREATHING);

    private class_1847() {
    }
}

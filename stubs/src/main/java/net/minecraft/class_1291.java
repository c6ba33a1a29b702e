package net.minecraft;

/** Stand-in for the game's status effect, with the effects that the registered potions give. */
public class class_1291 {
    public static final class_1291 INSTANT_DAMAGE = new class_1291("instant_damage", false, 0x430A09);
    public static final class_1291 INSTANT_HEALTH = new class_1291("instant_health", true, 0xF82423);
    public static final class_1291 POISON = new class_1291("poison", false, 0x4E9331);
    public static final class_1291 SLOWNESS = new class_1291("slowness", false, 0x5A6C81);
    public static final class_1291 WEAKNESS = new class_1291("weakness", false, 0x484D48);
    public static final class_1291 SPEED = new class_1291("speed", true, 0x7CAFC6);
    public static final class_1291 RESISTANCE = new class_1291("resistance", true, 0x99453A);
    public static final class_1291 FIRE_RESISTANCE = new class_1291("fire_resistance", true, 0xE49A3A);
    public static final class_1291 WATER_BREATHING = new class_1291("water_breathing", true, 0x2E5299);

    private final String name;
    private final boolean beneficial;
    private final int color;

    public class_1291(String name, boolean beneficial, int color) {
        this.name = name;
        this.beneficial = beneficial;
        this.color = color;
    }

    public int method_5556() {
        return color;
    }

    public boolean method_5573() {
        return beneficial;
    }

    @Override
    public String toString() {
        // The game's effect gets its id from the registry. Here toString builds it from the name,
        // as the tests' strings expect.
        return "minecraft:" + name;
    }
}

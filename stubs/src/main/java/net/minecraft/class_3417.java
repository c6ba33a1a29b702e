package net.minecraft;

/** Stand-in for the game's sounds: the witch's drink and throw. */
public final class class_3417 {
    public static final class_3414 field_20613 = new class_3414("entity.witch.drink");
    public static final class_3414 field_15067 = new class_3414("entity.witch.throw");

    private class_3417() {
    }
}

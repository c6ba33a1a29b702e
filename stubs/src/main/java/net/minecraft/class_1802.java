package net.minecraft;

/** Stand-in for the game's items that witches hold and throw. */
public final class class_1802 {
    public static final class_1792 field_8162 = new class_1792("air");
    public static final class_1792 field_8574 = new class_1792("potion");
    public static final class_1792 field_8436 = new class_1792("splash_potion");
    public static final class_1792 field_8103 = new class_1792("milk_bucket");

    private class_1802() {
    }
}

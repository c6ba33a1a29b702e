package net.minecraft;

/** Stand-in for the game's look control; turning the head is left out, as nothing here shows it. */
public class class_1333 {
    public void method_6226(class_1297 entity, float maxYawChange, float maxPitchChange) {
    }
}

package net.minecraft;

/** Stand-in for the game's look control: remembers what the mob looks at. */
public class class_1333 {
    private class_1297 lookAt;

    public void method_6226(class_1297 entity, float maxYawChange, float maxPitchChange) {
        lookAt = entity;
    }
}

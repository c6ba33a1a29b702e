package net.minecraft;

/** Stand-in for the game's witch. */
public class class_1640 extends class_1308 {
    public class_1640(class_1937 world) {
        super(class_1299.WITCH, world);
    }
}

package net.minecraft;

/** Stand-in for the game's thrown splash potion: its item, spawned at its owner's eyes; it does not fly. */
public class class_1686 extends class_1297 {
    private class_1799 item = class_1799.field_8037;

    public class_1686(class_1937 world, class_1309 owner) {
        super(class_1299.POTION, world);
        setPos(owner.method_23317(), owner.method_23320() - 0.1D, owner.method_23321());
    }

    public class_1799 item() {
        return item;
    }

    public void method_16940(class_1799 stack) {
        item = stack;
    }

    /** The potion does not fly here, so its velocity is not kept. */
    public void method_7485(double x, double y, double z, float speed, float divergence) {
    }
}

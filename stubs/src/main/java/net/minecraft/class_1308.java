package net.minecraft;

/** Stand-in for the game's mob: attack target, look control and navigation. */
public class class_1308 extends class_1309 {
    private class_1309 target;
    private final class_1333 lookControl = new class_1333();
    private final class_1408 navigation = new class_1408(this);

    public class_1308(class_1299<?> type, class_1937 world) {
        super(type, world);
    }

    public void setTarget(class_1309 target) {
        this.target = target;
    }

    public class_1309 method_5968() {
        return target;
    }

    public class_1333 method_5988() {
        return lookControl;
    }

    public class_1408 method_5942() {
        return navigation;
    }

    /**
     * Only navigation advances here, while the game's tick does far more.
     */
    @Override
    public void method_6007() {
        navigation.tick();
    }
}

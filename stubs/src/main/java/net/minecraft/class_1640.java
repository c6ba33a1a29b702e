package net.minecraft;

/**
 * Stand-in for the game's witch: throws a harming splash potion at its target, and with an empty
 * hand drinks a potion for 32 ticks when under water, on fire or hurt.
 */
public class class_1640 extends class_1308 {
    private int drinkTicks;

    public class_1640(class_1937 world) {
        super(class_1299.WITCH, world);
    }

    public void method_7105(class_1309 target, float pullProgress) {
        class_1686 thrown = new class_1686(method_37908(), this);
        thrown.method_16940(class_1844.method_8061(new class_1799(class_1802.field_8436), class_1847.HARMING));
        thrown.method_7485(target.method_23317() - method_23317(), target.method_23320() - 1.1D - thrown.method_23318(), target.method_23321() - method_23321(), 0.75F, 8.0F);
        method_37908().method_8649(thrown);
    }

    public boolean method_7140() {
        return drinkTicks > 0;
    }

    @Override
    public void method_6007() {
        if (drinkTicks > 0) {
            // Done drinking: the held potion's effects apply and the hand is emptied.
            if (--drinkTicks == 0) {
                mainHand().effects().forEach(this::addEffect);
                method_6122(class_1268.field_5808, class_1799.field_8037);
            }
        } else if (mainHand() == class_1799.field_8037) {
            // Only an empty hand starts a drink, so whatever else is held is not replaced.
            class_1842 wanted = method_5869() ? class_1847.WATER_BREATHING
                    : method_5809() ? class_1847.FIRE_RESISTANCE
                    : method_6032() < method_6063() ? class_1847.HEALING : null;
            if (wanted != null) {
                method_6122(class_1268.field_5808, class_1844.method_8061(new class_1799(class_1802.field_8574), wanted));
                drinkTicks = 32;
            }
        }
        super.method_6007();
    }
}

package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the game's item stack: an item with an optional potion, custom effects and a tag. */
public class class_1799 {
    public static final class_1799 field_8037 = new class_1799(class_1802.field_8162);

    private final class_1792 item;
    class_1842 potion;
    final List<class_1293> customEffects = new ArrayList<>();
    private class_2487 tag;

    public class_1799(class_1792 item) {
        this.item = item;
    }

    /** The potion's effects followed by the custom ones, as drinking or a splash applies them. */
    public List<class_1293> effects() {
        List<class_1293> effects = new ArrayList<>(potion == null ? List.of() : potion.method_8049());
        effects.addAll(customEffects);
        return effects;
    }

    public class_2487 method_7948() {
        if (tag == null) {
            tag = new class_2487();
        }
        return tag;
    }

    @Override
    public String toString() {
        return item + (potion == null ? "" : " " + potion) + (customEffects.isEmpty() ? "" : " " + customEffects) + (tag == null ? "" : " " + tag);
    }
}

package net.minecraft;

import java.util.Collection;

/** Stand-in for the game's potion helper: puts a potion or custom effects on a stack. */
public final class class_1844 {
    private class_1844() {
    }

    public static class_1799 method_8061(class_1799 stack, class_1842 potion) {
        stack.potion = potion;
        return stack;
    }

    public static class_1799 method_8056(class_1799 stack, Collection<class_1293> effects) {
        stack.customEffects.addAll(effects);
        return stack;
    }
}

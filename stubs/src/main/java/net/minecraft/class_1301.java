package net.minecraft;

import java.util.function.Predicate;

/** Stand-in for the game's entity predicates. */
public final class class_1301 {
    public static final Predicate<class_1297> field_6156 = class_1297::method_5805;

    private class_1301() {
    }
}

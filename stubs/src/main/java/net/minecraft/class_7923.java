package net.minecraft;

/** Stand-in for the game's registries: potions, status effects and entity types, by their ids. */
public final class class_7923 {
    public static final class_2378<class_1842> field_41179 = new class_2378<>();
    public static final class_2378<class_1291> field_41174 = new class_2378<>();
    public static final class_2378<class_1299<?>> field_41177 = new class_2378<>();

    static {
        for (class_1842 potion : class_1847.ALL) {
            field_41179.register(potion.toString(), potion);
            // Only effects found in some potion are registered; the game registers all.
            for (class_1293 effect : potion.method_8049()) {
                field_41174.register(effect.method_5579().toString(), effect.method_5579());
            }
        }
        for (class_1299<?> type : class_1299.ALL) {
            field_41177.register(type.toString(), type);
        }
    }

    private class_7923() {
    }
}

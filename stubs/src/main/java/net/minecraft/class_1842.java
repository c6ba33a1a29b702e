package net.minecraft;

import java.util.List;

/** Stand-in for the game's potion: a named list of effects. */
public class class_1842 {
    private final String name;
    private final List<class_1293> effects;

    public class_1842(String name, class_1293... effects) {
        this.name = name;
        this.effects = List.of(effects);
    }

    public List<class_1293> method_8049() {
        return effects;
    }

    @Override
    public String toString() {
        return "minecraft:" + name;
    }
}

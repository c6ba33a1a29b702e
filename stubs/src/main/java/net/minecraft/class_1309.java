package net.minecraft;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for the game's living entity: health, effects that last until removed, and the held stack. */
public class class_1309 extends class_1297 {
    public float field_6283;
    public float field_6241;
    private float health = 20.0F;
    private final Map<class_1291, class_1293> effects = new LinkedHashMap<>();
    private class_1799 mainHand = class_1799.field_8037;
    private final class_5819 random = new class_5819(System.nanoTime());

    public class_1309(class_1299<?> type, class_1937 world) {
        super(type, world);
    }

    /**
     * Not clamped between 0 and max health, as the game's setter is.
     */
    public void setHealth(float health) {
        this.health = health;
    }

    /**
     * Replaces any instance of the same effect outright, whereas the game merges them and keeps
     * the stronger or longer one.
     */
    public void addEffect(class_1293 effect) {
        effects.put(effect.method_5579(), effect);
    }

    public class_1799 mainHand() {
        return mainHand;
    }

    /** The per-tick update, which mobs extend. */
    public void method_6007() {
    }

    @Override
    public boolean method_5805() {
        return health > 0.0F;
    }

    public float method_6032() {
        return health;
    }

    public float method_6063() {
        return 20.0F;
    }

    public boolean method_5999() {
        return method_5864().undead;
    }

    public boolean method_6059(class_1291 effect) {
        return effects.containsKey(effect);
    }

    public Collection<class_1293> method_6026() {
        return effects.values();
    }

    public boolean method_6016(class_1291 effect) {
        return effects.remove(effect) != null;
    }

    public void method_6122(class_1268 hand, class_1799 stack) {
        mainHand = stack;
    }

    public class_5819 method_6051() {
        return random;
    }

    /** The world has no blocks, so nothing stands in the way. */
    public boolean method_6057(class_1297 entity) {
        return true;
    }
}

package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/** Stand-in for the game's world: a plain list of entities, with no blocks. */
public class class_1937 {
    public boolean field_9236;
    private final List<class_1297> entities = new ArrayList<>();

    public boolean method_8649(class_1297 entity) {
        return entities.add(entity);
    }

    public List<class_1297> entities() {
        return entities;
    }

    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) {
        List<T> found = new ArrayList<>();
        for (class_1297 entity : entities) {
            if (type.isInstance(entity) && entity.method_5829().intersects(box) && predicate.test(type.cast(entity))) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    /** Sounds are not played here; the server has no listeners. */
    public void method_43128(class_1657 player, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch) {
    }
}

package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

/** Stand-in for a game registry: values by id. */
public class class_2378<T> {
    private final Map<class_2960, T> entries = new HashMap<>();

    public T register(String id, T value) {
        // Duplicate ids overwrite here; the game's registries throw.
        entries.put(class_2960.method_12829(id), value);
        return value;
    }

    public Optional<T> method_17966(class_2960 id) {
        return Optional.ofNullable(entries.get(id));
    }
}

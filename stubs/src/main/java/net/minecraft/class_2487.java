package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for the game's compound tag, holding ints only. */
public class class_2487 {
    private final Map<String, Integer> values = new LinkedHashMap<>();

    public void method_10569(String key, int value) {
        values.put(key, value);
    }

    public int getInt(String key) {
        return values.getOrDefault(key, 0);
    }

    @Override
    public String toString() {
        // Prints {key=value}, not the game's SNBT {key:value} text.
        return values.toString();
    }
}

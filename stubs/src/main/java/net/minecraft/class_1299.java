package net.minecraft;

import java.util.List;

/** Stand-in for the game's entity type: its id and whether it is undead. */
public class class_1299<T> {
    public static final class_1299<class_1308> CREEPER = new class_1299<>("creeper", false);
    public static final class_1299<class_1308> SKELETON = new class_1299<>("skeleton", true);
    public static final class_1299<class_1308> ZOMBIE = new class_1299<>("zombie", true);
    public static final class_1299<class_1640> WITCH = new class_1299<>("witch", false);
    public static final class_1299<class_1657> PLAYER = new class_1299<>("player", false);
    public static final class_1299<class_1686> POTION = new class_1299<>("potion", false);
    static final List<class_1299<?>> ALL = List.of(CREEPER, SKELETON, ZOMBIE, WITCH, PLAYER, POTION);

    private final String name;
    /**
     * The game's entity type has no undead flag. Here the living entity reads undead-ness off the
     * type.
     */
    final boolean undead;

    public class_1299(String name, boolean undead) {
        this.name = name;
        this.undead = undead;
    }

    @Override
    public String toString() {
        return "minecraft:" + name;
    }
}

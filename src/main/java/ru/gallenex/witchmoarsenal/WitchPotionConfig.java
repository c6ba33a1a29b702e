/*
 * Reads and writes the witch potion settings as pretty-printed JSON through Gson, and picks
 * potions from them while the game runs. load writes the defaults when the file is absent and
 * falls back to defaults on any error, and normalized swaps null sections for empty ones so
 * callers can iterate without checks. Each of the three select methods hands one list (splash,
 * drink or support) to select, which sums the weights of the entries Entry.isUsable accepts and
 * makes a weighted random pick. Entry resolves its id as a potion or else as an effect, and
 * createStack writes the chosen potion or effect onto an item stack.
 */
package ru.gallenex.witchmoarsenal;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1640;
import net.minecraft.class_1799;
import net.minecraft.class_1842;
import net.minecraft.class_1844;
import net.minecraft.class_1847;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

/**
 * Gson fills the fields from matching JSON keys; an absent key keeps its initialiser, while a key
 * set to null arrives as null and is handled by normalized.
 */
public final class WitchPotionConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private boolean replaceVanilla = true;
    private SupportThrows supportThrows = new SupportThrows();
    private Milk milk = new Milk();
    private List<Entry> splashPotions = new ArrayList<>();
    private List<Entry> drinkPotions = new ArrayList<>();

    public boolean replaceVanilla() {
        return replaceVanilla;
    }

    public List<Entry> splashPotions() {
        return splashPotions;
    }

    public List<Entry> drinkPotions() {
        return drinkPotions;
    }

    public SupportThrows supportThrows() {
        return supportThrows;
    }

    public Milk milk() {
        return milk;
    }

    public Entry selectSplashPotion(class_1640 witch, class_1309 target) {
        return select(splashPotions, witch, target, PotionUse.SPLASH);
    }

    /**
     * With no result from method_5968 the witch itself is passed as target, so target_far sees a
     * distance of 0 and never matches, while target_close always does.
     */
    public Entry selectDrinkPotion(class_1640 witch) {
        class_1309 target = witch.method_5968();
        return select(drinkPotions, witch, target == null ? witch : target, PotionUse.DRINK);
    }

    /**
     * Support throws are off by default, and while they are off this returns null without reading
     * the list.
     */
    public Entry selectSupportPotion(class_1640 witch, class_1309 ally) {
        if (!supportThrows.enabled) {
            return null;
        }

        return select(supportThrows.potions, witch, ally, PotionUse.SUPPORT);
    }

    /**
     * The result is never null: malformed JSON, a failed write of the defaults or any other
     * exception is logged and yields fresh defaults.
     */
    public static WitchPotionConfig load(Path path) {
        try {
            if (Files.notExists(path)) {
                WitchPotionConfig defaults = defaults();
                // Writing the defaults gives the user a file to edit; if this throws, the catch
                // still returns the defaults.
                defaults.save(path);
                return defaults;
            }

            try (Reader reader = Files.newBufferedReader(path)) {
                WitchPotionConfig config = GSON.fromJson(reader, WitchPotionConfig.class);
                // An empty file makes Gson return null, which is also replaced by defaults.
                return config == null ? defaults() : config.normalized();
            }
        } catch (Exception exception) {
            WitchMoArsenal.LOGGER.error("Failed to load witch potion config at {}. Falling back to defaults.", path, exception);
            return defaults();
        }
    }

    /**
     * Support entries are included even though support throws start disabled, so setting enabled
     * in the file is enough to use them. The three-argument constructor leaves every override
     * null, so these entries use the vanilla potion's own effects unchanged.
     */
    public static WitchPotionConfig defaults() {
        WitchPotionConfig config = new WitchPotionConfig();
        config.splashPotions.add(new Entry("minecraft:harming", 4, "always"));
        config.splashPotions.add(new Entry("minecraft:poison", 3, "target_health_above_half"));
        config.splashPotions.add(new Entry("minecraft:slowness", 2, "target_far"));
        config.splashPotions.add(new Entry("minecraft:weakness", 2, "always"));
        config.supportThrows.potions.add(new Entry("minecraft:harming", 4, "ally_undead_health_below_half"));
        Entry creeperSpeed = new Entry("minecraft:swiftness", 2, "ally_type:minecraft:creeper");
        // Setting a duration makes hasEffectOverrides true, so createStack copies the potion's
        // effects with 400 ticks instead of applying the plain potion.
        creeperSpeed.duration = 400;
        config.supportThrows.potions.add(creeperSpeed);
        Entry skeletonResistance = new Entry("minecraft:strong_turtle_master", 2, "ally_type:minecraft:skeleton");
        skeletonResistance.duration = 400;
        config.supportThrows.potions.add(skeletonResistance);
        config.drinkPotions.add(new Entry("minecraft:healing", 5, "self_health_below_half"));
        config.drinkPotions.add(new Entry("minecraft:fire_resistance", 3, "self_on_fire"));
        config.drinkPotions.add(new Entry("minecraft:swiftness", 2, "target_far"));
        config.drinkPotions.add(new Entry("minecraft:water_breathing", 1, "self_underwater"));
        return config;
    }

    /**
     * Missing parent directories are created first; the writer then replaces any existing content
     * of the file.
     */
    private void save(Path path) throws IOException {
        Path parent = path.getParent();
        if (parent != null) {
            Files.createDirectories(parent);
        }

        try (Writer writer = Files.newBufferedWriter(path)) {
            GSON.toJson(this, writer);
        }
    }

    /**
     * Replaces each null list or section with an empty or default object, so the getters and
     * select never meet a null list or section.
     */
    private WitchPotionConfig normalized() {
        if (splashPotions == null) {
            splashPotions = new ArrayList<>();
        }
        if (drinkPotions == null) {
            drinkPotions = new ArrayList<>();
        }
        if (supportThrows == null) {
            supportThrows = new SupportThrows();
        }
        if (supportThrows.potions == null) {
            supportThrows.potions = new ArrayList<>();
        }
        if (milk == null) {
            milk = new Milk();
        }
        return this;
    }

    // Weighted random pick among the entries usable in the current situation.
    private Entry select(List<Entry> entries, class_1640 witch, class_1309 target, PotionUse use) {
        // The first pass totals the weights of usable entries; isUsable already rejects weights at
        // or below 0, so Math.max only guards the sum.
        int totalWeight = 0;
        for (Entry entry : entries) {
            if (entry.isUsable(witch, target, use)) {
                totalWeight += Math.max(0, entry.weight);
            }
        }

        // An empty list or one with no usable entry gives null, meaning no potion this time.
        if (totalWeight <= 0) {
            return null;
        }

        // The second pass walks the same entries in order and subtracts each usable weight until
        // the roll drops below zero. Example: weights 4, 3, 2 and 2, all usable, give a total of
        // 11; a roll of 5 falls to 1 after the first entry and to -2 after the second, so the
        // second entry is picked.
        int roll = witch.method_6051().method_43048(totalWeight);
        for (Entry entry : entries) {
            if (!entry.isUsable(witch, target, use)) {
                continue;
            }

            roll -= Math.max(0, entry.weight);
            if (roll < 0) {
                return entry;
            }
        }

        // Reached only when the second pass ends with the roll still at or above zero.
        return null;
    }

    /**
     * Each numeric getter turns a zero or negative value from the file back into the built-in
     * default, e.g. a range of -1 reads as 12.0.
     */
    public static final class SupportThrows {
        private boolean enabled = false;
        private int cooldownTicks = 80;
        private double range = 12.0D;
        private double throwRange = 8.0D;
        private double approachSpeed = 1.0D;
        private boolean requireLineOfSight = true;
        /**
         * Boxed, so a JSON null survives loading; onlyHostileMobs() reads that null as true.
         */
        private Boolean onlyHostileMobs = true;
        private List<Entry> potions = new ArrayList<>();

        public boolean enabled() {
            return enabled;
        }

        public int cooldownTicks() {
            return cooldownTicks > 0 ? cooldownTicks : 80;
        }

        public double range() {
            return range > 0 ? range : 12.0D;
        }

        public double throwRange() {
            return throwRange > 0 ? throwRange : 8.0D;
        }

        public double approachSpeed() {
            return approachSpeed > 0 ? approachSpeed : 1.0D;
        }

        public boolean requireLineOfSight() {
            return requireLineOfSight;
        }

        public boolean onlyHostileMobs() {
            return onlyHostileMobs == null || onlyHostileMobs;
        }

        public List<Entry> potions() {
            return potions;
        }
    }

    /**
     * Unlike SupportThrows, its tick getters clamp to at least 1 instead of restoring the default,
     * so a cooldownTicks of 0 reads as 1.
     */
    public static final class Milk {
        private boolean enabled = true;
        private int cooldownTicks = 200;
        private int drinkingTicks = 32;
        private String condition = "self_has_effects";

        public boolean enabled() {
            return enabled;
        }

        public int cooldownTicks() {
            return Math.max(1, cooldownTicks);
        }

        public int drinkingTicks() {
            return Math.max(1, drinkingTicks);
        }

        /**
         * A null condition counts as self_has_effects; an unknown string is logged on every call
         * and turns milk off.
         */
        public boolean canUse(class_1640 witch) {
            if (!enabled) {
                return false;
            }

            String normalizedCondition = condition == null ? "self_has_effects" : condition;
            return switch (normalizedCondition) {
                case "always" -> true;
                case "self_has_effects" -> !witch.method_6026().isEmpty();
                case "self_has_harmful_effects" -> witch.method_6026().stream().anyMatch(effect -> !effect.method_5579().method_5573());
                default -> {
                    WitchMoArsenal.LOGGER.warn("Unknown witch milk condition '{}'", normalizedCondition);
                    yield false;
                }
            };
        }
    }

    /**
     * One weighted choice whose potion string may name a registered potion or a single effect. The
     * boxed override fields stay null unless the file sets them, which is how createStack tells an
     * override from the potion's own values.
     */
    public static final class Entry {
        private String potion;
        private int weight = 1;
        private String condition = "always";
        private Integer duration;
        private Integer amplifier;
        private Boolean ambient;
        private Boolean showParticles;
        private Boolean showIcon;

        // Gson builds entries through this, so a key left out keeps its initialiser, e.g. weight 1.
        private Entry() {
        }

        public Entry(String potion, int weight, String condition) {
            this.potion = potion;
            this.weight = weight;
            this.condition = condition;
        }

        /**
         * Checks run in order: weight and id first, then whether the receiving entity already has
         * any effect this entry gives, then the condition string.
         */
        private boolean isUsable(class_1640 witch, class_1309 target, PotionUse use) {
            if (weight <= 0 || !isKnownPotionOrEffect()) {
                return false;
            }

            // A null target passes this check and is then handled by each condition on its own.
            if ((use == PotionUse.SPLASH || use == PotionUse.SUPPORT) && target != null && hasAnyEffect(target)) {
                return false;
            }

            // A drink is refused while the witch already has any of the entry's effects.
            if (use == PotionUse.DRINK && hasAnyEffect(witch)) {
                return false;
            }

            String normalizedCondition = condition == null ? "always" : condition;
            // Distances are squared: 64.0 means 8 blocks.
            return switch (normalizedCondition) {
                case "always" -> true;
                case "target_far" -> target != null && witch.method_5858(target) >= 64.0D;
                case "target_close" -> target != null && witch.method_5858(target) < 64.0D;
                case "target_health_above_half" -> target != null && target.method_6032() > target.method_6063() * 0.5F;
                case "target_health_below_half" -> target != null && target.method_6032() <= target.method_6063() * 0.5F;
                case "self_health_below_half" -> witch.method_6032() < witch.method_6063() * 0.5F;
                case "self_on_fire" -> witch.method_5809();
                case "self_underwater" -> witch.method_5869();
                // Drinks reach this point only when the witch lacks the entry's effects, so this
                // acts as always for DRINK and as false for other uses; the two missing_effect
                // cases below work the same way for their own uses.
                case "self_missing_effect" -> use == PotionUse.DRINK && !hasAnyEffect(witch);
                case "target_missing_effect" -> use == PotionUse.SPLASH && target != null && !hasAnyEffect(target);
                // ally_* conditions are true only for SUPPORT, so in the splash or drink lists
                // they never match.
                case "ally_health_below_half" -> use == PotionUse.SUPPORT && target != null && target.method_6032() <= target.method_6063() * 0.5F;
                case "ally_health_above_half" -> use == PotionUse.SUPPORT && target != null && target.method_6032() > target.method_6063() * 0.5F;
                case "ally_missing_effect" -> use == PotionUse.SUPPORT && target != null && !hasAnyEffect(target);
                // Needs support use, a target, method_5999 true on it and health at most half,
                // e.g. 10 of 20 qualifies but 11 does not.
                case "ally_undead_health_below_half" -> use == PotionUse.SUPPORT
                        && target != null
                        && target.method_5999()
                        && target.method_6032() <= target.method_6063() * 0.5F;
                default -> {
                    // Only SUPPORT reads ally_type:, and the text after the prefix is parsed as an
                    // entity type id, e.g. ally_type:minecraft:creeper checks for
                    // minecraft:creeper. In the other lists the prefix falls through to the
                    // unknown-condition warning.
                    if (use == PotionUse.SUPPORT && normalizedCondition.startsWith("ally_type:")) {
                        yield hasEntityType(target, normalizedCondition.substring("ally_type:".length()));
                    }

                    // The warning repeats each time select evaluates the entry.
                    WitchMoArsenal.LOGGER.warn("Unknown witch potion condition '{}', ignoring entry for {}", normalizedCondition, potion);
                    yield false;
                }
            };
        }

        /**
         * Potion ids are tried before effect ids, so an id found in both registries is treated as
         * a potion. A potion with no overrides is applied directly; a potion with any override
         * gets copied effects and a computed colour; an id that resolves only as an effect becomes
         * one custom effect; anything else leaves the stack unchanged.
         */
        public class_1799 createStack(class_1799 stack) {
            class_1842 vanillaPotion = potion();
            if (vanillaPotion != null) {
                if (hasEffectOverrides()) {
                    List<class_1293> effects = new ArrayList<>();
                    for (class_1293 effect : vanillaPotion.method_8049()) {
                        effects.add(copyEffect(effect));
                    }

                    class_1799 customStack = class_1844.method_8056(stack, effects);
                    // The copied effects replace the plain potion, so the colour is averaged here
                    // from those effects.
                    customStack.method_7948().method_10569("CustomPotionColor", color(effects));
                    return customStack;
                }

                return class_1844.method_8061(stack, vanillaPotion);
            }

            class_1291 effect = effect();
            if (effect != null) {
                // Each unset override falls back to these values: duration 200 ticks, amplifier 0,
                // ambient false, particles and icon shown.
                class_1799 customStack = class_1844.method_8056(stack, List.of(new class_1293(
                        effect,
                        durationOrDefault(),
                        amplifierOrDefault(),
                        ambientOrDefault(),
                        showParticlesOrDefault(),
                        showIconOrDefault()
                )));
                customStack.method_7948().method_10569("CustomPotionColor", effect.method_5556());
                return customStack;
            }

            return stack;
        }

        /**
         * A blank id fails here without a message, and an unparseable one was already logged by
         * id(); a parseable id found in neither registry is logged.
         */
        private boolean isKnownPotionOrEffect() {
            if (id() == null) {
                return false;
            }

            if (potion() == null && effect() == null) {
                WitchMoArsenal.LOGGER.warn("Unknown witch potion or effect id '{}', ignoring entry", potion);
                return false;
            }

            return true;
        }

        private boolean hasEffectOverrides() {
            return duration != null
                    || amplifier != null
                    || ambient != null
                    || showParticles != null
                    || showIcon != null;
        }

        /**
         * Each property keeps the vanilla effect's value unless the entry overrides it; an
         * overridden duration or amplifier still passes through the clamps, e.g. a duration of 0
         * becomes 1 and an amplifier of -2 becomes 0.
         */
        private class_1293 copyEffect(class_1293 effect) {
            int selectedDuration = duration == null ? effect.method_5584() : durationOrDefault();
            int selectedAmplifier = amplifier == null ? effect.method_5578() : amplifierOrDefault();
            boolean selectedAmbient = ambient == null ? effect.method_5591() : ambient;
            boolean selectedParticles = showParticles == null ? effect.method_5581() : showParticles;
            boolean selectedIcon = showIcon == null ? effect.method_5592() : showIcon;

            return new class_1293(effect.method_5579(), selectedDuration, selectedAmplifier, selectedAmbient, selectedParticles, selectedIcon);
        }

        private int durationOrDefault() {
            return duration == null ? 200 : Math.max(1, duration);
        }

        private int amplifierOrDefault() {
            return amplifier == null ? 0 : Math.max(0, amplifier);
        }

        private boolean ambientOrDefault() {
            return ambient != null && ambient;
        }

        private boolean showParticlesOrDefault() {
            return showParticles == null || showParticles;
        }

        private boolean showIconOrDefault() {
            return showIcon == null || showIcon;
        }

        // Averages the RGB channels of all effect colours.
        private static int color(List<class_1293> effects) {
            // An empty list would divide by zero below, so a fixed colour is returned instead.
            if (effects.isEmpty()) {
                return 0x385DC6;
            }

            int red = 0;
            int green = 0;
            int blue = 0;
            for (class_1293 effect : effects) {
                int color = effect.method_5579().method_5556();
                // Each channel is summed on its own and integer division truncates, e.g. reds of
                // 255 and 0 average to 127.
                red += color >> 16 & 0xFF;
                green += color >> 8 & 0xFF;
                blue += color & 0xFF;
            }

            int size = effects.size();
            return (red / size << 16) | (green / size << 8) | (blue / size);
        }

        private class_1842 potion() {
            class_2960 id = id();
            if (id == null) {
                return null;
            }

            // A lookup miss falls back to class_1847.field_8984, and that value is also mapped to
            // null, so an id naming it counts as no potion and may then resolve as an effect.
            class_1842 value = class_7923.field_41179.method_17966(id).orElse(class_1847.field_8984);
            return value == class_1847.field_8984 ? null : value;
        }

        private class_1291 effect() {
            class_2960 id = id();
            if (id == null) {
                return null;
            }

            return class_7923.field_41174.method_17966(id).orElse(null);
        }

        /**
         * The id is parsed again on every call, and isUsable and createStack reach it several
         * times each, so an invalid id is logged repeatedly.
         */
        private class_2960 id() {
            if (potion == null || potion.isBlank()) {
                return null;
            }

            class_2960 id = class_2960.method_12829(potion);
            if (id == null) {
                WitchMoArsenal.LOGGER.warn("Invalid witch potion or effect id '{}', ignoring entry", potion);
            }

            return id;
        }

        /**
         * For a potion this is true if the entity has any one of its effects; for an effect id,
         * only that effect is checked.
         */
        private boolean hasAnyEffect(class_1309 entity) {
            class_1842 vanillaPotion = potion();
            if (vanillaPotion != null) {
                for (class_1293 effect : vanillaPotion.method_8049()) {
                    if (entity.method_6059(effect.method_5579())) {
                        return true;
                    }
                }

                return false;
            }

            class_1291 effect = effect();
            return effect != null && entity.method_6059(effect);
        }

        /**
         * The entity's method_5864 result is compared with the registry entry by identity; an id
         * missing from the registry returns false without a warning.
         */
        private static boolean hasEntityType(class_1309 entity, String entityTypeId) {
            if (entity == null || entityTypeId.isBlank()) {
                return false;
            }

            class_2960 id = class_2960.method_12829(entityTypeId);
            if (id == null) {
                WitchMoArsenal.LOGGER.warn("Invalid entity type id '{}' in witch support condition", entityTypeId);
                return false;
            }

            class_1299<?> entityType = class_7923.field_41177.method_17966(id).orElse(null);
            return entityType != null && entity.method_5864() == entityType;
        }
    }

    /**
     * Tells isUsable which entity receives the potion, the target for splash and support or the
     * witch for drink, and which condition families can match.
     */
    private enum PotionUse {
        SPLASH,
        DRINK,
        SUPPORT
    }
}

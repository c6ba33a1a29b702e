/*
 * Tests WitchPotionConfig directly on the stub classes, without the loader: loading from a file,
 * the weighted splash pick, which entries get skipped, and how potion stacks are built. Rolls are
 * made predictable by a witch whose random source records every bound it is asked for. That source
 * answers with either a fixed 5 or the bound minus one. Each test builds its own world, witch and
 * target, so the recorded bounds belong to that test alone.
 */
package ru.gallenex.witchmoarsenal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1640;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_5819;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WitchPotionConfigTest {
    @TempDir
    Path dir;

    /** A witch whose weighted rolls are fixed by the test, which records each bound asked for. */
    private static class_1640 witch(class_1937 world, List<Integer> bounds, boolean lastInRange) {
        class_5819 random = new class_5819(0) {
            @Override
            public int method_43048(int bound) {
                bounds.add(bound);
                // With lastInRange, every roll is the top value, which picks the last fitting
                // entry. Otherwise every roll is 5, which is only in range when the fitting
                // weights total more than 5, as the 11 in weightedPickFollowsTheRoll does.
                return lastInRange ? bound - 1 : 5;
            }
        };
        // The witch returns the recording source as its random, so the rolls made through it show
        // up in bounds.
        return new class_1640(world) {
            @Override
            public class_5819 method_6051() {
                return random;
            }
        };
    }

    /**
     * The file sits directly in the temp dir, not under config, and each call overwrites it.
     */
    private WitchPotionConfig load(String json) throws IOException {
        Path file = dir.resolve("witchmoarsenal.json");
        Files.writeString(file, json);
        return WitchPotionConfig.load(file);
    }

    @Test
    void loadWritesMissingDefaultsAndFallsBackOnEmptyOrBrokenFiles() throws IOException {
        // The config folder does not exist yet. The test expects the defaults back on each of two
        // loads from this path: four splash entries and three support potions.
        Path missing = dir.resolve("config/witchmoarsenal.json");
        assertEquals(4, WitchPotionConfig.load(missing).splashPotions().size());
        assertEquals(3, WitchPotionConfig.load(missing).supportThrows().potions().size());

        // An empty file still yields the four defaults, but the next line shows it is left empty
        // on disk.
        assertEquals(4, load("").splashPotions().size());
        assertEquals("", Files.readString(dir.resolve("witchmoarsenal.json")));
        assertEquals(4, load("{ broken").splashPotions().size());

        // Explicit nulls give empty lists rather than defaults. A null milk section, by contrast,
        // still gives 32 drinking ticks.
        WitchPotionConfig nulls = load("{\"splashPotions\": null, \"drinkPotions\": null, \"supportThrows\": {\"potions\": null}, \"milk\": null}");
        assertTrue(nulls.splashPotions().isEmpty());
        assertTrue(nulls.drinkPotions().isEmpty());
        assertTrue(nulls.supportThrows().potions().isEmpty());
        assertEquals(32, nulls.milk().drinkingTicks());
    }

    @Test
    void weightedPickFollowsTheRoll() {
        class_1937 world = new class_1937();
        List<Integer> bounds = new ArrayList<>();
        class_1640 witch = witch(world, bounds, false);
        class_1657 target = new class_1657(world);
        target.setPos(10.0D, 0.0D, 0.0D);

        // All four default splash entries fit a far, healthy target: 4 + 3 + 2 + 2, and 5 lands on poison.
        assertEquals("minecraft:poison", WitchPotionConfig.defaults().selectSplashPotion(witch, target)
                .createStack(new class_1799(class_1802.field_8436)).effects().get(0).method_5579().toString());
        // One roll per pick, bounded by the total weight of the fitting entries.
        assertEquals(List.of(11), bounds);
    }

    @Test
    void conditionsAndPresentEffectsSkipEntries() throws IOException {
        class_1937 world = new class_1937();
        List<Integer> bounds = new ArrayList<>();
        class_1640 witch = witch(world, bounds, true);
        class_1657 target = new class_1657(world);
        target.setPos(3.0D, 0.0D, 0.0D);
        target.setHealth(4.0F);
        WitchPotionConfig defaults = WitchPotionConfig.defaults();

        // Close and hurt: poison and slowness don't fit, so harming (4) and weakness (2) share 6.
        assertSame(defaults.splashPotions().get(3), defaults.selectSplashPotion(witch, target));
        // Roll 5 of bound 6 fell in weakness's share, the last two of the six. With weakness
        // already on the target, only harming fits: bound 4, roll 3, index 0.
        target.addEffect(new class_1293(class_1291.WEAKNESS, 100, 0));
        assertSame(defaults.splashPotions().get(0), defaults.selectSplashPotion(witch, target));
        target.addEffect(new class_1293(class_1291.INSTANT_DAMAGE, 100, 0));
        // With harming present too, nothing fits and the pick is null. The bounds of 6 and 4 show
        // that this pick made no roll.
        assertNull(defaults.selectSplashPotion(witch, target));
        assertEquals(List.of(6, 4), bounds);

        // Support throws are off by default, whatever they list.
        assertNull(defaults.selectSupportPotion(witch, new class_1308(class_1299.CREEPER, world)));

        // Unknown ids and conditions are skipped; a missing weight counts as 1.
        WitchPotionConfig config = load("{\"splashPotions\": [{\"potion\": \"minecraft:nothing\"}, {\"potion\": \"Not An Id\"},"
                + " {\"potion\": \"minecraft:poison\", \"condition\": \"sometimes\"}, {\"potion\": \"minecraft:slowness\"}]}");
        // The target is close, hurt and has other effects, yet slowness is picked, since an entry
        // with no condition fits any target.
        assertSame(config.splashPotions().get(3), config.selectSplashPotion(witch, target));
        assertEquals(1, bounds.get(bounds.size() - 1));
    }

    @Test
    void createStackBuildsOverriddenAndEffectOnlyStacks() throws IOException {
        // The first entry overrides a potion's duration and icon. The second names an effect id,
        // speed, rather than a potion.
        WitchPotionConfig config = load("{\"splashPotions\": [{\"potion\": \"minecraft:strong_turtle_master\", \"duration\": 100,"
                + " \"showIcon\": false}, {\"potion\": \"minecraft:speed\"}]}");

        class_1799 turtle = config.splashPotions().get(0).createStack(new class_1799(class_1802.field_8436));
        // The duration override replaces both 400-tick durations with 100 and keeps amplifiers 5
        // and 3, printed as x6 and x4.
        assertEquals("[minecraft:slowness x6 100t, minecraft:resistance x4 100t]", turtle.effects().toString());
        // The icon is hidden while particles stay on. For the color below, each channel's mean
        // rounds down: (0x5A + 0x99) / 2 = 243 / 2 = 121 = 0x79, and likewise 0x58 and 0x5D.
        assertFalse(turtle.effects().get(1).method_5592());
        assertTrue(turtle.effects().get(1).method_5581());
        // Slowness 0x5A6C81 and resistance 0x99453A, averaged channel by channel.
        assertEquals(0x79585D, turtle.method_7948().getInt("CustomPotionColor"));

        class_1799 speed = config.splashPotions().get(1).createStack(new class_1799(class_1802.field_8436));
        class_1293 effect = speed.effects().get(0);
        // A bare effect with no duration gets 200 ticks and amplifier 0, printed as x1.
        assertEquals("[minecraft:speed x1 200t]", speed.effects().toString());
        assertFalse(effect.method_5591());
        assertTrue(effect.method_5581() && effect.method_5592());
        // With a single effect, the stack takes that effect's own color.
        assertEquals(class_1291.SPEED.method_5556(), speed.method_7948().getInt("CustomPotionColor"));
    }
}

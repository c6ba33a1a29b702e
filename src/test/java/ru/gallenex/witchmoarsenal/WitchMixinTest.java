/*
 * Starts the mod in a fresh temporary game directory through StandInLoader. Each test then either
 * reads the written config file or calls a WitchScenes method by name through the returned loader
 * and compares the text it returns. A config written before start is on disk when the loader
 * starts. A file edited after start is checked only after the server-starting event fires.
 */
package ru.gallenex.witchmoarsenal;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.Gson;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.loader.StandInLoader;

/**
 * The mod as the loader starts it, with WitchMixin woven into the witch. Scenes run inside the
 * loader, since classes seen from here are not transformed.
 */
class WitchMixinTest {
    @TempDir
    Path gameDir;

    /**
     * A null config writes no file, so the loader starts with no config file at all. The scene
     * must be a public static method with no arguments.
     */
    private Object scene(String config, String name) throws Exception {
        if (config != null) {
            Files.createDirectories(gameDir.resolve("config"));
            Files.writeString(configFile(), config);
        }
        ClassLoader loader = StandInLoader.start(gameDir);
        return loader.loadClass(WitchScenes.class.getName()).getMethod(name).invoke(null);
    }

    private Path configFile() {
        return gameDir.resolve("config/witchmoarsenal.json");
    }

    @Test
    void startWritesTheDefaultConfig() throws Exception {
        StandInLoader.start(gameDir);
        // Compares parsed JSON trees, so only structure and values count, not spacing or key
        // layout in the file.
        assertEquals(JsonParser.parseString(new Gson().toJson(WitchPotionConfig.defaults())), JsonParser.parseString(Files.readString(configFile())));
    }

    @Test
    void serverStartingReloadsTheEditedFile() throws Exception {
        ClassLoader loader = StandInLoader.start(gameDir);
        // The edit comes after start, so "4 -> 1" means the four default splash entries stay until
        // the event, then the one weakness entry replaces them.
        Files.writeString(configFile(), "{\"splashPotions\": [{\"potion\": \"minecraft:weakness\"}]}");
        assertEquals("4 -> 1", loader.loadClass(WitchScenes.class.getName()).getMethod("serverStarting").invoke(null));
    }

    @Test
    void rangedAttackThrowsTheConfiguredPotionOrNothing() throws Exception {
        // thrown() lists every potion in the world, so the second list still holding one item
        // means the attack at 3 blocks, which target_far does not fit, threw nothing.
        assertEquals("[splash_potion minecraft:slowness] [splash_potion minecraft:slowness]",
                scene("{\"splashPotions\": [{\"potion\": \"minecraft:slowness\", \"condition\": \"target_far\"}]}", "rangedAttack"));
    }

    @Test
    void hurtWitchDrinksTheConfiguredPotion() throws Exception {
        // Health 5 of 20 fits self_health_below_half, and the 3600-tick speed is the swiftness
        // potion's effect, applied once the drink ends.
        assertEquals("potion minecraft:swiftness -> [minecraft:speed x1 3600t]",
                scene("{\"drinkPotions\": [{\"potion\": \"minecraft:swiftness\", \"condition\": \"self_health_below_half\"}]}", "drink"));
    }

    @Test
    void milkClearsEffectsThenWaitsOutItsCooldown() throws Exception {
        // The witch holds milk after one tick with poison on it, is empty-handed with no effects
        // after 32 ticks, is still empty-handed 199 ticks later despite fresh poison, and holds
        // milk on the next tick.
        assertEquals("milk_bucket | air [] | air | milk_bucket", scene(null, "milk"));
    }

    @Test
    void supportThrowApproachesThenThrowsThenCoolsDown() throws Exception {
        String config = "{\"supportThrows\": {\"enabled\": true, \"potions\": [{\"potion\": \"minecraft:swiftness\","
                + " \"condition\": \"ally_type:minecraft:creeper\", \"duration\": 400}]}}";
        // With the witch at x 0 and the creeper at 10, it walks one block a tick, stops at 2 and
        // throws on the third tick. 8171462 is 0x7CAFC6, the speed effect's color. No second
        // potion follows in 79 more ticks.
        assertEquals("1.0 | 2.0 | 2.0 | [splash_potion [minecraft:speed x1 400t] {CustomPotionColor=8171462}] | 1", scene(config, "support"));
    }
}

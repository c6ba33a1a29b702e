/*
 * Holds the shared logger and the single WitchPotionConfig that the rest of the code reads through
 * config(), loaded from a JSON file named after MOD_ID.
 */
package ru.gallenex.witchmoarsenal;

import java.nio.file.Path;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class WitchMoArsenal {
    public static final String MOD_ID = "witchmoarsenal";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    private static Path configPath;
    /**
     * Starts as the built-in defaults, so config() returns a usable object even before init runs.
     */
    private static WitchPotionConfig config = WitchPotionConfig.defaults();

    private WitchMoArsenal() {
    }

    public static void init(Path configDirectory) {
        configPath = configDirectory.resolve(MOD_ID + ".json");
        reloadConfig();
    }

    public static void reloadConfig() {
        // Until init has set the path there is no file to read, so the current config is kept.
        if (configPath == null) {
            return;
        }

        config = WitchPotionConfig.load(configPath);
        LOGGER.info("Loaded {} witch splash potions and {} drink potions", config.splashPotions().size(), config.drinkPotions().size());
    }

    public static WitchPotionConfig config() {
        return config;
    }
}

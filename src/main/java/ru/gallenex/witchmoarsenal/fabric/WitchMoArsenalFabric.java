/*
 * Fabric entry point: on mod initialization it hands the loader's config directory to
 * WitchMoArsenal.init, and reloads the config each time a server starts.
 */
package ru.gallenex.witchmoarsenal.fabric;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.loader.api.FabricLoader;

import ru.gallenex.witchmoarsenal.WitchMoArsenal;

public final class WitchMoArsenalFabric implements ModInitializer {
    @Override
    public void onInitialize() {
        WitchMoArsenal.init(FabricLoader.getInstance().getConfigDir());
        ServerLifecycleEvents.SERVER_STARTING.register(server -> WitchMoArsenal.reloadConfig());
    }
}

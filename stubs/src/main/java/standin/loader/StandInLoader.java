package standin.loader;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

/**
 * Stand-in for the mod loader: reads fabric.mod.json, applies its mixin configs with the real
 * Mixin library, creates its main entrypoints and calls onInitialize, then runs the game.
 */
public final class StandInLoader {
    // Mixin boots once per JVM and a second createTransformer() fails, so the one is kept.
    private static IMixinTransformer transformer;

    private StandInLoader() {
    }

    /** Arguments: the game directory, the game's main class, and that class's arguments. */
    public static void main(String[] args) throws Exception {
        ClassLoader loader = start(Path.of(args[0]));
        loader.loadClass(args[1]).getMethod("main", String[].class).invoke(null, (Object) Arrays.copyOfRange(args, 2, args.length));
    }

    /** Starts the mod with its config directory at gameDir/config, and returns the game's class loader. */
    public static ClassLoader start(Path gameDir) throws Exception {
        JsonObject mod;
        try (Reader reader = new InputStreamReader(resource("fabric.mod.json"), StandardCharsets.UTF_8)) {
            mod = JsonParser.parseReader(reader).getAsJsonObject();
        }
        bootstrapMixin(mod);

        ClassLoader loader = new GameClassLoader(StandInLoader.class.getClassLoader());
        Class<?> fabricLoader = loader.loadClass("net.fabricmc.loader.api.FabricLoader");
        fabricLoader.getMethod("setGameDir", Path.class).invoke(fabricLoader.getMethod("getInstance").invoke(null), gameDir);
        for (JsonElement entrypoint : mod.getAsJsonObject("entrypoints").getAsJsonArray("main")) {
            Object initializer = loader.loadClass(entrypoint.getAsString()).getConstructor().newInstance();
            initializer.getClass().getMethod("onInitialize").invoke(initializer);
        }
        return loader;
    }

    private static synchronized void bootstrapMixin(JsonObject mod) throws ReflectiveOperationException {
        if (transformer != null) {
            return;
        }
        MixinBootstrap.init();
        for (JsonElement config : mod.getAsJsonArray("mixins")) {
            Mixins.addConfiguration(config.getAsString());
        }
        // gotoPhase is package-private; the configs are selected in the DEFAULT phase.
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        MixinEnvironment.getCurrentEnvironment().setSide(MixinEnvironment.Side.SERVER);
        transformer = ((StandInMixinService) MixinService.getService()).transformerFactory().createTransformer();
    }

    private static InputStream resource(String name) throws IOException {
        InputStream in = StandInLoader.class.getClassLoader().getResourceAsStream(name);
        if (in == null) {
            throw new IOException("Missing " + name);
        }
        return in;
    }

    /** Loads the game, Fabric, mod and example classes itself, child-first, through the Mixin transformer. */
    private static final class GameClassLoader extends ClassLoader {
        private static final List<String> OWN_PACKAGES = List.of("net.minecraft.", "net.fabricmc.", "ru.gallenex.", "standin.example.");

        GameClassLoader(ClassLoader parent) {
            super(parent);
        }

        @Override
        protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
            if (OWN_PACKAGES.stream().noneMatch(name::startsWith)) {
                return super.loadClass(name, resolve);
            }
            synchronized (getClassLoadingLock(name)) {
                Class<?> loaded = findLoadedClass(name);
                if (loaded == null) {
                    try (InputStream in = resource(name.replace('.', '/') + ".class")) {
                        byte[] bytes = transformer.transformClassBytes(name, name, in.readAllBytes());
                        loaded = defineClass(name, bytes, 0, bytes.length);
                    } catch (IOException exception) {
                        throw new ClassNotFoundException(name, exception);
                    }
                }
                if (resolve) {
                    resolveClass(loaded);
                }
                return loaded;
            }
        }
    }
}

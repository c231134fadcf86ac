// Stand-in for FML's loader: finds the mod through its mods.toml, scans the classes beside it and fires the mod bus events, once per JVM.
package net.neoforged.fml.loading;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlFormat;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.Registries;
import net.minecraft.locale.Language;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class FMLLoader {
    private static IEventBus modBus;


    public static synchronized IEventBus load() {
        if (modBus != null) {
            return modBus;
        }
        try {
            ClassLoader loader = Thread.currentThread().getContextClassLoader();
            URL toml = loader.getResource("META-INF/neoforge.mods.toml");
            if (toml == null) {
                throw new IllegalStateException("No META-INF/neoforge.mods.toml on the classpath");
            }
            try (InputStream in = toml.openStream()) {
                for (Config mod : TomlFormat.instance().createParser().parse(in).<List<Config>>get("mods")) {
                    ModList.get().ids.add(mod.get("modId"));
                }
            }
            Path root = Path.of(toml.toURI()).getParent().getParent();
            Class<?> modClass = null;
            List<Class<?>> subscribers = new ArrayList<>();
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                    String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                    Class<?> type = Class.forName(name.substring(0, name.length() - ".class".length()), false, loader);
                    if (type.isAnnotationPresent(Mod.class)) {
                        modClass = type;
                    }
                    if (type.isAnnotationPresent(EventBusSubscriber.class)) {
                        subscribers.add(type);
                    }
                }
            }
            modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
            // One process runs both the client and the server, so subscribers of both dists are registered.
            for (Class<?> type : subscribers) {
                boolean onModBus = type.getAnnotation(EventBusSubscriber.class).bus() == EventBusSubscriber.Bus.MOD;
                (onModBus ? modBus : NeoForge.EVENT_BUS).register(type);
            }
            // Only a public constructor taking just the mod bus is found here, whereas FML also
            // accepts mod constructors that take the mod container or the dist.
            modClass.getConstructor(IEventBus.class).newInstance(modBus);
            // Only these three registries get a RegisterEvent here; NeoForge posts one for every
            // registry.
            for (var registry : List.of(Registries.ITEM, Registries.MOB_EFFECT, Registries.CREATIVE_MODE_TAB)) {
                modBus.post(new RegisterEvent(registry));
            }
            modBus.post(new RegisterPayloadHandlersEvent());
            modBus.post(new FMLClientSetupEvent()).work.forEach(Runnable::run);
            modBus.post(new RegisterGuiLayersEvent(Minecraft.getInstance().layers));
            for (String id : ModList.get().ids) {
                Language.getInstance().load(loader, id);
            }
            return modBus;
        } catch (Exception e) {
            throw new IllegalStateException("Loading the mod failed", e);
        }
    }
}

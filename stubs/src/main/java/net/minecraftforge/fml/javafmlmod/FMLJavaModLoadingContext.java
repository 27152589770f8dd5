/*
 * Host stand-in: what Forge's loader hands a mod's constructor: the mod's own event bus and the
 * extension points the mod registers, which the game reads back (the mod list its config screen).
 */
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Supplier;

public class FMLJavaModLoadingContext {
    private final EventBus modEventBus = new EventBus();
    private final Map<Class<?>, Supplier<?>> extensions = new HashMap<>();

    public EventBus getModEventBus() {
        return modEventBus;
    }

    public <T> void registerExtensionPoint(Class<T> point, Supplier<T> extension) {
        extensions.put(point, extension);
    }

    public <T> Optional<T> getCustomExtension(Class<T> point) {
        return Optional.ofNullable(extensions.get(point)).map(extension -> point.cast(extension.get()));
    }
}

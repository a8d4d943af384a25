// Stand-in for NeoForge's DeferredHolder: a registry entry looked up by id once registration is done.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;

public class DeferredHolder<R, T extends R> implements Supplier<T> {
    private final ResourceKey<R> key;

    public DeferredHolder(ResourceKey<R> key) { this.key = key; }

    @Override
    @SuppressWarnings("unchecked")
    public T get() {
        // Looks up anew each call; NeoForge caches once bound.
        T value = (T) BuiltInRegistries.REGISTRY.get(key.registry()).get(key.location());
        if (value == null) throw new NullPointerException("Trying to access unbound value: " + key.location());
        return value;
    }
}

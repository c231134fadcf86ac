// Stand-in for NeoForge's DeferredHolder: a registry entry looked up by key, equal to another deferred holder of that key; get() throws before registration.
package net.neoforged.neoforge.registries;

import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;

public class DeferredHolder<R, T extends R> implements Holder<R>, Supplier<T> {
    private final ResourceKey<R> key;

    protected DeferredHolder(ResourceKey<R> key) { this.key = key; }
    public static <R, T extends R> DeferredHolder<R, T> create(ResourceKey<R> key) { return new DeferredHolder<>(key); }
    @Override
    @SuppressWarnings("unchecked")
    public T get() {
        R value = Registry.of(ResourceKey.<R>createRegistryKey(key.registry())).get(key.location());
        if (value == null) {
            // NeoForge's holder throws a NullPointerException for an unbound entry; this stub
            // throws IllegalStateException instead.
            throw new IllegalStateException("Registry entry not present: " + key.location());
        }
        return (T) value;
    }

    @Override
    public R value() { return get(); }
    @Override
    public Optional<ResourceKey<R>> unwrapKey() { return Optional.of(key); }
    @Override
    public boolean equals(Object other) { return other instanceof DeferredHolder<?, ?> holder && holder.key.equals(key); }
    @Override
    public int hashCode() { return key.hashCode(); }
}

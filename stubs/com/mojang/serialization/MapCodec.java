// Stand-in for DataFixerUpper's MapCodec: one named field of a compound, required or with a default.
package com.mojang.serialization;

import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.Function;

import net.minecraft.nbt.CompoundTag;

public final class MapCodec<A> {
    private final String name;
    private final Codec<A> codec;
    private final boolean optional;
    private final A defaultValue;

    MapCodec(String name, Codec<A> codec, boolean optional, A defaultValue) {
        this.name = name;
        this.codec = codec;
        this.optional = optional;
        this.defaultValue = defaultValue;
    }

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(this, getter);
    }

    public void encode(A value, CompoundTag into) {
        into.put(name, codec.encode(value));
    }

    public A decode(CompoundTag from) {
        if (from.contains(name)) return codec.decode(from.get(name));
        if (optional) return defaultValue;
        // A missing required key throws here, unlike DataFixerUpper, which returns an error
        // result.
        throw new IllegalStateException("No key " + name + " in " + from);
    }
}

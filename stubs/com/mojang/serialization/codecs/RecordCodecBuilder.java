// Stand-in for DataFixerUpper's RecordCodecBuilder: a record codec built from its fields, as a compound tag.
package com.mojang.serialization.codecs;

import com.mojang.datafixers.util.Function3;
import com.mojang.datafixers.util.Function5;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import java.util.function.Function;

import net.minecraft.nbt.CompoundTag;

public final class RecordCodecBuilder<O, F> {
    private final MapCodec<F> field;
    private final Function<O, F> getter;

    public RecordCodecBuilder(MapCodec<F> field, Function<O, F> getter) {
        this.field = field;
        this.getter = getter;
    }

    public static <O> Codec<O> create(Function<Instance<O>, Codec<O>> builder) {
        return builder.apply(new Instance<>());
    }

    private F read(CompoundTag tag) {
        return field.decode(tag);
    }

    @SafeVarargs
    private static <O> Codec<O> build(Function<CompoundTag, O> constructor, RecordCodecBuilder<O, ?>... fields) {
        // Encodes straight to a CompoundTag, unlike DataFixerUpper, whose record codecs work
        // through any DynamicOps and report results as DataResult.
        return Codec.of(value -> {
            CompoundTag tag = new CompoundTag();
            for (RecordCodecBuilder<O, ?> f : fields) f.write(value, tag);
            return tag;
        }, tag -> constructor.apply((CompoundTag) tag));
    }

    private void write(O value, CompoundTag tag) {
        field.encode(getter.apply(value), tag);
    }

    public static final class Instance<O> {
        /**
         * This stub only groups three or five fields, unlike DataFixerUpper, which offers group
         * for one to sixteen.
         */
        public <A, B, C> P3<O, A, B, C> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c) {
            return new P3<>(a, b, c);
        }

        public <A, B, C, D, E> P5<O, A, B, C, D, E> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b,
                RecordCodecBuilder<O, C> c, RecordCodecBuilder<O, D> d, RecordCodecBuilder<O, E> e) {
            return new P5<>(a, b, c, d, e);
        }
    }

    public record P3<O, A, B, C>(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c) {
        public Codec<O> apply(Instance<O> instance, Function3<A, B, C, O> constructor) {
            return build(t -> constructor.apply(a.read(t), b.read(t), c.read(t)), a, b, c);
        }
    }

    public record P5<O, A, B, C, D, E>(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b,
            RecordCodecBuilder<O, C> c, RecordCodecBuilder<O, D> d, RecordCodecBuilder<O, E> e) {
        public Codec<O> apply(Instance<O> instance, Function5<A, B, C, D, E, O> constructor) {
            return build(t -> constructor.apply(a.read(t), b.read(t), c.read(t), d.read(t), e.read(t)), a, b, c, d, e);
        }
    }
}

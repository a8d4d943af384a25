// Stand-in for DataFixerUpper's Codec: encodes values to and decodes them from the NBT stand-in.
package com.mojang.serialization;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import net.minecraft.nbt.ByteTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.LongTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;

public interface Codec<A> {
    /**
     * A tag of another type makes these decoders throw ClassCastException, unlike DataFixerUpper's
     * codecs, which report an error result.
     */
    Codec<Integer> INT = of(IntTag::new, t -> ((IntTag) t).value());
    Codec<Long> LONG = of(LongTag::new, t -> ((LongTag) t).value());
    Codec<Boolean> BOOL = of(b -> new ByteTag((byte) (b ? 1 : 0)), t -> ((ByteTag) t).value() != 0);
    Codec<String> STRING = of(StringTag::new, t -> ((StringTag) t).value());

    Tag encode(A value);

    A decode(Tag tag);

    static <A> Codec<A> of(Function<A, Tag> encoder, Function<Tag, A> decoder) {
        return new Codec<>() {
            @Override public Tag encode(A value) { return encoder.apply(value); }
            @Override public A decode(Tag tag) { return decoder.apply(tag); }
        };
    }

    default Codec<List<A>> listOf() {
        return of(values -> {
            ListTag list = new ListTag();
            for (A value : values) list.add(encode(value));
            return list;
        }, tag -> {
            List<A> values = new ArrayList<>();
            for (Tag element : (ListTag) tag) values.add(decode(element));
            return List.copyOf(values);
        });
    }

    default MapCodec<A> fieldOf(String name) {
        return new MapCodec<>(name, this, false, null);
    }

    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return new MapCodec<>(name, this, true, defaultValue);
    }
}

// Stand-in for Minecraft's CustomData: a compound tag carried by an item, copied in and out.
package net.minecraft.world.item.component;

import com.mojang.serialization.Codec;

import io.netty.buffer.ByteBuf;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

public record CustomData(CompoundTag tag) {
    public static final Codec<CustomData> CODEC = Codec.of(data -> data.copyTag(), tag -> of((CompoundTag) tag));
    public static final StreamCodec<ByteBuf, CustomData> STREAM_CODEC = ByteBufCodecs.COMPOUND_TAG.map(CustomData::of, CustomData::tag);

    public static CustomData of(CompoundTag tag) { return new CustomData(tag.copy()); }

    public CompoundTag copyTag() { return tag.copy(); }
}

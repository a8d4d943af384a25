// Stand-in for Minecraft's DataComponentPatch: the data components a stack carries, with their save and network codecs.
package net.minecraft.core.component;

import com.mojang.serialization.Codec;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;

/**
 * Holds only set values; Minecraft's patch can also mark a component as removed, saved under its
 * id prefixed with '!'.
 */
public record DataComponentPatch(Map<DataComponentType<?>, Object> components) {
    public static final DataComponentPatch EMPTY = new DataComponentPatch(Map.of());

    /** Saves each component under its type's id through the type's persistent codec. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static final Codec<DataComponentPatch> CODEC = Codec.of(patch -> {
        CompoundTag tag = new CompoundTag();
        patch.components.forEach((type, value) -> {
            if (type.codec() != null) tag.put(type.toString(), ((Codec) type.codec()).encode(value));
        });
        return tag;
    }, t -> {
        CompoundTag tag = (CompoundTag) t;
        Map<DataComponentType<?>, Object> components = new LinkedHashMap<>();
        for (String key : tag.getAllKeys()) {
            DataComponentType<?> type = BuiltInRegistries.DATA_COMPONENT_TYPE.get(ResourceLocation.tryParse(key));
            components.put(type, type.codec().decode(tag.get(key)));
        }
        return new DataComponentPatch(components);
    });

    /** Sends the number of components, then each type's id and its value through the type's network codec. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static final StreamCodec<RegistryFriendlyByteBuf, DataComponentPatch> STREAM_CODEC = StreamCodec.of((buf, patch) -> {
        Map<DataComponentType<?>, Object> synced = new LinkedHashMap<>(patch.components);
        synced.keySet().removeIf(type -> type.streamCodec() == null);
        ByteBufCodecs.VAR_INT.encode(buf, synced.size());
        synced.forEach((type, value) -> {
            // The type goes out as its id string, where Minecraft writes the registry's numeric
            // id.
            buf.writeUtf(type.toString());
            ((StreamCodec) type.streamCodec()).encode(buf, value);
        });
    }, buf -> {
        Map<DataComponentType<?>, Object> components = new LinkedHashMap<>();
        for (int n = ByteBufCodecs.VAR_INT.decode(buf); n > 0; n--) {
            DataComponentType<?> type = BuiltInRegistries.DATA_COMPONENT_TYPE.get(ResourceLocation.tryParse(buf.readUtf()));
            components.put(type, type.streamCodec().decode(buf));
        }
        return new DataComponentPatch(components);
    });

    @Override
    public String toString() { return components.toString(); }
}

// Stand-in for Minecraft's ByteBufCodecs: the stream codecs of plain values, lists and compound tags.
package net.minecraft.network.codec;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufInputStream;
import io.netty.buffer.ByteBufOutputStream;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;

/**
 * VAR_INT here reuses VAR_LONG, so a negative int takes ten bytes and longer input is accepted,
 * where Minecraft's VarInt writes and reads at most five.
 */
public interface ByteBufCodecs {
    StreamCodec<ByteBuf, Boolean> BOOL = StreamCodec.of(ByteBuf::writeBoolean, ByteBuf::readBoolean);
    StreamCodec<ByteBuf, Integer> INT = StreamCodec.of(ByteBuf::writeInt, ByteBuf::readInt);
    StreamCodec<ByteBuf, Long> VAR_LONG = StreamCodec.of((buf, value) -> {
        long v = value;
        while ((v & ~0x7FL) != 0) {
            buf.writeByte((int) (v & 0x7F) | 0x80);
            v >>>= 7;
        }
        buf.writeByte((int) v);
    }, buf -> {
        long v = 0;
        for (int shift = 0; ; shift += 7) {
            byte b = buf.readByte();
            v |= (long) (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return v;
            if (shift >= 63) throw new IllegalStateException("VarLong too big");
        }
    });
    StreamCodec<ByteBuf, Integer> VAR_INT = VAR_LONG.map(Long::intValue, Integer::longValue);
    StreamCodec<ByteBuf, String> STRING_UTF8 = StreamCodec.of((buf, s) -> {
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        VAR_INT.encode(buf, bytes.length);
        buf.writeBytes(bytes);
    }, buf -> {
        byte[] bytes = new byte[VAR_INT.decode(buf)];
        buf.readBytes(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    });
    /**
     * Writes the entries without the leading type byte Minecraft puts before network NBT, and
     * reads with no size limit.
     */
    StreamCodec<ByteBuf, CompoundTag> COMPOUND_TAG = StreamCodec.of((buf, tag) -> {
        try {
            tag.write(new ByteBufOutputStream(buf));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }, buf -> {
        try {
            return (CompoundTag) Tag.read((byte) Tag.TAG_COMPOUND, new ByteBufInputStream(buf));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    });

    static <B extends ByteBuf, V> StreamCodec.CodecOperation<B, V, List<V>> list() {
        return codec -> StreamCodec.of((buf, values) -> {
            VAR_INT.encode(buf, values.size());
            for (V value : values) codec.encode(buf, value);
        }, buf -> {
            List<V> values = new ArrayList<>();
            for (int n = VAR_INT.decode(buf); n > 0; n--) values.add(codec.decode(buf));
            return values;
        });
    }
}

// Stand-in for Minecraft's NBT Tag: the tag types, and reading them from binary NBT.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * Reads six tag types, throwing IOException on short, float, double and array ids, with no depth
 * or size limit, unlike Minecraft.
 */
public interface Tag {
    int TAG_BYTE = 1;
    int TAG_INT = 3;
    int TAG_LONG = 4;
    int TAG_STRING = 8;
    int TAG_LIST = 9;
    int TAG_COMPOUND = 10;

    byte getId();

    void write(DataOutput out) throws IOException;

    Tag copy();

    static Tag read(byte id, DataInput in) throws IOException {
        switch (id) {
            case TAG_BYTE: return new ByteTag(in.readByte());
            case TAG_INT: return new IntTag(in.readInt());
            case TAG_LONG: return new LongTag(in.readLong());
            case TAG_STRING: return new StringTag(in.readUTF());
            case TAG_LIST: {
                byte type = in.readByte();
                ListTag list = new ListTag();
                for (int i = in.readInt(); i > 0; i--) list.add(read(type, in));
                return list;
            }
            case TAG_COMPOUND: {
                CompoundTag tag = new CompoundTag();
                for (byte type = in.readByte(); type != 0; type = in.readByte()) {
                    String key = in.readUTF();
                    tag.put(key, read(type, in));
                }
                return tag;
            }
            default: throw new IOException("Unknown tag type " + id);
        }
    }
}

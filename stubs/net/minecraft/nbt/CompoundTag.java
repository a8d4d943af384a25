// Stand-in for Minecraft's NBT CompoundTag.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps keys in insertion order, unlike Minecraft's hash-ordered CompoundTag.
 */
public class CompoundTag implements Tag {
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    @Override public byte getId() { return TAG_COMPOUND; }

    public Tag get(String key) { return tags.get(key); }

    public void put(String key, Tag tag) { tags.put(key, tag); }

    public void putInt(String key, int value) { put(key, new IntTag(value)); }

    public void putString(String key, String value) { put(key, new StringTag(value)); }

    public boolean contains(String key) { return tags.containsKey(key); }

    /**
     * Matches the exact id only, so type 99 never matches and getInt reads only an IntTag, whereas
     * Minecraft takes 99 as any number and converts any numeric tag.
     */
    public boolean contains(String key, int type) {
        Tag tag = tags.get(key);
        return tag != null && tag.getId() == type;
    }

    public int getInt(String key) { return tags.get(key) instanceof IntTag t ? t.value() : 0; }

    public String getString(String key) { return tags.get(key) instanceof StringTag t ? t.value() : ""; }

    public ListTag getList(String key, int elementType) {
        if (tags.get(key) instanceof ListTag list && (list.isEmpty() || list.getElementType() == elementType))
            return list;
        return new ListTag();
    }

    public Iterable<String> getAllKeys() { return tags.keySet(); }

    @Override
    public void write(DataOutput out) throws IOException {
        for (Map.Entry<String, Tag> e : tags.entrySet()) {
            out.writeByte(e.getValue().getId());
            out.writeUTF(e.getKey());
            e.getValue().write(out);
        }
        out.writeByte(0);
    }

    @Override
    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((k, v) -> copy.put(k, v.copy()));
        return copy;
    }

    @Override public boolean equals(Object o) { return o instanceof CompoundTag c && tags.equals(c.tags); }

    @Override public int hashCode() { return tags.hashCode(); }

    @Override public String toString() { return tags.toString(); }
}

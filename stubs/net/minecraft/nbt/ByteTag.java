// Stand-in for Minecraft's NBT ByteTag.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public record ByteTag(byte value) implements Tag {
    @Override public byte getId() { return 1; }
    @Override public void write(DataOutput out) throws IOException { out.writeByte(value); }
    @Override public Tag copy() { return this; }
}

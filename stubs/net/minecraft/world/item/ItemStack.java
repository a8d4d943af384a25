// Stand-in for Minecraft's ItemStack: an item, a count and data components, with its save and network codecs.
package net.minecraft.world.item;

import com.mojang.serialization.Codec;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.capabilities.ItemCapability;

public final class ItemStack {
    private static final Item AIR = new Item(new Item.Properties());
    public static final ItemStack EMPTY = new ItemStack(AIR, 0);

    /** Saves as {id, count, components}: each component through its persistent codec. */
    public static final Codec<ItemStack> CODEC = Codec.of(stack -> {
        // Neither an empty stack nor a count outside 1 to 99 is rejected here, unlike Minecraft's
        // ItemStack.CODEC, which fails on both.
        CompoundTag tag = new CompoundTag();
        tag.putString("id", BuiltInRegistries.ITEM.getKey(stack.item).toString());
        tag.putInt("count", stack.count);
        tag.put("components", DataComponentPatch.CODEC.encode(stack.getComponentsPatch()));
        return tag;
    }, t -> {
        CompoundTag tag = (CompoundTag) t;
        ItemStack stack = new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.tryParse(tag.getString("id"))), tag.getInt("count"));
        stack.applyComponents(DataComponentPatch.CODEC.decode(tag.get("components")));
        return stack;
    });

    /** Sends an empty stack as count 0; else count, item id, and each component through its network codec. */
    public static final StreamCodec<RegistryFriendlyByteBuf, ItemStack> OPTIONAL_STREAM_CODEC = StreamCodec.of((buf, stack) -> {
        ByteBufCodecs.VAR_INT.encode(buf, stack.isEmpty() ? 0 : stack.count);
        if (stack.isEmpty()) return;
        // The item goes out as its id string, where Minecraft sends the registry's numeric id.
        buf.writeUtf(BuiltInRegistries.ITEM.getKey(stack.item).toString());
        DataComponentPatch.STREAM_CODEC.encode(buf, stack.getComponentsPatch());
    }, buf -> {
        int count = ByteBufCodecs.VAR_INT.decode(buf);
        if (count <= 0) return EMPTY;
        ItemStack stack = new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.tryParse(buf.readUtf())), count);
        stack.applyComponents(DataComponentPatch.STREAM_CODEC.decode(buf));
        return stack;
    });

    private final Item item;
    private int count;
    /**
     * Starts empty, where Minecraft's stack starts from its item's default components and records
     * changes against them.
     */
    private final Map<DataComponentType<?>, Object> components = new LinkedHashMap<>();

    public ItemStack(Item item) { this(item, 1); }

    public ItemStack(Item item, int count) {
        this.item = item == null ? AIR : item;
        this.count = count;
    }

    public boolean isEmpty() { return this == EMPTY || item == AIR || count <= 0; }

    public Item getItem() { return isEmpty() ? AIR : item; }

    public int getCount() { return isEmpty() ? 0 : count; }

    public void setCount(int count) { this.count = count; }

    public void grow(int n) { setCount(count + n); }

    public void shrink(int n) { setCount(count - n); }

    public int getMaxStackSize() { return item.getMaxStackSize(this); }

    public ItemStack split(int n) {
        ItemStack part = copyWithCount(Math.min(n, count));
        shrink(part.count);
        return part;
    }

    public ItemStack copy() { return copyWithCount(count); }

    public ItemStack copyWithCount(int count) {
        if (isEmpty()) return EMPTY;
        ItemStack copy = new ItemStack(item, count);
        copy.components.putAll(components);
        return copy;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) { return (T) components.get(type); }

    @SuppressWarnings("unchecked")
    public <T> T set(DataComponentType<? super T> type, T value) { return (T) components.put(type, value); }

    /**
     * Holds every component set on the stack, whereas Minecraft's patch holds only the changes
     * from the item's defaults, removals included.
     */
    public DataComponentPatch getComponentsPatch() { return new DataComponentPatch(new LinkedHashMap<>(components)); }

    public void applyComponents(DataComponentPatch patch) { components.putAll(patch.components()); }

    public <T> T getCapability(ItemCapability<T, Void> capability) { return capability.getCapability(this, null); }

    public Component getHoverName() { return item.getName(this); }

    public Component getDisplayName() { return Component.literal("[" + getHoverName().getString() + "]"); }

    public static boolean isSameItem(ItemStack a, ItemStack b) { return a.getItem() == b.getItem(); }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        return isSameItem(a, b) && (a.isEmpty() && b.isEmpty() || Objects.equals(a.components, b.components));
    }

    @Override
    public String toString() {
        return isEmpty() ? "empty" : count + " " + BuiltInRegistries.ITEM.getKey(item) + (components.isEmpty() ? "" : " " + components);
    }
}

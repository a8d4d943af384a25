/*
 * Immutable record holding all per-cell data: stored entries, filter ids, filter mode, magnet flag
 * and energy. It has one Codec for saving and one StreamCodec for network sync. Stored items are
 * kept as a registry id string plus a long amount and a component patch, and CellData converts
 * them to and from ItemStack-based lists through the converters here. Every change goes through a
 * with-method that returns a new record, which the caller must set back on the stack.
 */
package com.cyretec.items;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/**
 * DataComponent для данных Magnetic Storage Cell.
 *
 * Слоты:
 *  хранилище — List<StoredEntry> (id + count + компоненты)
 *  фильтр    — ResourceLocation строки ("" = пусто)
 *  fmode     — режим фильтра
 *  magnet    — boolean
 *  energy    — int FE
 */
public record MagCellComponent(
        List<StoredEntry> storage,
        List<String> filterItems,
        int filterMode,
        boolean magnetEnabled,
        int energy
) {
    /** Одна запись в хранилище */
    public record StoredEntry(String itemId, long amount, DataComponentPatch components) {
        /**
         * Saved keys are id, n and components; components may be left out and then reads as an
         * empty patch.
         */
        public static final Codec<StoredEntry> CODEC = RecordCodecBuilder.create(i -> i.group(
                Codec.STRING.fieldOf("id").forGetter(StoredEntry::itemId),
                Codec.LONG.fieldOf("n").forGetter(StoredEntry::amount),
                DataComponentPatch.CODEC.optionalFieldOf("components", DataComponentPatch.EMPTY).forGetter(StoredEntry::components)
        ).apply(i, StoredEntry::new));

        /**
         * The field order here fixes the wire layout; amounts are sent as variable-length longs.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, StoredEntry> STREAM_CODEC =
                StreamCodec.composite(
                        ByteBufCodecs.STRING_UTF8, StoredEntry::itemId,
                        ByteBufCodecs.VAR_LONG,    StoredEntry::amount,
                        DataComponentPatch.STREAM_CODEC, StoredEntry::components,
                        StoredEntry::new
                );
    }

    // ── Пустые значения по умолчанию ─────────────────────────────────────────
    public static final MagCellComponent EMPTY = new MagCellComponent(
            List.of(), List.of(), 0, true, 0
    );

    // ── Codec для сохранения на диск ─────────────────────────────────────────
    public static final Codec<MagCellComponent> CODEC = RecordCodecBuilder.create(i -> i.group(
            StoredEntry.CODEC.listOf().optionalFieldOf("storage", List.of()).forGetter(MagCellComponent::storage),
            Codec.STRING.listOf().optionalFieldOf("filter", List.of()).forGetter(MagCellComponent::filterItems),
            Codec.INT.optionalFieldOf("fmode", 0).forGetter(MagCellComponent::filterMode),
            Codec.BOOL.optionalFieldOf("magnet", true).forGetter(MagCellComponent::magnetEnabled),
            Codec.INT.optionalFieldOf("energy", 0).forGetter(MagCellComponent::energy)
    ).apply(i, MagCellComponent::new));

    // ── Codec для сетевой синхронизации ──────────────────────────────────────
    public static final StreamCodec<RegistryFriendlyByteBuf, MagCellComponent> STREAM_CODEC =
            StreamCodec.composite(
                    StoredEntry.STREAM_CODEC.apply(ByteBufCodecs.list()), MagCellComponent::storage,
                    ByteBufCodecs.STRING_UTF8.apply(ByteBufCodecs.list()), MagCellComponent::filterItems,
                    ByteBufCodecs.INT,     MagCellComponent::filterMode,
                    ByteBufCodecs.BOOL,    MagCellComponent::magnetEnabled,
                    ByteBufCodecs.INT,     MagCellComponent::energy,
                    MagCellComponent::new
            );

    // ── Конвертеры для внутреннего использования (CellData) ──────────────────

    public MagCellComponent withStorage(List<StoredEntry> s)   { return new MagCellComponent(s, filterItems, filterMode, magnetEnabled, energy); }
    /**
     * Each with-method builds a new record with one field replaced and the rest carried over,
     * matching how CellData changes one setting at a time.
     */
    public MagCellComponent withFilter(List<String> f)         { return new MagCellComponent(storage, f, filterMode, magnetEnabled, energy); }
    public MagCellComponent withFilterMode(int m)              { return new MagCellComponent(storage, filterItems, m, magnetEnabled, energy); }
    public MagCellComponent withMagnet(boolean m)              { return new MagCellComponent(storage, filterItems, filterMode, m, energy); }
    public MagCellComponent withEnergy(int e)                  { return new MagCellComponent(storage, filterItems, filterMode, magnetEnabled, e); }

    // ── Конвертация storage → List<CellData.StoredStack> ─────────────────────
    public List<CellData.StoredStack> toStoredStacks() {
        List<CellData.StoredStack> result = new ArrayList<>();
        for (StoredEntry e : storage) {
            // Entries whose id does not parse are skipped, so they appear neither in the returned
            // list nor in totals computed from it.
            var rl = ResourceLocation.tryParse(e.itemId());
            if (rl == null) continue;
            var item = BuiltInRegistries.ITEM.get(rl);
            if (item == null) continue;
            ItemStack type = new ItemStack(item);
            // Reapplying the saved patch restores the stack's components, which lets
            // isSameItemSameComponents tell variants apart.
            type.applyComponents(e.components());
            result.add(new CellData.StoredStack(type, e.amount()));
        }
        return result;
    }

    public static List<StoredEntry> fromStoredStacks(List<CellData.StoredStack> stacks) {
        List<StoredEntry> result = new ArrayList<>();
        for (CellData.StoredStack ss : stacks) {
            // Zero or negative amounts and empty types are dropped here, and this is how the
            // removal of a type is persisted.
            if (ss.amount <= 0 || ss.type.isEmpty()) continue;
            // Only the registry key is saved, and the component patch holds whatever differs from
            // the item's defaults.
            var id = BuiltInRegistries.ITEM.getKey(ss.type.getItem());
            result.add(new StoredEntry(id.toString(), ss.amount, ss.type.getComponentsPatch()));
        }
        return result;
    }

    // ── Конвертация filterItems → List<ItemStack> ─────────────────────────────
    public List<ItemStack> toFilterStacks() {
        List<ItemStack> result = new ArrayList<>();
        for (String id : filterItems) {
            var rl = ResourceLocation.tryParse(id);
            // Unparsable ids become EMPTY instead of being removed, so positions in the list stay
            // aligned with the filter slots.
            if (rl == null) { result.add(ItemStack.EMPTY); continue; }
            var item = BuiltInRegistries.ITEM.get(rl);
            result.add(item == null ? ItemStack.EMPTY
                    : new ItemStack(item));
        }
        return result;
    }

    public static List<String> filterFromStacks(List<ItemStack> stacks) {
        List<String> result = new ArrayList<>();
        for (var s : stacks) {
            // Empty slots are written as an empty string instead of being skipped, which keeps
            // slot positions intact for toFilterStacks.
            if (s.isEmpty()) { result.add(""); continue; }
            var id = BuiltInRegistries.ITEM.getKey(s.getItem());
            result.add(id.toString());
        }
        return result;
    }
}

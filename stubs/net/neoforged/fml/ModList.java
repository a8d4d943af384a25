// Stand-in for FML's ModList: the ids of the mods that are loaded.
package net.neoforged.fml;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class ModList {
    private static final ModList INSTANCE = new ModList();
    private final Set<String> mods = new LinkedHashSet<>(List.of("minecraft", "neoforge", "ae2"));

    public static ModList get() { return INSTANCE; }

    public boolean isLoaded(String modId) { return mods.contains(modId); }

    public Set<String> getMods() { return mods; }
}

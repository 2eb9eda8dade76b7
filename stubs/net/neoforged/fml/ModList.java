// Stand-in for NeoForge's ModList: the loaded mods' containers, which the host fills with of().
package net.neoforged.fml;

import java.util.List;
import java.util.Optional;

public final class ModList {
    private static ModList instance = new ModList(List.of());

    private final List<ModContainer> mods;

    private ModList(List<ModContainer> mods) {
        this.mods = mods;
    }

    public static void of(ModContainer... mods) {
        instance = new ModList(List.of(mods));
    }

    public static ModList get() {
        return instance;
    }

    public Optional<? extends ModContainer> getModContainerById(String modId) {
        return mods.stream().filter(mod -> mod.getModId().equals(modId)).findFirst();
    }
}

// Stand-in for NeoForge's ModContainer: a loaded mod's id and, through its mod info and owning
// file, the path of the jar it came from.
package net.neoforged.fml;

import java.nio.file.Path;

public class ModContainer {
    private final String modId;
    private final ModInfo modInfo;

    public ModContainer(String modId, Path filePath) {
        this.modId = modId;
        this.modInfo = new ModInfo(new ModFileInfo(new ModFile(filePath)));
    }

    public String getModId() {
        return modId;
    }

    public ModInfo getModInfo() {
        return modInfo;
    }

    public record ModInfo(ModFileInfo getOwningFile) {}

    public record ModFileInfo(ModFile getFile) {}

    public record ModFile(Path getFilePath) {}
}

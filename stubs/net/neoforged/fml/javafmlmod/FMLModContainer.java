// Stand-in for NeoForge's FMLModContainer: constructs a @Mod class with its own mod event bus and
// this container, as FML does.
package net.neoforged.fml.javafmlmod;

import java.nio.file.Path;

import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;

public class FMLModContainer extends ModContainer {
    private final Class<?> modClass;
    private final IEventBus eventBus = BusBuilder.builder().build();

    public FMLModContainer(String modId, Path filePath, Class<?> modClass) {
        super(modId, filePath);
        this.modClass = modClass;
    }

    public void constructMod() {
        try {
            // Only this exact constructor is tried, whereas FML also accepts other parameter sets,
            // such as one with Dist.
            modClass.getConstructor(IEventBus.class, ModContainer.class).newInstance(eventBus, this);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Failed to construct mod " + getModId(), e);
        }
    }
}

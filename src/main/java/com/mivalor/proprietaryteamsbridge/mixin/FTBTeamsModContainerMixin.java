/*
 * Hooks the construction step the mod loader runs for each Java mod container. Every mod passes
 * through unchanged except the one with id ftbteams, whose construction is cancelled before any of
 * it runs. Its container stays in the mod list, so the guard's lookup by id can still find it.
 */
package com.mivalor.proprietaryteamsbridge.mixin;

import com.mojang.logging.LogUtils;

import net.neoforged.fml.javafmlmod.FMLModContainer;

import org.slf4j.Logger;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = FMLModContainer.class, remap = false)
public class FTBTeamsModContainerMixin {
    private static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Skips construction of the ftbteams mod container;
     * the Nore Teams bridge replaces its runtime behavior.
     */
    @Inject(method = "constructMod", at = @At("HEAD"), cancellable = true, remap = false)
    private void proprietaryTeamsBridge$skipOfficialFTBTeamsConstruction(CallbackInfo ci) {
        // The cast through Object is required because the mixin class is unrelated to
        // FMLModContainer at compile time, while at runtime this code runs inside that class.
        FMLModContainer self = (FMLModContainer) (Object) this;
        // Returning early leaves construction of every other mod untouched.
        if (!"ftbteams".equals(self.getModId())) {
            return;
        }

        LOGGER.info("Skipped FTB Teams mod construction — the Nore Teams bridge replaces runtime behavior.");
        ci.cancel();
    }
}

/*
 * Hooks the start of FTB Teams' static API setup method and cancels it for any instance that is
 * not the bridge's API, so only the bridge implementation gets through.
 */
package com.mivalor.proprietaryteamsbridge.mixin;

import com.mivalor.proprietaryteamsbridge.guard.FTBTeamsGuard;

import dev.ftb.mods.ftbteams.api.FTBTeamsAPI;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = FTBTeamsAPI.class, remap = false)
public class FTBTeamsAPIMixin {
    @Inject(method = "_init", at = @At("HEAD"), cancellable = true, remap = false)
    private static void proprietaryTeamsBridge$blockOfficialApiInit(FTBTeamsAPI.API instance, CallbackInfo ci) {
        // Only the bridge API instance may be installed as FTB Teams' API.
        if (!FTBTeamsGuard.isBridgeApiInstance(instance)) {
            // Cancelling at the head means none of the original method body runs for that
            // instance.
            ci.cancel();
        }
    }
}

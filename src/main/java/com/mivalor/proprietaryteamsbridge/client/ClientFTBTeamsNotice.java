/*
 * Shows a one-time chat notice to the local player on the first client login where the guard
 * reports official FTB Teams on the classpath.
 */
package com.mivalor.proprietaryteamsbridge.client;

import com.mivalor.proprietaryteamsbridge.guard.FTBTeamsGuard;

import net.minecraft.network.chat.Component;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;

@EventBusSubscriber(value = Dist.CLIENT, bus = EventBusSubscriber.Bus.GAME)
public final class ClientFTBTeamsNotice {

    /**
     * Static and only ever set to true, so the notice fires at most once per game run. It is set
     * before the null player check, so a login without a player uses up the notice.
     */
    private static boolean notified;

    @SubscribeEvent
    static void onLoggingIn(ClientPlayerNetworkEvent.LoggingIn event) {
        if (notified || !FTBTeamsGuard.isOfficialFTBTeamsOnClasspath()) {
            return;
        }
        notified = true;
        if (event.getPlayer() != null) {
            event.getPlayer().displayClientMessage(
                    Component.literal("FTB Teams is running through the Nore Teams bridge."),
                    false);
        }
    }
}

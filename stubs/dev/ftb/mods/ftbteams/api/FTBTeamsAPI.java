// Replacement for the FTB Teams API entry point: _init installs the implementation that api()
// hands to every mod that uses FTB Teams.
package dev.ftb.mods.ftbteams.api;

import dev.ftb.mods.ftbteams.api.client.ClientTeamManager;

import java.util.UUID;

import net.minecraft.network.chat.Component;

public final class FTBTeamsAPI {
    private static API instance;

    private FTBTeamsAPI() {}

    public static API api() {
        return instance;
    }

    public static void _init(API api) {
        instance = api;
    }

    public interface API {
        boolean isManagerLoaded();

        TeamManager getManager();

        boolean isClientManagerLoaded();

        ClientTeamManager getClientManager();

        @Deprecated
        CustomPartyCreationHandler setCustomPartyCreationHandler(CustomPartyCreationHandler handler);

        @Deprecated
        CustomPartyCreationHandler getCustomPartyCreationHandler();

        void setPartyCreationFromAPIOnly(boolean apiOnly);

        TeamMessage createMessage(UUID sender, Component text);
    }
}

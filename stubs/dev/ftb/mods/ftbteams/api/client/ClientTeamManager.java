// Replacement for FTB Teams' client-side team manager: what the client knows of teams and players.
package dev.ftb.mods.ftbteams.api.client;

import dev.ftb.mods.ftbteams.api.Team;

import java.util.Collection;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public interface ClientTeamManager {
    UUID getManagerId();

    boolean isValid();

    Collection<KnownClientPlayer> knownClientPlayers();

    Collection<Team> getTeams();

    Optional<Team> getTeamByID(UUID teamId);

    Optional<Team> getTeamForPlayer(Player player);

    Team selfTeam();

    KnownClientPlayer self();

    Optional<KnownClientPlayer> getKnownPlayer(UUID id);

    Component formatName(UUID id);
}

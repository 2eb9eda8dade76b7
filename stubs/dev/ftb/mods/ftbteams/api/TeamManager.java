// Replacement for FTB Teams' server-side TeamManager: finding, relating and creating teams.
package dev.ftb.mods.ftbteams.api;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import dev.ftb.mods.ftblibrary.icon.Color4I;

import java.util.Collection;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;

public interface TeamManager {
    UUID getId();

    Collection<Team> getTeams();

    Optional<Team> getTeamForPlayerID(UUID uuid);

    Optional<Team> getTeamForPlayer(ServerPlayer player);

    Optional<Team> getPlayerTeamForPlayerID(UUID uuid);

    Optional<Team> getTeamByName(String teamName);

    Optional<Team> getTeamByID(UUID teamId);

    boolean arePlayersInSameTeam(UUID id1, UUID id2);

    Map<UUID, Team> getKnownPlayerTeams();

    CompoundTag getExtraData();

    void markDirty();

    Team createPartyTeam(ServerPlayer player, String name, String description, Color4I color) throws CommandSyntaxException;

    Team createServerTeam(CommandSourceStack source, String name, String description, Color4I color, UUID teamUUID) throws CommandSyntaxException;

    void setChatRedirected(ServerPlayer player, boolean redirected);

    boolean isChatRedirected(ServerPlayer player);
}

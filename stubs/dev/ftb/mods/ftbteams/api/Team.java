// Replacement for FTB Teams' Team: a player, party or server team as other mods see it.
package dev.ftb.mods.ftbteams.api;

import dev.ftb.mods.ftblibrary.icon.Color4I;
import dev.ftb.mods.ftbteams.api.property.TeamProperty;
import dev.ftb.mods.ftbteams.api.property.TeamPropertyCollection;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public interface Team {
    UUID getId();

    UUID getTeamId();

    String getShortName();

    UUID getOwner();

    TeamPropertyCollection getProperties();

    <T> T getProperty(TeamProperty<T> property);

    <T> void setProperty(TeamProperty<T> property, T value);

    boolean isPlayerTeam();

    boolean isPartyTeam();

    List<TeamMessage> getMessageHistory();

    TeamRank getRankForPlayer(UUID playerId);

    Component getName();

    void sendMessage(UUID senderId, String message);

    void sendMessage(UUID senderId, Component message);

    List<Component> getTeamInfo();

    Map<UUID, TeamRank> getPlayersByRank(TeamRank minRank);

    Set<UUID> getMembers();

    String getTypeTranslationKey();

    CompoundTag getExtraData();

    void markDirty();

    Collection<ServerPlayer> getOnlineMembers();

    Component getColoredName();

    boolean isValid();

    <T> void syncOnePropertyToAll(MinecraftServer server, TeamProperty<T> property, T value);

    <T> void syncOnePropertyToTeam(TeamProperty<T> property, T value);

    Team createParty(String description, Color4I color);
}

/*
 * Adapts Nore Teams data to the FTB Teams Team interface. A team is either a player team keyed by
 * the player's UUID or a party team keyed by the Nore party id. Both kinds are created and cached
 * by BridgeTeamManager. refreshFrom replaces the volatile state fields wholesale from a Nore
 * TeamView snapshot, building the new collections before publishing them. Ranks decide membership:
 * getMembers keeps only ids whose rank is member or better, and getOnlineMembers looks those up in
 * the server player list.
 */
package com.mivalor.proprietaryteamsbridge.ftb;

import com.nore.teams.api.MemberView;
import com.nore.teams.api.NoreTeamsApi;
import com.nore.teams.api.TeamView;

import dev.ftb.mods.ftblibrary.icon.Color4I;
import dev.ftb.mods.ftbteams.api.Team;
import dev.ftb.mods.ftbteams.api.TeamMessage;
import dev.ftb.mods.ftbteams.api.TeamRank;
import dev.ftb.mods.ftbteams.api.property.TeamProperties;
import dev.ftb.mods.ftbteams.api.property.TeamProperty;
import dev.ftb.mods.ftbteams.api.property.TeamPropertyCollection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import javax.annotation.Nullable;

import net.minecraft.Util;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public final class BridgeTeam implements Team {

    private final BridgeTeamManager manager;
    private final UUID id;
    private final boolean partyTeam;
    private final boolean playerTeam;
    /**
     * getProperty reads from this collection, while getName, getShortName and getTeamInfo read the
     * displayName field. The two agree only because the constructor and refreshFrom set both
     * together.
     */
    private final BridgeTeamPropertyCollection properties = new BridgeTeamPropertyCollection();

    /**
     * Each field is swapped as a whole unmodifiable value, so other threads see either the old or
     * the new collection. Members, ranks and allies are still written one after another, not as a
     * single unit.
     */
    private volatile boolean valid = true;
    private volatile String displayName;
    private volatile UUID ownerId = Util.NIL_UUID;
    private volatile Set<UUID> members = Set.of();
    private volatile Map<UUID, TeamRank> ranks = Map.of();
    private volatile Set<UUID> alliedPlayerIds = Set.of();

    private BridgeTeam(BridgeTeamManager manager, UUID id, boolean partyTeam, boolean playerTeam) {
        this.manager = manager;
        this.id = id;
        this.partyTeam = partyTeam;
        this.playerTeam = playerTeam;
        // A party starts as Party and a player team as Player until refreshFrom supplies the Nore
        // name.
        this.displayName = partyTeam ? "Party" : resolvePlayerName(id);
        properties.set(TeamProperties.DISPLAY_NAME, this.displayName);
    }

    /**
     * Starts as a one-person team with the player as OWNER. If the player is in a Nore party, the
     * party's name, members and ranks overwrite that. The manager creates player teams with
     * computeIfAbsent, so this overlay happens only once, at creation.
     */
    static BridgeTeam forPlayer(BridgeTeamManager manager, UUID playerId) {
        BridgeTeam team = new BridgeTeam(manager, playerId, false, true);
        team.ownerId = playerId;
        team.members = Set.of(playerId);
        team.ranks = Map.of(playerId, TeamRank.OWNER);
        team.refreshFromNore();
        return team;
    }

    /**
     * Has no members until the manager calls refreshFrom right after creating it.
     */
    static BridgeTeam forParty(BridgeTeamManager manager, UUID partyId) {
        return new BridgeTeam(manager, partyId, true, false);
    }

    BridgeTeam refreshFrom(TeamView teamView) {
        this.displayName = teamView.name();
        this.properties.set(TeamProperties.DISPLAY_NAME, this.displayName);

        // An owner flag on a member marks the owner. If several members carry it, the last one in
        // list order wins.
        Set<UUID> nextMembers = new HashSet<>();
        Map<UUID, TeamRank> nextRanks = new HashMap<>();
        UUID nextOwner = Util.NIL_UUID;

        for (MemberView member : teamView.members()) {
            nextMembers.add(member.playerId());
            nextRanks.put(member.playerId(), mapMemberRank(member));
            if (member.owner()) {
                nextOwner = member.playerId();
            }
        }

        // With no flagged owner, the first listed member is promoted. For example, members [A as
        // admin, B] give owner A, and A's rank OFFICER is replaced by OWNER. An empty snapshot
        // leaves the owner as the nil UUID.
        if (nextOwner.equals(Util.NIL_UUID) && !teamView.members().isEmpty()) {
            nextOwner = teamView.members().getFirst().playerId();
            nextRanks.put(nextOwner, TeamRank.OWNER);
        }

        // Allies are gathered from every member's Nore allies, excluding the team's own members.
        // An ally listed by two members is stored once with rank ALLY.
        Set<UUID> nextAllies = new HashSet<>();
        MinecraftServer server = manager.getServer();
        for (MemberView member : teamView.members()) {
            for (UUID allied : NoreTeamsApi.getAllies(server, member.playerId())) {
                if (!nextMembers.contains(allied)) {
                    nextAllies.add(allied);
                    nextRanks.putIfAbsent(allied, TeamRank.ALLY);
                }
            }
        }

        this.ownerId = nextOwner;
        this.members = Collections.unmodifiableSet(nextMembers);
        this.ranks = Collections.unmodifiableMap(nextRanks);
        this.alliedPlayerIds = Collections.unmodifiableSet(nextAllies);
        return this;
    }

    private void refreshFromNore() {
        if (partyTeam) {
            return;
        }
        NoreTeamsApi.getPlayerTeam(manager.getServer(), id).ifPresent(this::refreshFrom);
    }

    /**
     * The owner flag wins over the rank string. Otherwise the string is matched
     * case-insensitively: admin or Moderator gives OFFICER, invited gives INVITED, and any other
     * value gives MEMBER.
     */
    private static TeamRank mapMemberRank(MemberView member) {
        if (member.owner()) {
            return TeamRank.OWNER;
        }
        return switch (member.rank().toUpperCase(Locale.ROOT)) {
            case "ADMIN", "MODERATOR" -> TeamRank.OFFICER;
            case "INVITED" -> TeamRank.INVITED;
            default -> TeamRank.MEMBER;
        };
    }

    private static String resolvePlayerName(UUID playerId) {
        return "Player";
    }

    @Override
    public UUID getId() {
        return id;
    }

    @Override
    public UUID getTeamId() {
        return id;
    }

    @Override
    public String getShortName() {
        // Appends the first eight characters of the UUID string. For example, Party with an id
        // starting 1a2b3c4d- gives Party#1a2b3c4d.
        String shortId = id.toString().substring(0, 8);
        return displayName + "#" + shortId;
    }

    @Override
    public UUID getOwner() {
        return ownerId;
    }

    @Override
    public TeamPropertyCollection getProperties() {
        return properties;
    }

    @Override
    public <T> T getProperty(TeamProperty<T> property) {
        return properties.get(property);
    }

    @Override
    public <T> void setProperty(TeamProperty<T> property, T value) {
        properties.set(property, value);
    }

    @Override
    public boolean isPlayerTeam() {
        return playerTeam;
    }

    @Override
    public boolean isPartyTeam() {
        return partyTeam;
    }

    @Override
    public List<TeamMessage> getMessageHistory() {
        return List.of();
    }

    /**
     * Party ranks come from the last refresh, with a live ally check as fallback. A player team
     * ranks its own player as OWNER, or takes the ranks of the Nore party it was refreshed from.
     */
    @Override
    public TeamRank getRankForPlayer(UUID playerId) {
        // For a party, an id missing from the cached ranks is checked live against Nore. Each
        // member is queried in turn until one is allied with the id, which then ranks ALLY.
        if (partyTeam) {
            TeamRank direct = ranks.get(playerId);
            if (direct != null) {
                return direct;
            }
            for (UUID memberId : members) {
                if (manager.isAlliedMember(memberId, playerId)) {
                    return TeamRank.ALLY;
                }
            }
            return TeamRank.NONE;
        }

        // A player team answers only from the cached ranks, so an id unknown at creation gives
        // NONE.
        return ranks.getOrDefault(playerId, TeamRank.NONE);
    }

    @Override
    public Component getName() {
        return Component.literal(displayName);
    }

    @Override
    public void sendMessage(UUID senderId, String message) {
    }

    @Override
    public void sendMessage(UUID senderId, Component message) {
    }

    @Override
    public List<Component> getTeamInfo() {
        return List.of(Component.literal(displayName));
    }

    @Override
    public Map<UUID, TeamRank> getPlayersByRank(TeamRank minRank) {
        // Only ids held in the cached ranks can appear. Allies from the last refresh are included
        // if they pass, but ids found only by the live ally check in getRankForPlayer never are.
        Map<UUID, TeamRank> filtered = new HashMap<>();
        ranks.forEach((playerId, rank) -> {
            if (rank.isAtLeast(minRank)) {
                filtered.put(playerId, rank);
            }
        });
        return Collections.unmodifiableMap(filtered);
    }

    @Override
    public Set<UUID> getMembers() {
        // Starts from the cached member set, so allies, which are kept out of it, never appear.
        // Members whose rank fails isMemberOrBetter, such as those Nore lists as invited, are
        // dropped.
        return members.stream()
                .filter(playerId -> getRankForPlayer(playerId).isMemberOrBetter())
                .collect(Collectors.toUnmodifiableSet());
    }

    @Override
    public String getTypeTranslationKey() {
        // The server type is reached only when neither flag is set, which the two factories never
        // produce.
        if (partyTeam) {
            return "ftbteams.team_type.party";
        }
        if (playerTeam) {
            return "ftbteams.team_type.player";
        }
        return "ftbteams.team_type.server";
    }

    @Override
    public CompoundTag getExtraData() {
        return new CompoundTag();
    }

    @Override
    public void markDirty() {
    }

    @Override
    public Collection<ServerPlayer> getOnlineMembers() {
        List<ServerPlayer> online = new ArrayList<>();
        // Walks getMembers, so only member-or-better ids are looked up, and offline players are
        // skipped. The result is a new mutable list.
        for (UUID memberId : getMembers()) {
            ServerPlayer player = manager.getServer().getPlayerList().getPlayer(memberId);
            if (player != null) {
                online.add(player);
            }
        }
        return online;
    }

    @Override
    public Component getColoredName() {
        return getName();
    }

    @Override
    public boolean isValid() {
        return valid;
    }

    /**
     * Called by BridgeTeamManager.unbind. Nothing sets the flag back to true, and several manager
     * lookups filter out invalid teams.
     */
    void invalidate() {
        this.valid = false;
    }

    @Override
    public <T> void syncOnePropertyToAll(MinecraftServer server, TeamProperty<T> property, T value) {
    }

    @Override
    public <T> void syncOnePropertyToTeam(TeamProperty<T> property, T value) {
    }

    @Override
    public Team createParty(String description, @Nullable Color4I color) {
        throw new UnsupportedOperationException("Use Nore Teams to create parties");
    }
}

/*
 * Tests the server-side FTB Teams view that the bridge builds from Nore Teams data. JUnit makes a
 * new instance for each test, so each test gets its own server and six joined players, and only
 * Member is offline. Before each test, Nore Teams is started for that server and given a
 * five-member party and one alliance. Only after that is ServerAboutToStartEvent posted and the
 * manager read from FTBTeamsAPI. The tests then check rank mapping, personal teams, lookups,
 * shared-team checks, property collections, refused creation and messages.
 */
package com.mivalor.proprietaryteamsbridge;

import static dev.ftb.mods.ftbteams.api.TeamRank.ALLY;
import static dev.ftb.mods.ftbteams.api.TeamRank.INVITED;
import static dev.ftb.mods.ftbteams.api.TeamRank.MEMBER;
import static dev.ftb.mods.ftbteams.api.TeamRank.NONE;
import static dev.ftb.mods.ftbteams.api.TeamRank.OFFICER;
import static dev.ftb.mods.ftbteams.api.TeamRank.OWNER;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.nore.teams.api.MemberView;
import com.nore.teams.api.NoreTeamsApi;
import com.nore.teams.api.TeamView;

import dev.ftb.mods.ftbteams.api.FTBTeamsAPI;
import dev.ftb.mods.ftbteams.api.Team;
import dev.ftb.mods.ftbteams.api.TeamManager;
import dev.ftb.mods.ftbteams.api.TeamMessage;
import dev.ftb.mods.ftbteams.api.property.TeamProperties;
import dev.ftb.mods.ftbteams.api.property.TeamProperty;
import dev.ftb.mods.ftbteams.api.property.TeamPropertyCollection;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerAboutToStartEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class BridgeTeamManagerTest {
    private final MinecraftServer server = new MinecraftServer();
    private final UUID admin = TestHost.join(server, "Admin", true);
    private final UUID owner = TestHost.join(server, "Owner", true);
    private final UUID moderator = TestHost.join(server, "Moderator", true);
    /**
     * Member is the only offline player, and the counts of online members and known player teams
     * below depend on Member being absent.
     */
    private final UUID member = TestHost.join(server, "Member", false);
    private final UUID invited = TestHost.join(server, "Invited", true);
    private final UUID ally = TestHost.join(server, "Ally", true);
    /**
     * The id is fixed so the short-name lookup below can spell its suffix, which is the first
     * eight hex digits of this id in upper case.
     */
    private final UUID partyId = UUID.fromString("6d696e65-7273-4000-8000-000000000001");
    private TeamManager manager;

    @BeforeAll
    static void load() {
        TestHost.load(Dist.DEDICATED_SERVER, TestHost.OFFICIAL_JAR);
    }

    @BeforeEach
    void startServer() {
        // This must run before putParty and ally, because until start has run for a server the
        // Nore Teams API has no store for it and reports it as unavailable.
        NoreTeamsApi.start(server);
        // The admin is listed first, so the owner flag, not the order, must pick the owner.
        putParty(partyId, "Miners", new MemberView(admin, "admin", false), new MemberView(owner, "OWNER", true),
                new MemberView(moderator, "Moderator", false), new MemberView(member, "", false),
                new MemberView(invited, "INVITED", false));
        // The alliance is recorded for both players, and because Member belongs to the party, Ally
        // is expected to rank ALLY on it.
        NoreTeamsApi.ally(server, member, ally);
        // The manager is bound to this server on this event, so it is read only afterwards.
        NeoForge.EVENT_BUS.post(new ServerAboutToStartEvent(server));
        manager = FTBTeamsAPI.api().getManager();
    }

    private void putParty(UUID id, String name, MemberView... members) {
        NoreTeamsApi.putTeam(server, new TeamView(id, name, List.of(members)));
    }

    @Test
    void aPartyMapsNoreMembersRanksAndAllies() {
        Team team = manager.getTeamForPlayerID(admin).orElseThrow();
        assertTrue(team.isPartyTeam());
        assertEquals(partyId, team.getId());
        assertEquals("Miners", team.getName().getString());
        assertEquals("ftbteams.team_type.party", team.getTypeTranslationKey());
        assertEquals(owner, team.getOwner());
        // With minimum rank NONE every ranked player appears. The owner flag gives OWNER, the Nore
        // ranks "admin" and "Moderator" both give OFFICER, an empty rank gives MEMBER, INVITED
        // stays INVITED, and Ally gets ALLY through Member.
        assertEquals(Map.of(owner, OWNER, admin, OFFICER, moderator, OFFICER, member, MEMBER, invited, INVITED, ally, ALLY),
                team.getPlayersByRank(NONE));
        // The filter is a minimum, so OWNER is listed with the two officers.
        assertEquals(Set.of(owner, admin, moderator), team.getPlayersByRank(OFFICER).keySet());
        // Members are only ranks MEMBER and above, so Invited and Ally hold ranks but are left
        // out.
        assertEquals(Set.of(owner, admin, moderator, member), team.getMembers());
        // Member is a member but is offline, and Invited and Ally are online but are not members,
        // so three remain.
        assertEquals(Set.of(owner, admin, moderator),
                team.getOnlineMembers().stream().map(ServerPlayer::getUUID).collect(Collectors.toSet()));

        // Allies made after the snapshot are found by the live check; strangers have no rank.
        UUID stranger = UUID.randomUUID();
        assertEquals(NONE, team.getRankForPlayer(stranger));
        NoreTeamsApi.ally(server, owner, stranger);
        // The new alliance is with Owner, a party member, and any member's ally counts toward the
        // party.
        assertEquals(ALLY, team.getRankForPlayer(stranger));

        // The team follows Nore's renames; with no owner flagged the first member owns the party.
        putParty(partyId, "Deep Miners", new MemberView(moderator, "MEMBER", false), new MemberView(owner, "MEMBER", false));
        // Replacing the view under the same party id renames the existing team. The lookup goes
        // through Owner because Admin is no longer in the party.
        team = manager.getTeamForPlayerID(owner).orElseThrow();
        assertEquals("Deep Miners", team.getProperty(TeamProperties.DISPLAY_NAME));
        assertEquals(moderator, team.getOwner());
    }

    @Test
    void aPlayerWithoutAPartyGetsAPersonalTeam() {
        // Invited holds only an invitation, which Nore Teams does not count as membership, so
        // Invited has no party.
        Team team = manager.getTeamForPlayerID(invited).orElseThrow();
        assertTrue(team.isPlayerTeam());
        assertEquals(invited, team.getId());
        assertEquals(Set.of(invited), team.getMembers());
        assertEquals(OWNER, team.getRankForPlayer(invited));
        assertEquals(NONE, team.getRankForPlayer(owner));
        assertEquals("ftbteams.team_type.player", team.getTypeTranslationKey());

        // A party member's personal team takes the party's owner, ranks and members.
        Team personal = manager.getPlayerTeamForPlayerID(admin).orElseThrow();
        // getPlayerTeamForPlayerID gives the personal team even to a party member, whereas
        // getTeamForPlayerID gives the party.
        assertTrue(personal.isPlayerTeam());
        assertEquals(admin, personal.getId());
        assertEquals(OWNER, personal.getRankForPlayer(personal.getOwner()));
        assertEquals(Set.of(owner, admin, moderator, member), personal.getMembers());
    }

    @Test
    void noTeamsBeforeNoreTeamsIsReady() {
        // NoreTeamsApi.start never runs for this second server, so Nore Teams reports it as
        // unavailable.
        MinecraftServer notReady = new MinecraftServer();
        UUID player = TestHost.join(notReady, "Early", true);
        NeoForge.EVENT_BUS.post(new ServerAboutToStartEvent(notReady));
        TeamManager early = FTBTeamsAPI.api().getManager();
        assertTrue(early.getTeamForPlayerID(player).isEmpty());
        assertTrue(early.getTeams().isEmpty());
        // A player compared with himself is still not in a shared team when there is no Nore data.
        assertFalse(early.arePlayersInSameTeam(player, player));
    }

    @Test
    void teamsAreFoundByNameIdAndOnlinePlayers() {
        // Members' personal teams carry their party's name too, so a display name finds one of them.
        assertEquals("Miners", manager.getTeamByName("MINERS").orElseThrow().getName().getString());
        // Name lookup ignores case, and a '#' suffix made of the first eight hex digits of an id
        // picks that team, here 6D696E65 against partyId. A '#' with nothing after it matches no
        // team.
        assertEquals(partyId, manager.getTeamByName("miners#6D696E65").orElseThrow().getId());
        assertTrue(manager.getTeamByName("Miners#").isEmpty());

        Set<UUID> online = Set.of(admin, owner, moderator, invited, ally);
        // Known player teams are keyed by online players only, so the offline Member is absent.
        assertEquals(online, manager.getKnownPlayerTeams().keySet());
        Set<UUID> teamIds = manager.getTeams().stream().map(Team::getId).collect(Collectors.toSet());
        // getTeams must include the party and the personal team of each online player.
        assertTrue(teamIds.contains(partyId) && teamIds.containsAll(online));

        assertEquals(partyId, manager.getTeamByID(partyId).orElseThrow().getId());
        // A player's UUID used as a team id gives that player's personal team, even for the
        // offline Member.
        assertTrue(manager.getTeamByID(member).orElseThrow().isPlayerTeam());
        assertTrue(manager.getTeamByID(UUID.randomUUID()).isEmpty());
    }

    @Test
    void playersShareATeamOnlyAsPartyMembers() {
        // Only shared party membership counts, so an invitation or an alliance with a member is
        // not enough.
        assertTrue(manager.arePlayersInSameTeam(owner, admin));
        assertFalse(manager.arePlayersInSameTeam(owner, invited));
        assertFalse(manager.arePlayersInSameTeam(owner, ally));
    }

    @Test
    void propertiesStartWithSevenDefaultsAndCopyOrMerge() {
        // The seven entries are one per built-in property, and each holds its default until it is
        // set.
        TeamPropertyCollection properties = manager.getPlayerTeamForPlayerID(ally).orElseThrow().getProperties();
        assertEquals(7, properties.size());
        assertEquals(1000, properties.get(TeamProperties.MAX_MSG_HISTORY_SIZE));
        properties.set(TeamProperties.DESCRIPTION, "diggers");

        // copyIf keeps only the accepted keys, and reading a dropped key falls back to its
        // default, which is "" for DISPLAY_NAME.
        TeamPropertyCollection onlyDescription = properties.copyIf(property -> property == TeamProperties.DESCRIPTION);
        assertEquals("diggers", onlyDescription.get(TeamProperties.DESCRIPTION));
        assertEquals("", onlyDescription.get(TeamProperties.DISPLAY_NAME));
        assertEquals(properties.get(TeamProperties.DISPLAY_NAME), properties.copy().get(TeamProperties.DISPLAY_NAME));

        // A property made outside TeamProperties can also be set, which brings the collection to
        // eight entries.
        TeamProperty<String> motto = new TeamProperty<>("none");
        properties.set(motto, "dig");
        onlyDescription.set(TeamProperties.DESCRIPTION, "miners");
        // updateFrom overwrites only the keys the other collection holds, so the description
        // changes while motto keeps "dig".
        properties.updateFrom(onlyDescription);
        assertEquals("miners", properties.get(TeamProperties.DESCRIPTION));
        assertEquals("dig", properties.get(motto));
        // The counter is a one-element array so the lambda can change it, and forEach must visit
        // each of the eight entries once.
        int[] count = {0};
        properties.forEach((property, value) -> count[0]++);
        assertEquals(8, count[0]);
    }

    @Test
    void creationIsRefusedSinceNoreTeamsCreatesParties() {
        ServerPlayer player = server.getPlayerList().getPlayer(owner);
        // Party creation throws a checked command error whose message names Nore Teams as the
        // creator of parties.
        CommandSyntaxException error = assertThrows(CommandSyntaxException.class,
                () -> manager.createPartyTeam(player, "Diggers", null, null));
        assertEquals("Party creation is handled by Nore Teams", error.getMessage());
        assertThrows(CommandSyntaxException.class,
                () -> manager.createServerTeam(new CommandSourceStack(), "Admins", null, null, null));
        Team team = manager.getTeamForPlayerID(owner).orElseThrow();
        // Creating a party from an existing team fails instead with an unchecked exception.
        assertThrows(UnsupportedOperationException.class, () -> team.createParty("Diggers", null));
    }

    @Test
    void messagesCarrySenderTextAndCreationTime() {
        // The time is read before the message is made, so the message's date must fall between
        // this value and the time read just after.
        long before = System.currentTimeMillis();
        TeamMessage message = FTBTeamsAPI.api().createMessage(owner, Component.literal("hello"));
        assertEquals(owner, message.sender());
        assertEquals("hello", message.text().getString());
        assertTrue(message.date() >= before && message.date() <= System.currentTimeMillis());
    }
}

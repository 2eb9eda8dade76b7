/*
 * Immutable record holding a team message's sender, its epoch-millisecond date and its text, built
 * by BridgeFTBTeamsAPI.createMessage.
 */
package com.mivalor.proprietaryteamsbridge.ftb;

import dev.ftb.mods.ftbteams.api.TeamMessage;

import java.util.UUID;

import net.minecraft.network.chat.Component;

public record BridgeTeamMessage(UUID sender, long date, Component text) implements TeamMessage {
}

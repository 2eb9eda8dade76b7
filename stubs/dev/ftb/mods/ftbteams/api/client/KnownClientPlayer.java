// Replacement for FTB Teams' client view of a player: id, name, online flag, team and profile.
package dev.ftb.mods.ftbteams.api.client;

import com.mojang.authlib.GameProfile;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;

public record KnownClientPlayer(UUID id, String name, boolean online, UUID teamId, GameProfile profile, CompoundTag extraData) {
}

// Replacement for FTB Teams' built-in team properties, each with its default value.
package dev.ftb.mods.ftbteams.api.property;

import dev.ftb.mods.ftblibrary.icon.Color4I;

import java.util.Set;

public final class TeamProperties {
    /**
     * Unlike FTB Teams, whose properties carry a ResourceLocation id, these keys hold only a
     * default.
     */
    public static final TeamProperty<String> DISPLAY_NAME = new TeamProperty<>("");
    public static final TeamProperty<String> DESCRIPTION = new TeamProperty<>("");
    public static final TeamProperty<Color4I> COLOR = new TeamProperty<>(Color4I.WHITE);
    public static final TeamProperty<Boolean> FREE_TO_JOIN = new TeamProperty<>(false);
    public static final TeamProperty<Integer> MAX_MSG_HISTORY_SIZE = new TeamProperty<>(1000);
    public static final TeamProperty<Set<String>> TEAM_STAGES = new TeamProperty<>(Set.of());
    public static final TeamProperty<Integer> LIVES_REMAINING = new TeamProperty<>(0);

    private TeamProperties() {}
}

// Replacement for FTB Teams' pairing of a team property with one value of it.
package dev.ftb.mods.ftbteams.api.property;

public class TeamPropertyValue<T> {
    private final TeamProperty<T> property;
    private final T value;

    public TeamPropertyValue(TeamProperty<T> property, T value) {
        this.property = property;
        this.value = value;
    }

    public T getValue() {
        return value;
    }
}

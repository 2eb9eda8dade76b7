// Replacement for FTB Teams' team property key: a key compared by identity, with its default value.
package dev.ftb.mods.ftbteams.api.property;

public class TeamProperty<T> {
    private final T defaultValue;

    public TeamProperty(T defaultValue) {
        this.defaultValue = defaultValue;
    }

    public T getDefaultValue() {
        return defaultValue;
    }
}

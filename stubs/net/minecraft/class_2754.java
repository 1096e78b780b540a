// Stand-in for the game's EnumProperty.
package net.minecraft;

import java.util.List;

public final class class_2754<T extends Enum<T>> {
    final String name;
    final Class<T> type;
    final List<T> values;

    public class_2754(String name, Class<T> type) {
        this.name = name;
        this.type = type;
        this.values = List.of(type.getEnumConstants());
    }
}

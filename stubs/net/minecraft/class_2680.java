// Stand-in for the game's BlockState: a block and its property values.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public final class class_2680 {
    private final class_2248 block;
    private final Map<class_2754<?>, Enum<?>> values;

    class_2680(class_2248 block, Map<class_2754<?>, Enum<?>> values) {
        this.block = block;
        this.values = values;
    }

    public class_2248 method_26204() { return block; }

    public boolean method_45474() { return block.settings.replaceable; }

    public <T extends Enum<T>> class_2680 method_11657(class_2754<T> property, T value) {
        method_11654(property);
        // Builds a new state each call, where the game returns a shared cached one.
        Map<class_2754<?>, Enum<?>> changed = new LinkedHashMap<>(values);
        changed.put(property, value);
        return new class_2680(block, changed);
    }

    public <T extends Enum<T>> T method_11654(class_2754<T> property) {
        if (!values.containsKey(property)) {
            throw new IllegalArgumentException("Cannot get property " + property.name + " as it does not exist in " + block);
        }
        return property.type.cast(values.get(property));
    }

    /** What the game does when a player uses this block. */
    public class_1269 use(class_1937 world, class_2338 pos, class_1657 player) {
        // Passes an empty hit result, where the game supplies the real hit.
        return block.method_55766(this, world, pos, player, new class_3965());
    }
}

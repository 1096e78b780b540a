// Stand-in for the game's StateManager.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_2689<O, S> {
    private final S defaultState;

    class_2689(S defaultState) {
        this.defaultState = defaultState;
    }

    public S method_11664() { return defaultState; }

    // Stand-in for StateManager.Builder.
    public static class class_2690<O, S> {
        final List<class_2754<?>> properties = new ArrayList<>();

        public class_2690<O, S> method_11667(class_2754<?>... added) {
            // Repeated properties are kept, where the game throws on a duplicate name.
            properties.addAll(List.of(added));
            return this;
        }
    }
}

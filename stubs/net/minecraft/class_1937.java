// Stand-in for the game's World: block states, block entities and entities kept in plain collections.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class class_1937 implements class_1922 {
    public static final class_2680 AIR;

    static {
        class_4970.class_2251 air = class_4970.class_2251.method_9637();
        air.replaceable = true;
        AIR = new class_2248(air).method_9564();
    }

    public record Sound(class_2338 pos, class_2960 sound, class_3419 category, float volume, float pitch) {}

    final Map<class_2338, class_2680> states = new HashMap<>();
    final Map<class_2338, class_2586> blockEntities = new HashMap<>();
    public final List<class_1297> entities = new ArrayList<>();
    public final List<Sound> sounds = new ArrayList<>();
    public final class_5819 field_9229 = new class_5819(0);
    private final boolean isClient;

    public class_1937(boolean isClient) {
        this.isClient = isClient;
    }

    public boolean method_8608() { return isClient; }

    @Override
    public class_2680 method_8320(class_2338 pos) {
        return states.getOrDefault(pos, AIR);
    }

    public class_2586 method_8321(class_2338 pos) {
        return blockEntities.get(pos);
    }

    /**
     * Flags are ignored and true is always returned, unlike the game, which uses the flags and
     * returns false when nothing changed.
     */
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        class_2680 old = method_8320(pos);
        if (state == AIR) states.remove(pos); else states.put(pos, state);
        if (this instanceof class_3218 server && old.method_26204() != state.method_26204()) {
            old.method_26204().method_66388(old, server, pos, false);
            blockEntities.remove(pos);
            if (state.method_26204() instanceof class_2343 provider) {
                class_2586 entity = provider.method_10123(pos, state);
                if (entity != null) blockEntities.put(pos, entity);
            }
        }
        return true;
    }

    /**
     * The player is ignored here; in the game, that player does not hear the sound.
     */
    public void method_8396(class_1657 player, class_2338 pos, class_2960 sound, class_3419 category, float volume, float pitch) {
        sounds.add(new Sound(pos, sound, category, volume, pitch));
    }

    /**
     * Each entity's position point is tested, whereas the game tests its bounding box against the
     * box.
     */
    public <T extends class_1297> void method_47575(class_5575<class_1297, T> filter, class_238 box, Predicate<? super T> predicate, List<? super T> result, int limit) {
        for (class_1297 entity : entities) {
            if (result.size() >= limit) return;
            class_243 p = entity.pos;
            if (filter.type().isInstance(entity) && p.field_1352 >= box.minX() && p.field_1352 <= box.maxX()
                    && p.field_1351 >= box.minY() && p.field_1351 <= box.maxY()
                    && p.field_1350 >= box.minZ() && p.field_1350 <= box.maxZ()) {
                T cast = filter.type().cast(entity);
                if (predicate.test(cast)) result.add(cast);
            }
        }
    }

    public boolean method_8649(class_1297 entity) {
        return entities.add(entity);
    }

    /** What the game does each tick: every block entity runs its block's ticker. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void tick() {
        for (class_2586 entity : new ArrayList<>(blockEntities.values())) {
            class_2680 state = method_8320(entity.pos);
            if (state.method_26204() instanceof class_2343 provider) {
                class_5558 ticker = provider.method_31645(this, state, entity.type);
                if (ticker != null) ticker.tick(this, entity.pos, state, entity);
            }
        }
    }

    /** What the game does when a block is broken: air takes its place. */
    public void breakBlock(class_2338 pos) {
        method_8652(pos, AIR, 3);
    }
}

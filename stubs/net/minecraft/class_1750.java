// Stand-in for the game's ItemPlacementContext.
package net.minecraft;

public class class_1750 {
    final class_1937 world;
    final class_1657 player;
    final class_2338 pos;

    public class_1750(class_1937 world, class_1657 player, class_2338 pos) {
        this.world = world;
        this.player = player;
        this.pos = pos;
    }

    /**
     * A null player throws here; the game returns north.
     */
    public class_2350 method_8042() { return player.facing; }
}

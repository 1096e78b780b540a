// Stand-in for the game's BlockItem.
package net.minecraft;

public class class_1747 extends class_1792 {
    final class_2248 block;

    public class_1747(class_2248 block, class_1793 settings) {
        super(settings);
        this.block = block;
    }

    /** What the game does when a player places this item: the block's state, set, then placed. */
    public class_1269 place(class_1750 ctx) {
        class_2680 state = block.method_9605(ctx);
        ctx.world.method_8652(ctx.pos, state, 3);
        block.method_9567(ctx.world, ctx.pos, state, ctx.player, new class_1799(this));
        return class_1269.field_5812;
    }
}

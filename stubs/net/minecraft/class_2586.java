// Stand-in for the game's BlockEntity.
package net.minecraft;

public class class_2586 {
    final class_2591<?> type;
    final class_2338 pos;

    public class_2586(class_2591<?> type, class_2338 pos, class_2680 state) {
        this.type = type;
        this.pos = pos;
    }

    public void method_5431() {}

    protected void method_11007(class_2487 nbt, class_7225.class_7874 registryLookup) {}

    protected void method_11014(class_2487 nbt, class_7225.class_7874 registryLookup) {}

    /** What the game does when it saves this block entity. */
    public class_2487 save() {
        class_2487 nbt = new class_2487();
        method_11007(nbt, null);
        return nbt;
    }

    /** What the game does when it loads this block entity. */
    public void load(class_2487 nbt) {
        method_11014(nbt, null);
    }
}

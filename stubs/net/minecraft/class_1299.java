// Stand-in for the game's EntityType.
package net.minecraft;

public final class class_1299<T extends class_1297> {
    public static final class_1299<class_1667> field_6122 = new class_1299<>();
}

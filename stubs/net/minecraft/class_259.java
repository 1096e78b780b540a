// Stand-in for the game's VoxelShapes.
package net.minecraft;

public final class class_259 {
    public static class_265 method_1077() {
        return new class_265(0, 0, 0, 1, 1, 1);
    }

    /**
     * Unlike the game, which throws when a min value exceeds its max, this accepts any box.
     */
    public static class_265 method_1081(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        return new class_265(minX, minY, minZ, maxX, maxY, maxZ);
    }
}

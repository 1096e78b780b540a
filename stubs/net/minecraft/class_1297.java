// Stand-in for the game's Entity.
package net.minecraft;

public class class_1297 {
    public class_243 pos = new class_243(0, 0, 0);
    public boolean alive = true, invisible, sneaking;
    public float height = 1.8f;

    /**
     * The world is dropped here; the game's Entity keeps it.
     */
    public class_1297(class_1937 world) {}

    public boolean method_5805() { return alive; }

    public boolean method_5767() { return invisible; }

    public boolean method_5715() { return sneaking; }

    public float method_17682() { return height; }

    public class_243 method_19538() { return pos; }

    public void method_5814(double x, double y, double z) {
        pos = new class_243(x, y, z);
    }

    public double method_5707(class_243 other) {
        class_243 d = pos.method_1020(other);
        return d.field_1352 * d.field_1352 + d.field_1351 * d.field_1351 + d.field_1350 * d.field_1350;
    }
}

// Stand-in for the game's ArrowEntity.
package net.minecraft;

public class class_1667 extends class_1297 {
    public class_243 velocity = new class_243(0, 0, 0);
    public double damage = 2.0;

    public class_1667(class_1299<? extends class_1667> type, class_1937 world) {
        super(world);
    }

    /**
     * Ignores divergence, which the game uses for random spread.
     */
    public void method_7485(double x, double y, double z, float speed, float divergence) {
        class_243 d = new class_243(x, y, z).method_1029();
        velocity = new class_243(d.field_1352 * speed, d.field_1351 * speed, d.field_1350 * speed);
    }

    public void method_7438(double damage) {
        this.damage = damage;
    }
}

// Stand-in for the game's SoundEvents, as ids.
package net.minecraft;

public final class class_3417 {
    public static final class_2960 field_14600 = class_2960.method_60655("minecraft", "entity.arrow.shoot");
    public static final class_2960 field_14711 = class_2960.method_60655("minecraft", "block.dispenser.launch");
    public static final class_2960 field_14962 = class_2960.method_60655("minecraft", "block.lever.click");
}

// Stand-in for the game's ParticleTypes, as ids.
package net.minecraft;

public final class class_2398 {
    public static final class_2960 field_11211 = class_2960.method_60655("minecraft", "happy_villager");
    public static final class_2960 field_11251 = class_2960.method_60655("minecraft", "smoke");
}

// Stand-in for the game's Item.
package net.minecraft;

public class class_1792 {
    public class_1792(class_1793 settings) {}

    // Stand-in for Item.Settings: names and stack sizes matter to no part of the stand-in.
    public static class class_1793 {
        public class_1793 method_63686(class_5321<class_1792> key) { return this; }

        public class_1793 method_7889(int maxCount) { return this; }

        public class_1793 method_63685() { return this; }
    }
}

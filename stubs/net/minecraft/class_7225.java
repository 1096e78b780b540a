// Stand-in for the game's RegistryWrapper.
package net.minecraft;

public interface class_7225 {
    // Stand-in for RegistryWrapper.WrapperLookup.
    interface class_7874 {}
}

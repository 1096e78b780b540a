// Stand-in for the game's BlockEntityType.
package net.minecraft;

import java.util.Set;

import net.fabricmc.fabric.api.object.builder.v1.block.entity.FabricBlockEntityTypeBuilder;

public record class_2591<T extends class_2586>(FabricBlockEntityTypeBuilder.Factory<? extends T> factory, Set<class_2248> blocks) {}

/*
 * Reads a JSON structure description from the mod's resources and registers one ModelPartBlock per
 * entry, recording each part by name in MODEL_BLOCKS and with its offset in STRUCTURE_PLACEMENTS.
 * The entry read first becomes MAIN_BLOCK and is the only part given an item. onInitialize then
 * builds the SentryTurretBlockEntity type for MAIN_BLOCK and adds MAIN_ITEM to an item group
 * event. loadStructure has to run first, because both later steps are skipped while those fields
 * are still null. The static collections are read afterwards by the client initializer and by
 * ModelPartBlock when a structure is placed.
 */
package vallebex;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.fabric.api.object.builder.v1.block.entity.FabricBlockEntityTypeBuilder;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2498;
import net.minecraft.class_259;
import net.minecraft.class_2591;
import net.minecraft.class_265;
import net.minecraft.class_2960;
import net.minecraft.class_4970;
import net.minecraft.class_5321;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import vallebex.block.ModelPartBlock;
import vallebex.entity.SentryTurretBlockEntity;

public class SentryTurret implements ModInitializer {

    public static final String MOD_ID = "sentry-turret-azifizui";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
    /**
     * A single shared parser, used only to read the structure file.
     */
    private static final Gson GSON = new Gson();
    
    /**
     * Keyed by the block name without namespace, so it is the lookup the client uses to reach
     * every registered part.
     */
    public static final Map<String, class_2248> MODEL_BLOCKS = new HashMap<>();
    /**
     * Holds one entry per block in the file, in file order. ModelPartBlock walks this list to
     * place the other parts around a newly placed main block.
     */
    public static final List<BlockPlacement> STRUCTURE_PLACEMENTS = new ArrayList<>();
    /**
     * These three stay null when the structure file is missing or loading fails before the first
     * entry is registered.
     */
    public static class_2248 MAIN_BLOCK = null;
    public static class_1792 MAIN_ITEM = null;
    public static class_2591<SentryTurretBlockEntity> SENTRY_TURRET_BLOCK_ENTITY = null;

    /**
     * Offsets are relative to the main block and facing field_11043. Only X and Z are rotated at
     * placement time; Y is used as is.
     */
    public record BlockPlacement(int offsetX, int offsetY, int offsetZ, class_2248 block) {}

    @Override
    public void onInitialize() {
        LOGGER.info("Initializing Sentry Turret multiblock mod...");
        
        // Fills the static fields that the null checks below depend on.
        loadStructure();
        
        // The block entity type is bound to MAIN_BLOCK alone, which matches ModelPartBlock
        // creating a turret entity only for the main block.
        if (MAIN_BLOCK != null) {
            class_5321<class_2591<?>> beKey = class_5321.method_29179(
                    class_7924.field_41255,
                    class_2960.method_60655(MOD_ID, "sentry_turret_entity")
            );

            SENTRY_TURRET_BLOCK_ENTITY = class_2378.method_39197(
                    class_7923.field_41181,
                    beKey,
                    FabricBlockEntityTypeBuilder.create(SentryTurretBlockEntity::new, MAIN_BLOCK).build()
            );
            
            LOGGER.info("Registered sentry turret block entity type");
        }
        
        if (MAIN_ITEM != null) {
            ItemGroupEvents.modifyEntriesEvent(class_7706.field_40202)
                    .register(entries -> entries.method_45421(MAIN_ITEM));
        }
        
        // Counts distinct names, which can be fewer than the number of placements.
        LOGGER.info("Sentry Turret multiblock mod initialized! {} blocks registered", MODEL_BLOCKS.size());
    }

    private void loadStructure() {
        String structurePath = "/assets/" + MOD_ID + "/vallebex_structure.json";

        // Absolute path inside the mod's resources:
        // "/assets/sentry-turret-azifizui/vallebex_structure.json".
        try (InputStream stream = getClass().getResourceAsStream(structurePath)) {
            if (stream == null) {
                LOGGER.warn("Structure file not found at {}", structurePath);
                return;
            }

            // A parse error, a missing model_name or blocks key, or a malformed entry throws and
            // ends loading in the catch below. Blocks registered before that point remain
            // registered and recorded.
            JsonObject structureInfo = GSON.fromJson(new InputStreamReader(stream), JsonObject.class);
            String modelName = structureInfo.get("model_name").getAsString();
            JsonArray blocks = structureInfo.getAsJsonArray("blocks");
            
            LOGGER.info("Loading model '{}' with {} blocks", modelName, blocks.size());

            String firstBlockName = null;
            int gridSize = structureInfo.has("grid_size") ? structureInfo.get("grid_size").getAsInt() : 3;

            for (int i = 0; i < blocks.size(); i++) {
                JsonObject blockInfo = blocks.get(i).getAsJsonObject();
                JsonArray offset = blockInfo.getAsJsonArray("offset");
                String blockId = blockInfo.get("block_id").getAsString();
                
                int ox = offset.get(0).getAsInt();
                int oy = offset.get(1).getAsInt();
                int oz = offset.get(2).getAsInt();

                // For example, "vallebex:turret_base" gives "turret_base", and an id with no colon
                // is used whole. The registry key below always uses MOD_ID, whatever namespace the
                // file names.
                String blockName = blockId.contains(":") ? blockId.split(":")[1] : blockId;

                if (firstBlockName == null) {
                    firstBlockName = blockName;
                }

                class_5321<class_2248> blockKey = class_5321.method_29179(
                        class_7924.field_41254,
                        class_2960.method_60655(MOD_ID, blockName)
                );

                // Bounds are given in pixels (0-16) and scaled to block units
                class_265 customShape = class_259.method_1077();
                // Without bounds, the part keeps the class_259.method_1077 shape. With bounds, all
                // six keys are required, and pixels 4,0,4 to 12,8,12 become 0.25,0,0.25 to
                // 0.75,0.5,0.75.
                if (blockInfo.has("bounds")) {
                    JsonObject bounds = blockInfo.getAsJsonObject("bounds");
                    double minX = bounds.get("minX").getAsDouble();
                    double minY = bounds.get("minY").getAsDouble();
                    double minZ = bounds.get("minZ").getAsDouble();
                    double maxX = bounds.get("maxX").getAsDouble();
                    double maxY = bounds.get("maxY").getAsDouble();
                    double maxZ = bounds.get("maxZ").getAsDouble();
                    customShape = class_259.method_1081(
                            minX / 16.0, minY / 16.0, minZ / 16.0,
                            maxX / 16.0, maxY / 16.0, maxZ / 16.0
                    );
                    LOGGER.debug("Block {} using custom shape: ({}, {}, {}) to ({}, {}, {})", 
                            blockName, minX, minY, minZ, 
                            maxX, maxY, maxZ);
                }

                // Every part gets the same settings chain and modelName. The key passed to the
                // settings is the same one the block is registered under just below.
                class_2248 block = new ModelPartBlock(
                        class_4970.class_2251.method_9637()
                                .method_63500(blockKey)
                                .method_9632(1.5f)
                                .method_9626(class_2498.field_11544)
                                .method_22488()
                                .method_26236((state, world, pos) -> false),
                        modelName,
                        customShape
                );
                // Registration comes before the part is recorded, so a failing registration leaves
                // no placement for that entry.
                class_2378.method_39197(class_7923.field_41175, blockKey, block);
                MODEL_BLOCKS.put(blockName, block);
                STRUCTURE_PLACEMENTS.add(new BlockPlacement(ox, oy, oz, block));
                
                // The first block of the structure is the one that gets an item and places the rest
                if (blockName.equals(firstBlockName)) {
                    // The check compares names, so a later entry reusing the first name would also
                    // pass and replace MAIN_BLOCK and MAIN_ITEM.
                    MAIN_BLOCK = block;
                    
                    class_5321<class_1792> itemKey = class_5321.method_29179(
                            class_7924.field_41197,
                            class_2960.method_60655(MOD_ID, blockName)
                    );
                    // The item wraps the main block and is registered under the same name as the
                    // block, with a separate item key.
                    MAIN_ITEM = new class_1747(block, new class_1792.class_1793().method_63686(itemKey).method_7889(64).method_63685());
                    class_2378.method_39197(class_7923.field_41178, itemKey, MAIN_ITEM);
                    LOGGER.info("Registered main block item: {}", blockName);
                }

                LOGGER.debug("Registered block: {} at offset ({}, {}, {})", blockName, ox, oy, oz);
            }
            
            LOGGER.info("Loaded {} blocks for model '{}'", STRUCTURE_PLACEMENTS.size(), modelName);

        } catch (Exception e) {
            // Any failure is only logged, and onInitialize continues with whatever fields were set
            // before it.
            LOGGER.error("Failed to load structure", e);
        }
    }

    /**
     * Returns the live list rather than a copy, so callers see and share its contents.
     */
    public static List<BlockPlacement> getStructurePlacements() {
        return STRUCTURE_PLACEMENTS;
    }
    
    public static boolean isMainBlock(class_2248 block) {
        // A reference comparison, which is false for every block while MAIN_BLOCK is null.
        return MAIN_BLOCK == block;
    }
}

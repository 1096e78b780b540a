/*
 * One block class serves every part of the multiblock model. Each instance carries a FACING state
 * taken from the placement context, a fixed shape returned for both shape queries, and the model
 * name. When method_9567 runs for the main block and method_8608 is false, placeStructure rotates
 * each stored X/Z offset to that facing, places the sibling parts, and records each part's
 * position against the main position in the static BLOCK_TO_MAIN map. Only the main block gets a
 * SentryTurretBlockEntity and a ticker; a sneak-use on any part finds the main position through
 * that map and toggles the turret there.
 */
package vallebex.block;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_124;
import net.minecraft.class_1269;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1750;
import net.minecraft.class_1799;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2343;
import net.minecraft.class_2350;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_259;
import net.minecraft.class_2591;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2754;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3726;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_5558;

import org.jetbrains.annotations.Nullable;

import vallebex.SentryTurret;
import vallebex.entity.SentryTurretBlockEntity;

public class ModelPartBlock extends class_2248 implements class_2343 {
    
    /**
     * The constructor defaults this to field_11043, the same facing that rotateOffset leaves
     * unrotated.
     */
    public static final class_2754<class_2350> FACING = class_2741.field_12481;

    private final String modelName;
    private final class_265 shape;
    
    // Maps every placed part of a structure to the position of its main block
    public static final Map<class_2338, class_2338> BLOCK_TO_MAIN = new HashMap<>();
    
    public static final int STRUCTURE_SIZE = 1;
    
    public static final double STRUCTURE_CENTER_OFFSET_X = 0;
    public static final double STRUCTURE_CENTER_OFFSET_Y = 0.5;
    public static final double STRUCTURE_CENTER_OFFSET_Z = 0;

    public ModelPartBlock(class_4970.class_2251 settings, String modelName) {
        // Uses the same default shape that loadStructure applies when an entry has no bounds.
        this(settings, modelName, class_259.method_1077());
    }
    
    public ModelPartBlock(class_4970.class_2251 settings, String modelName, class_265 shape) {
        super(settings);
        this.modelName = modelName;
        this.shape = shape;
        // Setting FACING on the default state depends on method_9515 declaring FACING for this
        // block.
        method_9590(method_9595().method_11664().method_11657(FACING, class_2350.field_11043));
    }
    
    public String getModelName() {
        return modelName;
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(FACING);
    }

    @Override
    public class_2680 method_9605(class_1750 ctx) {
        // Both the main block and, through placeStructure, every sibling use this FACING value.
        return method_9564().method_11657(FACING, ctx.method_8042().method_10153());
    }

    @Override
    public void method_9567(class_1937 world, class_2338 pos, class_2680 state, @Nullable class_1309 placer, class_1799 itemStack) {
        super.method_9567(world, pos, state, placer, itemStack);
        
        // isMainBlock(this) compares block instances, so placing any other part never builds a
        // structure. The cast to class_3218 rests on the same world check.
        if (!world.method_8608() && SentryTurret.isMainBlock(this)) {
            class_2350 facing = state.method_11654(FACING);
            placeStructure((class_3218) world, pos, facing);
        }
    }

    private void placeStructure(class_3218 world, class_2338 origin, class_2350 facing) {
        // The main position maps to itself, so a use on the main block also resolves through
        // getMainBlockPos.
        BLOCK_TO_MAIN.put(origin.method_10062(), origin.method_10062());
        
        for (SentryTurret.BlockPlacement placement : SentryTurret.getStructurePlacements()) {
            // Only an entry at 0,0,0 is skipped, because that position is the main block already
            // placed. A first entry with a nonzero offset is therefore placed again at that
            // offset.
            if (placement.offsetX() == 0 && placement.offsetY() == 0 && placement.offsetZ() == 0) continue;
            
            int[] rotated = rotateOffset(placement.offsetX(), placement.offsetZ(), facing);
            class_2338 targetPos = origin.method_10069(rotated[0], placement.offsetY(), rotated[1]);
            
            // Positions that fail method_45474 are left untouched and get no BLOCK_TO_MAIN entry,
            // so a partly blocked structure ends up incomplete without any error.
            if (world.method_8320(targetPos).method_45474()) {
                // Each sibling takes the main block's facing, not one from its own placement
                // context.
                class_2680 siblingState = placement.block().method_9564().method_11657(FACING, facing);
                world.method_8652(targetPos, siblingState, 3);
                BLOCK_TO_MAIN.put(targetPos.method_10062(), origin.method_10062());
            }
        }
    }

    // Rotates a north-facing horizontal offset to match the given facing
    private int[] rotateOffset(int offsetX, int offsetZ, class_2350 facing) {
        // Taking X=1 and Z=2: field_11035 gives (-1,-2), field_11034 gives (-2,1), and field_11039
        // gives (2,-1). Any other direction falls through to the unrotated offset.
        return switch (facing) {
            case field_11043 -> new int[]{offsetX, offsetZ};
            case field_11035 -> new int[]{-offsetX, -offsetZ};
            case field_11034 -> new int[]{-offsetZ, offsetX};
            case field_11039 -> new int[]{offsetZ, -offsetX};
            default -> new int[]{offsetX, offsetZ};
        };
    }

    public static class_2338 getMainBlockPos(class_2338 pos) {
        // Returns null for positions that were never recorded, for example a part placed on its
        // own.
        return BLOCK_TO_MAIN.get(pos);
    }

    @Override
    public void method_66388(class_2680 state, class_3218 world, class_2338 pos, boolean moved) {
        // Only this position's entry is removed; the other parts of the structure keep their
        // mapping to the main position.
        BLOCK_TO_MAIN.remove(pos);
        super.method_66388(state, world, pos, moved);
    }

    @Override
    public class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        // The same shape object answers both shape methods, and it is fixed per part from its
        // bounds in loadStructure.
        return shape;
    }
    
    @Override
    public class_265 method_9549(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return shape;
    }

    @Override
    public boolean method_9579(class_2680 state) {
        return true;
    }

    @Nullable
    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        // Every other part returns null, which is why method_55766 looks up the main position
        // before searching for the turret.
        if (SentryTurret.isMainBlock(state.method_26204())) {
            return new SentryTurretBlockEntity(pos, state);
        }
        return null;
    }

    @Nullable
    @Override
    public <T extends class_2586> class_5558<T> method_31645(class_1937 world, class_2680 state, class_2591<T> type) {
        if (!world.method_8608() && SentryTurret.isMainBlock(state.method_26204())) {
            // A ticker is returned only for the registered turret type; for any other type,
            // including when that type was never registered, the result is null.
            if (type == SentryTurret.SENTRY_TURRET_BLOCK_ENTITY) {
                return (w, p, s, be) -> SentryTurretBlockEntity.tick(w, p, s, (SentryTurretBlockEntity) be);
            }
        }
        return null;
    }

    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        if (!world.method_8608()) {
            class_2338 mainPos = getMainBlockPos(pos);
            // Falls back to the clicked position, so an unmapped main block still finds its own
            // entity.
            if (mainPos == null) mainPos = pos;
            
            class_2586 be = world.method_8321(mainPos);
            if (be instanceof SentryTurretBlockEntity turret) {
                // Only sneak-use toggles the turret
                if (!player.method_5715()) return class_1269.field_5811;
                
                // The toggle runs before reading the state, so the pitch (1.2 on, 0.8 off) and the
                // status text reflect the new state.
                turret.toggleActive();
                boolean isActive = turret.isActive();
                
                world.method_8396(null, pos, class_3417.field_14962,
                        class_3419.field_15245, 0.5f, isActive ? 1.2f : 0.8f);
                
                class_2561 statusText = isActive 
                        ? class_2561.method_43470("Sentry Turret: ").method_27692(class_124.field_1065)
                            .method_10852(class_2561.method_43470("ACTIVE").method_27692(class_124.field_1060))
                        : class_2561.method_43470("Sentry Turret: ").method_27692(class_124.field_1065)
                            .method_10852(class_2561.method_43470("OFFLINE").method_27692(class_124.field_1061));
                
                player.method_7353(statusText, true);
                
                if (world instanceof class_3218 serverWorld) {
                    // Particles are centred above the main block, not the clicked part: a main
                    // block at (10, 64, -3) gives (10.5, 65.0, -2.5).
                    double centerX = mainPos.method_10263() + 0.5;
                    double centerY = mainPos.method_10264() + 1.0;
                    double centerZ = mainPos.method_10260() + 0.5;
                    
                    serverWorld.method_65096(
                            isActive ? class_2398.field_11211 : class_2398.field_11251,
                            centerX, centerY, centerZ,
                            10, 0.3, 0.3, 0.3, 0.02
                    );
                }
            }
        }
        // Every path returns this except a non-sneaking use where a turret is found, which returns
        // field_5811 above.
        return class_1269.field_5812;
    }
}

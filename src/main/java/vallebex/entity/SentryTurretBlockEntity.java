/*
 * Runs a turret that, once per tick when allowed, finds the nearest entity in a cube around the
 * structure center and launches a projectile toward it. The static tick hands off to tickTurret,
 * which first counts down the cooldown shared by all shots, then skips work while inactive, and
 * after a shot resets the cooldown. The active flag is saved and loaded under the "Active" key,
 * and each setter calls method_5431 after changing it.
 */
package vallebex.entity;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1588;
import net.minecraft.class_1667;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5575;
import net.minecraft.class_7225;

import vallebex.SentryTurret;
import vallebex.block.ModelPartBlock;

public class SentryTurretBlockEntity extends class_2586 {

	/**
	 * Half the side of an axis-aligned search cube, so an entity near a corner can be chosen up to
	 * about 27.7 blocks away (16 times the square root of 3).
	 */
	private static final double DETECTION_RANGE = 16.0;
	/**
	 * With 5, a shot on tick t is followed by five waiting ticks, so the next shot is on t+6 at
	 * the earliest.
	 */
	private static final int FIRE_COOLDOWN_TICKS = 5;
	private static final double ARROW_SPEED = 2.5;
	private static final double ARROW_DAMAGE = 6.0;

	private boolean active = true;
	/**
	 * Counts down even while inactive, because that check comes before the active test.
	 */
	private int cooldownTicks = 0;

	public SentryTurretBlockEntity(class_2338 pos, class_2680 state) {
		super(SentryTurret.SENTRY_TURRET_BLOCK_ENTITY, pos, state);
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
		method_5431();
	}

	public void toggleActive() {
		this.active = !this.active;
		method_5431();
	}

	@Override
	protected void method_11007(class_2487 nbt, class_7225.class_7874 registryLookup) {
		super.method_11007(nbt, registryLookup);
		nbt.method_10556("Active", active);
	}

	@Override
	protected void method_11014(class_2487 nbt, class_7225.class_7874 registryLookup) {
		super.method_11014(nbt, registryLookup);
		// Data written without the key loads as active, matching the field default.
		this.active = nbt.method_10577("Active").orElse(true);
	}

	public static void tick(class_1937 world, class_2338 pos, class_2680 state, SentryTurretBlockEntity blockEntity) {
		blockEntity.tickTurret(world, pos);
	}

	private void tickTurret(class_1937 world, class_2338 pos) {
		// The later cast of world to class_3218 in this method is reached only past this check.
		if (world.method_8608()) return;

		if (cooldownTicks > 0) {
			cooldownTicks--;
			return;
		}

		if (!active) return;

		class_1309 target = findNearestTarget(world, pos);
		if (target != null) {
			fireAtTarget((class_3218) world, pos, target);
			cooldownTicks = FIRE_COOLDOWN_TICKS;
		}
	}

	private class_1309 findNearestTarget(class_1937 world, class_2338 pos) {
		// Center is the block middle shifted by the ModelPartBlock offsets; for example, x 10 with
		// offset 1 gives 11.5.
		double centerX = pos.method_10263() + 0.5 + ModelPartBlock.STRUCTURE_CENTER_OFFSET_X;
		double centerY = pos.method_10264() + 0.5 + ModelPartBlock.STRUCTURE_CENTER_OFFSET_Y;
		double centerZ = pos.method_10260() + 0.5 + ModelPartBlock.STRUCTURE_CENTER_OFFSET_Z;
		class_243 turretPos = new class_243(centerX, centerY, centerZ);
		class_238 detectionBox = new class_238(
				centerX - DETECTION_RANGE, centerY - DETECTION_RANGE, centerZ - DETECTION_RANGE,
				centerX + DETECTION_RANGE, centerY + DETECTION_RANGE, centerZ + DETECTION_RANGE
		);
		List<class_1588> hostiles = new ArrayList<>();
		world.method_47575(
				class_5575.method_31795(class_1588.class),
				detectionBox,
				entity -> entity.method_5805() && !entity.method_5767(),
				hostiles,
				10
		);

		// Picks the smallest method_5707 value measured to turretPos; an empty list yields null,
		// so tickTurret fires nothing and leaves the cooldown at zero.
		return hostiles.stream()
				.min(Comparator.comparingDouble(e -> e.method_5707(turretPos)))
				.orElse(null);
	}

	private void fireAtTarget(class_3218 world, class_2338 pos, class_1309 target) {
		double centerX = pos.method_10263() + 0.5 + ModelPartBlock.STRUCTURE_CENTER_OFFSET_X;
		double centerZ = pos.method_10260() + 0.5 + ModelPartBlock.STRUCTURE_CENTER_OFFSET_Z;
		// Launch height is fixed at 1.5 above the block and ignores the Y offset used for the
		// search center.
		double spawnY = pos.method_10264() + 1.5;
		// Aims at half of method_17682 above the target position.
		class_243 targetPos = target.method_19538().method_1031(0, target.method_17682() * 0.5, 0);
		class_243 spawnPos = new class_243(centerX, spawnY, centerZ);
		class_243 direction = targetPos.method_1020(spawnPos).method_1029();
		// Moves the spawn point 0.8 along the horizontal aim; a direction of (0.6, 0, 0.8) shifts
		// it by 0.48 in X and 0.64 in Z.
		double spawnX = centerX + direction.field_1352 * 0.8;
		double spawnZ = centerZ + direction.field_1350 * 0.8;
		class_1667 arrow = new class_1667(class_1299.field_6122, world);
		arrow.method_5814(spawnX, spawnY, spawnZ);
		// Adds 0.05 to the vertical component before launching.
		arrow.method_7485(direction.field_1352, direction.field_1351 + 0.05, direction.field_1350, (float) ARROW_SPEED, 0.5f);
		arrow.method_7438(ARROW_DAMAGE);

		world.method_8649(arrow);
		world.method_8396(
				null,
				pos,
				class_3417.field_14600,
				class_3419.field_15245,
				1.0F,
				1.2F + world.field_9229.method_43057() * 0.2F
		);
		world.method_8396(
				null,
				pos,
				class_3417.field_14711,
				class_3419.field_15245,
				0.5F,
				1.5F
		);
	}
}

/*
 * Drives the sentry turret mod through the game classes it links against. The mod's entrypoints
 * run once for the class. Each test then places the turret's main item at ORIGIN in a class_3218
 * world and checks what placement, ticking, sneaking use, breaking and saving do.
 * ModelPartBlock.BLOCK_TO_MAIN is a static map that outlives each test, so it is emptied before
 * every test. JUnit builds the world and player fields anew for each test instance. Shots, sounds
 * and particles are read back from the lists the world keeps.
 */
package vallebex;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Set;

import example.HostExample;
import net.fabricmc.fabric.api.client.rendering.v1.ColorProviderRegistry;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.*;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import vallebex.block.ModelPartBlock;
import vallebex.entity.SentryTurretBlockEntity;

class SentryTurretTest {
    /**
     * HEAD is ORIGIN raised by one on y, (0, 65, 0), where placement puts the turret head.
     */
    static final class_2338 ORIGIN = new class_2338(0, 64, 0), HEAD = ORIGIN.method_10069(0, 1, 0);
    final class_3218 world = new class_3218();
    final class_1657 player = new class_1657(world);

    @BeforeAll
    static void loadMod() throws Exception {
        // Runs only once per class, because class_2378.method_39197 throws IllegalStateException
        // on a duplicate key, so registering the mod a second time would fail.
        HostExample.loadMod();
    }

    @BeforeEach
    void clearLinks() {
        ModelPartBlock.BLOCK_TO_MAIN.clear();
    }

    static class_2248 block(String name) {
        return SentryTurret.MODEL_BLOCKS.get(name);
    }

    /**
     * class_1750.method_8042 returns player.facing, so the facing must be set before
     * class_1747.place builds the main block's state and then calls method_9567, which, as the
     * tests show, adds the other parts.
     */
    void place(class_1937 in, class_2350 playerFacing) {
        player.facing = playerFacing;
        ((class_1747) SentryTurret.MAIN_ITEM).place(new class_1750(in, player, ORIGIN));
    }

    /**
     * Always faces field_11034 in the shared world and spawns the hostile after placing. The cast
     * holds because only the main block at ORIGIN gets a block entity.
     */
    SentryTurretBlockEntity placeTurretWithHostileAt(double x, double y, double z) {
        place(world, class_2350.field_11034);
        spawnHostile(x, y, z);
        return (SentryTurretBlockEntity) world.method_8321(ORIGIN);
    }

    class_1588 spawnHostile(double x, double y, double z) {
        class_1588 hostile = new class_1588(world);
        hostile.method_5814(x, y, z);
        world.method_8649(hostile);
        return hostile;
    }

    List<class_1667> arrows() {
        // Keeps only arrows, since hostiles and any spawned player share the same entity list.
        return world.entities.stream().filter(e -> e instanceof class_1667).map(e -> (class_1667) e).toList();
    }

    @Test
    void loadRegistersEveryPartTheMainItemTheEntityTypeAndTheTab() {
        // The registry keeps registration order, so the base comes first and the three other parts
        // follow; the next assertion relies on that order.
        assertEquals("[sentry-turret-azifizui:turret_base, sentry-turret-azifizui:turret_head, sentry-turret-azifizui:turret_barrel, "
                + "sentry-turret-azifizui:ammo_box]", class_7923.field_41175.entries.keySet().stream().map(class_5321::value).toList().toString());
        assertSame(SentryTurret.MAIN_BLOCK, class_7923.field_41175.entries.values().iterator().next());
        // Only the main item is registered, so the parts have no items of their own.
        assertEquals(List.of(SentryTurret.MAIN_ITEM), List.copyOf(class_7923.field_41178.entries.values()));
        assertEquals(Set.of(SentryTurret.MAIN_BLOCK), SentryTurret.SENTRY_TURRET_BLOCK_ENTITY.blocks());
        assertTrue(class_7923.field_41181.entries.containsValue(SentryTurret.SENTRY_TURRET_BLOCK_ENTITY));
        // Filling the tab runs every listener registered for it; the single entry shows that only
        // the main item is added.
        assertEquals(List.of(SentryTurret.MAIN_ITEM), ItemGroupEvents.fill(class_7706.field_40202).items);
    }

    @Test
    void clientRegistersAColourForEveryPart() {
        for (class_2248 part : SentryTurret.MODEL_BLOCKS.values()) {
            class_322 colour = ColorProviderRegistry.BLOCK.get(part);
            // Both tint -1 and tint 0 must give plain white, 0xFFFFFF.
            assertEquals(0xFFFFFF, colour.getColor(part.method_9564(), world, ORIGIN, -1));
            assertEquals(0xFFFFFF, colour.getColor(part.method_9564(), world, ORIGIN, 0));
        }
    }

    @Test
    void placingFacesThePlayerLinksEveryPartAndMakesTheTurret() {
        place(world, class_2350.field_11034);
        // These are the base, head, barrel and ammo box positions for a field_11034 player,
        // matching that row of the offsets table in the next test.
        for (class_2338 pos : List.of(ORIGIN, HEAD, new class_2338(-1, 65, 0), new class_2338(0, 64, -1))) {
            // The player faces field_11034 and every part faces field_11039, its opposite, because
            // method_10153 flips the ordinal's low bit: 3 ^ 1 = 2.
            assertEquals(class_2350.field_11039, world.method_8320(pos).method_11654(ModelPartBlock.FACING));
            assertEquals(ORIGIN, ModelPartBlock.getMainBlockPos(pos));
        }
        assertInstanceOf(SentryTurretBlockEntity.class, world.method_8321(ORIGIN));
        // Only the main block gets a block entity; the head has none.
        assertNull(world.method_8321(HEAD));
    }

    @Test
    void partOffsetsAreRotatedToEachFacing() {
        // player facing, then barrel x, z (north offset 0, -1) and ammo box x, z (north offset 1, 0)
        Object[][] cases = {{class_2350.field_11035, 0, -1, 1, 0}, {class_2350.field_11043, 0, 1, -1, 0},
                {class_2350.field_11039, 1, 0, 0, 1}, {class_2350.field_11034, -1, 0, 0, -1}};
        for (Object[] c : cases) {
            // Each case needs a fresh world, because a part whose spot is already taken is
            // skipped, as the next test shows.
            class_3218 fresh = new class_3218();
            place(fresh, (class_2350) c[0]);
            // The facing's name labels a failing case.
            assertSame(block("turret_barrel"), fresh.method_8320(new class_2338((int) c[1], 65, (int) c[2])).method_26204(), c[0].toString());
            assertSame(block("ammo_box"), fresh.method_8320(new class_2338((int) c[3], 64, (int) c[4])).method_26204(), c[0].toString());
        }
    }

    @Test
    void anOccupiedSpotIsSkippedAndAClientWorldPlacesNothingMore() {
        class_2338 barrel = new class_2338(-1, 65, 0);
        // Before placing, fills the barrel's spot for a field_11034 placement, (-1, 65, 0), with
        // an ammo box.
        world.method_8652(barrel, block("ammo_box").method_9564(), 3);
        place(world, class_2350.field_11034);
        // The occupier stays and gets no link, while the head still links to ORIGIN.
        assertSame(block("ammo_box"), world.method_8320(barrel).method_26204());
        assertNull(ModelPartBlock.getMainBlockPos(barrel));
        assertEquals(ORIGIN, ModelPartBlock.getMainBlockPos(HEAD));

        ModelPartBlock.BLOCK_TO_MAIN.clear();
        // This world is a plain class_1937 built with true, not a class_3218. class_1747.place
        // still sets the main block, but no parts are added and no link is recorded.
        class_1937 client = new class_1937(true);
        place(client, class_2350.field_11034);
        assertSame(SentryTurret.MAIN_BLOCK, client.method_8320(ORIGIN).method_26204());
        assertTrue(client.method_8320(HEAD).method_45474());
        assertNull(ModelPartBlock.getMainBlockPos(ORIGIN));
    }

    @Test
    void shapesAreTheBoundsInPixelsOrAFullCube() {
        ModelPartBlock head = (ModelPartBlock) block("turret_head");
        // The head's bounds are in sixteenths: 2/16 = 0.125 and 14/16 = 0.875 across, and 12/16 =
        // 0.75 high.
        class_265 bounds = new class_265(0.125, 0, 0.125, 0.875, 0.75, 0.875);
        assertEquals(bounds, head.method_9530(head.method_9564(), world, HEAD, null));
        // The second shape method must give the same box.
        assertEquals(bounds, head.method_9549(head.method_9564(), world, HEAD, null));
        ModelPartBlock base = (ModelPartBlock) SentryTurret.MAIN_BLOCK;
        // The base uses a full cube, class_259.method_1077().
        assertEquals(class_259.method_1077(), base.method_9530(base.method_9564(), world, ORIGIN, null));
    }

    @Test
    void anActiveTurretShootsTheHostile() {
        // The hostile sits 6 blocks from ORIGIN along +x, and one tick is enough for the first
        // shot.
        placeTurretWithHostileAt(6, 64, 0);
        world.tick();
        class_1667 arrow = arrows().get(0);
        // The value is 6.0, not the arrow's default of 2.0, so the turret must set the damage.
        assertEquals(6.0, arrow.damage);
        class_243 v = arrow.velocity;
        // method_7485 normalises the aim and scales it by speed with no spread, so the speed comes
        // out at exactly 2.5.
        assertEquals(2.5, Math.sqrt(v.field_1352 * v.field_1352 + v.field_1351 * v.field_1351 + v.field_1350 * v.field_1350), 1e-6);
        // Most of that 2.5 points along +x, towards the hostile.
        assertTrue(v.field_1352 > 2.4);
        // Each shot plays two sounds, in this order.
        assertEquals(List.of(class_3417.field_14600, class_3417.field_14711), world.sounds.stream().map(class_1937.Sound::sound).toList());
    }

    @Test
    void onlyTheNearestLiveVisibleHostileInRangeIsShot() {
        // A hostile 20 blocks away on z is out of range, so the first tick fires nothing.
        placeTurretWithHostileAt(0, 64, 20);
        world.tick();
        assertTrue(arrows().isEmpty());

        // The nearer targets are a dead hostile and an invisible one, both 2 away. The player at
        // (1, 64, 1) is nearer still but is not a class_1588.
        spawnHostile(2, 64, 0).alive = false;
        spawnHostile(0, 64, 2).invisible = true;
        // Of the two live, visible hostiles, one is 8 away along x and one is 6 away along z; the
        // one at 6 should be hit.
        spawnHostile(8, 64, 0);
        spawnHostile(0, 64, 6);
        player.method_5814(1, 64, 1);
        world.method_8649(player);
        world.tick();
        assertEquals(1, arrows().size());
        // A z speed above 2.4 shows the shot went to the hostile at (0, 64, 6), not the one at (8,
        // 64, 0).
        assertTrue(arrows().get(0).velocity.field_1350 > 2.4);
    }

    @Test
    void theTurretWaitsFiveTicksAndHoldsFireWhileOffline() {
        SentryTurretBlockEntity turret = placeTurretWithHostileAt(6, 64, 0);
        // Shots fall on tick 1 and tick 7: six ticks give one arrow and the seventh gives the
        // second, so five idle ticks pass between them.
        for (int i = 0; i < 6; i++) world.tick();
        assertEquals(1, arrows().size());
        world.tick();
        assertEquals(2, arrows().size());

        turret.setActive(false);
        // Twelve ticks would span two more shots if the turret were active.
        for (int i = 0; i < 12; i++) world.tick();
        assertEquals(2, arrows().size());
    }

    @Test
    void aSneakingUseOnAnyPartTogglesTheTurret() {
        SentryTurretBlockEntity turret = placeTurretWithHostileAt(6, 64, 0);
        player.sneaking = true;
        // The use goes to the head, not the main block, yet it toggles the turret at ORIGIN
        // through the part link; field_5812 is returned.
        assertEquals(class_1269.field_5812, world.method_8320(HEAD).use(world, HEAD, player));
        assertFalse(turret.isActive());
        assertEquals("Sentry Turret: OFFLINE", player.actionBar.get(0).getString());
        // Going offline plays a sound at the used position with pitch 0.8. Ten particles appear at
        // the block's x and z centre (0.5) and at its y of 65.
        assertEquals(new class_1937.Sound(HEAD, class_3417.field_14962, class_3419.field_15245, 0.5f, 0.8f), world.sounds.get(0));
        assertEquals(new class_3218.Particles(class_2398.field_11251, 0.5, 65, 0.5, 10), world.particles.get(0));

        // A second sneaking use turns the turret back on, with pitch 1.2 and a different particle.
        world.method_8320(HEAD).use(world, HEAD, player);
        assertTrue(turret.isActive());
        assertEquals("Sentry Turret: ACTIVE", player.actionBar.get(1).getString());
        assertEquals(1.2f, world.sounds.get(1).pitch());
        assertEquals(class_2398.field_11211, world.particles.get(1).type());
    }

    @Test
    void aUseWithoutSneakingPassesAndChangesNothing() {
        SentryTurretBlockEntity turret = placeTurretWithHostileAt(6, 64, 0);
        // Without sneaking, field_5811 is returned and no message, sound or particle is made.
        assertEquals(class_1269.field_5811, world.method_8320(HEAD).use(world, HEAD, player));
        assertTrue(turret.isActive());
        assertTrue(player.actionBar.isEmpty() && world.sounds.isEmpty() && world.particles.isEmpty());
    }

    @Test
    void aBrokenPartLosesItsLink() {
        place(world, class_2350.field_11034);
        // Breaking sets air through method_8652, which in a class_3218 world calls the old block's
        // method_66388. Only the broken part's link goes.
        world.breakBlock(HEAD);
        assertNull(ModelPartBlock.getMainBlockPos(HEAD));
        assertEquals(ORIGIN, ModelPartBlock.getMainBlockPos(ORIGIN));
    }

    @Test
    void activeIsSavedAndLoadedAndMissingLoadsAsActive() {
        SentryTurretBlockEntity turret = placeTurretWithHostileAt(6, 64, 0);
        turret.setActive(false);
        // A separate block entity loads what the first one saved.
        SentryTurretBlockEntity loaded = new SentryTurretBlockEntity(ORIGIN, world.method_8320(ORIGIN));
        loaded.load(turret.save());
        assertFalse(loaded.isActive());

        // An empty compound holds no saved flag, so the turret loads as active.
        loaded.load(new class_2487());
        assertTrue(loaded.isActive());
    }
}

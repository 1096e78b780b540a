// The example: plays the Fabric loader's and the game's part (stand-in host), then prints what the mod did.
package example;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.rendering.v1.ColorProviderRegistry;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1667;
import net.minecraft.class_1747;
import net.minecraft.class_1750;
import net.minecraft.class_1792;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_3218;
import net.minecraft.class_7706;
import net.minecraft.class_7923;

import vallebex.block.ModelPartBlock;
import vallebex.entity.SentryTurretBlockEntity;

public final class HostExample {

    /** Reads fabric.mod.json and runs its main, then its client entrypoints, as the loader does. */
    public static void loadMod() throws Exception {
        try (Reader reader = new InputStreamReader(HostExample.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            JsonObject entrypoints = new Gson().fromJson(reader, JsonObject.class).getAsJsonObject("entrypoints");
            // Only plain string entries are read, whereas the Fabric loader also accepts objects
            // that name an adapter and a value. A missing "main" or "client" array fails here,
            // where the loader treats it as empty. Client entrypoints always run here, while the
            // loader runs them only in a client environment.
            for (JsonElement name : entrypoints.getAsJsonArray("main")) {
                ((ModInitializer) Class.forName(name.getAsString()).getConstructor().newInstance()).onInitialize();
            }
            for (JsonElement name : entrypoints.getAsJsonArray("client")) {
                ((ClientModInitializer) Class.forName(name.getAsString()).getConstructor().newInstance()).onInitializeClient();
            }
        }
    }

    public static void main(String[] args) throws Exception {
        loadMod();
        class_3218 world = new class_3218();
        class_1792 item = ItemGroupEvents.fill(class_7706.field_40202).items.get(0);
        System.out.println("Combat tab: " + class_7923.field_41178.entries.entrySet().stream()
                .filter(e -> e.getValue() == item).map(e -> e.getKey().value()).toList());

        class_1657 player = new class_1657(world);
        player.facing = class_2350.field_11034;
        class_2338 origin = new class_2338(0, 64, 0);
        ((class_1747) item).place(new class_1750(world, player, origin));
        System.out.println("Placed by a player facing east at " + origin + ":");
        for (int x = -2; x <= 2; x++) for (int y = 0; y <= 2; y++) for (int z = -2; z <= 2; z++) {
            class_2338 pos = origin.method_10069(x, y, z);
            class_2680 state = world.method_8320(pos);
            if (state.method_26204() instanceof ModelPartBlock part) {
                System.out.printf("  %s at %s facing %s, main %s, shape %s%n", blockName(state), pos,
                        state.method_11654(class_2741.field_12481), ModelPartBlock.getMainBlockPos(pos),
                        part.method_9530(state, world, pos, null));
            }
        }

        class_1588 zombie = new class_1588(world), hidden = new class_1588(world);
        zombie.method_5814(6, 64, 0);
        hidden.method_5814(3, 64, 0);
        hidden.invisible = true;
        world.method_8649(zombie);
        world.method_8649(hidden);
        tick(world);

        class_2338 head = origin.method_10069(0, 1, 0);
        player.sneaking = true;
        world.method_8320(head).use(world, head, player);
        System.out.println("Sneak-use on the head: \"" + player.actionBar.get(0).getString() + "\", sound pitch "
                + world.sounds.get(world.sounds.size() - 1).pitch() + ", particles " + world.particles);
        player.sneaking = false;
        System.out.println("Use without sneaking: " + world.method_8320(head).use(world, head, player));
        tick(world);

        SentryTurretBlockEntity loaded = new SentryTurretBlockEntity(origin, world.method_8320(origin));
        loaded.load(world.method_8321(origin).save());
        System.out.println("Saved and loaded: Active = " + loaded.isActive());

        class_2338 barrel = origin.method_10069(-1, 1, 0);
        world.breakBlock(barrel);
        System.out.println("Barrel broken: link " + ModelPartBlock.getMainBlockPos(barrel) + ", block " + blockName(world.method_8320(barrel)));
        class_2680 state = world.method_8320(origin);
        for (int tint : new int[] {-1, 2}) {
            System.out.printf("Colour for tint %d: 0x%06X%n", tint,
                    ColorProviderRegistry.BLOCK.get(state.method_26204()).getColor(state, world, origin, tint));
        }
    }

    private static void tick(class_3218 world) {
        int entities = world.entities.size(), sounds = world.sounds.size();
        for (int i = 0; i < 7; i++) world.tick();
        System.out.println("7 ticks, new arrows:");
        world.entities.stream().skip(entities).map(e -> (class_1667) e).forEach(a -> System.out.println(
                "  at " + a.method_19538() + " velocity " + a.velocity + " damage " + a.damage));
        world.sounds.stream().skip(sounds).forEach(s -> System.out.println("  sound " + s.sound() + " pitch " + s.pitch()));
    }

    private static String blockName(class_2680 state) {
        return class_7923.field_41175.entries.entrySet().stream().filter(e -> e.getValue() == state.method_26204())
                .map(e -> e.getKey().value().toString()).findFirst().orElse("air");
    }
}

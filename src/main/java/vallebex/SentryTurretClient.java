/*
 * Registers a colour provider for each block in SentryTurret.MODEL_BLOCKS, so it covers only the
 * blocks that map already holds when this method runs.
 */
package vallebex;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.ColorProviderRegistry;
import net.minecraft.class_2248;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Environment(EnvType.CLIENT)
public class SentryTurretClient implements ClientModInitializer {

    private static final Logger LOGGER = LoggerFactory.getLogger("SentryTurretClient");

    @Override
    public void onInitializeClient() {
        LOGGER.info("Initializing Sentry Turret client...");

        // One provider is registered per part; if the structure failed to load, the map is empty
        // and none are registered.
        for (class_2248 block : SentryTurret.MODEL_BLOCKS.values()) {
            ColorProviderRegistry.BLOCK.register((state, world, pos, tintIndex) -> {
                // Every tint index gets white, so the tinted faces keep their texture's own colours.
                return 0xFFFFFF;
            }, block);
        }

        LOGGER.info("Registered color providers for {} model blocks", SentryTurret.MODEL_BLOCKS.size());
        LOGGER.info("Sentry Turret client initialized!");
    }
}

package uk.co.pelnonia.f_tech;

import net.fabricmc.loader.FabricHost;
import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2343;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3222;
import net.minecraft.class_5558;

/** Drives the stand-in host the way the game does: load the mods, place, use and tick blocks. */
public final class Game {
    public final class_1937 world = new class_1937(false);
    public final class_3222 player = new class_3222(world);

    private static boolean loaded;

    /** The mods load once per run, as in the game; each Game gets a new world. */
    public Game() {
        try {
            if (!loaded) {
                loaded = true;
                FabricHost.loadMods();
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** What a block item does: canPlaceAt, then setBlockState, then onPlaced. */
    public boolean place(class_2248 block, class_2338 pos) {
        class_2680 state = block.method_9564();
        if (!world.method_8320(pos).method_45474() || !block.method_9558(state, world, pos)) {
            return false;
        }
        world.method_8652(pos, state, 11);
        block.method_9567(world, pos, state, player, new class_1799(block));
        return true;
    }

    public void use(class_2338 pos) {
        class_2680 state = world.method_8320(pos);
        state.method_26204().method_9534(state, world, pos, player, class_1268.MAIN_HAND, null);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void tick(class_2338 pos) {
        class_2680 state = world.method_8320(pos);
        class_2586 blockEntity = world.method_8321(pos);
        class_5558 ticker = ((class_2343) state.method_26204()).method_31645(world, state, blockEntity.method_11017());
        ticker.tick(world, pos, state, blockEntity);
    }
}

/*
 * Base for machine blocks that occupy a box of cells around their own position, given as inclusive
 * offsets on each axis. Placement is allowed only when every other cell of the box passes the
 * method_45474 check. Once the block is placed, those cells are filled with machine shell states
 * that record the way back to this block. When the block is replaced by a different one, its block
 * entity is passed to class_1264.method_5451 and the same cells are set to class_2246.field_10124.
 * Using the block opens its block entity's extended menu, and checkType supplies the server tick
 * for subclasses.
 */
package uk.co.pelnonia.f_tech.machines.abstract_machine;

import dev.architectury.registry.menu.MenuRegistry;

import net.minecraft.class_1264;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2464;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2680;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.class_4538;
import net.minecraft.class_4970;
import net.minecraft.class_5558;

import org.jetbrains.annotations.Nullable;

import uk.co.pelnonia.f_tech.machines.machine_shell.MachineShellBlock;
import uk.co.pelnonia.f_tech.machines.machine_shell.MachineShellBlockInit;

public abstract class AbstractMachineBlock extends class_2237 {
    /**
     * These are inclusive offsets from this block that bound the occupied box. The constructor
     * keeps every min in -10..0 and every max in 0..10, so the box always contains offset (0,0,0)
     * and spans at most 21 cells per axis.
     */
    public final int _extendMinX;
    public final int _extendMaxX;
    public final int _extendMinY;
    public final int _extendMaxY;
    public final int _extendMinZ;
    public final int _extendMaxZ;

    protected AbstractMachineBlock(class_4970.class_2251 settings) {
        // The default box runs -1..1 on X and Z and 0..2 on Y: a 3x3x3 cube with this block at the
        // bottom centre, which gives 26 other cells.
        this(settings, -1, 1, 0, 2, -1, 1);
    }

    protected AbstractMachineBlock(class_4970.class_2251 settings, int extendMinX, int extendMaxX, int extendMinY, int extendMaxY, int extendMinZ, int extendMaxZ) {
        super(settings);

        // All checks run before any field is assigned, so an out-of-range argument stops
        // construction of the block with an IllegalArgumentException.
        if(extendMinX > 0) throw new IllegalArgumentException("extendMinX cannot be more than 0");
        if(extendMinX < -10) throw new IllegalArgumentException("extendMinX cannot be less than -10");
        if(extendMinY > 0) throw new IllegalArgumentException("extendMinY cannot be more than 0");
        if(extendMinY < -10) throw new IllegalArgumentException("extendMinY cannot be less than -10");
        if(extendMinZ > 0) throw new IllegalArgumentException("extendMinZ cannot be more than 0");
        if(extendMinZ < -10) throw new IllegalArgumentException("extendMinZ cannot be less than -10");

        if(extendMaxX < 0) throw new IllegalArgumentException("extendMaxX cannot be less than 0");
        if(extendMaxX > 10) throw new IllegalArgumentException("extendMaxX cannot be more than 10");
        if(extendMaxY < 0) throw new IllegalArgumentException("extendMaxY cannot be less than 0");
        if(extendMaxY > 10) throw new IllegalArgumentException("extendMaxY cannot be more than 10");
        if(extendMaxZ < 0) throw new IllegalArgumentException("extendMaxZ cannot be less than 0");
        if(extendMaxZ > 10) throw new IllegalArgumentException("extendMaxZ cannot be more than 10");

        this._extendMinX = extendMinX;
        this._extendMaxX = extendMaxX;
        this._extendMinY = extendMinY;
        this._extendMaxY = extendMaxY;
        this._extendMinZ = extendMinZ;
        this._extendMaxZ = extendMaxZ;
    }

    // Every position the machine extends into must be replaceable
    @Override
    public boolean method_9558(class_2680 state, class_4538 world, class_2338 pos) {
        // Returns false at the first failing cell. With the default box, up to 26 cells are
        // checked.
        for (int x = _extendMinX; x <= _extendMaxX; x++) {
            for (int y = _extendMinY; y <= _extendMaxY; y++) {
                for (int z = _extendMinZ; z <= _extendMaxZ; z++) {
                    // The centre offset is skipped here and in the other box loops because it is
                    // this block's own cell.
                    if (x == 0 && y == 0 && z == 0) continue;
                    class_2680 blockState = world.method_8320(pos.method_10069(x, y, z));
                    if (!blockState.method_45474()) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    @Override
    public class_1269 method_9534(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
        if(!world.field_9236 && player instanceof class_3222 serverPlayer) {
            // The cast assumes the block entity at pos is an AbstractMachineBlockEntity. A null
            // result just skips opening the menu.
            final AbstractMachineBlockEntity blockEntity = (AbstractMachineBlockEntity) world.method_8321(pos);

            if(blockEntity != null) {
                // The position is written into the extra data buffer of the menu so the receiving
                // side can locate the block.
                MenuRegistry.openExtendedMenu(serverPlayer, blockEntity, buf -> { buf.method_10807(pos); });
            }
        }

        // field_5812 is returned on both sides, whether or not a menu was opened.
        return class_1269.field_5812;
    }

    @Override
    public class_2464 method_9604(class_2680 state) {
        // With inheriting from BlockWithEntity this defaults to INVISIBLE, so we need to change that!
        return class_2464.field_11458;
    }

    @Nullable
    public static <T extends class_2586> class_5558<T> checkType(
            class_1937 world,
            class_2591<T> givenType,
            class_2591<? extends AbstractMachineBlockEntity> expectedType
    ) {
        // When world.field_9236 is true, no ticker is returned. Otherwise method_31618 pairs
        // givenType with expectedType, and the lambda casts each entity and forwards it to
        // AbstractMachineBlockEntity.serverTick.
        return world.field_9236
                ?
                null
                :
                class_2237.method_31618(
                    givenType,
                    expectedType,
                    (worldInner, posInner, stateInner, blockEntity) -> AbstractMachineBlockEntity.serverTick(
                            worldInner, posInner, stateInner, (AbstractMachineBlockEntity) blockEntity
                    )
                );
    }

    @Override
    public void method_9536(class_2680 state, class_1937 world, class_2338 pos, class_2680 newState, boolean moved) {
        // Cleanup runs only when method_26204 differs between the old and new state, so a change
        // that keeps the same value leaves the box in place.
        if (state.method_26204() != newState.method_26204()) {
            class_2586 blockEntity = world.method_8321(pos);
            if (blockEntity instanceof AbstractMachineBlockEntity) {
                class_1264.method_5451(world, pos, (AbstractMachineBlockEntity)blockEntity);
            }

            // Every other cell of the box is overwritten with the default state of
            // class_2246.field_10124 using flag 3, whatever currently occupies it.
            for (int x = _extendMinX; x <= _extendMaxX; x++) {
                for (int y = _extendMinY; y <= _extendMaxY; y++) {
                    for (int z = _extendMinZ; z <= _extendMaxZ; z++) {
                        if (x == 0 && y == 0 && z == 0) continue;
                        world.method_8652(
                                pos.method_10069(x, y, z),
                                class_2246.field_10124.method_9564(),
                                3
                        );
                    }
                }
            }
        }

        // Runs after the cleanup and for every replacement, including those that skipped the
        // cleanup.
        super.method_9536(state, world, pos, newState, moved);
    }

    @Override
    public void method_9567(class_1937 world, class_2338 pos, class_2680 state, @Nullable class_1309 placer, class_1799 itemStack) {
        // Each shell stores the negated offset shifted by SHELL_INT_PROPERTY_OFFSET, which is the
        // vector from the shell back to this block. For example, the shell at offset (-1, 2, 1)
        // gets X_OFFSET 1+O, Y_OFFSET -2+O and Z_OFFSET -1+O, where O is
        // SHELL_INT_PROPERTY_OFFSET.
        for (int x = _extendMinX; x <= _extendMaxX; x++) {
            for (int y = _extendMinY; y <= _extendMaxY; y++) {
                for (int z = _extendMinZ; z <= _extendMaxZ; z++) {
                    if (x == 0 && y == 0 && z == 0) continue;
                    world.method_8652(
                            pos.method_10069(x, y, z),
                            MachineShellBlockInit.MACHINE_SHELL_BLOCK.get().method_9564()
                                    .method_11657(MachineShellBlock.X_OFFSET, -x + MachineShellBlock.SHELL_INT_PROPERTY_OFFSET)
                                    .method_11657(MachineShellBlock.Y_OFFSET, -y + MachineShellBlock.SHELL_INT_PROPERTY_OFFSET)
                                    .method_11657(MachineShellBlock.Z_OFFSET, -z + MachineShellBlock.SHELL_INT_PROPERTY_OFFSET),
                            3
                    );
                }
            }
        }
    }
}

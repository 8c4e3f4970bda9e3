/*
 * Makes a helper block that fills space around a multi-block machine and points back to the
 * machine's main block through three integer block-state properties. Right-clicking a shell on the
 * server opens the machine's menu, and removing a shell clears the machine block. Both paths
 * decode the offset the same way: they subtract SHELL_INT_PROPERTY_OFFSET from each property and
 * add the result to the shell's own position.
 */
package uk.co.pelnonia.f_tech.machines.machine_shell;

import dev.architectury.registry.menu.MenuRegistry;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2758;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.class_4970;

import org.jetbrains.annotations.Nullable;

import uk.co.pelnonia.f_tech.machines.abstract_machine.AbstractMachineBlockEntity;

public class MachineShellBlock extends class_2237 {
    /**
     * Subtracted from each stored property to get a signed offset. For example, a stored 13 gives
     * 13 - 15 = -2.
     */
    public static int SHELL_INT_PROPERTY_OFFSET = 15;

    public static final class_2758 X_OFFSET = class_2758.method_11867("x_offset", 1, 25);
    public static final class_2758 Y_OFFSET = class_2758.method_11867("y_offset", 1, 25);
    public static final class_2758 Z_OFFSET = class_2758.method_11867("z_offset", 1, 25);

    // The block state stores the shell's offset to the machine block, shifted by
    // SHELL_INT_PROPERTY_OFFSET because the properties can't hold negative values,
    // so the range 1 to 25 stands for offsets of -14 to 10

    public MachineShellBlock(class_4970.class_2251 settings) {
        super(settings);
        // The default state stores 1 on every axis, which decodes to -14 on each axis, so a shell
        // whose state is never set points at pos + (-14, -14, -14).
        method_9590(this.field_10647.method_11664()
                .method_11657(X_OFFSET, 1).method_11657(Y_OFFSET, 1).method_11657(Z_OFFSET, 1));
    }

    /**
     * Each property used in the constructor's default state has to be added here, or the state
     * cannot carry it.
     */
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(X_OFFSET);
        builder.method_11667(Y_OFFSET);
        builder.method_11667(Z_OFFSET);
    }

    public @Nullable class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new MachineShellBlockEntity(pos, state);
    }

    public class_1269 method_9534(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
        // Only the server side with a server player opens the menu, and the client just falls
        // through to the success result.
        if (!world.field_9236 && player instanceof class_3222 serverPlayer) {
            int xOffset = state.method_11654(X_OFFSET) - SHELL_INT_PROPERTY_OFFSET;
            int yOffset = state.method_11654(Y_OFFSET) - SHELL_INT_PROPERTY_OFFSET;
            int zOffset = state.method_11654(Z_OFFSET) - SHELL_INT_PROPERTY_OFFSET;

            class_2338 machinePos = pos.method_10069(xOffset, yOffset, zOffset);
            // The cast assumes any block entity at the decoded position is an
            // AbstractMachineBlockEntity, and the lookup gives null when the spot has none.
            AbstractMachineBlockEntity blockEntity = (AbstractMachineBlockEntity) world.method_8321(machinePos);

            if (blockEntity != null) {
                // The buffer carries machinePos, which TestMachineScreenHandler's buffer
                // constructor reads back to find the same block entity on the client.
                MenuRegistry.openExtendedMenu(serverPlayer, blockEntity,
                        buf -> buf.method_10807(machinePos));
            }
        }

        // Returns the success result on both sides, whether or not a menu was opened.
        return class_1269.field_5812;
    }

    @Override
    public void method_9536(class_2680 state, class_1937 world, class_2338 pos, class_2680 newState, boolean moved) {
        int xOffset = state.method_11654(X_OFFSET) - SHELL_INT_PROPERTY_OFFSET;
        int yOffset = state.method_11654(Y_OFFSET) - SHELL_INT_PROPERTY_OFFSET;
        int zOffset = state.method_11654(Z_OFFSET) - SHELL_INT_PROPERTY_OFFSET;

        // Flag 3 both updates neighbours and sends the change to clients. This runs on every state
        // replacement, without comparing newState to the old state.
        world.method_8652(pos.method_10069(xOffset, yOffset, zOffset), class_2246.field_10124.method_9564(), 3);

        // The parent call comes after the machine is cleared and removes the shell's own block
        // entity.
        super.method_9536(state, world, pos, newState, moved);
    }
}

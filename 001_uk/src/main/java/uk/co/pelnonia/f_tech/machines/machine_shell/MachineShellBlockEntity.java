/*
 * Lets a shell block act as an inventory by forwarding every inventory and sided-inventory call to
 * the machine block entity that the shell's offsets point to. The parent is looked up again on
 * each call, so the shell holds no inventory state of its own.
 */
package uk.co.pelnonia.f_tech.machines.machine_shell;

import java.util.Objects;

import net.minecraft.class_1263;
import net.minecraft.class_1278;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2586;
import net.minecraft.class_2680;

import org.jetbrains.annotations.Nullable;

import uk.co.pelnonia.f_tech.machines.abstract_machine.AbstractMachineBlockEntity;

public class MachineShellBlockEntity extends class_2586 implements class_1278, class_1263 {
    public MachineShellBlockEntity(class_2338 pos, class_2680 state) {
        // Needs MACHINE_SHELL_BLOCK_ENTITY to be registered before any shell block entity is
        // built.
        super(MachineShellBlockInit.MACHINE_SHELL_BLOCK_ENTITY.get(), pos, state);
    }

    /**
     * Decodes the offsets the same way as MachineShellBlock. The assert only checks for a world
     * when assertions are enabled. The cast fails if a different kind of block entity sits at the
     * target, and the method returns null when there is none.
     */
    public AbstractMachineBlockEntity getParentBlockEntity(){
        int xOffset = method_11010().method_11654(MachineShellBlock.X_OFFSET) - MachineShellBlock.SHELL_INT_PROPERTY_OFFSET;
        int yOffset = method_11010().method_11654(MachineShellBlock.Y_OFFSET) - MachineShellBlock.SHELL_INT_PROPERTY_OFFSET;
        int zOffset = method_11010().method_11654(MachineShellBlock.Z_OFFSET) - MachineShellBlock.SHELL_INT_PROPERTY_OFFSET;

        assert field_11863 != null;
        return (AbstractMachineBlockEntity) field_11863.method_8321(
                this.field_11867.method_10069(xOffset, yOffset, zOffset)
        );
    }

    // Inventory access is delegated to the parent machine

    public int[] method_5494(class_2350 side) {
        // requireNonNull turns a missing parent into a NullPointerException here and in every
        // forwarding method below, so callers never get a silent default.
        return (Objects.requireNonNull(getParentBlockEntity())).method_5494(side);
    }

    public boolean method_5492(int slot, class_1799 stack, @Nullable class_2350 dir) {
        return (Objects.requireNonNull(getParentBlockEntity())).method_5492(slot, stack, dir);
    }

    public boolean method_5493(int slot, class_1799 stack, class_2350 dir) {
        return (Objects.requireNonNull(getParentBlockEntity())).method_5493(slot, stack, dir);
    }

    @Override
    public int method_5439() {
        return (Objects.requireNonNull(getParentBlockEntity())).method_5439();
    }

    /**
     * Reports the parent's emptiness, so a shell looks empty or full exactly when its machine
     * does.
     */
    public boolean method_5442() {
        return (Objects.requireNonNull(getParentBlockEntity())).method_5442();
    }

    public class_1799 method_5438(int slot) {
        return (Objects.requireNonNull(getParentBlockEntity())).method_5438(slot);
    }

    public class_1799 method_5434(int slot, int amount) {
        return (Objects.requireNonNull(getParentBlockEntity())).method_5434(slot, amount);
    }

    public class_1799 method_5441(int slot) {
        return (Objects.requireNonNull(getParentBlockEntity())).method_5441(slot);
    }

    /**
     * Writes straight into the parent's inventory, so a stack inserted through any shell lands in
     * the one shared machine inventory.
     */
    public void method_5447(int slot, class_1799 stack) {
        (Objects.requireNonNull(getParentBlockEntity())).method_5447(slot, stack);
    }

    @Override
    public boolean method_5443(class_1657 player) {
        return (Objects.requireNonNull(getParentBlockEntity())).method_5443(player);
    }

    /**
     * Clearing through any shell empties the whole machine inventory.
     */
    public void method_5448() {
        (Objects.requireNonNull(getParentBlockEntity())).method_5448();
    }
}

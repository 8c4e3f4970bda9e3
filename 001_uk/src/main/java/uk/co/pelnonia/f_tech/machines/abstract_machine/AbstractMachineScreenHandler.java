package uk.co.pelnonia.f_tech.machines.abstract_machine;

import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2586;
import net.minecraft.class_3913;
import net.minecraft.class_3917;

/**
 * Menu of a machine: its input and output slots where AbstractMachineScreen draws their frames,
 * then the player inventory, and the machine's four synced properties.
 */
public class AbstractMachineScreenHandler extends class_1703 {
    public final AbstractMachineBlockEntity _blockEntity;
    protected final class_3913 _propertyDelegate;

    public AbstractMachineScreenHandler(class_3917<?> menuType, int syncId, class_1661 playerInventory, class_2586 blockEntity, class_3913 propertyDelegate) {
        super(menuType, syncId);
        method_17361(propertyDelegate, AbstractMachineBlockEntity.getPropertyDelegateSize());
        this._blockEntity = (AbstractMachineBlockEntity) blockEntity;
        this._propertyDelegate = propertyDelegate;

        // Each slot sits 1 px inside the frame the screen draws at x+7+i*18 on rows y+19 and y+39.
        for (int i = 0; i < _blockEntity._inputSlots.length; i++) {
            method_7621(new class_1735(_blockEntity, _blockEntity._inputSlots[i], 8 + i * 18, 20));
        }
        for (int i = 0; i < _blockEntity._outputSlots.length; i++) {
            method_7621(new class_1735(_blockEntity, _blockEntity._outputSlots[i], 8 + i * 18, 40));
        }

        // The player inventory sits below the screen's inventory label at y 152.
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) {
                method_7621(new class_1735(playerInventory, 9 + row * 9 + column, 8 + column * 18, 163 + row * 18));
            }
        }
        for (int column = 0; column < 9; column++) {
            method_7621(new class_1735(playerInventory, column, 8 + column * 18, 221));
        }

        method_17360(propertyDelegate);
    }

    public int getProgress() {
        return _propertyDelegate.method_17390(0);
    }

    public int getMaxProgress() {
        return _propertyDelegate.method_17390(1);
    }

    public int getEnergy() {
        return _propertyDelegate.method_17390(2);
    }

    public int getMaxEnergy() {
        return _propertyDelegate.method_17390(3);
    }

    @Override
    public boolean method_7597(class_1657 player) {
        return _blockEntity.method_5443(player);
    }

    /**
     * Shift-click: a machine slot's stack goes to the player inventory, a player slot's stack into
     * the machine's inputs.
     */
    @Override
    public class_1799 method_7601(class_1657 player, int index) {
        class_1735 slot = field_7761.get(index);
        if (!slot.method_7681()) {
            return class_1799.field_8037;
        }
        class_1799 stack = slot.method_7677();
        class_1799 original = stack.method_7972();
        int machineSlots = _blockEntity._inputSlots.length + _blockEntity._outputSlots.length;
        boolean moved = index < machineSlots
                ? method_7616(stack, machineSlots, field_7761.size(), true)
                : method_7616(stack, 0, _blockEntity._inputSlots.length, false);
        if (!moved) {
            return class_1799.field_8037;
        }
        if (stack.method_7960()) {
            slot.method_48931(class_1799.field_8037);
        } else {
            slot.method_7668();
        }
        return original;
    }
}

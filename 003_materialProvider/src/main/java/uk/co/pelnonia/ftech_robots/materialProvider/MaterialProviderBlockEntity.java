/*
 * Block entity for the material provider, built on AbstractMachineBlockEntity with input slots 0
 * to 8 and an empty output array. A maximum process progress of 0 keeps it from processing; the
 * test ticks it with 1000 energy and progress stays 0.
 */
package uk.co.pelnonia.ftech_robots.materialProvider;

import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_2338;
import net.minecraft.class_2680;

import uk.co.pelnonia.f_tech.machines.abstract_machine.AbstractMachineBlockEntity;
import uk.co.pelnonia.ftech_robots.F_TechRobots;

/**
 * Storage only: one row of nine input slots, no outputs, no energy and no processing.
 */
public class MaterialProviderBlockEntity extends AbstractMachineBlockEntity {
    public MaterialProviderBlockEntity(class_2338 pos, class_2680 state) {
        super(F_TechRobots.MATERIAL_PROVIDER.getBlockEntity(), pos, state, new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8}, new int[]{}, 0, 0, 0, false);
    }

    @Override
    public int getMaxProcessProgress() {
        return 0;
    }

    @Override
    public class_1703 createMenu(int syncId, class_1661 playerInventory, class_1657 player) {
        // The handler gets this block entity and the inherited property delegate, which lets the
        // open menu read the block's name through its _blockEntity field.
        return new MaterialProviderScreenHandler(syncId, playerInventory, this, _propertyDelegate);
    }
}

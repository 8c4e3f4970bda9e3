/*
 * Machine entity the tests place: slots 0 and 1 take input, slot 2 is output, one process takes
 * 100 progress steps, and its menu is a TestMachineScreenHandler that shares this entity's
 * property delegate.
 */
package uk.co.pelnonia.f_tech.machines.test_machine;

import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_2338;
import net.minecraft.class_2680;

import uk.co.pelnonia.f_tech.machines.abstract_machine.AbstractMachineBlockEntity;

public class TestMachineBlockEntity extends AbstractMachineBlockEntity {
    public TestMachineBlockEntity(class_2338 pos, class_2680 state) {
        // At multiplier 1 the tests read 1000 back as the capacity and 100 as the insert limit.
        super(TestMachineInit.TEST_MACHINE_BLOCK_ENTITY.get(), pos, state, new int[]{0, 1}, new int[]{2}, 1000, 100, 0, true);
    }

    @Override
    public int getMaxProcessProgress() {
        return 100;
    }

    @Override
    public class_1703 createMenu(int syncId, class_1661 playerInventory, class_1657 player) {
        return new TestMachineScreenHandler(syncId, playerInventory, this, _propertyDelegate);
    }
}

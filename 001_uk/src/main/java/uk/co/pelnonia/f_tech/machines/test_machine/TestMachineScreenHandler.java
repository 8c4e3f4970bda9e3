/*
 * Provides the test machine's menu handler, with a buffer-driven constructor for the client that
 * feeds into a direct constructor bound to TEST_MACHINE_MENU.
 */
package uk.co.pelnonia.f_tech.machines.test_machine;

import net.minecraft.class_1661;
import net.minecraft.class_2540;
import net.minecraft.class_2586;
import net.minecraft.class_3913;
import net.minecraft.class_3919;

import uk.co.pelnonia.f_tech.machines.abstract_machine.AbstractMachineScreenHandler;

public class TestMachineScreenHandler extends AbstractMachineScreenHandler {
    public TestMachineScreenHandler(int syncId, class_1661 playerInventory, class_2540 buf) {
        // Reads the machine position from the buffer, looks it up in the player's world, and gives
        // it a fresh array-backed property delegate sized by getPropertyDelegateSize().
        this(syncId, playerInventory,
                playerInventory.field_7546.method_37908().method_8321(buf.method_10811()),
                new class_3919(TestMachineBlockEntity.getPropertyDelegateSize()));
    }

    /**
     * Takes the block entity and container data directly and ties the handler to the registered
     * TEST_MACHINE_MENU type.
     */
    public TestMachineScreenHandler(int syncId, class_1661 playerInventory, class_2586 blockEntity, class_3913 containerData){
        super(TestMachineInit.TEST_MACHINE_MENU.get(), syncId, playerInventory, blockEntity, containerData);
    }
}

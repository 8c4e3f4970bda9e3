/*
 * Menu for the material provider, built under the menu type registered in F_TechRobots. The buffer
 * constructor rebuilds the full constructor's arguments from data sent with the menu.
 */
package uk.co.pelnonia.ftech_robots.materialProvider;

import net.minecraft.class_1661;
import net.minecraft.class_2540;
import net.minecraft.class_2586;
import net.minecraft.class_3913;
import net.minecraft.class_3919;

import uk.co.pelnonia.f_tech.machines.abstract_machine.AbstractMachineScreenHandler;
import uk.co.pelnonia.ftech_robots.F_TechRobots;

public class MaterialProviderScreenHandler extends AbstractMachineScreenHandler {
    public MaterialProviderScreenHandler(int syncId, class_1661 playerInventory, class_2540 buf) {
        this(
            syncId,
            playerInventory,
            playerInventory.field_7546.method_37908().method_8321(buf.method_10811()),
            new class_3919(MaterialProviderBlockEntity.getPropertyDelegateSize())
        );
    }

    public MaterialProviderScreenHandler(int syncId, class_1661 playerInventory, class_2586 blockEntity, class_3913 arrayPropertyDelegate) {
        super(F_TechRobots.MATERIAL_PROVIDER.getMenu(), syncId, playerInventory, blockEntity, arrayPropertyDelegate);
    }
}

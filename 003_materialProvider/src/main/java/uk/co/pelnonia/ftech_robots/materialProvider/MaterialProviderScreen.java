/*
 * Client screen for the material provider that reuses the base machine screen but hides its energy
 * and progress displays.
 */
package uk.co.pelnonia.ftech_robots.materialProvider;

import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_2561;

import uk.co.pelnonia.f_tech.machines.abstract_machine.AbstractMachineScreen;
import uk.co.pelnonia.f_tech.machines.abstract_machine.AbstractMachineScreenHandler;

public class MaterialProviderScreen extends AbstractMachineScreen {
    public MaterialProviderScreen(class_1703 handler, class_1661 inventory, class_2561 title) {
        // Any handler that is not an AbstractMachineScreenHandler throws ClassCastException here.
        super((AbstractMachineScreenHandler) handler, inventory, title);
    }

    @Override
    protected boolean showEnergy() {
        return false;
    }

    @Override
    protected boolean showProgress() {
        return false;
    }
}

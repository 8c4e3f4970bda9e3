/*
 * Client-side setup that maps the test machine's menu type to a factory that builds a
 * TestMachineScreen for each opened menu. The factory casts the menu to
 * AbstractMachineScreenHandler, so that menu type must produce that handler type.
 */
package uk.co.pelnonia.f_tech;

import dev.architectury.registry.menu.MenuRegistry;

import uk.co.pelnonia.f_tech.machines.abstract_machine.AbstractMachineScreenHandler;
import uk.co.pelnonia.f_tech.machines.test_machine.TestMachineInit;
import uk.co.pelnonia.f_tech.machines.test_machine.TestMachineScreen;

public class FTechClient {
    public static void initClient() {
        MenuRegistry.registerScreenFactory(TestMachineInit.TEST_MACHINE_MENU.get(), (menu, inventory, title) ->
                new TestMachineScreen(
                    (AbstractMachineScreenHandler) menu,
                    inventory,
                    title
                )
        );
    }
}

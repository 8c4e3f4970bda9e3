/*
 * Supplies the material provider's block, block entity factory and menu factory to the shared
 * machine initialiser, which is built with the two identifier strings below. Each override only
 * constructs or references a type from this package.
 */
package uk.co.pelnonia.ftech_robots.materialProvider;

import dev.architectury.registry.menu.MenuRegistry;

import net.minecraft.class_2591;
import net.minecraft.class_4970;

import uk.co.pelnonia.f_tech.machines.abstract_machine.AbstractMachineInit;

public class MaterialProviderInit extends AbstractMachineInit<MaterialProviderBlock, MaterialProviderBlockEntity, MaterialProviderScreenHandler, MaterialProviderScreen> {
    public MaterialProviderInit() {
        super("f_tech_robots", "material_provider");
    }

    @Override
    protected MaterialProviderBlock createBlock(class_4970.class_2251 properties) {
        return new MaterialProviderBlock(properties);
    }

    @Override
    protected class_2591.class_5559<MaterialProviderBlockEntity> createBlockEntityFactory() {
        return MaterialProviderBlockEntity::new;
    }

    @Override
    protected MenuRegistry.ExtendedMenuTypeFactory<MaterialProviderScreenHandler> createMenuFactory() {
        // The reference resolves to the handler constructor that takes a packet buffer, matching
        // the extended factory's arguments.
        return MaterialProviderScreenHandler::new;
    }
}

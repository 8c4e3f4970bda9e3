/*
 * Block for the material provider: it creates a MaterialProviderBlockEntity for its position and
 * state, and gets its ticker from the inherited checkType, passing the block entity type held by
 * F_TechRobots.MATERIAL_PROVIDER.
 */
package uk.co.pelnonia.ftech_robots.materialProvider;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2680;
import net.minecraft.class_4970;
import net.minecraft.class_5558;

import org.jetbrains.annotations.Nullable;

import uk.co.pelnonia.f_tech.machines.abstract_machine.AbstractMachineBlock;
import uk.co.pelnonia.ftech_robots.F_TechRobots;

public class MaterialProviderBlock extends AbstractMachineBlock {
    public MaterialProviderBlock(class_4970.class_2251 settings) {
        super(settings);
    }

    public @Nullable class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new MaterialProviderBlockEntity(pos, state);
    }

    @Nullable
    public <T extends class_2586> class_5558<T> method_31645(class_1937 world, class_2680 state, class_2591<T> type) {
        // The type comes from the shared MaterialProviderInit, so its registration must have run
        // before a world asks this block for a ticker.
        return checkType(world, type, F_TechRobots.MATERIAL_PROVIDER.getBlockEntity());
    }
}

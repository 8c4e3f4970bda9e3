/*
 * Defines a concrete machine block on top of AbstractMachineBlock that creates
 * TestMachineBlockEntity instances and uses the test machine's registered type to choose its
 * ticker.
 */
package uk.co.pelnonia.f_tech.machines.test_machine;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2680;
import net.minecraft.class_4970;
import net.minecraft.class_5558;

import org.jetbrains.annotations.Nullable;

import uk.co.pelnonia.f_tech.machines.abstract_machine.AbstractMachineBlock;

public class TestMachineBlock extends AbstractMachineBlock {
    public TestMachineBlock(class_4970.class_2251 settings) {
        // The six values -2, 2, 0, 10, -2, 2 are passed unchanged to AbstractMachineBlock, which
        // interprets them.
        super(settings, -2, 2, 0, 10, -2, 2);
    }

    public @Nullable class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new TestMachineBlockEntity(pos, state);
    }

    @Nullable
    public <T extends class_2586> class_5558<T> method_31645(class_1937 world, class_2680 state, class_2591<T> type) {
        // The ticker choice is keyed to the registered test-machine block entity type through
        // checkType.
        return checkType(world, type, TestMachineInit.TEST_MACHINE_BLOCK_ENTITY.get());
    }
}

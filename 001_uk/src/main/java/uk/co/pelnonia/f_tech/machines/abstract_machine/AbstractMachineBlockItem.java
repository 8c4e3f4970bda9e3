/*
 * Item form of machine blocks; it adds no behaviour and passes the block and item settings
 * unchanged to its superclass.
 */
package uk.co.pelnonia.f_tech.machines.abstract_machine;

import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_2248;

public class AbstractMachineBlockItem extends class_1747 {
    public AbstractMachineBlockItem(class_2248 block, class_1792.class_1793 settings) {
        super(block, settings);
    }
}

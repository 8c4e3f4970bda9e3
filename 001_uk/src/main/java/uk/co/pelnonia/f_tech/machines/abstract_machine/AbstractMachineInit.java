/*
 * Sets up the four registry entries one machine needs (a block, its block item, a block entity
 * type and a menu type), all named by machineId under modId. The constructor only queues suppliers
 * in four DeferredRegister instances; nothing is built until register() submits them, and the
 * getters that call get() depend on that. Subclasses supply the block, the block entity factory
 * and the menu factory, while the item defaults to an AbstractMachineBlockItem. The item and block
 * entity suppliers call block.get(), so they resolve only after the block entry.
 */
package uk.co.pelnonia.f_tech.machines.abstract_machine;

import dev.architectury.registry.menu.MenuRegistry;
import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_2248;
import net.minecraft.class_2498;
import net.minecraft.class_2591;
import net.minecraft.class_2960;
import net.minecraft.class_3620;
import net.minecraft.class_3917;
import net.minecraft.class_4970;
import net.minecraft.class_7924;

/**
 * The type parameters tie together the block, entity, menu and screen classes of one machine.
 */
public abstract class AbstractMachineInit<MachineBlockType extends AbstractMachineBlock, MachineBlockEntityType extends AbstractMachineBlockEntity, MachineScreenHandlerType extends AbstractMachineScreenHandler, MachineScreenType extends AbstractMachineScreen> {

    protected final String modId;
    protected final String machineId;
    protected final class_2960 identifier;
    /**
     * Its path is machineId + "_screen", the same name the menu is registered under.
     */
    protected final class_2960 screenHandlerIdentifier;

    protected final DeferredRegister<class_2248> blocks;
    protected final DeferredRegister<class_1792> items;
    protected final DeferredRegister<class_2591<?>> blockEntities;
    protected final DeferredRegister<class_3917<?>> menus;

    protected final RegistrySupplier<MachineBlockType> block;
    protected final RegistrySupplier<class_1747> item;
    protected final RegistrySupplier<class_2591<MachineBlockEntityType>> blockEntity;
    protected final RegistrySupplier<class_3917<MachineScreenHandlerType>> menu;

    /**
     * Uses a fixed settings chain for the block; pass settings to the other constructor to change
     * them.
     */
    public AbstractMachineInit(String modId, String machineId){
        this(modId, machineId,
                class_4970.class_2251.method_9637()
                        .method_31710(class_3620.field_16005)
                        .method_9626(class_2498.field_11533)
                        .method_9632(0.8f)
                        .method_22488()
        );
    }

    public AbstractMachineInit(String modId, String machineId, class_4970.class_2251 blockSettings){
        this.modId = modId;
        this.machineId = machineId;
        this.identifier = new class_2960(modId, machineId);
        this.screenHandlerIdentifier = new class_2960(modId, machineId + "_screen");
        this.blocks = DeferredRegister.create(modId, class_7924.field_41254);
        this.items = DeferredRegister.create(modId, class_7924.field_41197);
        this.blockEntities = DeferredRegister.create(modId, class_7924.field_41255);
        this.menus = DeferredRegister.create(modId, class_7924.field_41207);

        // Each lambda is stored here, not run. createBlock and the other abstract factories are
        // therefore called later through the registers rather than inside this constructor.
        this.block = blocks.register(machineId, () -> createBlock(blockSettings));
        this.item = items.register(machineId, () -> createBlockItem(this.block.get(), new class_1792.class_1793()));
        // The block entity type is bound to this machine's block alone.
        this.blockEntity = blockEntities.register(machineId, () -> class_2591.class_2592.method_20528(createBlockEntityFactory(), this.block.get()).method_11034(null));
        this.menu = menus.register(machineId + "_screen", () -> MenuRegistry.ofExtended(createMenuFactory()));
    }

    protected abstract MachineBlockType createBlock(class_4970.class_2251 blockSettings);

    protected abstract class_2591.class_5559<MachineBlockEntityType> createBlockEntityFactory();
    protected abstract MenuRegistry.ExtendedMenuTypeFactory<MachineScreenHandlerType> createMenuFactory();

    protected class_1747 createBlockItem(MachineBlockType block, class_1792.class_1793 itemSettings){
        return new AbstractMachineBlockItem(block, itemSettings);
    }

    /**
     * Must run before registerScreen and before any getter that calls get(). Each of the four
     * registers is submitted in turn.
     */
    public void register(){
        this.blocks.register();
        this.items.register();
        this.blockEntities.register();
        this.menus.register();
    }

    /**
     * Calls menu.get(), so the menu entry must already be registered.
     */
    public void registerScreen(MenuRegistry.ScreenFactory screenFactory){
        MenuRegistry.registerScreenFactory(menu.get(), screenFactory);
    }

    public String getModId(){
        return modId;
    }

    public String getMachineId(){
        return machineId;
    }

    public class_2960 getIdentifier() {
        return identifier;
    }

    public class_2960 getScreenHandlerIdentifier(){
        return screenHandlerIdentifier;
    }

    public RegistrySupplier<MachineBlockType> getBlockSupplier() {
        return block;
    }

    public MachineBlockType getBlock() {
        return block.get();
    }

    public RegistrySupplier<class_1747> getItemSupplier() {
        return item;
    }

    public class_1747 getItem(){
        return item.get();
    }

    public RegistrySupplier<class_2591<MachineBlockEntityType>> getBlockEntitySupplier() {
        return blockEntity;
    }

    public class_2591<MachineBlockEntityType> getBlockEntity() {
        return blockEntity.get();
    }

    public RegistrySupplier<class_3917<MachineScreenHandlerType>> getMenuSupplier() {
        return menu;
    }

    public class_3917<MachineScreenHandlerType> getMenu() {
        return menu.get();
    }
}

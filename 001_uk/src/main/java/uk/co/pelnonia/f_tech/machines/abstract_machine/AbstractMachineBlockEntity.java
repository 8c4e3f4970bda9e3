/*
 * Holds a machine's item slots, a progress counter and a long energy buffer, and advances
 * processing once per tick through the static serverTick. Indices in _inputSlots and _outputSlots
 * address one shared _inventory list sized to both arrays together, and the per-side slot checks
 * read the same arrays. Energy limits are scaled once in the constructor by the configured
 * multiplier, and receiveEnergy and extractEnergy clamp each transfer to them. Progress and energy
 * are saved under NBT keys and exposed to menus through a four-entry property delegate.
 */
package uk.co.pelnonia.f_tech.machines.abstract_machine;

import java.util.stream.IntStream;

import net.minecraft.class_1262;
import net.minecraft.class_1263;
import net.minecraft.class_1278;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2371;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2596;
import net.minecraft.class_2602;
import net.minecraft.class_2622;
import net.minecraft.class_2680;
import net.minecraft.class_3908;
import net.minecraft.class_3913;

import org.apache.commons.lang3.ArrayUtils;
import org.jetbrains.annotations.Nullable;

import uk.co.pelnonia.f_tech.config.FTechConfig;

public abstract class AbstractMachineBlockEntity extends class_2586 implements class_3908, class_1278, class_1263 {
    public class_2371<class_1799> _inventory;

    /**
     * Indices into _inventory; each must be below inputSlots.length + outputSlots.length, since
     * method_5438 reads _inventory.get(slot) directly.
     */
    public final int[] _inputSlots;
    public final int[] _outputSlots;

    /**
     * Ticks of work done toward the current item. serverTick resets it to 0 on completion or when
     * there is no work, and lowers it by one per tick while energy is short.
     */
    public int _processProgress = 0;

    /**
     * When false, serverTick skips all processing and only runs serverTickExtra.
     */
    public final boolean _doProcessing;

    protected final class_3913 _propertyDelegate;

    /**
     * receiveEnergy and extractEnergy keep this between 0 and _energyCapacity. serverTick
     * subtracts the per-tick cost only after checking that at least that much is stored.
     */
    public long _energyAmount = 0;
    public final long _energyCapacity;
    public final long _energyMaxInsert;
    public final long _energyMaxExtract;

    public AbstractMachineBlockEntity(class_2591<?> blockEntityType, class_2338 pos, class_2680 state, int[] inputSlots, int[] outputSlots, int energyStorageCapacity, int energyStorageMaxInsert, int energyStorageMaxExtract, boolean doProcessing) {
        super(blockEntityType, pos, state);

        _inventory = class_2371.method_10213(inputSlots.length + outputSlots.length, class_1799.field_8037);

        _inputSlots = inputSlots;
        _outputSlots = outputSlots;

        // The multiplier scales all three limits; a base capacity of 10000 with energy_mul 4 gives
        // 40000. A value of 0 or below is replaced by 1, so the limits are never zeroed or
        // negated.
        long energyMul = FTechConfig.CONFIG.getOrDefault("f_tech_core.energy_mul", 1);
        if(energyMul <= 0){
            energyMul = 1;
        }

        // The int arguments are widened to long before multiplying, so the product is computed in
        // long arithmetic rather than int.
        _energyCapacity = (long)energyStorageCapacity * energyMul;
        _energyMaxInsert = (long)energyStorageMaxInsert * energyMul;
        _energyMaxExtract = (long)energyStorageMaxExtract * energyMul;

        _doProcessing = doProcessing;

        // Indices 0 to 3 read as progress, maximum progress, energy and capacity, with the last
        // two narrowed to int; any other index reads 0. Writes are ignored, so the values come
        // only from this entity.
        this._propertyDelegate = new class_3913() {
            @Override
            public int method_17390(int index) {
                return switch (index) {
                    case 0 -> _processProgress;
                    case 1 -> getMaxProcessProgress();
                    case 2 -> (int) _energyAmount;
                    case 3 -> (int) _energyCapacity;
                    default -> 0;
                };
            }

            @Override
            public void method_17391(int index, int value) {
            }

            @Override
            public int method_17389() {
                return getPropertyDelegateSize();
            }
        };
    }

    /**
     * This must match the count of indices, 0 to 3, that the delegate answers.
     */
    public static int getPropertyDelegateSize(){
        return 4;
    }

    public abstract int getMaxProcessProgress();

    public int processEnergyConsumption(){
        // Per-tick processing cost is 10 times the configured multiplier. For example, energy_mul
        // 4 costs 40 per tick. A zero or negative multiplier falls back to 1, as in the constructor.
        return 10 * Math.max(1, FTechConfig.CONFIG.getOrDefault("f_tech_core.energy_mul", 1));
    }

    /**
     * Returns how much of amount fits, capped by _energyMaxInsert and by the free space. With
     * capacity 1000, 950 stored, max insert 100 and a request of 200, the result is min(100,
     * min(200, 50)) = 50. With simulate set nothing changes; otherwise the amount is added and
     * method_5431 is called. Zero or negative requests return 0.
     */
    public long receiveEnergy(long amount, boolean simulate) {
        if (amount <= 0) {
            return 0;
        }

        long inserted = Math.min(_energyMaxInsert, Math.min(amount, this._energyCapacity - this._energyAmount));

        if (inserted > 0 && !simulate) {
            this._energyAmount += inserted;
            method_5431();
        }

        return inserted;
    }

    /**
     * Mirrors receiveEnergy: the result is the smallest of _energyMaxExtract, amount and the
     * stored energy, so the buffer never drops below 0. With simulate set it is only reported.
     */
    public long extractEnergy(long amount, boolean simulate) {
        if (amount <= 0) {
            return 0;
        }

        long extracted = Math.min(_energyMaxExtract, Math.min(amount, this._energyAmount));

        if (extracted > 0 && !simulate) {
            this._energyAmount -= extracted;
            method_5431();
        }

        return extracted;
    }

    /**
     * Writes the inventory, ProcessProgress and Energy before the superclass data; method_11014
     * reads the same keys back.
     */
    @Override
    public void method_11007(class_2487 nbt) {
        class_1262.method_5426(nbt, _inventory);
        nbt.method_10569("ProcessProgress", _processProgress);
        nbt.method_10544("Energy", _energyAmount);

        super.method_11007(nbt);
    }

    @Override
    public void method_11014(class_2487 nbt) {
        super.method_11014(nbt);
        class_1262.method_5429(nbt, _inventory);
        _processProgress = nbt.method_10550("ProcessProgress");
        _energyAmount = nbt.method_10537("Energy");
    }

    @Nullable
    @Override
    public class_2596<class_2602> method_38235() {
        return class_2622.method_38585(this);
    }

    @Override
    public class_2487 method_16887() {
        return method_38244();
    }

    @Override
    public class_2561 method_5476() {
        return class_2561.method_43471(method_11010().method_26204().method_9539());
    }

    /**
     * Every side sees the same slots, input indices followed by output indices; side is not used.
     */
    @Override
    public int[] method_5494(class_2350 side) {
        return ArrayUtils.addAll(_inputSlots, _outputSlots);
    }

    /**
     * True only for slots listed in _inputSlots; the stack and direction are not checked.
     */
    @Override
    public boolean method_5492(int slot, class_1799 stack, @Nullable class_2350 dir) {
        return IntStream.of(_inputSlots).anyMatch(x->x==slot);
    }

    /**
     * True only for slots listed in _outputSlots; the stack and direction are not checked.
     */
    @Override
    public boolean method_5493(int slot, class_1799 stack, class_2350 dir) {
        return IntStream.of(_outputSlots).anyMatch(x->x==slot);
    }

    @Override
    public int method_5439() {
        return _inventory.size();
    }

    /**
     * True only when every slot holds an empty stack, so an inventory with zero slots counts as
     * empty.
     */
    @Override
    public boolean method_5442() {
        for (int i = 0; i < method_5439(); i++) {
            class_1799 stack = method_5438(i);
            if (!stack.method_7960())
                return false;
        }

        return true;
    }

    @Override
    public class_1799 method_5438(int slot) {
        return _inventory.get(slot);
    }

    /**
     * Splits up to amount from the slot through class_1262.method_5430, and calls method_5431 only
     * when something was actually taken.
     */
    @Override
    public class_1799 method_5434(int slot, int amount) {
        class_1799 result = class_1262.method_5430(_inventory, slot, amount);
        if (!result.method_7960()) {
            method_5431();
        }
        return result;
    }

    @Override
    public class_1799 method_5441(int slot) {
        return class_1262.method_5428(_inventory, slot);
    }

    /**
     * Stores the given stack object itself, then trims its count in place to method_7914() when it
     * is over. A stack of 70 with a limit of 64 ends at 64.
     */
    @Override
    public void method_5447(int slot, class_1799 stack) {
        _inventory.set(slot, stack);
        if (stack.method_7947() > stack.method_7914()) {
            stack.method_7939(stack.method_7914());
        }
    }

    @Override
    public boolean method_5443(class_1657 player) {
        return true;
    }

    @Override
    public void method_5448() {
        _inventory.clear();
    }

    /**
     * Processing runs only when _doProcessing is set and both slot arrays are non-empty. Each tick
     * with enough energy and work to do adds one to progress and spends
     * processEnergyConsumption(). Reaching getMaxProcessProgress() calls doProcess and resets
     * progress to 0. With a max of 100 and a cost of 10, one item takes 100 ticks and 1000 energy.
     */
    public static <MachineBlockEntityType extends AbstractMachineBlockEntity> void serverTick(class_1937 world, class_2338 pos, class_2680 state, MachineBlockEntityType blockEntity) {
        // Nothing below runs when world.method_8608() is true, serverTickExtra included.
        if (world.method_8608()) {
            return;
        }

        final long processEnergyConsumption = blockEntity.processEnergyConsumption();

        if(blockEntity._doProcessing && blockEntity._inputSlots.length > 0 && blockEntity._outputSlots.length > 0) {
            // When energy is short, progress falls back by one per tick instead of resetting. The
            // return also skips serverTickExtra for this tick.
            if(blockEntity._energyAmount < processEnergyConsumption){
                if(blockEntity._processProgress > 0) {
                    blockEntity._processProgress--;
                    // method_31663 is called each time this method changes progress.
                    method_31663(world, pos, state);
                }
                return;
            }

            // Progress only advances while inputsAreValidRecipe and spaceInOutput both hold;
            // otherwise any partial progress drops to 0 in the branch below.
            if(blockEntity.inputsAreValidRecipe() && blockEntity.spaceInOutput()) {

                blockEntity._processProgress++;
                blockEntity._energyAmount -= processEnergyConsumption;

                // The check uses >= rather than ==, so progress already past a lowered maximum
                // still completes.
                if(blockEntity._processProgress >= blockEntity.getMaxProcessProgress()) {
                    blockEntity.doProcess();
                    blockEntity._processProgress = 0;
                }

                method_31663(world, pos, state);
            }
            else{
                if(blockEntity._processProgress > 0) {
                    blockEntity._processProgress = 0;
                    method_31663(world, pos, state);
                }
            }
        }

        // Runs on every tick that gets this far, whether or not processing is enabled. Subclasses
        // put extra per-tick work in serverTickExtra.
        blockEntity.serverTickExtra();
    }

    public void serverTickExtra(){

    }

    /**
     * True when at least one output slot is completely empty. A partly filled slot doesn't count,
     * and with no output slots the result is false.
     */
    public boolean spaceInOutput(){
        for (int slot : _outputSlots){
            if(this.method_5438(slot).method_7960()){
                return true;
            }
        }

        return false;
    }

    public boolean inputsAreValidRecipe(){
        // just check something is in any input slot for now
        for (int slot : _inputSlots){
            if(!this.method_5438(slot).method_7960()){
                return true;
            }
        }

        return false;
    }

    public void doProcess(){
        // just remove 1 item from the first non-empty input slot
        for (int slot : _inputSlots){
            if(!this.method_5438(slot).method_7960()){
                this.method_5434(slot, 1);
                break;
            }
        }
        // just add 1 item to the first empty output slot
        for (int slot : _outputSlots){
            if(this.method_5438(slot).method_7960()){
                this.method_5447(slot, new class_1799(class_1802.field_8477, 1));
                break;
            }
        }
    }
}

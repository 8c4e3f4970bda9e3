/*
 * Draws a machine's menu from one texture: a centred background, a progress bar with a numeric
 * label, an optional energy tank with a hover tooltip, and one slot frame per input and output
 * slot. Progress and energy come from the screen handler. Slot counts and energy limits are read
 * from its block entity. The protected layout getters return texture coordinates and sizes that
 * subclasses can override to move or resize parts.
 */
package uk.co.pelnonia.f_tech.machines.abstract_machine;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1661;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_465;
import net.minecraft.class_5481;

import org.joml.Vector2i;

public abstract class AbstractMachineScreen extends class_465<AbstractMachineScreenHandler> {

    private static final class_2960 TEXTURE = new class_2960("f_tech_core", "textures/gui/container/abstract_machine.png");

    public AbstractMachineScreen(AbstractMachineScreenHandler handler, class_1661 inventory, class_2561 title) {
        super(handler, inventory, title);
        this.field_2779 = 245;
        this.field_25270 = 152;
    }

    protected boolean showEnergy(){
        // The tank is hidden when capacity is 0 or less. Since the multiplier is at least 1, that
        // happens only for a base capacity of 0 or less.
        return field_2797._blockEntity._energyCapacity > 0;
    }

    /**
     * The UV getters return pixel coordinates and sizes within TEXTURE.
     */
    protected Vector2i getEmptyEnergyBarUv(){
        return new Vector2i(177, 1);
    }
    protected Vector2i getFullEnergyBarUv(){
        return new Vector2i(195, 1);
    }
    protected Vector2i getEnergyBarUvSize(){
        return new Vector2i(17, 99);
    }
    protected Vector2i getTankUv(){
        return new Vector2i(177, 101);
    }
    protected Vector2i getTankUvSize(){
        return new Vector2i(27, 109);
    }
    protected Vector2i getSlotUv(){
        return new Vector2i(177, 211);
    }
    protected Vector2i getSlotUvSize(){
        return new Vector2i(18, 18);
    }

    protected boolean showProgress(){
        return true;
    }

    /**
     * This is the screen offset of the bar from the background's corner; getProgressUv is where
     * the filled bar sits in the texture.
     */
    protected Vector2i getProgressPos(){
        return new Vector2i(7, 139);
    }
    protected Vector2i getProgressUv(){
        return new Vector2i(7, 245);
    }
    protected Vector2i getProgressUvSize(){
        return new Vector2i(162, 11);
    }

    @Override
    protected void method_25426() {
        super.method_25426();
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);

        // The label is drawn 2 pixels inside the bar's corner, as the translated progress text
        // followed by progress/max, for example 50/100.
        context.method_51439(field_22793, class_2561.method_43471("container.f_tech_core.progress").method_10852(class_2561.method_43470(field_2797.getProgress()+"/"+field_2797.getMaxProgress())), field_2776+getProgressPos().x+2, field_2800+getProgressPos().y+2, 4210752, false);

        method_2380(context, mouseX, mouseY);
    }

    @Override
    protected void method_2389(class_332 context, float delta, int mouseX, int mouseY) {
        // Centres the background; this x and y are the origin for every part drawn below.
        int x = (field_22789 - field_2792) / 2;
        int y = (field_22790 - field_2779) / 2;

        context.method_25302(TEXTURE, x, y, 0, 0, field_2792, field_2779);

        if(showProgress()) {
            // The filled width is round(162 * progress / max), so 50 of 100 draws 81 pixels.
            float progress = (float) field_2797.getProgress() / (float) field_2797.getMaxProgress();
            context.method_25302(TEXTURE, x + getProgressPos().x, y + getProgressPos().y, getProgressUv().x, getProgressUv().y, Math.round(getProgressUvSize().x * progress), getProgressUvSize().y);
        }
        else{
            context.method_25302(TEXTURE, x + getProgressPos().x, y + getProgressPos().y, getProgressPos().x, getProgressPos().y - getProgressUvSize().y, getProgressUvSize().x, getProgressUvSize().y);
        }

        if(showEnergy()) {

            // The tank sits 3 pixels past the right edge of the background area and 20 pixels
            // down.
            final int tankX = field_2792+3;
            final int tankY = 20;

            // Energy tooltip while hovering the tank
            if (
                    mouseX >= x+tankX && mouseX <= x+tankX + getTankUvSize().x &&
                            mouseY >= y+tankY && mouseY <= y+tankY + getTankUvSize().y
            ) {
                // The hover bounds are inclusive on all four edges. Each line after the first is
                // added only when its value is positive.
                List<class_5481> tooltip = new ArrayList<>();
                tooltip.add(class_2561.method_43470("Energy: " + String.format("%,d", field_2797.getEnergy()) + " E /" + String.format("%,d", field_2797.getMaxEnergy()) + " E").method_30937());
                if(field_2797._blockEntity.processEnergyConsumption() > 0) {
                    tooltip.add(class_2561.method_43470("Max consumption: " + String.format("%,d", field_2797._blockEntity.processEnergyConsumption()) + " E/t").method_30937());
                }
                if(field_2797._blockEntity._energyMaxInsert > 0) {
                    tooltip.add(class_2561.method_43470("Max buffer change speed: " + String.format("%,d", field_2797._blockEntity._energyMaxInsert) + " E/t").method_30937());
                }
                if(field_2797._blockEntity._energyMaxExtract > 0) {
                    tooltip.add(class_2561.method_43470("Max production: " + String.format("%,d", field_2797._blockEntity._energyMaxExtract) + " E/t").method_30937());
                }

                method_47414(tooltip);
            }
            context.method_25302(TEXTURE, x+tankX, y+tankY, getTankUv().x, getTankUv().y, getTankUvSize().x, getTankUvSize().y);

            // The empty bar is drawn first, then the filled part is drawn over it from the bottom
            // up.
            context.method_25302(TEXTURE, x + tankX + 5, y + tankY + 5, getEmptyEnergyBarUv().x, getEmptyEnergyBarUv().y, getEnergyBarUvSize().x, getEnergyBarUvSize().y);
            float energy = (float) field_2797.getEnergy() / (float) field_2797.getMaxEnergy();
            // The fill height is round(99 * energy / capacity). For 2500 of 10000 this gives 25,
            // so drawing starts 74 pixels down in both the screen and the texture, and the bar
            // rises from its base.
            int texHeight = Math.round(getEnergyBarUvSize().y * energy);
            context.method_25302(
                    TEXTURE,
                    x + tankX + 5,
                    y + tankY + 5 + (getEnergyBarUvSize().y-texHeight),
                    getFullEnergyBarUv().x,
                    getFullEnergyBarUv().y + (getEnergyBarUvSize().y-texHeight),
                    getEnergyBarUvSize().x,
                    texHeight
            );
        }

        // One frame is drawn per input slot in a row at y+19, 18 pixels apart starting at x+7;
        // outputs use a second row at y+39. Three inputs sit at x+7, x+25 and x+43.
        for(int i=0; i<field_2797._blockEntity._inputSlots.length; i++) {
            context.method_25302(TEXTURE, x + 7 + i*18, y+19, getSlotUv().x, getSlotUv().y, getSlotUvSize().x, getSlotUvSize().y);
        }
        for(int i=0; i<field_2797._blockEntity._outputSlots.length; i++) {
            context.method_25302(TEXTURE, x + 7 + i*18, y+39, getSlotUv().x, getSlotUv().y, getSlotUvSize().x, getSlotUvSize().y);
        }
    }
}

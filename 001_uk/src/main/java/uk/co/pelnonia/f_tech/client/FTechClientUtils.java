/*
 * Client-only static helpers that draw GUI panels and tabs by tiling 8x8 cells copied from a 32x32
 * texture sheet. Each method walks the area in 8-pixel steps and sorts every cell into corner,
 * edge or interior by comparing its offset with 0 and with width-8 or height-8. It then copies the
 * matching cell of the sheet. drawGenericGuiBackgroundWithTab opens the panel's top border across
 * a tab span, and drawGuiTab can replace its bottom border with interior cells when selected.
 */
package uk.co.pelnonia.f_tech.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;
import net.minecraft.class_332;

import uk.co.pelnonia.f_tech.FTech;

/**
 * The annotation marks the class for the client environment only, so server-side code must not
 * reference it.
 */
@Environment(EnvType.CLIENT)
public class FTechClientUtils {
    public static final class_2960 GUI_BACKGROUND_TEXTURE = new class_2960(FTech.MOD_ID, "textures/gui/generic.png");

    public static final class_2960 GUI_SLOT_TEXTURE = new class_2960(FTech.MOD_ID, "textures/gui/slot.png");

    /**
     * Source offsets use 0 for the left or top cell, 8 for the repeating middle and 24 for the
     * right or bottom. A call with width 24 and height 16 draws top-left, top edge and top-right
     * above bottom-left, bottom edge and bottom-right. Width and height are expected in multiples
     * of 8: with width 20, the cell at 16 never equals width-8 = 12, so no right border is drawn
     * and that cell reaches pixel 24.
     */
    public static void drawGenericGuiBackground(class_332 context, int x, int y, int width, int height){
        for(int segmentX = 0; segmentX < width; segmentX+=8){
            for(int segmentY = 0; segmentY < height; segmentY+=8){
                // Corners are tested before edges. When width is 8 the single column gets the
                // left-hand pieces, and when height is 8 the single row gets the top pieces.
                if(segmentX == 0 && segmentY == 0) {
                    context.method_25290(GUI_BACKGROUND_TEXTURE, x + segmentX, y + segmentY, 0, 0, 8, 8, 32, 32);
                }
                else if(segmentX == 0 && segmentY == height-8) {
                    context.method_25290(GUI_BACKGROUND_TEXTURE, x + segmentX, y + segmentY, 0, 24, 8, 8, 32, 32);
                }
                else if(segmentY == 0 && segmentX == width-8) {
                    context.method_25290(GUI_BACKGROUND_TEXTURE, x + segmentX, y + segmentY, 24, 0, 8, 8, 32, 32);
                }
                else if(segmentY == height-8 && segmentX == width-8) {
                    context.method_25290(GUI_BACKGROUND_TEXTURE, x + segmentX, y + segmentY, 24, 24, 8, 8, 32, 32);
                }
                else if(segmentY == 0) {
                    context.method_25290(GUI_BACKGROUND_TEXTURE, x + segmentX, y + segmentY,  8,  0, 8, 8, 32, 32);
                }
                else if(segmentX == 0) {
                    context.method_25290(GUI_BACKGROUND_TEXTURE, x + segmentX, y + segmentY,  0,  8, 8, 8, 32, 32);
                }
                else if(segmentX == width-8) {
                    context.method_25290(GUI_BACKGROUND_TEXTURE, x + segmentX, y + segmentY, 24,  8, 8, 8, 32, 32);
                }
                else if(segmentY == height-8) {
                    context.method_25290(GUI_BACKGROUND_TEXTURE, x + segmentX, y + segmentY,  8, 24, 8, 8, 32, 32);
                }
                else {
                    context.method_25290(GUI_BACKGROUND_TEXTURE, x + segmentX, y + segmentY, 8, 8, 8, 8, 32, 32);
                }
            }
        }
    }

    /**
     * Draws a tab with the same cell layout as the panel. When selected, the bottom edge uses the
     * interior cell (8,8) and the bottom corners use the cells at (16,0) and (16,8), so the tab's
     * lower border is replaced instead of closed off.
     */
    public static void drawGuiTab(class_332 context, int x, int y, int width, int height, boolean selected){
        for(int segmentX = 0; segmentX < width; segmentX+=8){
            for(int segmentY = 0; segmentY < height; segmentY+=8){
                // The flags are computed for each cell. If width or height is 8, opposite flags
                // can both be true, and the order of the if-chain then decides, with top and left
                // winning.
                boolean isLeft = segmentX == 0;
                boolean isRight = segmentX == width-8;
                boolean isTop = segmentY == 0;
                boolean isBottom = segmentY == height-8;

                if(isLeft && isTop) {
                    context.method_25290(GUI_BACKGROUND_TEXTURE, x + segmentX, y + segmentY, 0,  0, 8, 8, 32, 32);
                }
                else if(isRight && isTop) {
                    context.method_25290(GUI_BACKGROUND_TEXTURE, x + segmentX, y + segmentY, 24, 0, 8, 8, 32, 32);
                }
                else if(isLeft && isBottom) {
                    if(selected) context.method_25290(GUI_BACKGROUND_TEXTURE, x + segmentX, y + segmentY, 16,  0, 8, 8, 32, 32);
                    else         context.method_25290(GUI_BACKGROUND_TEXTURE, x + segmentX, y + segmentY,  0, 24, 8, 8, 32, 32);
                }
                else if(isRight && isBottom) {
                    if(selected) context.method_25290(GUI_BACKGROUND_TEXTURE, x + segmentX, y + segmentY, 16,  8, 8, 8, 32, 32);
                    else         context.method_25290(GUI_BACKGROUND_TEXTURE, x + segmentX, y + segmentY, 24, 24, 8, 8, 32, 32);
                }
                else if(isTop) {
                    context.method_25290(GUI_BACKGROUND_TEXTURE, x + segmentX, y + segmentY,  8,  0, 8, 8, 32, 32);
                }
                else if(isLeft) {
                    context.method_25290(GUI_BACKGROUND_TEXTURE, x + segmentX, y + segmentY,  0,  8, 8, 8, 32, 32);
                }
                else if(isRight) {
                    context.method_25290(GUI_BACKGROUND_TEXTURE, x + segmentX, y + segmentY, 24,  8, 8, 8, 32, 32);
                }
                else if(isBottom) {
                    if(selected) context.method_25290(GUI_BACKGROUND_TEXTURE, x + segmentX, y + segmentY, 8,  8, 8, 8, 32, 32);
                    else         context.method_25290(GUI_BACKGROUND_TEXTURE, x + segmentX, y + segmentY, 8, 24, 8, 8, 32, 32);
                }
                else {
                    context.method_25290(GUI_BACKGROUND_TEXTURE, x + segmentX, y + segmentY, 8, 8, 8, 8, 32, 32);
                }
            }
        }
    }

    /**
     * tabX and tabWidth are pixel offsets within the panel and are tested only on the top row. For
     * example, tabX 16 and tabWidth 32 leave the cells at 16 and 40 undrawn and fill the cells at
     * 24 and 32 with the interior cell, which opens the top border between them.
     */
    public static void drawGenericGuiBackgroundWithTab(class_332 context, int x, int y, int width, int height, int tabX, int tabWidth){
        for(int segmentX = 0; segmentX < width; segmentX+=8){
            for(int segmentY = 0; segmentY < height; segmentY+=8){
                boolean isLeft = segmentX == 0;
                boolean isRight = segmentX == width-8;
                boolean isTop = segmentY == 0;
                boolean isBottom = segmentY == height-8;

                // tabX must fall on the 8-pixel grid for these tests to match. With tabWidth 8,
                // both edge tests hit the same cell, and that cell is skipped.
                boolean isUnderTab = isTop && segmentX >= tabX && segmentX < tabX+tabWidth;
                boolean isTabLeftEdge = isTop && segmentX == tabX;
                boolean isTabRightEdge = isTop && segmentX == tabX+tabWidth-8;

                // The skip is checked before the panel corners, so a tab at tabX 0 also removes
                // the panel's top-left corner cell.
                if(isTabLeftEdge || isTabRightEdge){
                    continue;
                }
                else if(isUnderTab){
                    context.method_25290(GUI_BACKGROUND_TEXTURE, x + segmentX, y + segmentY, 8,  8, 8, 8, 32, 32);
                }
                else if(isLeft && isTop) {
                    context.method_25290(GUI_BACKGROUND_TEXTURE, x + segmentX, y + segmentY, 0,  0, 8, 8, 32, 32);
                }
                else if(isRight && isTop) {
                    context.method_25290(GUI_BACKGROUND_TEXTURE, x + segmentX, y + segmentY, 24, 0, 8, 8, 32, 32);
                }
                else if(isLeft && isBottom) {
                    context.method_25290(GUI_BACKGROUND_TEXTURE, x + segmentX, y + segmentY, 0, 24, 8, 8, 32, 32);
                }
                else if(isRight && isBottom) {
                    context.method_25290(GUI_BACKGROUND_TEXTURE, x + segmentX, y + segmentY, 24, 24, 8, 8, 32, 32);
                }
                else if(isTop) {
                    context.method_25290(GUI_BACKGROUND_TEXTURE, x + segmentX, y + segmentY,  8,  0, 8, 8, 32, 32);
                }
                else if(isLeft) {
                    context.method_25290(GUI_BACKGROUND_TEXTURE, x + segmentX, y + segmentY,  0,  8, 8, 8, 32, 32);
                }
                else if(isRight) {
                    context.method_25290(GUI_BACKGROUND_TEXTURE, x + segmentX, y + segmentY, 24,  8, 8, 8, 32, 32);
                }
                else if(isBottom) {
                    context.method_25290(GUI_BACKGROUND_TEXTURE, x + segmentX, y + segmentY,  8, 24, 8, 8, 32, 32);
                }
                else {
                    context.method_25290(GUI_BACKGROUND_TEXTURE, x + segmentX, y + segmentY, 8, 8, 8, 8, 32, 32);
                }
            }
        }
    }
}

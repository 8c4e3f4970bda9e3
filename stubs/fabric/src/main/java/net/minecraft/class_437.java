// Stand-in for the game class of this intermediary name (see README): only what the mods call.
package net.minecraft;

import java.util.List;

/** Screen. */
public abstract class class_437 {
    public int field_22789;
    public int field_22790;
    protected final class_327 field_22793 = new class_327();
    protected final class_2561 field_22785;
    /** Host side: the context of the frame being drawn, where tooltips are queued. */
    protected class_332 frame;

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    /** Host side: what the game does when it opens the screen in a window of this size. */
    public void open(int width, int height) {
        this.field_22789 = width;
        this.field_22790 = height;
        method_25426();
    }

    protected void method_25426() {
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        this.frame = context;
    }

    public void method_47414(List<class_5481> lines) {
        for (class_5481 line : lines) {
            frame.tooltip.add(line.asString());
        }
    }
}

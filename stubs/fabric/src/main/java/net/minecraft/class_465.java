// Stand-in for the game class of this intermediary name (see README): only what the mods call.
package net.minecraft;

/** HandledScreen: a screen for a menu; draws its background, then its slots. */
public abstract class class_465<T extends class_1703> extends class_437 {
    protected final T field_2797;
    protected int field_2792 = 176;
    protected int field_2779 = 166;
    protected int field_2776;
    protected int field_2800;
    protected int field_25270;

    public class_465(T handler, class_1661 inventory, class_2561 title) {
        super(title);
        this.field_2797 = handler;
        this.field_25270 = field_2779 - 94;
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        this.field_2776 = (field_22789 - field_2792) / 2;
        this.field_2800 = (field_22790 - field_2779) / 2;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        method_2389(context, delta, mouseX, mouseY);
    }

    protected abstract void method_2389(class_332 context, float delta, int mouseX, int mouseY);

    protected void method_2380(class_332 context, int x, int y) {
    }
}

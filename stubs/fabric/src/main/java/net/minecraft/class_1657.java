// Stand-in for the game class of this intermediary name (see README): only what the mods call.
package net.minecraft;

/** PlayerEntity: a player with an inventory and the menu it has open. */
public class class_1657 extends class_1309 {
    private final class_1661 inventory = new class_1661(this);
    public class_1703 field_7512;

    public class_1657(class_1937 world) {
        super(world);
    }

    public class_1661 method_31548() {
        return inventory;
    }
}

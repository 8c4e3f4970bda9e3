// Stand-in for the game class of this intermediary name (see README): only what the mods call.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** ScreenHandler: slots and synced properties. */
public abstract class class_1703 {
    private final class_3917<?> type;
    public final int syncId;
    public final class_2371<class_1735> field_7761 = class_2371.growable();
    private final List<class_3913> properties = new ArrayList<>();

    protected class_1703(class_3917<?> type, int syncId) {
        this.type = type;
        this.syncId = syncId;
    }

    public class_3917<?> method_17358() {
        return type;
    }

    protected class_1735 method_7621(class_1735 slot) {
        slot.field_7874 = field_7761.size();
        field_7761.add(slot);
        return slot;
    }

    protected void method_17360(class_3913 delegate) {
        properties.add(delegate);
    }

    public abstract class_1799 method_7601(class_1657 player, int slot);

    public abstract boolean method_7597(class_1657 player);

    /** Moves the stack into slots start..end-1, first onto equal items, then into empty slots. */
    protected boolean method_7616(class_1799 stack, int start, int end, boolean fromLast) {
        boolean moved = false;
        for (int pass = 0; pass < 2 && !stack.method_7960(); pass++) {
            for (int n = 0; n < end - start && !stack.method_7960(); n++) {
                class_1735 slot = field_7761.get(fromLast ? end - 1 - n : start + n);
                class_1799 there = slot.method_7677();
                // Equal here means only the same item; the game also requires matching tags and a
                // stackable stack, and caps the merge at the slot's own limit.
                if (pass == 0 && there.method_31574(stack.method_7909()) && there.method_7947() < there.method_7914()) {
                    int amount = Math.min(stack.method_7947(), there.method_7914() - there.method_7947());
                    there.method_7933(amount);
                    stack.method_7934(amount);
                    slot.method_7668();
                    moved = true;
                } else if (pass == 1 && there.method_7960() && slot.method_7680(stack)) {
                    slot.method_7673(stack.method_7971(Math.min(stack.method_7947(), stack.method_7914())));
                    moved = true;
                }
            }
        }
        return moved;
    }

    public static void method_17359(class_1263 inventory, int expected) {
        if (inventory.method_5439() < expected) {
            throw new IllegalArgumentException("Container size " + inventory.method_5439() + " is smaller than expected " + expected);
        }
    }

    public static void method_17361(class_3913 data, int expected) {
        if (data.method_17389() < expected) {
            throw new IllegalArgumentException("Container data count " + data.method_17389() + " is smaller than expected " + expected);
        }
    }

    /** Host side: what the server sends the client's copy of this menu each tick. */
    public void syncPropertiesTo(class_1703 client) {
        for (int d = 0; d < properties.size(); d++) {
            for (int i = 0; i < properties.get(d).method_17389(); i++) {
                client.properties.get(d).method_17391(i, properties.get(d).method_17390(i));
            }
        }
    }
}

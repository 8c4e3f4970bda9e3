// Stand-in for the game class of this intermediary name (see README): only what the mods call.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.Nullable;

/** World: block states and block entities by position, air elsewhere. */
public class class_1937 implements class_4538 {
    public final boolean field_9236;
    private final Map<class_2338, class_2680> states = new HashMap<>();
    private final Map<class_2338, class_2586> blockEntities = new HashMap<>();
    /** Host side: stacks dropped by ItemScatterer, and positions marked dirty. */
    public final List<class_1799> droppedStacks = new ArrayList<>();
    public final Set<class_2338> dirtyPositions = new LinkedHashSet<>();

    public class_1937(boolean isClient) {
        this.field_9236 = isClient;
    }

    @Override
    public boolean method_8608() {
        return field_9236;
    }

    @Override
    public class_2680 method_8320(class_2338 pos) {
        return states.getOrDefault(pos, class_2246.field_10124.method_9564());
    }

    @Nullable
    public class_2586 method_8321(class_2338 pos) {
        return blockEntities.get(pos);
    }

    public void method_8438(class_2586 blockEntity) {
        blockEntity.method_31662(this);
        blockEntities.put(blockEntity.method_11016(), blockEntity);
    }

    public void method_8544(class_2338 pos) {
        class_2586 removed = blockEntities.remove(pos);
        if (removed != null) {
            removed.method_11012();
        }
    }

    /** Stores the state, tells the old state it was replaced, then makes the new block's entity. */
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        class_2680 old = method_8320(pos);
        if (old.equals(state)) {
            return false;
        }
        if (state.method_26204() == class_2246.field_10124) {
            states.remove(pos);
        } else {
            states.put(pos, state);
        }
        if (!field_9236) {
            old.method_26204().method_9536(old, this, pos, state, false);
        } else if (old.method_31709() && !old.method_27852(state.method_26204())) {
            method_8544(pos);
        }
        if (!method_8320(pos).equals(state)) {
            return true;
        }
        class_2586 existing = blockEntities.get(pos);
        if (existing != null) {
            existing.setCachedState(state);
        } else if (state.method_26204() instanceof class_2343 provider) {
            class_2586 created = provider.method_10123(pos, state);
            if (created != null) {
                method_8438(created);
            }
        }
        return true;
    }
}

// Stand-in for the game class of this name (see README): only what the mod calls, SRG member names.
package net.minecraft.world.level.block.state;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;

/** A block with a value per property; equal when block and values are equal. */
public final class BlockState {
    private final Block block;
    private final Map<Property<?>, Comparable<?>> values;

    public BlockState(Block block, Map<Property<?>, Comparable<?>> values) {
        this.block = block;
        this.values = values;
    }

    public Block m_60734_() {
        return block;
    }

    public boolean m_60713_(Block other) {
        return block == other;
    }

    public boolean m_61138_(Property<?> property) {
        return values.containsKey(property);
    }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T m_61143_(Property<T> property) {
        if (!values.containsKey(property)) {
            throw new IllegalArgumentException("Cannot get property " + property.getName() + " as it does not exist in " + block);
        }
        return (T) values.get(property);
    }

    /** Host side: the state with this property set (the stand-in blocks declare properties this way). */
    public <T extends Comparable<T>> BlockState setValue(Property<T> property, T value) {
        if (!property.getPossibleValues().contains(value)) {
            throw new IllegalArgumentException(value + " is not a value of " + property.getName());
        }
        Map<Property<?>, Comparable<?>> changed = new LinkedHashMap<>(values);
        changed.put(property, value);
        return new BlockState(block, changed);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlockState other && block == other.block && values.equals(other.values);
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(block) * 31 + values.hashCode();
    }
}

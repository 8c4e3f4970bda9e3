// Stand-in for the game class of this name (see README): only what the mod calls, SRG member names.
package net.minecraft.world.level.block.state.properties;

import java.util.Collection;
import java.util.List;

import net.minecraft.core.Direction;

public class DirectionProperty extends Property<Direction> {
    private final List<Direction> values;

    public DirectionProperty(String name, List<Direction> values) {
        super(name);
        this.values = values;
    }

    @Override
    public Collection<Direction> getPossibleValues() {
        return values;
    }
}

// Stand-in for the game class of this name (see README): only what the mod calls, SRG member names.
package com.mojang.math;

import org.joml.Quaternionf;

@FunctionalInterface
public interface Axis {
    Axis f_252529_ = angle -> new Quaternionf().rotationX(angle);
    Axis f_252436_ = angle -> new Quaternionf().rotationY(angle);

    Quaternionf rotation(float radians);

    default Quaternionf m_252977_(float degrees) {
        return rotation((float) Math.toRadians(degrees));
    }
}

// Stand-in for the game class of this name (see README): only what the mod calls, SRG member names.
package net.minecraft.client;

import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

/** The eye: where it is and where it looks; the host moves it. */
public class Camera {
    private Vec3 position = new Vec3(0, 0, 0);
    private Vector3f look = new Vector3f(0, 0, 1);

    public Vec3 m_90583_() {
        return position;
    }

    public Vector3f m_253058_() {
        return look;
    }

    /** Host side: places the eye and turns it to a direction (normalised). */
    public void set(Vec3 position, Vector3f look) {
        this.position = position;
        this.look = new Vector3f(look).normalize();
    }
}

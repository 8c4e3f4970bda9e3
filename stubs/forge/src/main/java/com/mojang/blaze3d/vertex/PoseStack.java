// Stand-in for the game class of this name (see README): only what the mod calls, SRG member names.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

/** A stack of transforms. */
public class PoseStack {
    private final Deque<Pose> poses = new ArrayDeque<>();

    public PoseStack() {
        poses.push(new Pose(new Matrix4f(), new Matrix3f()));
    }

    public void m_85836_() {
        Pose top = poses.peek();
        poses.push(new Pose(new Matrix4f(top.pose), new Matrix3f(top.normal)));
    }

    public void m_85837_(double x, double y, double z) {
        poses.peek().pose.translate((float) x, (float) y, (float) z);
    }

    public void m_252781_(Quaternionf rotation) {
        poses.peek().pose.rotate(rotation);
        poses.peek().normal.rotate(rotation);
    }

    public void m_85849_() {
        poses.pop();
    }

    public Pose m_85850_() {
        return poses.peek();
    }

    /** Host side: the number of pushed poses, 1 when balanced. */
    public int depth() {
        return poses.size();
    }

    public static final class Pose {
        final Matrix4f pose;
        final Matrix3f normal;

        Pose(Matrix4f pose, Matrix3f normal) {
            this.pose = pose;
            this.normal = normal;
        }

        public Matrix4f m_252922_() {
            return pose;
        }
    }
}

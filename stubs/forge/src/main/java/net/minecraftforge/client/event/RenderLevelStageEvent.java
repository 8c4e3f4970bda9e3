// Stand-in for the Forge class of this name (see README): only what the mod calls.
package net.minecraftforge.client.event;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Camera;
import net.minecraftforge.eventbus.api.Event;

public class RenderLevelStageEvent extends Event {
    private final Stage stage;
    private final PoseStack poseStack;
    private final Camera camera;

    public RenderLevelStageEvent(Stage stage, PoseStack poseStack, Camera camera) {
        this.stage = stage;
        this.poseStack = poseStack;
        this.camera = camera;
    }

    public Stage getStage() {
        return stage;
    }

    public PoseStack getPoseStack() {
        return poseStack;
    }

    public Camera getCamera() {
        return camera;
    }

    /**
     * Three stages only, unnamed; Forge's Stage has more, each with a name that toString gives.
     */
    public static final class Stage {
        public static final Stage AFTER_SKY = new Stage();
        public static final Stage AFTER_BLOCK_ENTITIES = new Stage();
        public static final Stage AFTER_PARTICLES = new Stage();
    }
}

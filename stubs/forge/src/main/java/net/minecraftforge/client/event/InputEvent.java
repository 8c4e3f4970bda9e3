// Stand-in for the Forge class of this name (see README): only what the mod calls.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

public class InputEvent extends Event {
    public abstract static class MouseButton extends InputEvent {
        private final int button;
        private final int action;

        protected MouseButton(int button, int action) {
            this.button = button;
            this.action = action;
        }

        public int getButton() {
            return button;
        }

        /** GLFW's action: 1 press, 0 release. */
        public int getAction() {
            return action;
        }

        public static class Pre extends MouseButton {
            public Pre(int button, int action) {
                super(button, action);
            }
        }
    }
}

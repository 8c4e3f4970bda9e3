// Stand-in for the game class of this name (see README): only what the mod calls, SRG member names.
package net.minecraft.network.chat;

public final class Component {
    private final String text;

    private Component(String text) {
        this.text = text;
    }

    public static Component m_237113_(String text) {
        return new Component(text);
    }

    public String getString() {
        return text;
    }
}

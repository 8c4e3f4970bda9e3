// Stand-in for the game class of this intermediary name (see README): only what the mods call.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** DrawContext: the stand-in records each call instead of drawing. */
public class class_332 {
    /** One recorded texture blit. */
    public record Blit(class_2960 texture, int x, int y, int u, int v, int width, int height) {
    }

    /** One recorded text draw. */
    public record Label(String text, int x, int y, int color) {
    }

    public final List<Blit> blits = new ArrayList<>();
    public final List<Label> labels = new ArrayList<>();
    public final List<String> tooltip = new ArrayList<>();

    public void method_25302(class_2960 texture, int x, int y, int u, int v, int width, int height) {
        blits.add(new Blit(texture, x, y, u, v, width, height));
    }

    public void method_25290(class_2960 texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        blits.add(new Blit(texture, x, y, (int) u, (int) v, width, height));
    }

    public int method_51439(class_327 renderer, class_2561 text, int x, int y, int color, boolean shadow) {
        labels.add(new Label(text.getString(), x, y, color));
        return x + 6 * text.getString().length();
    }
}

// Stand-in for the game's GUI drawing: it draws nothing. It records each call with its rectangle
// mapped through the current pose to screen pixels, and marks a blit whose texture is not on the
// classpath at assets/<namespace>/<path> as missing.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

import net.minecraft.resources.Identifier;

public final class GuiGraphicsExtractor {
    public record Call(String op, String what, float x1, float y1, float x2, float y2, boolean missing) {
        @Override public String toString() { return String.format(Locale.ROOT, "%s %s %.1f,%.1f %.1f,%.1f%s", op, what, x1, y1, x2, y2, missing ? " MISSING" : ""); }
    }
    private final Matrix3x2fStack pose = new Matrix3x2fStack(16); public final List<Call> calls = new ArrayList<>();
    public Matrix3x2fStack pose() { return pose; }
    public void blit(String pipeline, Identifier texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) { record("blit", texture.toString(), x, y, x + width, y + height, getClass().getClassLoader().getResource("assets/" + texture.namespace() + "/" + texture.path()) == null); }
    public void fill(int x1, int y1, int x2, int y2, int argb) { record("fill", String.format("%08X", argb), x1, y1, x2, y2, false); }
    // The stand-in has no font metrics, so text is recorded at its start point only.
    public void text(Font font, String text, int x, int y, int argb, boolean shadow) { record("text", text, x, y, x, y, false); }
    private void record(String op, String what, float x1, float y1, float x2, float y2, boolean missing) { Vector2f a = pose.transformPosition(x1, y1, new Vector2f()), b = pose.transformPosition(x2, y2, new Vector2f()); calls.add(new Call(op, what, a.x, a.y, b.x, b.y, missing)); }
}

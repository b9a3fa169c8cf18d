// Stand-in for the game's screen base class, with plain defaults: nothing is handled.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    protected Minecraft minecraft; protected final Font font = new Font(); public int width, height; private final Component title;
    protected Screen(Component title) { this.title = title; }
    public Component getTitle() { return title; }
    // Run each time the screen is shown or resized.
    public final void init(Minecraft minecraft, int width, int height) { this.minecraft = minecraft; this.width = width; this.height = height; init(); }
    protected void init() {}
    public void extractBackground(GuiGraphicsExtractor g, int mouseX, int mouseY, float delta) {}
    public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float delta) {}
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) { return false; }
    public boolean mouseDragged(MouseButtonEvent event, double dragX, double dragY) { return false; }
    public boolean mouseReleased(MouseButtonEvent event) { return false; }
    public void onClose() { minecraft.gui.setScreen(null); }
    /**
     * Returns false here, while the game's Screen returns true by default and pauses.
     */
    public boolean isPauseScreen() { return false; }
}

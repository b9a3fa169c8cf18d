// Stand-in for the game's class: holds the current screen.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

public final class Gui {
    private final Minecraft minecraft; public Screen screen;
    public Gui(Minecraft minecraft) { this.minecraft = minecraft; }
    // null means back in the game.
    public void setScreen(Screen screen) { this.screen = screen; if (screen != null) screen.init(minecraft, minecraft.windowWidth, minecraft.windowHeight); }
}

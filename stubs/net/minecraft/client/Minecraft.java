// Stand-in for the game's client: a game directory, a window size and the Gui that holds the current screen. No real game.
package net.minecraft.client;

import java.io.File;

import net.minecraft.client.gui.Gui;

public final class Minecraft {
    private static Minecraft instance;
    /**
     * The game keeps the current screen on Minecraft, not Gui.
     */
    public final Gui gui = new Gui(this); public final File gameDirectory; public int windowWidth, windowHeight;
    public Minecraft(File gameDirectory, int windowWidth, int windowHeight) { this.gameDirectory = gameDirectory; this.windowWidth = windowWidth; this.windowHeight = windowHeight; instance = this; }
    public static Minecraft getInstance() { return instance; }
}

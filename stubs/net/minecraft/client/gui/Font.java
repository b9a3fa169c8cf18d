// Stand-in for the game's font: nothing is called on it.
package net.minecraft.client.gui;

public final class Font {}

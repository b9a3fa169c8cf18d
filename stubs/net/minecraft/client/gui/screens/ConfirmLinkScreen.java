// Stand-in for the game's link confirmation: its title names the address, and any click closes it
// back to the screen that asked. Nothing opens a browser.
package net.minecraft.client.gui.screens;

import java.net.URI;

import net.minecraft.client.Minecraft;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public final class ConfirmLinkScreen extends Screen {
    private final Screen parent;
    private ConfirmLinkScreen(Screen parent, URI uri) { super(Component.literal("Open link? " + uri)); this.parent = parent; }
    public static void confirmLinkNow(Screen parent, URI uri) { Minecraft.getInstance().gui.setScreen(new ConfirmLinkScreen(parent, uri)); }
    @Override public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) { onClose(); return true; }
    @Override public void onClose() { minecraft.gui.setScreen(parent); }
}

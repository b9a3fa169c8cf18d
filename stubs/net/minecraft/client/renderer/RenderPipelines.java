// Stand-in for the game's class: pipelines are only named, nothing is rendered.
package net.minecraft.client.renderer;

public final class RenderPipelines { public static final String GUI_TEXTURED = "gui_textured"; }

// Stand-in for the game's class: a mouse button at a position in screen pixels.
package net.minecraft.client.input;

public record MouseButtonEvent(double x, double y, int button) {}

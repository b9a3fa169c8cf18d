// Stand-in for the game's start: no real game and no window. It plays the loader's and Mod Menu's
// part (opens the mod list, then the screen the mod's modmenu entrypoint makes for it) and feeds
// the current screen mouse input read from standard input, one command a line, in screen pixels:
// click X Y [BUTTON], drag X Y, release X Y, size W H, render. After each command it prints the
// current screen's title; render first prints the frame's record, a line per call.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.terraformersmc.modmenu.api.ModMenuApi;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public final class Main {
    public final Minecraft minecraft; private final PrintStream out; private double mouseX, mouseY; private int button; public List<GuiGraphicsExtractor.Call> frame = List.of();

    public Main(File gameDir, PrintStream out) throws Exception {
        minecraft = new Minecraft(gameDir, 1920, 1080); this.out = out;
        JsonObject mod; try (var in = new InputStreamReader(Main.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) { mod = JsonParser.parseReader(in).getAsJsonObject(); }
        String entrypoint = mod.getAsJsonObject("entrypoints").getAsJsonArray("modmenu").get(0).getAsString(); ModMenuApi api = (ModMenuApi) Class.forName(entrypoint).getDeclaredConstructor().newInstance();
        Screen modList = new Screen(Component.literal("Mods")) {}; minecraft.gui.setScreen(modList); minecraft.gui.setScreen(api.getModConfigScreenFactory().create(modList)); printTitle();
    }

    public static void main(String[] args) throws Exception {
        // Only --gameDir is read and every other argument is ignored, unlike the game's start,
        // which parses many options.
        String gameDir = "run"; for (int i = 0; i + 1 < args.length; i++) if (args[i].equals("--gameDir")) gameDir = args[i + 1];
        Main game = new Main(new File(gameDir), System.out); BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) if (!line.isBlank()) game.run(line);
    }

    public void run(String line) {
        String[] a = line.trim().split("\\s+"); Screen screen = minecraft.gui.screen;
        switch (a[0]) {
            case "click" -> { mouseX = Double.parseDouble(a[1]); mouseY = Double.parseDouble(a[2]); button = a.length > 3 ? Integer.parseInt(a[3]) : 0; screen.mouseClicked(new MouseButtonEvent(mouseX, mouseY, button), false); }
            case "drag" -> { double x = Double.parseDouble(a[1]), y = Double.parseDouble(a[2]); screen.mouseDragged(new MouseButtonEvent(x, y, button), x - mouseX, y - mouseY); mouseX = x; mouseY = y; }
            case "release" -> { mouseX = Double.parseDouble(a[1]); mouseY = Double.parseDouble(a[2]); screen.mouseReleased(new MouseButtonEvent(mouseX, mouseY, button)); }
            case "size" -> { minecraft.windowWidth = Integer.parseInt(a[1]); minecraft.windowHeight = Integer.parseInt(a[2]); screen.init(minecraft, minecraft.windowWidth, minecraft.windowHeight); }
            case "render" -> { GuiGraphicsExtractor g = new GuiGraphicsExtractor(); screen.extractBackground(g, (int) mouseX, (int) mouseY, 0); screen.extractRenderState(g, (int) mouseX, (int) mouseY, 0); frame = g.calls; frame.forEach(out::println); }
            default -> out.println("unknown command: " + line);
        }
        printTitle();
    }

    private void printTitle() { out.println("screen: " + minecraft.gui.screen.getTitle().getString()); }
}

/*
 * End-to-end tests of the settings window, driven through the Main under stubs, with a fresh
 * temporary game directory for each test. render records a frame and reads the first call, the
 * background blit, to learn the window's origin and scale. pos then maps design units to screen
 * pixels, and click renders first so that its points match where the window currently is.
 * Assertions read the drawn texture names and glyph digits, the current screen's title, or the
 * settings file reloaded through RadarConfig.load.
 */
package com.example.radar;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.google.gson.JsonParser;

import net.minecraft.client.gui.GuiGraphicsExtractor.Call;
import net.minecraft.client.main.Main;

/**
 * Drives the window through the game stand-in's start, with mouse commands in screen pixels. The
 * points below are in the window's 900x610 design units and are turned into screen pixels from
 * where the last frame blitted the background.
 */
class RadarConfigScreenTest {
    static final String TITLE = "Player Radars Settings";
    /**
     * ox, oy and s are set only by render, so pos gives stale pixels if the window has moved or
     * resized since the last render.
     */
    @TempDir Path dir; Main game; float ox, oy, s;

    /**
     * Builds a new Main, which opens the mod list and then the settings screen on a 1920x1080
     * window, and discards its output. Calling it again in the middle of a test restarts the game
     * over the same directory.
     */
    @BeforeEach void start() throws Exception { game = new Main(dir.toFile(), new PrintStream(OutputStream.nullOutputStream())); }
    /**
     * s is the blitted width divided by 900 design units. On 1920x1080 the height binds, so s is
     * 864/610 ≈ 1.416 and the background is about 1274.8 pixels wide.
     */
    List<Call> render() { game.run("render"); Call bg = game.frame.get(0); ox = bg.x1(); oy = bg.y1(); s = (bg.x2() - bg.x1()) / 900; return game.frame; }
    String pos(double dx, double dy) { return (ox + dx * s) + " " + (oy + dy * s); }
    /**
     * Presses and releases button 0 at one point. Rendering first keeps pos in step with the
     * window.
     */
    void click(double dx, double dy) { render(); game.run("click " + pos(dx, dy)); game.run("release " + pos(dx, dy)); }
    /**
     * Matches only the file name after the last slash, so a name like "on" does not match
     * "toggle_on".
     */
    boolean drawn(String texture) { return render().stream().anyMatch(c -> c.what().endsWith("/" + texture + ".png")); }
    // The digits drawn in the page's value boxes, in drawing order.
    String shown() { return render().stream().map(Call::what).filter(w -> w.contains("glyph_")).map(w -> w.replaceAll(".*glyph_|\\.png", "").replace("dot", ".").replace("minus", "-")).collect(Collectors.joining()); }
    String title() { return game.minecraft.gui.screen.getTitle().getString(); }
    /**
     * Reloads through the same clamping load, so it shows what reached the disk, not the screen's
     * in-memory copy.
     */
    RadarConfig saved() { return RadarConfig.load(dir); }

    @Test void opensCentredAndScaledOnTheRadarPage() {
        List<Call> frame = render(); Call bg = frame.get(0);
        // noneMatch(Call::missing) checks that every blitted texture exists as a classpath
        // resource.
        assertEquals(TITLE, title()); assertEquals("playerradar:textures/gui/settings_radar.png", bg.what()); assertTrue(frame.stream().noneMatch(Call::missing));
        // On 1920x1080 the height binds: 610 units fill 80% of 1080, 864 pixels, and the window is centred.
        assertEquals(864, bg.y2() - bg.y1(), 0.01); assertEquals(1920 - bg.x2(), bg.x1(), 0.01); assertEquals(1080 - bg.y2(), bg.y1(), 0.01);
        assertTrue(drawn("toggle_on") && drawn("value_round") && drawn("value_top_right"));
    }

    /**
     * Opens the radar-type dropdown, checks that switching tab hides it, then visits every tab and
     * checks each page's background.
     */
    @Test void tabsSwitchPagesAndCloseAnOpenDropdown() {
        click(777, 248); assertTrue(drawn("dropdown_radar_0"));
        click(92, 159); assertTrue(drawn("settings_coords")); assertFalse(drawn("dropdown_radar_0"));
        click(92, 200); assertTrue(drawn("settings_display")); click(92, 241); assertTrue(drawn("settings_info")); click(92, 118); assertTrue(drawn("settings_radar"));
    }

    /**
     * Each toggle writes the file at once. Saving the Coords page's toggle must keep the Radar
     * page's earlier change, so enabled is checked again.
     */
    @Test void togglesFlipAndSaveAtOnce() {
        click(841, 193); assertTrue(drawn("toggle_off")); assertFalse(saved().enabled);
        click(92, 159); click(501, 163); assertTrue(drawn("toggle_off")); assertFalse(saved().showCoords); assertFalse(saved().enabled);
    }

    /**
     * Each row pick is saved and closes its menu: the radar row at y 357 gives DECAGON, the corner
     * row at 367 gives TOP_LEFT, and the coords row at 304 gives CENTER.
     */
    @Test void dropdownRowsSetTheValueCloseAndSave() {
        click(777, 248); click(777, 357); assertEquals(RadarConfig.RadarType.DECAGON, saved().radarType); assertTrue(drawn("value_decagon")); assertFalse(drawn("dropdown_radar_3"));
        click(777, 303); assertTrue(drawn("dropdown_corner_0")); click(777, 367); assertEquals(RadarConfig.Corner.TOP_LEFT, saved().corner); assertTrue(drawn("value_top_left"));
        click(92, 159); click(796, 162); click(796, 304); assertEquals(RadarConfig.CoordsPosition.CENTER, saved().coordsPosition); assertFalse(drawn("dropdown_coords_4"));
    }

    @Test void clicksBesideAnOpenDropdown() {
        // Padding leaves the menu open; the select box and an empty spot close it and change nothing.
        click(92, 159); click(796, 162); click(735, 250); assertTrue(drawn("dropdown_coords_1"));
        click(796, 162); assertFalse(drawn("dropdown_coords_1"));
        click(796, 162); click(350, 300); assertFalse(drawn("dropdown_coords_1")); assertEquals(RadarConfig.CoordsPosition.BOTTOM, saved().coordsPosition);
    }

    @Test void slidersJumpFollowDragsSnapStopAtTheirEndsAndSave() throws Exception {
        // RADAR_RANGE's 293-unit track is pressed near its middle, 147 in: 16 + 1008*147/293 = 521.7, which snaps to 528.
        click(92, 200); render(); game.run("click " + pos(565 + 147, 203));
        // The Display page's five value boxes, in order: radarSize 128, radarRange 528, headSize
        // 8, arrowSize 12, padding 10.
        assertEquals(528, saved().radarRange); assertEquals("128" + "528" + "8" + "12" + "10", shown());
        // The drag at y 260, off the track's row, still moves the slider pressed before it.
        // Dragging past either end pins the value to 1024 or 16.
        game.run("drag " + pos(565 + 400, 260)); assertEquals(1024, saved().radarRange); game.run("drag " + pos(500, 203)); assertEquals(16, saved().radarRange); game.run("release " + pos(500, 203));
        // COORDS_SIZE 6 units in is 0.2 + 3.8*6/230 = 0.299, which snaps to 0.3 with no float residue.
        click(92, 159); click(634, 312); assertEquals(0.3, saved().coordsScale); assertEquals("0.3x" + "0" + "0", shown());
        // Every slider pressed at its track's end holds its maximum, and dragged past its start its minimum.
        Object[][] tracks = { { "coordsScale", 159, 628, 312, 230, 4.0, 0.2 }, { "coordsOffsetX", 159, 628, 379, 230, 500, -500 }, { "coordsOffsetY", 159, 628, 446, 230, 500, -500 }, { "radarSize", 200, 226, 203, 293, 320, 50 }, { "radarRange", 200, 565, 203, 293, 1024, 16 }, { "headSize", 200, 618, 342, 240, 16, 2 }, { "arrowSize", 200, 618, 405, 240, 48, 4 }, { "padding", 200, 618, 467, 240, 60, 0 } };
        for (Object[] t : tracks) {
            int x = (int) t[2], y = (int) t[3], w = (int) t[4]; click(92, (int) t[1]); game.run("click " + pos(x + w, y)); assertEquals(((Number) t[5]).doubleValue(), field((String) t[0]), (String) t[0]);
            // Drags 30 units left of the track's start and releases there, which must give the
            // minimum.
            game.run("drag " + pos(x - 30, y)); game.run("release " + pos(x - 30, y)); assertEquals(((Number) t[6]).doubleValue(), field((String) t[0]), (String) t[0]);
        }
    }
    /**
     * Reads one number straight from the JSON, bypassing load's clamp, so a value saved out of
     * range would show here. Ints and doubles both come back as doubles.
     */
    double field(String name) throws Exception { return JsonParser.parseString(Files.readString(dir.resolve("config/playerradar.json"))).getAsJsonObject().get(name).getAsDouble(); }

    @Test void resetDoneAndCloseSaveAndReturnToTheModList() throws Exception {
        // The button at 763,575 resets: enabled is true again on disk and on screen.
        click(841, 193); click(763, 575); assertTrue(saved().enabled); assertTrue(drawn("toggle_on"));
        // On the Info page the buttons at 763,575 and 846,575 do nothing: the window stays open
        // and enabled stays false.
        click(841, 193); click(92, 241); click(763, 575); click(846, 575); assertEquals(TITLE, title()); assertFalse(saved().enabled);
        // Back on the Radar page, 846,575 returns to the mod list.
        click(92, 118); click(846, 575); assertEquals("Mods", title());
        // After a restart, the point 872,22 near the top right corner also returns to the mod
        // list.
        start(); click(872, 22); assertEquals("Mods", title());
    }

    @Test void draggingAnEmptyAreaMovesTheWindowWithinTheScreenAcrossResizes() {
        render(); float x0 = ox, y0 = oy; String from = pos(500, 20); double px = ox + 500 * s, py = oy + 20 * s;
        // The press at 500,20 lands on an empty spot, so the drag moves the window by exactly the
        // pointer's 100,50 pixels.
        game.run("click " + from); game.run("drag " + (px + 100) + " " + (py + 50)); render(); assertEquals(x0 + 100, ox, 0.01); assertEquals(y0 + 50, oy, 0.01);
        // After resizing to 2560x1440 the window is centred again, plus the 100 pixels it was
        // dragged.
        game.run("size 2560 1440"); render(); assertEquals((2560 - 900 * s) / 2 + 100, ox, 0.01);
        // The press from before the resize is still held, so this drag keeps moving the window.
        // The huge move is stopped 4 pixels inside the screen: the right edge at 2556 and the top
        // at 4.
        game.run("drag " + (px + 5000) + " " + (py - 5000)); game.run("release 0 0"); render(); assertEquals(2560 - 4, ox + 900 * s, 0.01); assertEquals(4, oy, 0.01);
    }

    /**
     * Each Info page link opens the confirm screen titled with its address, and any click there
     * returns to the settings.
     */
    @Test void infoLinksAskToConfirmTheirAddress() {
        String[] urls = { "https://studio.example/", "https://studio.example/support", "https://discord.com/invite/EXAMPLE", "https://docs.studio.example/", "https://status.studio.example/" }; int[] ys = { 192, 312, 369, 426, 483 };
        click(92, 241);
        // The first link sits at x 798; the others are in a column at x 542.
        for (int i = 0; i < urls.length; i++) { click(i == 0 ? 798 : 542, ys[i]); assertEquals("Open link? " + urls[i], title()); game.run("click 1 1"); assertEquals(TITLE, title()); }
    }

    @Test void settingsPersistToTheNextStart() throws Exception {
        // The dropdown opened at 777,248 takes the row at 303, SQUARE. start() then builds a new
        // game over the same directory, which must read back both the disabled toggle and SQUARE.
        click(841, 193); click(777, 248); click(777, 303); start(); assertTrue(drawn("toggle_off") && drawn("value_square"));
    }

    @Test void aRightClickIsPassedOnAndChangesNothing() {
        // Button 1 on the toggle and on the close point leaves the screen, the toggle and the disk
        // untouched. No config folder means nothing was ever saved.
        render(); game.run("click " + pos(841, 193) + " 1"); game.run("click " + pos(872, 22) + " 1"); assertEquals(TITLE, title()); assertTrue(drawn("toggle_on")); assertFalse(Files.exists(dir.resolve("config")));
    }
}

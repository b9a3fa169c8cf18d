/*
 * Shows the radar settings as one window laid out in a fixed 900 by 610 design space, scaled to
 * fit and centred on the game screen, and drawn from high-resolution page backgrounds plus texture
 * parts for toggles, labels, menus, sliders and digits. Each frame and each left click first
 * recomputes the layout and converts the mouse into design coordinates, so every draw position and
 * hit rectangle shares that one space. Clicks go through a fixed order: open menu, close button,
 * drag areas, page tabs, reset and save buttons, then the current page's handler. Every change is
 * written straight into the RadarConfig passed in and saved at once. Dragging moves either the
 * window or the active slider until release clears both.
 */
package com.example.radar;

import java.net.URI;
import java.util.Locale;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.ConfirmLinkScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public final class RadarConfigScreen extends Screen {
    /**
     * Textures are authored at TEXTURE_SCALE times the design size, so each page background is
     * 2700 by 1830 pixels for the 900 by 610 window.
     */
    private static final int DESIGN_W = 900, DESIGN_H = 610, TEXTURE_SCALE = 3, HIRES_W = DESIGN_W * TEXTURE_SCALE, HIRES_H = DESIGN_H * TEXTURE_SCALE;
    private static final Identifier BG_RADAR = id("textures/gui/settings_radar.png"), BG_COORDS = id("textures/gui/settings_coords.png"), BG_DISPLAY = id("textures/gui/settings_display.png"), BG_INFO = id("textures/gui/settings_info.png");
    private static final Identifier TOGGLE_ON = id("textures/gui/ui_parts/toggle_on.png"), TOGGLE_OFF = id("textures/gui/ui_parts/toggle_off.png");
    private static final Identifier VALUE_ROUND = id("textures/gui/ui_parts/value_round.png"), VALUE_SQUARE = id("textures/gui/ui_parts/value_square.png"), VALUE_SQUARE_ALT = id("textures/gui/ui_parts/value_square_alt.png"), VALUE_DECAGON = id("textures/gui/ui_parts/value_decagon.png");
    private static final Identifier VALUE_TOP_RIGHT = id("textures/gui/ui_parts/value_top_right.png"), VALUE_TOP_LEFT = id("textures/gui/ui_parts/value_top_left.png");
    private static final Identifier VALUE_TOP = id("textures/gui/ui_parts/value_top.png"), VALUE_BOTTOM = id("textures/gui/ui_parts/value_bottom.png"), VALUE_LEFT = id("textures/gui/ui_parts/value_left.png"), VALUE_RIGHT = id("textures/gui/ui_parts/value_right.png"), VALUE_CENTER = id("textures/gui/ui_parts/value_center.png");
    private static final Identifier GLYPH_0 = id("textures/gui/ui_parts/glyph_0.png"), GLYPH_1 = id("textures/gui/ui_parts/glyph_1.png"), GLYPH_2 = id("textures/gui/ui_parts/glyph_2.png"), GLYPH_3 = id("textures/gui/ui_parts/glyph_3.png"), GLYPH_4 = id("textures/gui/ui_parts/glyph_4.png"), GLYPH_5 = id("textures/gui/ui_parts/glyph_5.png"), GLYPH_6 = id("textures/gui/ui_parts/glyph_6.png"), GLYPH_7 = id("textures/gui/ui_parts/glyph_7.png"), GLYPH_8 = id("textures/gui/ui_parts/glyph_8.png"), GLYPH_9 = id("textures/gui/ui_parts/glyph_9.png"), GLYPH_MINUS = id("textures/gui/ui_parts/glyph_minus.png"), GLYPH_DOT = id("textures/gui/ui_parts/glyph_dot.png"), GLYPH_X = id("textures/gui/ui_parts/glyph_x.png");
    private static final Identifier DROPDOWN_RADAR_0 = id("textures/gui/ui_parts/dropdown_radar_0.png"), DROPDOWN_RADAR_1 = id("textures/gui/ui_parts/dropdown_radar_1.png"), DROPDOWN_RADAR_2 = id("textures/gui/ui_parts/dropdown_radar_2.png"), DROPDOWN_RADAR_3 = id("textures/gui/ui_parts/dropdown_radar_3.png"), DROPDOWN_CORNER_0 = id("textures/gui/ui_parts/dropdown_corner_0.png"), DROPDOWN_CORNER_1 = id("textures/gui/ui_parts/dropdown_corner_1.png");
    private static final Identifier DROPDOWN_COORDS_0 = id("textures/gui/ui_parts/dropdown_coords_0.png"), DROPDOWN_COORDS_1 = id("textures/gui/ui_parts/dropdown_coords_1.png"), DROPDOWN_COORDS_2 = id("textures/gui/ui_parts/dropdown_coords_2.png"), DROPDOWN_COORDS_3 = id("textures/gui/ui_parts/dropdown_coords_3.png"), DROPDOWN_COORDS_4 = id("textures/gui/ui_parts/dropdown_coords_4.png");
    private static final Identifier SLIDER_KNOB = id("textures/gui/ui_parts/slider_knob.png"), VALUE_BOX_38 = id("textures/gui/ui_parts/value_box_38.png"), VALUE_BOX_42 = id("textures/gui/ui_parts/value_box_42.png");
    private static final int TEXT = 0xFFD9D3DE, MUTED = 0xFF837B88, ACCENT = 0xFF9850D4, ACCENT_BRIGHT = 0xFFC98DF3, CONTROL_BG = 0xFF111015, CONTROL_BORDER = 0xFF332D39, TRACK_BG = 0xFF34303A;

    /**
     * Only one menu can be open at a time (NONE when closed), and activeSlider is non-null only
     * between a press on a slider track and the next mouse release or page change.
     */
    private final Screen parent; private final RadarConfig config; private Page page = Page.RADAR; private Dropdown openDropdown = Dropdown.NONE; private Slider activeSlider;
    /**
     * manualOffsetX/Y hold the user's drag offset from the centred position and persist across
     * resizes; renderX/Y and uiScale are rederived from them by updateLayout.
     */
    private float uiScale = 1.0F, renderX, renderY, manualOffsetX, manualOffsetY; private boolean draggingWindow; private double dragStartX, dragStartY; private float dragOriginX, dragOriginY;
    public RadarConfigScreen(Screen parent, RadarConfig config) { super(Component.literal("Player Radars Settings")); this.parent = parent; this.config = config; }
    /**
     * Every texture below lives under the playerradar namespace.
     */
    private static Identifier id(String path) { return Identifier.fromNamespaceAndPath("playerradar", path); }

    /**
     * The offsets start at zero, so the first layout centres the window.
     */
    @Override protected void init() { updateLayout(); }

    private void updateLayout() {
        // Fits 76% of the screen width or 80% of its height, whichever is tighter, but never below
        // 0.18. For a 1280 by 720 screen, byWidth is 972.8/900 ≈ 1.081 and byHeight is 576/610 ≈
        // 0.944, so uiScale ≈ 0.944.
        float byWidth = width * 0.76F / DESIGN_W, byHeight = height * 0.80F / DESIGN_H; uiScale = Math.max(0.18F, Math.min(byWidth, byHeight));
        // With that scale the window is about 850 by 576 and centres at about (215, 72). Taking
        // max with the minimum keeps each range non-empty when the window is larger than the
        // screen, and the clamp then pins it at 4.
        float w = DESIGN_W * uiScale, h = DESIGN_H * uiScale, cx = (width - w) * 0.5F, cy = (height - h) * 0.5F; float minX = 4, minY = 4, maxX = Math.max(minX, width - w - 4), maxY = Math.max(minY, height - h - 4);
        // The drag offset is applied before clamping, so the window can't be dragged off-screen,
        // but the stored offset itself is not reduced.
        renderX = clamp(cx + manualOffsetX, minX, maxX); renderY = clamp(cy + manualOffsetY, minY, maxY);
    }

    /**
     * Overridden with an empty body; all drawing happens in extractRenderState.
     */
    @Override public void extractBackground(GuiGraphicsExtractor g, int mouseX, int mouseY, float delta) {}

    @Override public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float delta) {
        // The layout is recomputed every frame so resizes and drags take effect at once. The mouse
        // is converted to design coordinates before the pose is translated and scaled, so hover
        // tests use the same numbers as the click handlers.
        updateLayout(); int mx = toLocalX(mouseX), my = toLocalY(mouseY); g.pose().pushMatrix(); g.pose().translate(renderX, renderY); g.pose().scale(uiScale, uiScale);
        Identifier bg = switch (page) { case RADAR -> BG_RADAR; case COORDS -> BG_COORDS; case DISPLAY -> BG_DISPLAY; case INFO -> BG_INFO; };
        // Scaling by 1/3 inside the design transform makes the 2700-pixel-wide texture cover
        // exactly 900 design units.
        g.pose().pushMatrix(); g.pose().scale(1F / TEXTURE_SCALE, 1F / TEXTURE_SCALE); g.blit(RenderPipelines.GUI_TEXTURED, bg, 0, 0, 0, 0, HIRES_W, HIRES_H, HIRES_W, HIRES_H); g.pose().popMatrix();
        switch (page) { case RADAR -> drawRadarControls(g, mx, my); case COORDS -> drawCoordsControls(g, mx, my); case DISPLAY -> drawDisplayControls(g, mx, my); case INFO -> drawInfoControls(g, mx, my); }
        // The menu is drawn after the page controls so it overlaps them. The pose is popped before
        // the superclass call, so anything it draws uses plain screen coordinates.
        drawDropdownMenu(g, mx, my); g.pose().popMatrix(); super.extractRenderState(g, mouseX, mouseY, delta);
    }

    private void drawRadarControls(GuiGraphicsExtractor g, int mx, int my) {
        // These positions line up with the hit rectangles in handleRadarClick; the toggle's 52 by
        // 32 click area surrounds the 36 by 18 image drawn at (823, 184).
        drawToggle(g, 823, 184, config.enabled, mx, my); drawSelectValue(g, 695, 232, 164, 32, prettyRadarType(config.radarType)); drawSelectValue(g, 695, 287, 164, 32, prettyCorner(config.corner));
    }

    private void drawCoordsControls(GuiGraphicsExtractor g, int mx, int my) {
        drawToggle(g, 485, 154, config.showCoords, mx, my); drawSelectValue(g, 733, 147, 126, 31, prettyCoordsPosition(config.coordsPosition));
        // Arguments are the track's x, y and width, then the value box's x, y, width and height;
        // track values must match geometry() and handleCoordsClick.
        drawSlider(g, Slider.COORDS_SIZE, 628, 312, 230, 820, 287, 38, 18, mx, my); drawSlider(g, Slider.COORDS_X, 628, 379, 230, 820, 354, 38, 18, mx, my); drawSlider(g, Slider.COORDS_Y, 628, 446, 230, 820, 421, 38, 18, mx, my);
    }

    private void drawDisplayControls(GuiGraphicsExtractor g, int mx, int my) {
        // The range slider alone uses a 42-wide value box, so its four-digit values fit;
        // drawSlider picks the box texture from that width.
        drawSlider(g, Slider.RADAR_SIZE, 226, 203, 293, 481, 177, 38, 18, mx, my); drawSlider(g, Slider.RADAR_RANGE, 565, 203, 293, 816, 177, 42, 18, mx, my);
        drawSlider(g, Slider.MARKER, 618, 342, 240, 820, 317, 38, 18, mx, my); drawSlider(g, Slider.ARROW, 618, 405, 240, 820, 380, 38, 18, mx, my); drawSlider(g, Slider.PADDING, 618, 467, 240, 820, 442, 38, 18, mx, my);
    }

    /**
     * Draws a 36 by 18 toggle from a 108 by 54 texture.
     */
    private void drawToggle(GuiGraphicsExtractor g, int x, int y, boolean on, int mx, int my) { drawHiResTexture(g, on ? TOGGLE_ON : TOGGLE_OFF, x, y, 36, 18, 108, 54); }
    /**
     * The label sits 11 right and 6 down inside the select box; only x and y affect the drawing.
     */
    private void drawSelectValue(GuiGraphicsExtractor g, int x, int y, int w, int h, String value) { drawValueLabel(g, value, x + 11, y + 6); }
    /**
     * Labels are pre-rendered 145 by 20 images picked by their text, so a string with no matching
     * texture draws nothing.
     */
    private void drawValueLabel(GuiGraphicsExtractor g, String value, int x, int y) { Identifier texture = valueTexture(value); if (texture != null) drawHiResTexture(g, texture, x, y, 145, 20, 435, 60); }
    // Draws a texture authored at TEXTURE_SCALE times the logical size.
    private void drawHiResTexture(GuiGraphicsExtractor g, Identifier texture, int x, int y, int logicalW, int logicalH, int textureW, int textureH) { g.pose().pushMatrix(); g.pose().scale(1F / TEXTURE_SCALE, 1F / TEXTURE_SCALE); g.blit(RenderPipelines.GUI_TEXTURED, texture, x * TEXTURE_SCALE, y * TEXTURE_SCALE, 0, 0, logicalW * TEXTURE_SCALE, logicalH * TEXTURE_SCALE, textureW, textureH); g.pose().popMatrix(); }
    /**
     * The case strings must match the pretty* methods and the menu option lists exactly, or the
     * value box stays blank.
     */
    private Identifier valueTexture(String value) { return switch (value) { case "Round" -> VALUE_ROUND; case "Square" -> VALUE_SQUARE; case "Square Alt" -> VALUE_SQUARE_ALT; case "Decagon" -> VALUE_DECAGON; case "Top Right" -> VALUE_TOP_RIGHT; case "Top Left" -> VALUE_TOP_LEFT; case "Top" -> VALUE_TOP; case "Bottom" -> VALUE_BOTTOM; case "Left" -> VALUE_LEFT; case "Right" -> VALUE_RIGHT; case "Center" -> VALUE_CENTER; default -> null; }; }

    private void drawSlider(GuiGraphicsExtractor g, Slider slider, int trackX, int trackY, int trackW, int valueX, int valueY, int valueW, int valueH, int mx, int my) {
        // The fill and knob both come from percent(). With RADAR_SIZE at 185, pct is (185-50)/270
        // = 0.5, so the filled track is 147 of 293 wide and the knob starts at 226+142. The knob
        // uses trackW-10 so its 10-wide image ends at the track's end when pct is 1.
        double pct = slider.percent(config); int lineY = trackY + 1; g.fill(trackX, lineY, trackX + trackW, lineY + 2, 0xFF312D36); g.fill(trackX, lineY, trackX + (int) Math.round(trackW * pct), lineY + 2, ACCENT); int knobX = trackX + (int) Math.round((trackW - 10) * pct); drawHiResTexture(g, SLIDER_KNOB, knobX, trackY - 4, 10, 10, 30, 30);
        // Any width up to 38 uses the 38 box texture, and anything wider uses the 42 one; the
        // texture size is set equal to the scaled draw size so it maps one to one.
        Identifier valueBox = valueW <= 38 ? VALUE_BOX_38 : VALUE_BOX_42; drawHiResTexture(g, valueBox, valueX, valueY, valueW, valueH, valueW * TEXTURE_SCALE, valueH * TEXTURE_SCALE);
        // Centres the digits at 6 units each: "185" is 18 wide, so in a 38 box it starts 10 in.
        // The minimum of 3 keeps longer text from starting at or left of the box edge.
        String text = slider.display(config); int visualW = text.length() * 6; drawGlyphNumber(g, text, valueX + Math.max(3, (valueW - visualW) / 2), valueY + 3);
    }

    private void drawDropdownMenu(GuiGraphicsExtractor g, int mx, int my) {
        // The switch below assigns every local it uses, so the NONE early return and the default
        // return are both needed for definite assignment.
        if (openDropdown == Dropdown.NONE) return; int x, y, w, itemCount; Identifier texture;
        switch (openDropdown) {
            // Each menu has one pre-rendered image per selected value, so the current config value
            // chooses which image appears.
            case RADAR_TYPE -> { x = 695; y = 268; w = 164; itemCount = 4; texture = switch (config.radarType) { case SQUARE -> DROPDOWN_RADAR_1; case SQUARE_ALT -> DROPDOWN_RADAR_2; case DECAGON -> DROPDOWN_RADAR_3; default -> DROPDOWN_RADAR_0; }; }
            case CORNER -> { x = 695; y = 323; w = 164; itemCount = 2; texture = config.corner == RadarConfig.Corner.TOP_LEFT ? DROPDOWN_CORNER_1 : DROPDOWN_CORNER_0; }
            case COORDS_POSITION -> { x = 733; y = 183; w = 126; itemCount = 5; texture = switch (config.coordsPosition) { case TOP -> DROPDOWN_COORDS_0; case BOTTOM -> DROPDOWN_COORDS_1; case LEFT -> DROPDOWN_COORDS_2; case RIGHT -> DROPDOWN_COORDS_3; case CENTER -> DROPDOWN_COORDS_4; }; }
            default -> { return; }
        }
        // Each row is 27 high plus 4 padding above and below: 116 for four items, 62 for two and
        // 143 for five.
        int h = itemCount * 27 + 8; drawHiResTexture(g, texture, x, y, w, h, w * TEXTURE_SCALE, h * TEXTURE_SCALE);
        // Rows are tested with the same rectangles as handleDropdownChoice, so the hover tint
        // marks exactly the row a click would pick.
        for (int i = 0; i < itemCount; i++) { int iy = y + 4 + i * 27; if (inside(mx, my, x + 4, iy, w - 8, 27)) { g.fill(x + 4, iy, x + w - 4, iy + 27, 0x10FFFFFF); } }
    }

    /**
     * The info page draws no controls; its background texture carries the content and
     * handleInfoClick maps the link areas.
     */
    private void drawInfoControls(GuiGraphicsExtractor g, int mx, int my) {}

    private void drawGlyphNumber(GuiGraphicsExtractor g, String value, int x, int y) {
        // Characters with no glyph draw nothing but still advance 6 units, so the spacing stays
        // fixed.
        int dx = x; for (int i = 0; i < value.length(); i++) { Identifier glyph = glyphTexture(value.charAt(i)); if (glyph != null) drawHiResTexture(g, glyph, dx, y, 6, 12, 18, 36); dx += 6; }
    }
    /**
     * Covers every character that display() produces: digits, a minus sign for negative offsets,
     * and a dot and 'x' for the scale value.
     */
    private Identifier glyphTexture(char c) { return switch (c) { case '0' -> GLYPH_0; case '1' -> GLYPH_1; case '2' -> GLYPH_2; case '3' -> GLYPH_3; case '4' -> GLYPH_4; case '5' -> GLYPH_5; case '6' -> GLYPH_6; case '7' -> GLYPH_7; case '8' -> GLYPH_8; case '9' -> GLYPH_9; case '-' -> GLYPH_MINUS; case '.' -> GLYPH_DOT; case 'x', 'X' -> GLYPH_X; default -> null; }; }

    /**
     * Compares the display name of the current config value with an option string, using the same
     * names as the menu lists.
     */
    private boolean isSelected(Dropdown d, String option) {
        return switch (d) { case RADAR_TYPE -> prettyRadarType(config.radarType).equals(option); case CORNER -> prettyCorner(config.corner).equals(option); case COORDS_POSITION -> prettyCoordsPosition(config.coordsPosition).equals(option); default -> false; };
    }

    @Override public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        // Non-left buttons go straight to the superclass without being converted into design
        // coordinates.
        updateLayout(); if (event.button() != 0) return super.mouseClicked(event, doubleClick);
        int mx = toLocalX(event.x()), my = toLocalY(event.y());
        // The open menu is checked first because it overlaps other controls; when it returns false
        // the click falls through to the checks below.
        if (openDropdown != Dropdown.NONE && handleDropdownChoice(mx, my)) return true;
        // The close button is tested before the drag areas so a click on it is never taken as the
        // start of a drag.
        if (inside(mx, my, 860, 10, 25, 25)) { onClose(); return true; }
        if (isWindowDragArea(mx, my)) { beginWindowDrag(event); return true; }
        // The four sidebar tabs are 36 high and stacked 41 apart, starting at y 100.
        if (inside(mx, my, 11, 100, 163, 36)) { setPage(Page.RADAR); return true; }
        if (inside(mx, my, 11, 141, 163, 36)) { setPage(Page.COORDS); return true; }
        if (inside(mx, my, 11, 182, 163, 36)) { setPage(Page.DISPLAY); return true; }
        if (inside(mx, my, 11, 223, 163, 36)) { setPage(Page.INFO); return true; }
        // Reset restores defaults, saves and closes any menu but stays open. Neither reset nor
        // save-and-close exists on the info page, where those areas belong to the page.
        if (page != Page.INFO && inside(mx, my, 718, 560, 91, 31)) { config.resetToDefaults(); config.save(); openDropdown = Dropdown.NONE; return true; }
        if (page != Page.INFO && inside(mx, my, 817, 560, 58, 31)) { config.save(); onClose(); return true; }
        switch (page) { case RADAR -> handleRadarClick(mx, my); case COORDS -> handleCoordsClick(mx, my); case DISPLAY -> handleDisplayClick(mx, my); case INFO -> handleInfoClick(mx, my); }
        // Every left click inside or outside the window is consumed, even when no control matches.
        return true;
    }

    /**
     * Records the screen-space press point and the offset at that moment, so mouseDragged adds the
     * total movement instead of summing steps. Any open menu or slider drag is cancelled.
     */
    private void beginWindowDrag(MouseButtonEvent event) { draggingWindow = true; dragStartX = event.x(); dragStartY = event.y(); dragOriginX = manualOffsetX; dragOriginY = manualOffsetY; openDropdown = Dropdown.NONE; activeSlider = null; }
    // Empty areas of the window (title bar, sidebar gaps, page margins) act as drag handles.
    private boolean isWindowDragArea(int mx, int my) {
        // Shared drag areas: the title strip left of the close button, the top-left corner above
        // the tabs, the band below the title, and the sidebar below the last tab down to the
        // bottom edge.
        if (inside(mx, my, 184, 0, 676, 44) && !inside(mx, my, 860, 10, 25, 25)) return true; if (inside(mx, my, 0, 0, 184, 84)) return true; if (inside(mx, my, 184, 44, 716, 74)) return true; if (inside(mx, my, 0, 262, 184, 348)) return true;
        // Each page adds its own empty margins below its controls and to the left of its content.
        return switch (page) { case RADAR -> inside(mx, my, 184, 330, 716, 220) || inside(mx, my, 184, 118, 150, 210); case COORDS -> inside(mx, my, 184, 500, 716, 50) || inside(mx, my, 184, 118, 120, 370); case DISPLAY -> inside(mx, my, 184, 505, 716, 45) || inside(mx, my, 184, 118, 35, 375); case INFO -> inside(mx, my, 184, 520, 716, 90) || inside(mx, my, 184, 118, 40, 390); };
    }
    /**
     * The header button and four stacked 57-high rows each open a different address through the
     * link confirmation screen.
     */
    private void handleInfoClick(int mx, int my) { if (inside(mx, my, 754, 171, 88, 43)) openExternal("https://studio.example/"); else if (inside(mx, my, 237, 284, 610, 57)) openExternal("https://studio.example/support"); else if (inside(mx, my, 237, 341, 610, 57)) openExternal("https://discord.com/invite/EXAMPLE"); else if (inside(mx, my, 237, 398, 610, 57)) openExternal("https://docs.studio.example/"); else if (inside(mx, my, 237, 455, 610, 57)) openExternal("https://status.studio.example/"); }
    /**
     * If creating the URI or showing the screen throws, the exception is swallowed and the click
     * does nothing.
     */
    private void openExternal(String url) { try { ConfirmLinkScreen.confirmLinkNow(this, URI.create(url)); } catch (Exception ignored) {} }

    /**
     * Clearing the menu and slider keeps state from the old page from acting on the new one.
     */
    private void setPage(Page page) { this.page = page; openDropdown = Dropdown.NONE; activeSlider = null; }
    private void handleRadarClick(int mx, int my) {
        // The toggle flips and saves at once; a click on a select box toggles that menu, and any
        // other click on the page closes it.
        if (inside(mx, my, 813, 177, 52, 32)) { config.enabled = !config.enabled; config.save(); }
        else if (inside(mx, my, 695, 232, 164, 32)) { openDropdown = openDropdown == Dropdown.RADAR_TYPE ? Dropdown.NONE : Dropdown.RADAR_TYPE; }
        else if (inside(mx, my, 695, 287, 164, 32)) { openDropdown = openDropdown == Dropdown.CORNER ? Dropdown.NONE : Dropdown.CORNER; }
        else openDropdown = Dropdown.NONE;
    }

    private void handleCoordsClick(int mx, int my) {
        // The 52 by 32 hit area surrounds the toggle drawn at (485, 154).
        if (inside(mx, my, 475, 147, 52, 32)) { config.showCoords = !config.showCoords; config.save(); return; }
        if (inside(mx, my, 733, 147, 126, 31)) { openDropdown = openDropdown == Dropdown.COORDS_POSITION ? Dropdown.NONE : Dropdown.COORDS_POSITION; return; }
        // Clicks not on the toggle or select box close the menu before the sliders are tested.
        openDropdown = Dropdown.NONE;
        // The sliders are tested top to bottom and the first hit wins; their hit areas don't
        // overlap because the tracks are 67 apart.
        if (startSlider(Slider.COORDS_SIZE, 628, 312, 230, mx, my)) return;
        if (startSlider(Slider.COORDS_X, 628, 379, 230, mx, my)) return;
        startSlider(Slider.COORDS_Y, 628, 446, 230, mx, my);
    }

    private void handleDisplayClick(int mx, int my) {
        // This page has no menus, so any stray menu is closed before the slider tests.
        openDropdown = Dropdown.NONE;
        if (startSlider(Slider.RADAR_SIZE, 226, 203, 293, mx, my)) return;
        if (startSlider(Slider.RADAR_RANGE, 565, 203, 293, mx, my)) return;
        if (startSlider(Slider.MARKER, 618, 342, 240, mx, my)) return;
        if (startSlider(Slider.ARROW, 618, 405, 240, mx, my)) return;
        startSlider(Slider.PADDING, 618, 467, 240, mx, my);
    }

    /**
     * The hit area reaches 5 past each end of the track and from 10 above to 14 below its y, so
     * the 10-wide knob is easy to grab. Pressing sets the value at once, so a plain click jumps to
     * that spot, and it saves before any drag.
     */
    private boolean startSlider(Slider slider, int x, int y, int w, int mx, int my) { if (!inside(mx, my, x - 5, y - 10, w + 10, 24)) return false; activeSlider = slider; slider.setFromMouse(config, mx, x, w); config.save(); return true; }

    private boolean handleDropdownChoice(int mx, int my) {
        String[] options; int x, y, w;
        switch (openDropdown) {
            // Option order must match the row order of the menu images and the strings in
            // applyDropdownValue.
            case RADAR_TYPE -> { options = new String[] { "Round", "Square", "Square Alt", "Decagon" }; x = 695; y = 268; w = 164; }
            case CORNER -> { options = new String[] { "Top Right", "Top Left" }; x = 695; y = 323; w = 164; }
            case COORDS_POSITION -> { options = new String[] { "Top", "Bottom", "Left", "Right", "Center" }; x = 733; y = 183; w = 126; }
            default -> { return false; }
        }
        // Row i spans y+4+27i to 27 below it; for the corner menu at 323, the rows are 327–354 and
        // 354–381.
        int itemH = 27; for (int i = 0; i < options.length; i++) { int iy = y + 4 + i * itemH; if (inside(mx, my, x + 4, iy, w - 8, itemH)) { applyDropdownValue(openDropdown, options[i]); config.save(); openDropdown = Dropdown.NONE; return true; } }
        // A click on the menu's padding is consumed and leaves it open. Any other click closes it;
        // one on the menu's own select box (36 above the menu, so 232 for the menu at 268) ends
        // there, and the rest return false, so mouseClicked keeps handling the click.
        if (inside(mx, my, x, y, w, options.length * itemH + 8)) return true; openDropdown = Dropdown.NONE; return inside(mx, my, x, y - 36, w, 32);
    }

    /**
     * Maps option strings back to enum values; any unmatched string falls to the default arm
     * (ROUND, TOP_RIGHT or BOTTOM) rather than failing.
     */
    private void applyDropdownValue(Dropdown d, String value) {
        switch (d) { case RADAR_TYPE -> config.radarType = switch (value) { case "Square" -> RadarConfig.RadarType.SQUARE; case "Square Alt" -> RadarConfig.RadarType.SQUARE_ALT; case "Decagon" -> RadarConfig.RadarType.DECAGON; default -> RadarConfig.RadarType.ROUND; };
        case CORNER -> config.corner = "Top Left".equals(value) ? RadarConfig.Corner.TOP_LEFT : RadarConfig.Corner.TOP_RIGHT; case COORDS_POSITION -> config.coordsPosition = switch (value) { case "Top" -> RadarConfig.CoordsPosition.TOP; case "Left" -> RadarConfig.CoordsPosition.LEFT; case "Right" -> RadarConfig.CoordsPosition.RIGHT; case "Center" -> RadarConfig.CoordsPosition.CENTER; default -> RadarConfig.CoordsPosition.BOTTOM; }; default -> {} }
    }

    @Override public boolean mouseDragged(MouseButtonEvent event, double dragX, double dragY) {
        // Non-left drags go to the superclass, leaving window and slider state unchanged.
        if (event.button() != 0) return super.mouseDragged(event, dragX, dragY);
        // Moves the window by the total distance from the press point, and updateLayout clamps the
        // result to the screen.
        if (draggingWindow) { manualOffsetX = dragOriginX + (float) (event.x() - dragStartX); manualOffsetY = dragOriginY + (float) (event.y() - dragStartY); updateLayout(); return true; }
        // Only the x position is used, so moving above or below the track keeps changing the
        // value. Every drag event saves the config.
        if (activeSlider != null) { SliderGeometry geo = geometry(activeSlider); if (geo != null) { int mx = toLocalX(event.x()); activeSlider.setFromMouse(config, mx, geo.x, geo.w); config.save(); } return true; }
        return super.mouseDragged(event, dragX, dragY);
    }

    /**
     * Both drag modes end on release of any mouse button.
     */
    @Override public boolean mouseReleased(MouseButtonEvent event) { draggingWindow = false; activeSlider = null; return super.mouseReleased(event); }

    private SliderGeometry geometry(Slider s) {
        // These track rectangles repeat the numbers passed in the draw* and handle*Click methods,
        // so all three must change together.
        return switch (s) { case COORDS_SIZE -> new SliderGeometry(628, 312, 230); case COORDS_X -> new SliderGeometry(628, 379, 230); case COORDS_Y -> new SliderGeometry(628, 446, 230); case RADAR_SIZE -> new SliderGeometry(226, 203, 293); case RADAR_RANGE -> new SliderGeometry(565, 203, 293); case MARKER -> new SliderGeometry(618, 342, 240); case ARROW -> new SliderGeometry(618, 405, 240); case PADDING -> new SliderGeometry(618, 467, 240); };
    }

    /**
     * Inverts the translate and scale from extractRenderState. With renderX 215 and uiScale 0.944,
     * a mouse x of 640 maps to about 450.
     */
    private int toLocalX(double mouseX) { return Math.round((float) ((mouseX - renderX) / uiScale)); }
    private int toLocalY(double mouseY) { return Math.round((float) ((mouseY - renderY) / uiScale)); }

    private void tinyText(GuiGraphicsExtractor g, String s, int x, int y, int color, float scale) {
        // Draws unshadowed text at a fractional scale by scaling the pose around its origin.
        g.pose().pushMatrix(); g.pose().translate(x, y); g.pose().scale(scale, scale); g.text(font, s, 0, 0, color, false); g.pose().popMatrix();
    }

    private static void rounded(GuiGraphicsExtractor g, int x, int y, int w, int h, int r, int fill, int border) {
        // The radius is kept between 1 and half the shorter side: w 20, h 10, r 8 gives 5. Two
        // overlapping rectangles fill the cross shape.
        int radius = Math.max(1, Math.min(r, Math.min(w, h) / 2)); g.fill(x + radius, y, x + w - radius, y + h, fill); g.fill(x, y + radius, x + w, y + h - radius, fill);
        // Corners are built from one-pixel rows whose inset shrinks by one per row, giving stepped
        // diagonal corners.
        for (int i = 0; i < radius; i++) { int inset = radius - i; g.fill(x + inset, y + i, x + w - inset, y + i + 1, fill); g.fill(x + inset, y + h - i - 1, x + w - inset, y + h - i, fill); }
        // The border is drawn only when its alpha byte is non-zero, and only along the four
        // straight edges, not around the corners.
        if (border >>> 24 != 0) { g.fill(x + radius, y, x + w - radius, y + 1, border); g.fill(x + radius, y + h - 1, x + w - radius, y + h, border); g.fill(x, y + radius, x + 1, y + h - radius, border); g.fill(x + w - 1, y + radius, x + w, y + h - radius, border); }
    }

    /**
     * Saves before handing control back to the screen that opened this one.
     */
    @Override public void onClose() { config.save(); minecraft.gui.setScreen(parent); }
    @Override public boolean isPauseScreen() { return false; }
    /**
     * The rectangle is half-open: x+w and y+h themselves are outside.
     */
    private static boolean inside(double mx, double my, int x, int y, int w, int h) { return mx >= x && my >= y && mx < x + w && my < y + h; }
    private static float clamp(float v, float min, float max) { return Math.max(min, Math.min(max, v)); }
    private static String prettyRadarType(RadarConfig.RadarType type) { return switch (type) { case SQUARE -> "Square"; case SQUARE_ALT -> "Square Alt"; case DECAGON -> "Decagon"; case ROUND -> "Round"; }; }
    /**
     * Any value other than TOP_RIGHT is shown as "Top Left".
     */
    private static String prettyCorner(RadarConfig.Corner corner) { return corner == RadarConfig.Corner.TOP_RIGHT ? "Top Right" : "Top Left"; }
    private static String prettyCoordsPosition(RadarConfig.CoordsPosition position) { return switch (position) { case TOP -> "Top"; case BOTTOM -> "Bottom"; case LEFT -> "Left"; case RIGHT -> "Right"; case CENTER -> "Center"; }; }

    private record SliderGeometry(int x, int y, int w) {}
    private enum Page { RADAR, COORDS, DISPLAY, INFO }
    private enum Dropdown { NONE, RADAR_TYPE, CORNER, COORDS_POSITION }
    private enum Slider {
        /**
         * Each slider holds min, max and step. RADAR_RANGE snaps to multiples of 16 from 16 to
         * 1024; COORDS_SIZE runs from 0.2 to 4.0 in tenths.
         */
        COORDS_SIZE(0.2, 4.0, 0.1), COORDS_X(-500, 500, 1), COORDS_Y(-500, 500, 1), RADAR_SIZE(50, 320, 1), RADAR_RANGE(16, 1024, 16), MARKER(2, 16, 1), ARROW(4, 48, 1), PADDING(0, 60, 1);
        final double min, max, step;
        Slider(double min, double max, double step) { this.min = min; this.max = max; this.step = step; }
        /**
         * Reads the config field this slider edits; setFromMouse writes the same field.
         */
        double value(RadarConfig c) { return switch (this) { case COORDS_SIZE -> c.coordsScale; case COORDS_X -> c.coordsOffsetX; case COORDS_Y -> c.coordsOffsetY; case RADAR_SIZE -> c.radarSize; case RADAR_RANGE -> c.radarRange; case MARKER -> c.headSize; case ARROW -> c.arrowSize; case PADDING -> c.padding; }; }
        /**
         * Linear position in the range: a range of 512 gives (512-16)/1008 ≈ 0.49. It is not
         * clamped here.
         */
        double percent(RadarConfig c) { return (value(c) - min) / (max - min); }
        /**
         * Locale.ROOT forces a '.' separator so the scale value, such as "1.5x", finds its dot
         * glyph; other sliders show a rounded integer.
         */
        String display(RadarConfig c) { double v = value(c); if (this == COORDS_SIZE) return String.format(Locale.ROOT, "%.1fx", v); return Integer.toString((int) Math.round(v)); }
        // Maps the mouse position on the track to a value snapped to this slider's step.
        void setFromMouse(RadarConfig c, double mouseX, int x, int w) {
            // With the range slider at x 565 and w 293, a mouse at 712 gives pct ≈ 0.502, raw ≈
            // 521.7, and 521.7/16 ≈ 32.6 rounds to 33, so the value is 528. Dividing by at least 1
            // avoids a zero-width division, and a second clamp keeps the snapped value within the
            // range.
            double pct = Math.max(0, Math.min(1, (mouseX - x) / Math.max(1.0, w))); double raw = min + (max - min) * pct; double snapped = Math.round(raw / step) * step; snapped = Math.max(min, Math.min(max, snapped));
            // The scale is rounded again to one decimal because multiplying by 0.1 leaves binary
            // residue, such as 3 × 0.1 giving 0.30000000000000004.
            switch (this) { case COORDS_SIZE -> c.coordsScale = Math.round(snapped * 10.0) / 10.0; case COORDS_X -> c.coordsOffsetX = (int) Math.round(snapped); case COORDS_Y -> c.coordsOffsetY = (int) Math.round(snapped); case RADAR_SIZE -> c.radarSize = (int) Math.round(snapped); case RADAR_RANGE -> c.radarRange = snapped; case MARKER -> c.headSize = (int) Math.round(snapped); case ARROW -> c.arrowSize = (int) Math.round(snapped); case PADDING -> c.padding = (int) Math.round(snapped); }
            // The config's own clamp runs after every write.
            c.clamp();
        }
    }
}

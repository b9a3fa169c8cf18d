/*
 * Holds the radar's and the coordinate display's settings, reads them from a JSON file with Gson
 * and writes them back, and keeps each number within fixed bounds. load resolves
 * config/playerradar.json under the given directory and parses it if it exists, using defaults if
 * it doesn't. It then remembers the path and clamps every number. save writes to that remembered
 * path, so a config must come from load before save is called; one made with new has no path. Read
 * and write failures are printed to standard error and are never thrown.
 */
package com.example.radar;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * The mod's settings, kept as JSON in config/playerradar.json under the game directory.
 */
public final class RadarConfig {
    /**
     * Shared by load and save. Pretty printing puts one field on each line, so the file stays easy
     * to edit by hand.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    public enum RadarType { ROUND, SQUARE, SQUARE_ALT, DECAGON }
    public enum Corner { TOP_RIGHT, TOP_LEFT }
    public enum CoordsPosition { TOP, BOTTOM, LEFT, RIGHT, CENTER }

    /**
     * Gson writes and reads these by field name. If one is renamed, existing files lose that
     * value, and it keeps its default from the constructor.
     */
    public boolean enabled, showCoords; public RadarType radarType; public Corner corner; public CoordsPosition coordsPosition; public double coordsScale, radarRange; public int coordsOffsetX, coordsOffsetY, radarSize, headSize, arrowSize, padding;
    // Transient, so Gson neither writes nor reads it.
    private transient Path file;

    // Gson builds through this constructor, so a field the file lacks keeps its default.
    public RadarConfig() { resetToDefaults(); }

    // Each number sits inside its slider's range and on its step: radarRange 128 is 8 steps of 16.
    public void resetToDefaults() { enabled = true; showCoords = true; radarType = RadarType.ROUND; corner = Corner.TOP_RIGHT; coordsPosition = CoordsPosition.BOTTOM; coordsScale = 1.0; radarRange = 128; coordsOffsetX = 0; coordsOffsetY = 0; radarSize = 128; headSize = 8; arrowSize = 12; padding = 10; }

    // Holds each number in its slider's range: a radarSize of 400 becomes 320.
    public void clamp() { coordsScale = Math.max(0.2, Math.min(4.0, coordsScale)); coordsOffsetX = clamp(coordsOffsetX, -500, 500); coordsOffsetY = clamp(coordsOffsetY, -500, 500); radarSize = clamp(radarSize, 50, 320); radarRange = Math.max(16, Math.min(1024, radarRange)); headSize = clamp(headSize, 2, 16); arrowSize = clamp(arrowSize, 4, 48); padding = clamp(padding, 0, 60); }
    private static int clamp(int v, int min, int max) { return Math.max(min, Math.min(max, v)); }

    public static RadarConfig load(Path gameDir) {
        Path file = gameDir.resolve("config").resolve("playerradar.json"); RadarConfig config = null;
        // A missing file leaves config null, and so does an empty one, because Gson returns null
        // for empty input. Both cases fall through to defaults below.
        try { if (Files.exists(file)) config = GSON.fromJson(Files.readString(file), RadarConfig.class); } catch (IOException e) { System.err.println("[playerradar] could not read " + file + ": " + e); }
        // file is set only after parsing, because it is transient and the parsed object never has
        // it. clamp runs on every load, so out-of-range numbers in a hand-edited file are pulled
        // back before anything uses them: a radarRange of 5000 loads as 1024.
        if (config == null) config = new RadarConfig(); config.file = file; config.clamp(); return config;
    }

    /**
     * Creates the config folder if needed, then overwrites the whole file with every field. A
     * failure only prints, so the in-memory values and the disk can differ afterwards.
     */
    public void save() {
        try { Files.createDirectories(file.getParent()); Files.writeString(file, GSON.toJson(this)); } catch (IOException e) { System.err.println("[playerradar] could not save " + file + ": " + e); }
    }
}

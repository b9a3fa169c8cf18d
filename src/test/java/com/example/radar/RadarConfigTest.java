/*
 * Tests RadarConfig's save-and-load round trip and its clamping in a temporary directory,
 * comparing whole objects through Gson's JSON.
 */
package com.example.radar;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.google.gson.Gson;

class RadarConfigTest {
    @TempDir Path dir;

    @Test void saveThenLoadGivesTheSameValues() {
        RadarConfig c = RadarConfig.load(dir); c.enabled = false; c.radarType = RadarConfig.RadarType.SQUARE_ALT; c.corner = RadarConfig.Corner.TOP_LEFT; c.coordsPosition = RadarConfig.CoordsPosition.CENTER; c.coordsScale = 2.5; c.radarRange = 512; c.coordsOffsetY = -40; c.padding = 0; c.save();
        // Comparing the JSON of both objects checks every non-transient field at once, and leaves
        // out the remembered path.
        assertEquals(new Gson().toJson(c), new Gson().toJson(RadarConfig.load(dir)));
    }

    @Test void noFileGivesDefaultsAndOutOfRangeNumbersLoadClamped() throws Exception {
        RadarConfig d = RadarConfig.load(dir); assertTrue(d.enabled && d.showCoords); assertEquals(RadarConfig.RadarType.ROUND, d.radarType); assertEquals(RadarConfig.Corner.TOP_RIGHT, d.corner); assertEquals(RadarConfig.CoordsPosition.BOTTOM, d.coordsPosition);
        // The file sets only some fields, so the rest keep the constructor's defaults. Each given
        // number is pulled to its nearest bound: 9 to 4.0, 10 to 50, 5000 to 1024, -900 to -500
        // and -3 to 0.
        Files.createDirectories(dir.resolve("config")); Files.writeString(dir.resolve("config/playerradar.json"), "{\"coordsScale\": 9, \"radarSize\": 10, \"radarRange\": 5000, \"coordsOffsetX\": -900, \"padding\": -3}");
        RadarConfig c = RadarConfig.load(dir); assertEquals(4.0, c.coordsScale); assertEquals(50, c.radarSize); assertEquals(1024, c.radarRange); assertEquals(-500, c.coordsOffsetX); assertEquals(0, c.padding); assertEquals(RadarConfig.RadarType.ROUND, c.radarType);
    }
}

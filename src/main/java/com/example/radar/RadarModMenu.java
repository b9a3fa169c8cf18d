/*
 * Connects Mod Menu to RadarConfigScreen. The returned lambda receives the calling screen as
 * parent and passes it on together with a newly loaded RadarConfig, so each opening starts from
 * what is on disk.
 */
package com.example.radar;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import net.minecraft.client.Minecraft;

/**
 * Mod Menu's entrypoint: the settings window opens from the mod list, with the settings read
 * from the game directory each time.
 */
public final class RadarModMenu implements ModMenuApi {
    @Override public ConfigScreenFactory<RadarConfigScreen> getModConfigScreenFactory() { return parent -> new RadarConfigScreen(parent, RadarConfig.load(Minecraft.getInstance().gameDirectory.toPath())); }
}

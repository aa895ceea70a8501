// Stand-in for the Bukkit server; a missing file loads empty.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;

public class YamlConfiguration extends FileConfiguration {

	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		try {
			if (file.exists()) {
				config.yaml.load(file);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return config;
	}

	public static YamlConfiguration loadConfiguration(InputStream stream) {
		YamlConfiguration config = new YamlConfiguration();
		try {
			// A null stream is caught and gives an empty config; Bukkit rejects null.
			config.yaml.load(new InputStreamReader(stream, "UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return config;
	}
}

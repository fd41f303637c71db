/*
 * Loads tierdrop_config.json from the Fabric config directory into the static config field, first
 * copying a default file bundled in the mod's resources when none exists yet.
 */
package net.norvinia.tierdrop;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

public class TierDropConfigLoader {
    private static final Path CONFIG_PATH = FabricLoader.getInstance()
            .getConfigDir().resolve("tierdrop_config.json");

    /**
     * Stays null until loadConfig runs, and an IOException leaves whatever value it already held.
     */
    public static TierDropConfig config;


    public static void loadConfig() {
        try {
            if (!Files.exists(CONFIG_PATH)) {
                Files.createDirectories(CONFIG_PATH.getParent());
                // When the bundled resource is missing, no file is written, and the read below
                // then fails with an IOException that the outer catch logs.
                try (InputStream in = TierDropConfigLoader.class.getClassLoader().getResourceAsStream("assets/tierdrop/config/tierdrop_config.json")) {
                    if (in != null) {
                        try (OutputStream out = Files.newOutputStream(CONFIG_PATH)) {
                            byte[] buf = new byte[4096];
                            int read;
                            while ((read = in.read(buf)) != -1) out.write(buf, 0, read);
                        }
                    } else {
                        TierDrop.LOGGER.error("Default tierdrop_config.json not found in mod jar resources.");
                    }
                }
            }
            try (Reader reader = Files.newBufferedReader(CONFIG_PATH)) {
                // Gson throws an unchecked JsonSyntaxException on malformed JSON; the catch below
                // handles only IOException, so that error reaches the caller.
                config = new Gson().fromJson(reader, TierDropConfig.class);
            }
            // Gson returns null for a file with no content, which is replaced by a default object
            // here.
            if (config == null) {
                TierDrop.LOGGER.error("Failed to parse tierdrop_config.json \u2014 using empty config.");
                config = new TierDropConfig(); // fallback to empty config object
            }
        } catch (IOException e) {
            TierDrop.LOGGER.error("Error loading tierdrop config", e);
        }
    }
}

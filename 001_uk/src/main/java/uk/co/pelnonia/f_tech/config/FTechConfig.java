/*
 * Loads config/f_tech_core.properties, resolved against the working directory, once while CONFIG
 * is built at class initialisation, then answers integer lookups from the loaded table. With no
 * file the table stays empty and every lookup gives its default; an existing file that cannot be
 * read makes class initialisation fail.
 */
package uk.co.pelnonia.f_tech.config;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

/**
 * Settings read once from config/f_tech_core.properties in the game folder. A missing file, key or
 * number gives the caller's default.
 */
public class FTechConfig {
    public static final FTechConfig CONFIG = new FTechConfig(Path.of("config", "f_tech_core.properties"));

    private final Properties properties = new Properties();

    private FTechConfig(Path file) {
        if (Files.exists(file)) {
            try (InputStream in = Files.newInputStream(file)) {
                properties.load(in);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    public int getOrDefault(String key, int defaultValue) {
        try {
            // An absent key parses the default's own text and so returns it unchanged; a value
            // like " 4 " is trimmed to 4, while "4x" or a number past int range falls back to the
            // default.
            return Integer.parseInt(properties.getProperty(key, String.valueOf(defaultValue)).trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}

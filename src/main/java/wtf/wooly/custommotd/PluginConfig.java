/*
 * Reads the plugin's YAML settings into an immutable record of two MOTD lines, a player limit, a
 * hover switch and hover lines. load() resolves each key on its own, and empty() gives the values
 * used when a key is absent.
 */
package wtf.wooly.custommotd;

import java.io.IOException;
import java.nio.file.Path;
import java.util.List;

import org.spongepowered.configurate.ConfigurationNode;
import org.spongepowered.configurate.yaml.YamlConfigurationLoader;

public record PluginConfig(String motdLine1, String motdLine2, int maxPlayers, boolean hoverMessageEnabled,
        List<String> playerHoverMessage) {

    /**
     * Empty strings, -1, false and an empty list; the test compares a loaded config with this
     * record to detect a fallback.
     */
    public static PluginConfig empty() {
        return new PluginConfig("", "", -1, false, List.of());
    }

    // A key missing from the file keeps the value of empty().
    public static PluginConfig load(Path file) throws IOException {
        // A YAML syntax error throws here, because Configurate's ConfigurateException is an
        // IOException; the caller must pick a fallback.
        ConfigurationNode root = YamlConfigurationLoader.builder().path(file).build().load();
        return new PluginConfig(
                root.node("motd-line-1").getString(""),
                root.node("motd-line-2").getString(""),
                root.node("max-players").getInt(-1),
                root.node("hover-message-enabled").getBoolean(false),
                List.copyOf(root.node("player-hover-message").getList(String.class, List.of())));
    }
}

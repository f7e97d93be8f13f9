/*
 * Sets up a proxy plugin that serves a custom status response, and holds the loaded config and
 * favicon that the ping listener reads. When the proxy initializes, it first runs reloadAll, then
 * registers the ping listener and the reload command, so the config is loaded before the first
 * ping is handled. reloadAll copies bundled defaults into the data directory only when a file is
 * absent. It then replaces both fields, and /motd-reload calls it again later.
 */
package wtf.wooly.custommotd;

import com.google.inject.Inject;
import com.velocitypowered.api.command.CommandManager;
import com.velocitypowered.api.command.CommandMeta;
import com.velocitypowered.api.event.Subscribe;
import com.velocitypowered.api.event.proxy.ProxyInitializeEvent;
import com.velocitypowered.api.plugin.Plugin;
import com.velocitypowered.api.plugin.annotation.DataDirectory;
import com.velocitypowered.api.proxy.ProxyServer;
import com.velocitypowered.api.util.Favicon;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.slf4j.Logger;

import wtf.wooly.custommotd.commands.ReloadCommand;
import wtf.wooly.custommotd.listeners.ProxyPingListener;

/**
 * Plugin entry point. Owns the runtime config + favicon and glues the listeners and commands
 * together. Thread-safe through {@code volatile} so hot reloads from {@code /motd-reload} are
 * immediately visible to Velocity's event threads.
 */
@Plugin(
        id = "custommotd",
        name = "CustomMOTD",
        version = "${version}",
        description = "Customise the MOTD, advertised player count, and player-list hover for a Velocity proxy.",
        authors = {"ExampleAuthor"},
        url = "https://plugin.example/project"
)
public final class CustomMotd {

    // Checked by the reload command's requires clause, so sources without it cannot run the
    // command.
    public static final String ADMIN_PERMISSION = "custommotd.admin";

    private final ProxyServer server;
    private final Logger logger;
    private final Path dataDirectory;

    // Null until the first reloadAll; each reload swaps in a whole new object, so a ping reads
    // either the old config or the new one, never a mix.
    private volatile PluginConfig config;
    // Null when icon.png is absent or rejected; the ping listener then leaves the proxy's own
    // favicon in place.
    private volatile Favicon favicon;

    @Inject
    public CustomMotd(ProxyServer server, Logger logger, @DataDirectory Path dataDirectory) {
        this.server = server;
        this.logger = logger;
        this.dataDirectory = dataDirectory;
    }

    @Subscribe
    public void onProxyInitialize(ProxyInitializeEvent event) {
        reloadAll();

        server.getEventManager().register(this, new ProxyPingListener(this));

        CommandManager commands = server.getCommandManager();
        CommandMeta reloadMeta = commands.metaBuilder("motd-reload").plugin(this).build();
        commands.register(reloadMeta, ReloadCommand.create(this));
    }

    public PluginConfig getConfig() { return config; }

    public Favicon getFavicon() { return favicon; }

    public void reloadAll() {
        try {
            // A write failure here is only logged, and loading still goes ahead with whatever
            // files exist.
            saveDefault("config.yml");
            saveDefault("icon.png");
        } catch (IOException e) {
            logger.warn("Could not write default resources to {}: {}", dataDirectory, e.getMessage());
        }

        try {
            // Any parse error replaces the previous config with empty defaults rather than keeping
            // the last good one.
            config = PluginConfig.load(dataDirectory.resolve("config.yml"));
        } catch (IOException | RuntimeException e) {
            logger.warn("Could not load config.yml, falling back to defaults: {}", e.getMessage());
            config = PluginConfig.empty();
        }

        Path iconFile = dataDirectory.resolve("icon.png");
        if (Files.exists(iconFile)) {
            try {
                // A file that fails to load clears any previously loaded favicon instead of
                // keeping it.
                favicon = Favicon.create(iconFile);
            } catch (IOException | IllegalArgumentException e) {
                // Favicon.create throws IllegalArgumentException when the PNG isn't 64x64 or the
                // data isn't a PNG; IOException covers FS read errors. Either way we warn and skip.
                favicon = null;
                logger.warn("Could not load server icon from {}: {}", iconFile, e.getMessage());
            }
        } else {
            favicon = null;
        }
    }

    private void saveDefault(String name) throws IOException {
        Path target = dataDirectory.resolve(name);
        // An existing file is never overwritten, so user edits survive every reload.
        if (Files.exists(target)) return;
        // Creates the data directory on first run before the copy needs it.
        Files.createDirectories(dataDirectory);
        try (InputStream in = getClass().getResourceAsStream("/" + name)) {
            // A missing bundled resource is warned about rather than thrown, so the other default
            // is still copied.
            if (in == null) {
                logger.warn("Bundled resource {} is missing from the jar.", name);
                return;
            }
            Files.copy(in, target);
        }
    }
}

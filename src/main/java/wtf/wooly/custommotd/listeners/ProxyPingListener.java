package wtf.wooly.custommotd.listeners;

import com.velocitypowered.api.event.Subscribe;
import com.velocitypowered.api.event.proxy.ProxyPingEvent;
import com.velocitypowered.api.proxy.server.ServerPing;
import com.velocitypowered.api.util.Favicon;

import java.util.UUID;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.minimessage.MiniMessage;

import wtf.wooly.custommotd.CustomMotd;
import wtf.wooly.custommotd.PluginConfig;

/**
 * Rewrites the {@link ServerPing} for every status request: the MOTD is deserialized once per
 * ping, and the favicon/max-players/hover are taken from the current state of {@link CustomMotd}.
 */
public final class ProxyPingListener {

    private final CustomMotd plugin;

    public ProxyPingListener(CustomMotd plugin) {
        this.plugin = plugin;
    }

    @Subscribe
    public void onProxyPing(ProxyPingEvent event) {
        PluginConfig config = plugin.getConfig();
        if (config == null) return; // not yet initialised

        ServerPing.Builder builder = event.getPing().asBuilder();

        Component motd = MiniMessage.miniMessage()
                .deserialize(config.motdLine1() + "<reset>\n" + config.motdLine2());
        builder.description(motd);

        Favicon favicon = plugin.getFavicon();
        // A null favicon leaves the icon from the incoming ping unchanged.
        if (favicon != null) {
            builder.favicon(favicon);
        }

        // -1 keeps the proxy's own maximum player count
        if (config.maxPlayers() != -1) {
            builder.maximumPlayers(config.maxPlayers());
        }

        if (config.hoverMessageEnabled()) {
            // Clearing first replaces the real sample players instead of appending to them. Each
            // line gets a random UUID because the entry stands for no real player.
            builder.clearSamplePlayers();
            for (String line : config.playerHoverMessage()) {
                builder.samplePlayers(new ServerPing.SamplePlayer(line, UUID.randomUUID()));
            }
        }

        event.setPing(builder.build());
    }
}

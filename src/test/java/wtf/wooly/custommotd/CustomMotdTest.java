/*
 * Drives the plugin end to end through the stub proxy. Each test writes files into a temporary
 * data folder, then loads the plugin, which registers its listeners and runs initialization. It
 * then fires ping events built from the fixed own ping, or runs commands with the test itself as
 * sender. The assertions cover the config values in the ping, creation of both data files, the
 * permission check on reload, and fallback to the original ping when the config or icon cannot be
 * read.
 */
package wtf.wooly.custommotd;

import static org.junit.jupiter.api.Assertions.*;

import com.velocitypowered.api.command.CommandSource;
import com.velocitypowered.api.event.proxy.ProxyPingEvent;
import com.velocitypowered.api.proxy.ProxyServer;
import com.velocitypowered.api.proxy.server.ServerPing;
import com.velocitypowered.api.util.Favicon;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.minimessage.MiniMessage;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The class is its own CommandSource, so it can pass itself to execute() and record replies; the
 * admin field controls the permission answer.
 */
class CustomMotdTest implements CommandSource {

    @TempDir Path folder;
    final ProxyServer proxy = new ProxyServer();
    /**
     * The baseline ping that the plugin may replace: description "own", a favicon, a limit of 500
     * and one sample player named "real".
     */
    final ServerPing own = new ServerPing(Component.text("own"), new Favicon("own"), 500,
            List.of(new ServerPing.SamplePlayer("real", null)));
    final List<String> sent = new ArrayList<>();
    boolean admin;

    /**
     * Only the exact node "custommotd.admin" is granted, and only after admin is set to true.
     */
    public boolean hasPermission(String permission) { return admin && permission.equals("custommotd.admin"); }

    /**
     * Replies are stored as MiniMessage strings, so assertions compare text such as
     * "<green>Reloaded config.".
     */
    public void sendMessage(Component message) { sent.add(MiniMessage.miniMessage().serialize(message)); }

    Path file(String name) { return folder.resolve(name); }

    /**
     * With a null config no file is written, so the plugin has to create its own config.yml.
     */
    CustomMotd start(String config) throws Exception {
        if (config != null) Files.writeString(file("config.yml"), config);
        return (CustomMotd) proxy.load(CustomMotd.class.getName(), folder);
    }

    /**
     * Each call fires a new event built from own, so no ping sees changes from an earlier one.
     */
    ServerPing ping() throws Exception { return proxy.getEventManager().fire(new ProxyPingEvent(own)).getPing(); }

    @Test
    void pingTakesAnExistingConfigAndTheBundledIcon() throws Exception {
        start("motd-line-1: One\nmotd-line-2: Two\nmax-players: 7\nhover-message-enabled: true\nplayer-hover-message: [Hi]");
        ServerPing ping = ping();
        assertEquals("One\nTwo", MiniMessage.miniMessage().serialize(ping.description()));
        assertEquals(7, ping.maximumPlayers());
        assertEquals(List.of("Hi"), ping.samplePlayers().stream().map(ServerPing.SamplePlayer::name).toList());
        // The favicon differs from own's, so it came from the icon file rather than being left
        // untouched.
        assertNotEquals(own.favicon(), ping.favicon());
    }

    @Test
    void startWritesBothFilesAndReloadNeedsAdmin() throws Exception {
        start(null);
        assertTrue(Files.exists(file("config.yml")) && Files.exists(file("icon.png")));
        // The file changes after start, so the limit of 2 can only reach the ping through a
        // reload.
        Files.writeString(file("config.yml"), "max-players: 2");
        assertFalse(proxy.getCommandManager().execute(this, "motd-reload"));
        admin = true;
        assertTrue(proxy.getCommandManager().execute(this, "motd-reload"));
        assertEquals(2, ping().maximumPlayers());
        assertEquals(List.of("<green>Reloaded config."), sent);
    }

    @Test
    void brokenConfigAndIconFallBack() throws Exception {
        // The invalid icon file exists before start, so Favicon.create must reject it.
        Files.writeString(file("icon.png"), "not a png");
        // "[broken" opens a flow sequence that is never closed, so parsing fails and the config
        // must equal empty().
        assertEquals(PluginConfig.empty(), start("motd-line-1: [broken").getConfig());
        ServerPing ping = ping();
        // Compares the whole ping, taking the description from the result itself: the favicon, the
        // 500 limit and the sample players must all stay as in own.
        assertEquals(new ServerPing(ping.description(), own.favicon(), 500, own.samplePlayers()), ping);
    }
}

// Stand-in for the Velocity proxy: loads a plugin, then answers console lines.
package com.velocitypowered.api.proxy;

import com.velocitypowered.api.command.CommandManager;
import com.velocitypowered.api.command.CommandSource;
import com.velocitypowered.api.event.Subscribe;
import com.velocitypowered.api.event.proxy.ProxyInitializeEvent;
import com.velocitypowered.api.event.proxy.ProxyPingEvent;
import com.velocitypowered.api.proxy.server.ServerPing;

import java.lang.reflect.Method;
import java.nio.file.Path;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.CopyOnWriteArrayList;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.minimessage.MiniMessage;

import org.slf4j.LoggerFactory;

public final class ProxyServer {

    private final EventManager events = new EventManager();
    private final CommandManager commands = new CommandManager();

    public EventManager getEventManager() { return events; }

    public CommandManager getCommandManager() { return commands; }

    public Object load(String pluginClass, Path dataDirectory) throws ReflectiveOperationException {
        Class<?> type = Class.forName(pluginClass);
        // Velocity builds plugins through Guice injection; here the first public constructor must
        // take exactly the proxy, a logger and the data directory, in that order.
        Object plugin = type.getConstructors()[0].newInstance(this, LoggerFactory.getLogger(type), dataDirectory);
        events.register(plugin, plugin);
        events.fire(new ProxyInitializeEvent());
        return plugin;
    }

    public static void main(String[] args) throws Exception {
        ProxyServer proxy = new ProxyServer();
        proxy.load(args[0], Path.of("plugins", "custommotd"));
        MiniMessage text = MiniMessage.miniMessage();
        CommandSource console = new CommandSource() {
            public boolean hasPermission(String permission) { return true; }

            public void sendMessage(Component message) { System.out.println(text.serialize(message)); }
        };
        Scanner in = new Scanner(System.in);
        while (in.hasNextLine()) {
            String line = in.nextLine();
            if (line.equals("ping")) {
                ServerPing ping = proxy.events.fire(new ProxyPingEvent(
                        new ServerPing(Component.text("A Velocity Server"), null, 500, List.of()))).getPing();
                System.out.printf("MOTD: %s%nMax players: %d, icon set: %b%n",
                        text.serialize(ping.description()), ping.maximumPlayers(), ping.favicon() != null);
                ping.samplePlayers().forEach(player -> System.out.println("Hover: " + player.name()));
            } else if (!proxy.commands.execute(console, line)) {
                System.out.println("Unknown command: " + line);
            }
        }
    }

    public static final class EventManager {

        private final List<Object> listeners = new CopyOnWriteArrayList<>();

        /**
         * The plugin argument is ignored here.
         */
        public void register(Object plugin, Object listener) { listeners.add(listener); }

        /**
         * Listeners run synchronously in registration order and the event is returned directly,
         * whereas Velocity's fire returns a CompletableFuture of the event.
         */
        public <E> E fire(E event) throws ReflectiveOperationException {
            for (Object listener : listeners) {
                for (Method method : listener.getClass().getMethods()) {
                    if (method.isAnnotationPresent(Subscribe.class) && method.getParameterTypes()[0].isInstance(event)) {
                        method.invoke(listener, event);
                    }
                }
            }
            return event;
        }
    }
}

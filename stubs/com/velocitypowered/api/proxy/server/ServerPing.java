// Stand-in for the Velocity API.
package com.velocitypowered.api.proxy.server;

import com.velocitypowered.api.util.Favicon;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.kyori.adventure.text.Component;

/**
 * The favicon may be null here, while Velocity exposes it through an Optional getter.
 */
public record ServerPing(Component description, Favicon favicon, int maximumPlayers, List<SamplePlayer> samplePlayers) {

    public Builder asBuilder() { return new Builder(this); }

    public record SamplePlayer(String name, UUID id) {}

    public static final class Builder {
        private Component description;
        private Favicon favicon;
        private int maximumPlayers;
        private final List<SamplePlayer> samplePlayers;

        private Builder(ServerPing ping) {
            description = ping.description;
            favicon = ping.favicon;
            maximumPlayers = ping.maximumPlayers;
            samplePlayers = new ArrayList<>(ping.samplePlayers);
        }

        public Builder description(Component description) { this.description = description; return this; }
        public Builder favicon(Favicon favicon) { this.favicon = favicon; return this; }
        public Builder maximumPlayers(int maximumPlayers) { this.maximumPlayers = maximumPlayers; return this; }
        public Builder clearSamplePlayers() { samplePlayers.clear(); return this; }
        public Builder samplePlayers(SamplePlayer... players) { samplePlayers.addAll(List.of(players)); return this; }
        public ServerPing build() { return new ServerPing(description, favicon, maximumPlayers, List.copyOf(samplePlayers)); }
    }
}

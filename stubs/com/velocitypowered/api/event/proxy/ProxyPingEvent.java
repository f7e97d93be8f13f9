// Stand-in for the Velocity API.
package com.velocitypowered.api.event.proxy;

import com.velocitypowered.api.proxy.server.ServerPing;

public final class ProxyPingEvent {

    private ServerPing ping;

    public ProxyPingEvent(ServerPing ping) { this.ping = ping; }

    public ServerPing getPing() { return ping; }

    /**
     * Accepts null, unlike Velocity, which rejects it.
     */
    public void setPing(ServerPing ping) { this.ping = ping; }
}

// Stand-in for the Velocity API.
package com.velocitypowered.api.command;

public record CommandMeta(String alias) {

    public CommandMeta plugin(Object plugin) { return this; }

    public CommandMeta build() { return this; }
}

// Stand-in for the Velocity API.
package com.velocitypowered.api.command;

import java.util.HashMap;
import java.util.Map;

public final class CommandManager {

    private final Map<String, BrigadierCommand> commands = new HashMap<>();

    public CommandMeta metaBuilder(String alias) { return new CommandMeta(alias); }

    public void register(CommandMeta meta, BrigadierCommand command) { commands.put(meta.alias(), command); }

    public boolean execute(CommandSource source, String line) {
        // Words after the first are dropped, unlike Velocity's Brigadier argument parsing.
        BrigadierCommand command = commands.get(line.trim().split(" ")[0]);
        return command != null && command.node().run(source);
    }
}

// Stand-in for the Velocity API.
package com.velocitypowered.api.command;

import com.mojang.brigadier.tree.LiteralCommandNode;

public record BrigadierCommand(LiteralCommandNode<CommandSource> node) {

    public static LiteralCommandNode<CommandSource> literalArgumentBuilder(String literal) {
        // The literal argument is ignored here.
        return new LiteralCommandNode<>();
    }
}

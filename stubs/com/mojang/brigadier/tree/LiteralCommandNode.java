// Stand-in for Brigadier.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.context.CommandContext;

import java.util.function.Predicate;
import java.util.function.ToIntFunction;

public final class LiteralCommandNode<S> {

    private Predicate<S> requirement;
    private ToIntFunction<CommandContext<S>> command;

    public LiteralCommandNode<S> requires(Predicate<S> requirement) { this.requirement = requirement; return this; }

    public LiteralCommandNode<S> executes(ToIntFunction<CommandContext<S>> command) { this.command = command; return this; }

    public LiteralCommandNode<S> build() { return this; }

    public boolean run(S source) {
        // Throws if requires was never called; Brigadier's builders default to accepting every
        // source.
        if (!requirement.test(source)) return false;
        command.applyAsInt(new CommandContext<>(source));
        return true;
    }
}

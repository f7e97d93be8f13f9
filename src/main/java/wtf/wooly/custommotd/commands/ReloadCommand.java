/*
 * Builds the Brigadier command for /motd-reload, which is shown only to sources holding the admin
 * permission. Running it calls the plugin's reloadAll on the calling thread and then sends a green
 * confirmation.
 */
package wtf.wooly.custommotd.commands;

import com.mojang.brigadier.tree.LiteralCommandNode;
import com.velocitypowered.api.command.BrigadierCommand;
import com.velocitypowered.api.command.CommandSource;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import wtf.wooly.custommotd.CustomMotd;

/**
 * {@code /motd-reload} — reloads {@code config.yml} and {@code icon.png}.
 */
public final class ReloadCommand {

    private ReloadCommand() {}

    public static BrigadierCommand create(CustomMotd plugin) {
        LiteralCommandNode<CommandSource> node = BrigadierCommand.literalArgumentBuilder("motd-reload")
                .requires(source -> source.hasPermission(CustomMotd.ADMIN_PERMISSION))
                .executes(ctx -> {
                    plugin.reloadAll();
                    ctx.getSource().sendMessage(Component.text("Reloaded config.", NamedTextColor.GREEN));
                    // The confirmation is sent even when the reload fell back to defaults, because
                    // reloadAll logs its errors instead of throwing them; 1 is the Brigadier
                    // success count.
                    return 1;
                })
                .build();
        return new BrigadierCommand(node);
    }
}

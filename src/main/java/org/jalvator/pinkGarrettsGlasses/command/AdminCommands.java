/*
 * Handles the admin commands that grant or revoke a player's right to use the puton subcommand.
 * The short /add and /remove forms are turned into the pgadmin argument shape. Both the change and
 * the admin permission check are delegated to PinkGlassesCommand.
 */
package org.jalvator.pinkGarrettsGlasses.command;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class AdminCommands implements CommandExecutor {

    private final PinkGlassesCommand pinkGlassesCommand;

    public AdminCommands(PinkGlassesCommand pinkGlassesCommand) {
        this.pinkGlassesCommand = pinkGlassesCommand;
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender,
                             @NotNull Command command,
                             @NotNull String label,
                             @NotNull String @NotNull [] args) {

        if (sender instanceof Player admin) {
            // "/add <player>" and "/remove <player>" stand for "/pgadmin add|remove <player>".
            if (args.length == 1 && !command.getName().equalsIgnoreCase("pgadmin")) {
                // For example, /remove someone becomes {"remove", "someone"}, so the switch below
                // sees the same arguments as /pgadmin remove someone.
                args = new String[] {command.getName(), args[0]};
            }
            if (args.length != 2) {
                admin.sendMessage("§eUsage: /pgadmin <add|remove> <player>");
                // Returning false makes Bukkit also send the usage declared for this command.
                return false;
            }

            // getPlayer looks up online players only, so a name that is not online stops here.
            Player target = admin.getServer().getPlayer(args[1]);
            if (target == null) {
                admin.sendMessage("§cThe player has not been found.");
                return false;
            }

            // The admin permission is checked inside the delegated methods. An admin without it
            // still reaches this switch and gets the refusal message from there.
            switch (args[0].toLowerCase()) {
                case "add" -> pinkGlassesCommand.givePermission(admin, target);
                case "remove" -> pinkGlassesCommand.removePermission(admin, target);
                default -> admin.sendMessage("§eUnknown team. Use /pgadmin add or /pgadmin remove.");
            }
        } else {
            sender.sendMessage("§cOnly players can use this command!");
        }
        return true;
    }
}

/*
 * Executes the player-facing /pinkglasses command. puton is gated by a per-player flag in the
 * permissions repository; it seeds the player's remaining wear time and hands off to CustomHead to
 * equip the glasses. takeoff hands off to CustomHead to unequip them. The class also owns the
 * grant and revoke operations that AdminCommands calls, which flip that same flag after checking
 * the admin.pinkglasses node.
 */
package org.jalvator.pinkGarrettsGlasses.command;

import static org.jalvator.pinkGarrettsGlasses.config.PinkGlassesConfig.CUSTOM_TEXTURE;
import static org.jalvator.pinkGarrettsGlasses.config.PinkGlassesConfig.DURATIONS_IN_TICKS_RESISTANCE;

import java.util.UUID;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jalvator.pinkGarrettsGlasses.item.CustomHead;
import org.jalvator.pinkGarrettsGlasses.item.HeadEffectManager;
import org.jalvator.pinkGarrettsGlasses.repository.GlassesTimeRepository;
import org.jalvator.pinkGarrettsGlasses.repository.PlayerPermissionsRepository;
import org.jalvator.pinkGarrettsGlasses.utils.TimeConverter;
import org.jetbrains.annotations.NotNull;

public class PinkGlassesCommand implements CommandExecutor {

    private final CustomHead customHead;
    private final GlassesTimeRepository glassesTimeRepository = GlassesTimeRepository.getInstance();
    private final PlayerPermissionsRepository playerPermissions = PlayerPermissionsRepository.getInstance();
    private final TimeConverter timeConverter;

    public PinkGlassesCommand(HeadEffectManager effectManager) {
        this.customHead = new CustomHead(effectManager);
        this.timeConverter = new TimeConverter();
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender,
                             @NotNull Command command,
                             @NotNull String label,
                             @NotNull String @NotNull [] args) {
        if (sender instanceof Player player) {
            if (args.length == 0) {
                sender.sendMessage("§eUsage: /pinkglasses <puton|takeoff>");
                return true;
            }
            UUID playerId = player.getUniqueId();

            // Only puton is gated. takeoff and unknown subcommands run regardless of the flag, so
            // a player whose right was revoked can still take the glasses off.
            if (args[0].equalsIgnoreCase("puton") &&
                    !hasPermission(player)) {
                player.sendMessage("§cYou are not authorized to use the /pinkglasses puton command.");
                return true;
            }

            switch (args[0].toLowerCase()) {
                case "puton" -> {
                    // computeIfAbsent keeps time saved from an earlier wear, so glasses taken off
                    // with 9600 ticks left resume at 9600; only a missing entry starts at the full
                    // 12000. The entry must exist before equipping, because the effect task reads
                    // it into a primitive long on its first run.
                    long timeLeft = glassesTimeRepository.getRemainingTimeMap().computeIfAbsent(playerId, id -> DURATIONS_IN_TICKS_RESISTANCE);

                    customHead.equipCustomHead(player, CUSTOM_TEXTURE);
                    // timeLeft is in ticks and is read before equipping. TimeConverter turns it
                    // into the text sent to the player.
                    player.sendMessage("The resistance effect is given on " + timeConverter.timePrinter(timeLeft));
                }
                case "takeoff" -> customHead.removeCustomHead(player);
                default -> sender.sendMessage("§eUnknown command. Use: /pinkglasses <puton|takeoff>");
            }

        } else {
            sender.sendMessage("§cOnly players can use this command!");
        }
        return true;
    }

    /**
     * A player with no entry counts as unauthorized. Revoking stores false instead of deleting the
     * entry, which reads the same way.
     */
    public boolean hasPermission(Player player) {
        return playerPermissions.getPlayerPermissionsMap().getOrDefault(player.getUniqueId(), false);
    }

    /**
     * The admin node is checked here rather than in AdminCommands, so both the pgadmin form and
     * the short forms enforce it. The target is always an online player, because AdminCommands
     * resolves it first.
     */
    public void givePermission(Player admin, Player target) {
        if (admin.hasPermission("admin.pinkglasses")) {
            playerPermissions.getPlayerPermissionsMap().put(target.getUniqueId(), true);
            target.sendMessage("§aYou have been granted the right to use the /pinkglasses puton command.");
            admin.sendMessage("§aYou have given the right to the player " + target.getName() + " to use the /pinkglasses puton command.");
        } else {
            admin.sendMessage("§cYou don't have the rights to execute this command.");
        }
    }

    public void removePermission(Player admin, Player target) {
        if (admin.hasPermission("admin.pinkglasses")) {
            // The flag is written even if the target never had one, leaving an explicit false
            // entry.
            playerPermissions.getPlayerPermissionsMap().put(target.getUniqueId(), false);
            target.sendMessage("§cYou have been denied the right to use the /pinkglasses puton command.");
            admin.sendMessage("§cYou have revoked the rights of the player " + target.getName() + " to use the /pinkglasses puton command.");
        } else {
            admin.sendMessage("§cYou don't have the rights to execute this command.");
        }
    }
}

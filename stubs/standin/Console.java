// Stand-in for the Paper API and server (see README): only what the plugin calls.
package standin;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/** The stand-in server's console: loads the plugin, then takes one line a step from standard input (README). */
public final class Console {
    public static void main(String[] args) throws Exception {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%3$s] %4$s: %5$s%6$s%n");
        Server server = new Server();
        server.load();
        CommandSender console = message -> System.out.println("[console] " + message);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
            String[] words = line.trim().split("\\s+");
            try {
                switch (words[0]) {
                    case "" -> { }
                    case "join" -> server.join(words[1]);
                    case "op" -> player(server, words[1]).op = true;
                    case "tick" -> server.tick(Long.parseLong(words[1]));
                    case "give" -> {
                        Player player = player(server, words[1]);
                        for (int left = Integer.parseInt(words[3]); left > 0; left -= 64) {
                            player.getInventory().addItem(new ItemStack(Material.valueOf(words[2]), Math.min(64, left)));
                        }
                    }
                    case "wear" -> player(server, words[1]).getInventory().setHelmet(new ItemStack(Material.valueOf(words[2]), 1));
                    case "show" -> show(server, player(server, words[1]));
                    default -> {
                        if (words[0].startsWith("/")) {
                            server.dispatch(console, line);
                        } else if (words.length > 1 && words[1].startsWith("/")) {
                            server.dispatch(player(server, words[0]), line.trim().substring(words[0].length()));
                        } else {
                            System.out.println("Unknown line: " + line);
                        }
                    }
                }
            } catch (RuntimeException e) {
                System.out.println("Can't do \"" + line + "\": " + e);
            }
        }
        server.stop();
    }

    private static Player player(Server server, String name) {
        return Objects.requireNonNull(server.getPlayer(name), "no player named " + name + " is online");
    }

    private static void show(Server server, Player player) {
        String name = "[show " + player.getName() + "] ";
        System.out.println(name + "helmet: " + player.getInventory().getHelmet());
        ItemStack[] contents = player.getInventory().getContents();
        for (int slot = 0; slot < contents.length; slot++) {
            if (contents[slot] != null) {
                System.out.println(name + "slot " + slot + ": " + contents[slot]);
            }
        }
        player.effects.values().forEach(effect -> System.out.println(name + "effect " + effect.type() + " amplifier " + effect.amplifier()));
        server.world.dropped.forEach(item -> System.out.println(name + "on the ground: " + item));
    }
}

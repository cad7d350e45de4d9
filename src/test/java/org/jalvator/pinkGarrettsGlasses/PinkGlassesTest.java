/*
 * Drives the plugin end to end: each test builds a new Server, whose load() reads plugin.yml,
 * creates the main class and calls onEnable, then joins Alice as an operator and Bob as a plain
 * player. Tests type commands through dispatch, let scheduled tasks run with tick, and check each
 * player's received lines, helmet, storage slots and effects, the items dropped in the world, and
 * the lines caught from the PinkGlasses logger. Remaining wearing time is read from the
 * GlassesTimeRepository singleton by player UUID.
 */
package org.jalvator.pinkGarrettsGlasses;

import static org.jalvator.pinkGarrettsGlasses.config.PinkGlassesConfig.CUSTOM_TEXTURE;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffectType;
import org.jalvator.pinkGarrettsGlasses.repository.GlassesTimeRepository;
import org.jalvator.pinkGarrettsGlasses.utils.ParserClass;
import org.jalvator.pinkGarrettsGlasses.utils.TimeConverter;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Each test loads the plugin into the stand-in server and plays what a player does. */
class PinkGlassesTest {
    /**
     * Messages of each record the PinkGlasses logger publishes, in order, so tests can check the
     * last line or search all of them.
     */
    private final List<String> log = new ArrayList<>();
    private final Handler logHandler = new Handler() {
        @Override
        public void publish(LogRecord record) {
            log.add(record.getMessage());
        }

        @Override
        public void flush() {
        }

        @Override
        public void close() {
        }
    };
    /**
     * Its constructor points the static Bukkit.server at it, so scheduler calls the plugin makes
     * run on this server's ticks.
     */
    private final Server server = new Server();
    private Player admin;
    private Player bob;

    @BeforeEach
    void start() throws Exception {
        // Attached before load() so lines logged during onEnable are caught; Server.load names the
        // plugin's logger after plugin.yml's name, which must be PinkGlasses for anything to
        // arrive here.
        Logger.getLogger("PinkGlasses").addHandler(logHandler);
        server.load();
        admin = server.join("Alice");
        // hasPermission answers op on this server, so Alice passes the admin checks and Bob, left
        // without it, does not.
        admin.op = true;
        bob = server.join("Bob");
    }

    @AfterEach
    void removeLogHandler() {
        // The logger lives for the whole JVM, so a handler left attached would keep filling an
        // earlier test's list.
        Logger.getLogger("PinkGlasses").removeHandler(logHandler);
    }

    private static String last(Player player) {
        return player.received.get(player.received.size() - 1);
    }

    private static long headsInInventory(Player player) {
        // Counts slots holding heads, not items: a stack of three counts once, and the helmet is
        // left out because getContents gives only the 36 storage slots.
        return Arrays.stream(player.getInventory().getContents())
                .filter(item -> item != null && item.getType() == Material.PLAYER_HEAD).count();
    }

    private long timeLeft(Player player) {
        // Unboxing throws NullPointerException when the repository has no entry for the player.
        return GlassesTimeRepository.getInstance().getRemainingTimeMap().get(player.getUniqueId());
    }

    private void grantAndPutOn() {
        server.dispatch(admin, "/pgadmin add Bob");
        server.dispatch(bob, "/pinkglasses puton");
    }

    @Test
    void enablesEveryCommandAndLogsStartAndStop() {
        for (String command : List.of("pinkglasses command", "pgadmin command", "\"pgadmin add\" command", "\"pgadmin remove\" command")) {
            assertTrue(log.contains(command + " has been enabled!"), command);
        }
        assertTrue(log.stream().noneMatch(line -> line.contains("Failed to register")));
        assertTrue(log.get(log.size() - 1).endsWith("plugin has been enabled!"));
        server.stop();
        assertTrue(log.get(log.size() - 1).endsWith("plugin has been disabled!"));
    }

    @Test
    void grantLetsThePlayerPutOn() {
        // dispatch looks the first word up among plugin.yml's commands, so this reaches the add
        // command's executor with args add and Bob, and must grant as /pgadmin add Bob does.
        server.dispatch(admin, "/add add Bob");
        assertEquals("§aYou have been granted the right to use the /pinkglasses puton command.", last(bob));
        assertEquals("§aYou have given the right to the player Bob to use the /pinkglasses puton command.", last(admin));
        server.dispatch(bob, "/pinkglasses puton");
        assertEquals(Material.PLAYER_HEAD, bob.getInventory().getHelmet().getType());
    }

    @Test
    void revokeRefusesPutOnButNotTakeOff() {
        grantAndPutOn();
        server.dispatch(admin, "/remove remove Bob");
        assertEquals("§cYou have been denied the right to use the /pinkglasses puton command.", last(bob));
        assertTrue(last(admin).startsWith("§cYou have revoked the rights of the player Bob"));
        server.dispatch(bob, "/pinkglasses takeoff");
        assertNull(bob.getInventory().getHelmet());
        server.dispatch(bob, "/pinkglasses puton");
        assertEquals("§cYou are not authorized to use the /pinkglasses puton command.", last(bob));
        assertNull(bob.getInventory().getHelmet());
    }

    @Test
    void putOnOnlyWhenGrantedAndTheHeadIsFree() {
        server.dispatch(bob, "/pinkglasses puton");
        assertEquals("§cYou are not authorized to use the /pinkglasses puton command.", last(bob));
        server.dispatch(admin, "/pgadmin add Bob");
        bob.getInventory().setHelmet(new ItemStack(Material.IRON_HELMET, 1));
        server.dispatch(bob, "/pinkglasses puton");
        assertTrue(bob.received.contains("§aIs there something on your head"));
        assertEquals(Material.IRON_HELMET, bob.getInventory().getHelmet().getType());

        bob.getInventory().setHelmet(null);
        server.dispatch(bob, "/pinkglasses puton");
        ItemStack helmet = bob.getInventory().getHelmet();
        assertEquals(List.of("texture:" + CUSTOM_TEXTURE), helmet.getItemMeta().getLore());
        assertTrue(bob.received.contains("sound ENTITY_PLAYER_LEVELUP"));
        // 10 minutes 0 seconds is 12000 ticks at 20 ticks a second, the full time a granted player
        // starts with.
        assertEquals("The resistance effect is given on 10 minute(s) 0 second(s)", last(bob));
    }

    @Test
    void resistanceWhileWornSpendsFortyTicksACheck() {
        grantAndPutOn();
        server.tick(10);
        assertEquals(1, bob.effects.get(PotionEffectType.RESISTANCE).amplifier());
        // The first check ran within the first 10 ticks and spent 40: 12000 − 40 = 11960; the
        // next, 40 ticks later, leaves 11920.
        assertEquals(11960, timeLeft(bob));
        server.tick(40);
        assertEquals(11920, timeLeft(bob));
        assertEquals(1, bob.effects.get(PotionEffectType.RESISTANCE).amplifier());
    }

    @Test
    void takeOffPutsTheGlassesBack() {
        // A plain head with no lore, worn by the operator, is still moved into storage by takeoff.
        admin.getInventory().setHelmet(new ItemStack(Material.PLAYER_HEAD, 1));
        server.dispatch(admin, "/pinkglasses takeoff");
        assertEquals(1, headsInInventory(admin));

        grantAndPutOn();
        server.tick(10);
        server.dispatch(bob, "/pinkglasses takeoff");
        assertNull(bob.getInventory().getHelmet());
        assertTrue(bob.effects.isEmpty());
        // 11960 ticks / 20 = 598 seconds, that is 9 minutes 58 seconds.
        assertEquals("The resistance effect is stopped. Do you have any left 9 minute(s) 58 second(s)", last(bob));
        assertEquals(1, headsInInventory(bob));
        server.dispatch(bob, "/pinkglasses takeoff");
        assertEquals("§eYou're not wearing pink glasses.", last(bob));
    }

    @Test
    void repliesToWrongInput() {
        List<String> console = new ArrayList<>();
        CommandSender consoleSender = console::add;
        server.dispatch(consoleSender, "/pinkglasses puton");
        server.dispatch(consoleSender, "/pgadmin add Bob");
        assertEquals(List.of("§cOnly players can use this command!", "§cOnly players can use this command!"), console);

        server.dispatch(bob, "/pinkglasses");
        assertEquals("§eUsage: /pinkglasses <puton|takeoff>", last(bob));
        server.dispatch(bob, "/pinkglasses jump");
        assertEquals("§eUnknown command. Use: /pinkglasses <puton|takeoff>", last(bob));
        server.dispatch(bob, "/pgadmin add Alice");
        assertEquals("§cYou don't have the rights to execute this command.", last(bob));

        server.dispatch(admin, "/pgadmin add");
        // Exactly two lines: the plugin's own usage text, then plugin.yml's usage, which dispatch
        // appends because the executor returned false, with <command> replaced by the label.
        assertEquals(List.of("§eUsage: /pgadmin <add|remove> <player>", "/pgadmin <add|remove> <player>"), admin.received);
        server.dispatch(admin, "/add add Carol");
        // Entries 2 and 3 follow the two from the previous command: the unknown player, then the
        // add command's usage from plugin.yml.
        assertEquals(List.of("§cThe player has not been found.", "/add <player>"), admin.received.subList(2, 4));
        server.dispatch(admin, "/pgadmin give Bob");
        // No usage line follows this reply, so the executor returned true for an unknown
        // subcommand.
        assertEquals("§eUnknown team. Use /pgadmin add or /pgadmin remove.", last(admin));
    }

    @Test
    void wearingTimeIsSpentOnlyWhileWornAndKeptAfterTakeOff() {
        grantAndPutOn();
        server.tick(50);
        server.dispatch(bob, "/pinkglasses takeoff");
        server.tick(400);
        // Two checks ran in the first 50 ticks, 12000 − 2 × 40 = 11920, and the 400 ticks after
        // takeoff spent nothing.
        assertEquals(11920, timeLeft(bob));
        assertTrue(log.contains("Cancelled resistance effect for Bob"));

        server.dispatch(bob, "/pinkglasses puton");
        assertEquals(Material.PLAYER_HEAD, bob.getInventory().getHelmet().getType());
        assertEquals(0, headsInInventory(bob));
        // 11920 / 20 = 596 seconds, 9 minutes 56 seconds.
        assertEquals("The resistance effect is given on 9 minute(s) 56 second(s)", last(bob));
    }

    @Test
    void timeRunningOutTakesTheGlassesOnlyAndStartsAgainInFull() {
        grantAndPutOn();
        bob.getInventory().addItem(new ItemStack(Material.PLAYER_HEAD, 3));
        // 12000 / 40 = 300 checks use the time up by tick 11970 at the latest, yet the glasses are
        // still worn; a later check within the next 20 ticks takes them off.
        server.tick(11990);
        assertEquals(Material.PLAYER_HEAD, bob.getInventory().getHelmet().getType());
        server.tick(20);
        assertNull(bob.getInventory().getHelmet());
        // One slot: the stack of three stays, and the removed glasses are not put into storage,
        // since this inventory's addItem never merges stacks.
        assertEquals(1, headsInInventory(bob));
        assertTrue(bob.effects.isEmpty());

        server.dispatch(bob, "/pinkglasses puton");
        assertEquals("The resistance effect is given on 10 minute(s) 0 second(s)", last(bob));
    }

    @Test
    void aFullInventoryDropsTheGlasses() {
        grantAndPutOn();
        // This inventory's addItem fills one free slot per stack, so 36 stacks leave no room.
        for (int slot = 0; slot < 36; slot++) {
            bob.getInventory().addItem(new ItemStack(Material.STONE, 64));
        }
        server.dispatch(bob, "/pinkglasses takeoff");
        assertEquals("§eYour inventory is full! The glasses fell to the ground.", last(bob));
        assertEquals(List.of("texture:" + CUSTOM_TEXTURE), server.world.dropped.get(0).getItemMeta().getLore());
    }

    @Test
    void timeConverterCountsWholeSecondsAndMinutes() {
        TimeConverter converter = new TimeConverter();
        // 20 ticks a second, whole seconds rounded down: 59 / 20 = 2.95 gives 2, 1199 / 20 = 59.95
        // gives 59, 1500 / 20 = 75 gives 1 minute 15 seconds; minutes are left out below 1200.
        assertEquals("2 second(s)", converter.timePrinter(59));
        assertEquals("59 second(s)", converter.timePrinter(1199));
        assertEquals("1 minute(s) 0 second(s)", converter.timePrinter(1200));
        assertEquals("1 minute(s) 15 second(s)", converter.timePrinter(1500));
    }

    @Test
    void parserAnswersEmptyUnlessBase64JsonWithSkinUrl() {
        ParserClass parser = new ParserClass();
        assertEquals("99c2c0848fb0817be9a510a9b7e8bec83a1e508b60e8bc45fde966f199c67532", parser.extractSkinUrlTail(CUSTOM_TEXTURE));
        // Text that is not Base64, JSON without the skin URL and non-JSON text all give an empty
        // string rather than an exception.
        assertEquals("", parser.extractSkinUrlTail("not base64!"));
        assertEquals("", parser.extractSkinUrlTail(Base64.getEncoder().encodeToString("{\"textures\":{}}".getBytes())));
        assertEquals("", parser.extractSkinUrlTail(Base64.getEncoder().encodeToString("plain text".getBytes())));
    }
}

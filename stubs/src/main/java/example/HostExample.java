/*
 * The example: plays Forge's loader and the game for one session, in the working directory as the
 * game directory. It constructs the mod, registers its @Mod.EventBusSubscriber classes as the
 * loader does, posts the game's events for one level and the chunks a player watches, then the
 * title screen (client) or the server stop (dedicated server), and renders the queued toasts until
 * they hide, printing what they draw. With "settings" it opens the mod's config screen as the
 * game's mod list does instead. Arguments (README):
 *   <level> client|server <ticks> [<dimension> <chunk x> <chunk z>]...
 *   settings [<label> | <label>=<text>]...
 */
package example;

import com.obdenix.backup_manager_k.BackupManagerMain;
import com.obdenix.backup_manager_k.core.ServerScheduler;
import com.obdenix.backup_manager_k.events.EventsBackup;
import com.obdenix.kozhin_lib_k.gui_library_k.ScreenBuilder_k;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.ChunkWatchEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;

import java.util.List;
import java.util.Set;

public class HostExample {
    public static void main(String[] args) throws InterruptedException {
        if (args[0].equals("settings")) {
            settings(args);
            return;
        }
        boolean client = args[1].equals("client");
        FMLEnvironment.dist = client ? Dist.CLIENT : Dist.DEDICATED_SERVER;
        Minecraft minecraft = client ? new Minecraft() : null;
        loadMod();

        MinecraftServer server = new MinecraftServer(!client, args[0], 1);
        ServerPlayer player = new ServerPlayer();
        post(new LevelEvent.Load(level(server, "minecraft:overworld")));
        for (int i = 3; i + 2 < args.length; i += 3) {
            ChunkPos pos = new ChunkPos(Integer.parseInt(args[i + 1]), Integer.parseInt(args[i + 2]));
            post(new ChunkWatchEvent.Watch(player, pos, level(server, args[i])));
        }
        post(new LevelEvent.Save(level(server, "minecraft:overworld")));
        for (int tick = Integer.parseInt(args[2]); tick > 0; tick--) {
            post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, server));
            post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, server));
        }
        server.playerCount = 0;
        if (!client) {
            post(new ServerStoppedEvent(server));
            return;
        }
        post(new ScreenEvent.Init.Post(new TitleScreen()));
        minecraft.runTasks();
        List<String> shown = List.of();
        for (boolean showing = true; showing; Thread.sleep(50)) {
            GuiGraphics graphics = new GuiGraphics();
            showing = minecraft.m_91300_().render(graphics);
            if (!graphics.drawn.isEmpty() && !graphics.drawn.equals(shown)) System.out.println("Toast: " + String.join(" | ", graphics.drawn));
            shown = graphics.drawn;
        }
    }

    /** Opens the config screen through the registered factory, uses its rows, prints them and closes it. */
    private static void settings(String[] args) {
        Minecraft minecraft = new Minecraft();
        ScreenBuilder_k screen = (ScreenBuilder_k) loadMod().getCustomExtension(ConfigScreenHandler.ConfigScreenFactory.class)
                .orElseThrow().screenFunction().apply(minecraft, null);
        screen.m_6575_(minecraft, 320, 240);
        for (int i = 1; i < args.length; i++) {
            int equals = args[i].indexOf('=');
            if (equals < 0) screen.row(args[i]).press().run();
            else screen.row(args[i].substring(0, equals)).type().accept(args[i].substring(equals + 1));
        }
        for (ScreenBuilder_k.Row_k row : screen.rows()) System.out.println(row.label() + ": " + row.value().get());
        screen.m_7379_();
    }

    /** Constructs the mod and registers its subscriber classes on their buses, as Forge's loader does. */
    public static FMLJavaModLoadingContext loadMod() {
        FMLJavaModLoadingContext context = new FMLJavaModLoadingContext();
        new BackupManagerMain(context);
        for (Class<?> subscriber : List.of(EventsBackup.class, ServerScheduler.class)) {
            Mod.EventBusSubscriber.Bus bus = subscriber.getAnnotation(Mod.EventBusSubscriber.class).bus();
            (bus == Mod.EventBusSubscriber.Bus.MOD ? context.getModEventBus() : MinecraftForge.EVENT_BUS).register(subscriber);
        }
        return context;
    }

    public static Level level(MinecraftServer server, String dimension) {
        return new Level(server, new ResourceKey(ResourceLocation.parse(dimension)), false);
    }

    /** Posts a game event and waits for the background threads its listeners start. */
    public static void post(Object event) throws InterruptedException {
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        MinecraftForge.EVENT_BUS.post(event);
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(thread) && !thread.isDaemon()) thread.join();
        }
    }
}

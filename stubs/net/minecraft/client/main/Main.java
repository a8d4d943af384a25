// Stand-in for Minecraft's client main: the host. It loads the mods as NeoForge would and runs one integrated game that typed commands drive.
package net.minecraft.client.main;

import appeng.api.config.Actionable;
import appeng.api.networking.security.IActionSource;
import appeng.api.stacks.AEItemKey;
import appeng.api.stacks.AEKey;
import appeng.api.stacks.KeyCounter;
import appeng.api.storage.StorageCells;
import appeng.api.storage.cells.StorageCell;

import com.cyretec.network.PacketUpgradeAction;
import com.cyretec.network.PacketVoidFilterAction;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileDescriptor;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

import org.apache.logging.log4j.core.config.Configurator;
import org.apache.logging.log4j.core.config.builder.api.ConfigurationBuilder;
import org.apache.logging.log4j.core.config.builder.api.ConfigurationBuilderFactory;
import org.apache.logging.log4j.core.config.builder.impl.BuiltConfiguration;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.event.lifecycle.ParallelDispatchEvent;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.energy.IEnergyStorage;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class Main {
    /** Work for the other side: payloads, and the client's part of opening or closing a menu. Runs after each action. */
    public static final Deque<Runnable> QUEUE = new ArrayDeque<>();
    public static final Level serverLevel = new Level(false);
    public static final ServerPlayer serverPlayer = new ServerPlayer(serverLevel);
    private static final List<IEventBus> MOD_BUSES = new ArrayList<>();
    private static final StringBuilder OUT = new StringBuilder();
    private static final String[] COLOURS = {"white", "orange", "magenta", "light_blue", "yellow", "lime", "pink", "gray",
            "light_gray", "cyan", "purple", "blue", "brown", "green", "red", "black"};
    private static boolean loaded;

    /**
     * Unlike Minecraft's client entry point, which parses launch options and opens the game, this
     * loads the mods once. It then runs each line from standard input until input ends or a line
     * reads quit, printing what run returns.
     */
    public static void main(String[] args) throws Exception {
        PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);
        System.setOut(out);
        load();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) out.print(run(line));
    }

    // ── Loading, as NeoForge does it ─────────────────────────────────────────

    public static synchronized void load() throws Exception {
        if (loaded) return;
        loaded = true;
        System.setProperty("java.awt.headless", "true");
        ConfigurationBuilder<BuiltConfiguration> log = ConfigurationBuilderFactory.newConfigurationBuilder();
        log.add(log.newAppender("console", "Console").addAttribute("follow", true)
                .add(log.newLayout("PatternLayout").addAttribute("pattern", "[%level] %logger: %msg%n")));
        log.add(log.newRootLogger(org.apache.logging.log4j.Level.INFO).add(log.newAppenderRef("console")));
        Configurator.reconfigure(log.build());

        vanilla("stone", 64);
        vanilla("dirt", 64);
        vanilla("cobblestone", 64);
        vanilla("diamond", 64);
        vanilla("ender_pearl", 16);
        for (String kind : List.of("wool", "concrete", "terracotta", "stained_glass"))
            for (String colour : COLOURS) vanilla(colour + "_" + kind, 64);
        DataComponents.CUSTOM_DATA.toString();

        Pattern modId = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"");
        for (URL url : Collections.list(Main.class.getClassLoader().getResources("META-INF/neoforge.mods.toml"))) {
            // The grandparent of each mods.toml is taken as a class root. Every mod id in that
            // file gets the whole class list, and loadMod keeps only the classes whose annotations
            // name that id.
            Path root = Paths.get(url.toURI()).getParent().getParent();
            List<Class<?>> classes = new ArrayList<>();
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                    String name = root.relativize(file).toString().replace(File.separatorChar, '.');
                    classes.add(Class.forName(name.substring(0, name.length() - 6), false, Main.class.getClassLoader()));
                }
            }
            Matcher m = modId.matcher(Files.readString(Paths.get(url.toURI())));
            while (m.find()) loadMod(m.group(1), classes);
        }

        for (Registry<?> registry : BuiltInRegistries.REGISTRY) post(new RegisterEvent(registry));
        post(new RegisterCapabilitiesEvent());
        post(new FMLCommonSetupEvent());
        post(new FMLClientSetupEvent());
        post(new RegisterPayloadHandlersEvent());
        post(new RegisterMenuScreensEvent());
    }

    private static void loadMod(String id, List<Class<?>> classes) throws Exception {
        IEventBus modBus = BusBuilder.builder().build();
        MOD_BUSES.add(modBus);
        for (Class<?> c : classes) {
            Mod mod = c.getAnnotation(Mod.class);
            // getConstructor fails for a mod whose constructor takes anything other than exactly
            // one IEventBus, while NeoForge also accepts other arguments such as the mod container
            // or the dist.
            if (mod != null && mod.value().equals(id)) c.getConstructor(IEventBus.class).newInstance(modBus);
        }
        for (Class<?> c : classes) {
            EventBusSubscriber sub = c.getAnnotation(EventBusSubscriber.class);
            // Only subscribers whose value includes CLIENT are registered, since this host plays
            // the client. MOD-bus subscribers go on that mod's own bus and the rest go on the game
            // bus.
            if (sub != null && sub.modid().equals(id) && Arrays.asList(sub.value()).contains(Dist.CLIENT))
                (sub.bus() == EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS).register(c);
        }
        ModList.get().getMods().add(id);
    }

    private static void post(Event event) {
        for (IEventBus bus : MOD_BUSES) bus.post(event);
        if (event instanceof ParallelDispatchEvent setup) setup.runEnqueuedWork();
    }

    private static void vanilla(String path, int maxStackSize) {
        Registry.register(BuiltInRegistries.ITEM, ResourceLocation.withDefaultNamespace(path), new Item(new Item.Properties().stacksTo(maxStackSize)));
        StringBuilder name = new StringBuilder();
        for (String word : path.split("_")) name.append(name.length() > 0 ? " " : "").append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        Component.TRANSLATIONS.put("item.minecraft." + path, name.toString());
    }

    // ── The game ─────────────────────────────────────────────────────────────

    /** Runs one command line, lets both sides handle what it sent, syncs the client, renders a frame, and returns what it printed. */
    public static String run(String line) {
        String[] a = line.trim().split("\\s+");
        try {
            command(a);
            flush();
        } catch (RuntimeException e) {
            // A failed command drops whatever it had queued for the other side, so that work never
            // runs.
            QUEUE.clear();
            print("error: " + e);
        }
        Player client = Minecraft.getInstance().player;
        // After every command, the client's whole inventory and carried stack are replaced by
        // stream-codec copies of the server's, where Minecraft sends slot updates in packets.
        for (int i = 0; i < client.getInventory().getContainerSize(); i++)
            client.getInventory().setItem(i, transfer(serverPlayer.getInventory().getItem(i)));
        if (client.containerMenu != null && serverPlayer.containerMenu != null)
            client.containerMenu.setCarried(transfer(serverPlayer.containerMenu.getCarried()));
        if (Minecraft.getInstance().screen != null)
            Minecraft.getInstance().screen.render(new GuiGraphics(Minecraft.WIDTH, Minecraft.HEIGHT), -1, -1, 0);
        String printed = OUT.toString();
        OUT.setLength(0);
        return printed;
    }

    public static void print(String text) { OUT.append(text).append('\n'); }

    private static void flush() {
        while (!QUEUE.isEmpty()) QUEUE.poll().run();
    }

    private static ItemStack transfer(ItemStack stack) {
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf();
        ItemStack.OPTIONAL_STREAM_CODEC.encode(buf, stack);
        return ItemStack.OPTIONAL_STREAM_CODEC.decode(buf);
    }

    private static void command(String[] a) {
        Minecraft mc = Minecraft.getInstance();
        Inventory inv = serverPlayer.getInventory();
        switch (a[0]) {
            case "give" -> {
                ItemStack stack = new ItemStack(item(a[1]), a.length > 2 ? Integer.parseInt(a[2]) : 1);
                String given = stack.toString();
                if (!inv.add(stack)) serverPlayer.drop(stack, false);
                print("gave " + given);
            }
            case "creative" -> {
                int n = 0;
                for (CreativeModeTab tab : BuiltInRegistries.CREATIVE_MODE_TAB) {
                    print("tab " + BuiltInRegistries.CREATIVE_MODE_TAB.getKey(tab) + ": " + tab.getDisplayName().getString());
                    for (ItemStack stack : tab.getDisplayItems()) print(++n + ": " + stack.getHoverName().getString() + " = " + stack);
                }
            }
            case "pick" -> {
                List<ItemStack> all = new ArrayList<>();
                for (CreativeModeTab tab : BuiltInRegistries.CREATIVE_MODE_TAB) all.addAll(tab.getDisplayItems());
                ItemStack stack = all.get(Integer.parseInt(a[1]) - 1);
                print("picked " + stack);
                inv.add(stack);
            }
            case "select" -> inv.selected = mc.player.getInventory().selected = Integer.parseInt(a[1]);
            case "use" -> {
                ItemStack held = mc.player.getItemInHand(InteractionHand.MAIN_HAND);
                print("client use: " + held.getItem().use(mc.level, mc.player, InteractionHand.MAIN_HAND).getResult());
                // The server's use runs only when the queue is flushed after this command, so it
                // prints after the client's use.
                QUEUE.add(() -> print("server use: "
                        + inv.getSelected().getItem().use(serverLevel, serverPlayer, InteractionHand.MAIN_HAND).getResult()));
            }
            case "click" -> {
                AbstractContainerScreen<?> screen = screen();
                Screen.shiftDown = Arrays.asList(a).contains("shift");
                try {
                    // Coordinates are relative to the window's corner. With the default 176 by 166
                    // image, leftPos is (320-176)/2 = 72 and topPos is (240-166)/2 = 37, so click
                    // 8 18 lands at 80,55.
                    screen.mouseClicked(screen.getGuiLeft() + Double.parseDouble(a[1]), screen.getGuiTop() + Double.parseDouble(a[2]),
                            Arrays.asList(a).contains("right") ? 1 : 0);
                } finally {
                    Screen.shiftDown = false;
                }
            }
            case "scroll" -> {
                AbstractContainerScreen<?> screen = screen();
                screen.mouseScrolled(screen.getGuiLeft() + Double.parseDouble(a[1]), screen.getGuiTop() + Double.parseDouble(a[2]), 0, Double.parseDouble(a[3]));
            }
            case "screen" -> {
                AbstractContainerScreen<?> screen = screen();
                // Mouse coordinates are read only when two arguments follow and the first is an
                // integer. So screen out.png alone renders at -1,-1.
                boolean at = a.length > 2 && a[1].matches("-?\\d+");
                GuiGraphics g = new GuiGraphics(Minecraft.WIDTH, Minecraft.HEIGHT);
                screen.render(g, at ? screen.getGuiLeft() + Integer.parseInt(a[1]) : -1, at ? screen.getGuiTop() + Integer.parseInt(a[2]) : -1, 0);
                print("screen: " + screen.getTitle().getString());
                for (String s : g.strings) print("  " + s);
                if (a[a.length - 1].endsWith(".png")) {
                    try {
                        ImageIO.write(g.image, "png", new File(a[a.length - 1]));
                    } catch (java.io.IOException e) {
                        throw new java.io.UncheckedIOException(e);
                    }
                    print("wrote " + a[a.length - 1]);
                }
            }
            case "close" -> {
                closeScreen();
                if (serverPlayer.containerMenu != null) QUEUE.add(serverPlayer::closeContainer);
            }
            case "inv" -> {
                for (int i = 0; i < inv.getContainerSize(); i++) {
                    ItemStack stack = inv.getItem(i);
                    if (stack.isEmpty()) continue;
                    Item item = stack.getItem();
                    print(i + ": " + stack + (item.isBarVisible(stack)
                            ? " bar " + item.getBarWidth(stack) + " " + String.format("#%06X", item.getBarColor(stack)) : ""));
                }
            }
            case "drop" -> {
                ItemStack stack = new ItemStack(item(a[1]), Integer.parseInt(a[2]));
                serverLevel.addFreshEntity(new ItemEntity(serverLevel, a.length > 3 ? Double.parseDouble(a[3]) : 3, 64, 0, stack));
                print("dropped " + stack);
            }
            case "tick" -> {
                for (int n = a.length > 1 ? Integer.parseInt(a[1]) : 1; n > 0; n--) {
                    serverPlayer.tick();
                    for (Entity e : serverLevel.getEntities()) e.tick();
                    NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(serverPlayer));
                    if (serverPlayer.containerMenu != null && !serverPlayer.containerMenu.stillValid(serverPlayer)) serverPlayer.closeContainer();
                    flush();
                }
                print("tick " + serverPlayer.tickCount);
            }
            case "entities" -> {
                for (Entity e : serverLevel.getEntities())
                    if (e instanceof ItemEntity item) print("item " + item.getItem() + " at x=" + item.getX());
            }
            case "charge", "drain" -> {
                IEnergyStorage energy = inv.getItem(Integer.parseInt(a[1])).getCapability(Capabilities.EnergyStorage.ITEM);
                if (energy == null) {
                    print("no energy storage");
                    return;
                }
                int fe = Integer.parseInt(a[2]);
                print((a[0].equals("charge") ? "received " + energy.receiveEnergy(fe, false) : "extracted " + energy.extractEnergy(fe, false))
                        + " FE, stored " + energy.getEnergyStored() + " / " + energy.getMaxEnergyStored());
            }
            case "me" -> {
                ItemStack stack = inv.getItem(Integer.parseInt(a[1]));
                StorageCell cell = StorageCells.getCellInventory(stack, () -> print("saveChanges"));
                if (cell == null) {
                    print("no cell handler for " + stack);
                    return;
                }
                switch (a[2]) {
                    case "insert", "extract" -> {
                        AEKey key = AEItemKey.of(new ItemStack(item(a[3])));
                        Actionable mode = a.length > 5 && a[5].equals("simulate") ? Actionable.SIMULATE : Actionable.MODULATE;
                        long amount = Long.parseLong(a[4]);
                        print(a[2] + "ed " + (a[2].equals("insert") ? cell.insert(key, amount, mode, IActionSource.empty())
                                : cell.extract(key, amount, mode, IActionSource.empty())));
                    }
                    case "list" -> {
                        KeyCounter counter = new KeyCounter();
                        cell.getAvailableStacks(counter);
                        for (Map.Entry<AEKey, Long> e : counter) print(e.getKey() + " x" + e.getValue());
                    }
                    default -> print("status " + cell.getStatus() + ", idle drain " + cell.getIdleDrain() + ", " + cell.getDescription().getString());
                }
            }
            case "send" -> PacketDistributor.sendToServer(a[1].equals("upgrade")
                    ? new PacketUpgradeAction(a[2].equals("insert") ? PacketUpgradeAction.INSERT : PacketUpgradeAction.EXTRACT)
                    : a[2].equals("mode") ? new PacketVoidFilterAction(PacketVoidFilterAction.TOGGLE_MODE, 0, ItemStack.EMPTY)
                    : new PacketVoidFilterAction(PacketVoidFilterAction.SET_SLOT, Integer.parseInt(a[3]),
                            a[4].equals("empty") ? ItemStack.EMPTY : new ItemStack(item(a[4]))));
            case "relog" -> {
                closeScreen();
                if (serverPlayer.containerMenu != null) serverPlayer.closeContainer();
                ListTag saved = new ListTag();
                for (int i = 0; i < inv.getContainerSize(); i++) {
                    if (inv.getItem(i).isEmpty()) continue;
                    CompoundTag tag = (CompoundTag) ItemStack.CODEC.encode(inv.getItem(i));
                    tag.putInt("Slot", i);
                    saved.add(tag);
                    inv.setItem(i, ItemStack.EMPTY);
                }
                CompoundTag player = new CompoundTag();
                player.put("Inventory", saved);
                RegistryFriendlyByteBuf file = new RegistryFriendlyByteBuf();
                ByteBufCodecs.COMPOUND_TAG.encode(file, player);
                // Each non-empty slot was encoded with ItemStack.CODEC, tagged with its index
                // under Slot and cleared. The compound then goes through a byte buffer and is read
                // back, so stacks keep only what both codecs carry.
                for (Tag tag : ByteBufCodecs.COMPOUND_TAG.decode(file).getList("Inventory", Tag.TAG_COMPOUND))
                    inv.setItem(((CompoundTag) tag).getInt("Slot"), ItemStack.CODEC.decode(tag));
                print("relogged: " + saved.size() + " stacks saved and loaded");
            }
            default -> print("unknown command: " + a[0]);
        }
    }

    private static Item item(String id) {
        ResourceLocation rl = ResourceLocation.tryParse(id);
        Item item = rl == null ? null : BuiltInRegistries.ITEM.get(rl);
        if (item == null) throw new IllegalArgumentException("unknown item " + id);
        return item;
    }

    private static AbstractContainerScreen<?> screen() {
        if (Minecraft.getInstance().screen instanceof AbstractContainerScreen<?> screen) return screen;
        throw new IllegalStateException("no screen is open");
    }

    // ── The client's side of menus ───────────────────────────────────────────

    /** Builds the client's menu with the menu type's factory, then the screen registered for that type. */
    @SuppressWarnings("unchecked")
    public static <T extends AbstractContainerMenu> void openScreen(MenuType<T> type, int id, RegistryFriendlyByteBuf extraData, Component title) {
        Minecraft mc = Minecraft.getInstance();
        var constructor = (RegisterMenuScreensEvent.ScreenConstructor<T, ?>) RegisterMenuScreensEvent.SCREENS.get(type);
        if (constructor == null) {
            print("no screen registered for menu type " + BuiltInRegistries.MENU.getKey(type));
            return;
        }
        T menu = type.create(id, mc.player.getInventory(), extraData);
        mc.player.containerMenu = menu;
        mc.setScreen(constructor.create(menu, mc.player.getInventory(), title));
        print("opened " + title.getString());
    }

    public static void closeScreen() {
        Minecraft.getInstance().setScreen(null);
        Minecraft.getInstance().player.containerMenu = null;
    }

    /** The client's click on a menu slot, handled by the server's menu. */
    public static void containerClick(int containerId, int slot, int button, boolean quickMove) {
        QUEUE.add(() -> {
            AbstractContainerMenu menu = serverPlayer.containerMenu;
            // Runs on the server at the next flush, and only if the player's menu still has this
            // id. Minecraft's click packet also carries a state id and the changed slots, which
            // are not sent here.
            if (menu != null && menu.containerId == containerId) menu.clicked(slot, button, quickMove, serverPlayer);
        });
    }
}

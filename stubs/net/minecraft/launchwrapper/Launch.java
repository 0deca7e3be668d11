// Stand-in for the game launcher: plays FML's part at start (finds the @Mod classes on the class path,
// constructs them and runs their pre-init, init and post-init handlers), then sets up single player
// (one WorldServer, one EntityPlayerMP named "Player"); tick() is one step of the game loop; main prints what the
// mod registered.
package net.minecraft.launchwrapper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.Loader;
import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLPostInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.common.gameevent.TickEvent;
import net.minecraft.block.Block;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.TextureMap;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.Item;
import net.minecraft.world.WorldServer;
import net.minecraftforge.client.event.TextureStitchEvent;
import net.minecraftforge.common.DimensionManager;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fluids.FluidRegistry;

public final class Launch {

    /**
     * A fixed UUID, where the real client takes the account's.
     */
    public static final UUID PLAYER_UUID = UUID.fromString("5f1e2a3b-0c4d-4e5f-8a9b-0c1d2e3f4a5b");

    private static final byte[] MOD_MARKER = "Lcpw/mods/fml/common/Mod;".getBytes(StandardCharsets.UTF_8);
    private static final String[] STUB_PACKAGES = {"net/minecraft/", "net/minecraftforge/", "cpw/", "org/lwjgl/",
            "thaumcraft/", "vazkii/", "fox/", "codechicken/"};

    private static final List<Object> MODS = new ArrayList<>();
    private static WorldServer world;
    private static EntityPlayerMP player;

    private Launch() {}

    /**
     * LaunchWrapper's entry point builds its class loader, runs tweakers and calls the game's
     * main; this one boots in-process and prints what each mod registered.
     */
    public static void main(String[] args) {
        start();
        for (final Object mod : MODS) {
            final String domain = mod.getClass().getAnnotation(Mod.class).modid() + ":";
            System.out.println("Mod " + domain.substring(0, domain.length() - 1) + " (" + mod.getClass().getName() + ")");
            print("Items", names(Item.field_150901_e.func_148742_b(), domain));
            print("Blocks", names(Block.field_149771_c.func_148742_b(), domain));
        }
        print("Fluids", FluidRegistry.getRegisteredFluids().keySet());
        final Object categories = staticField("thaumcraft.api.research.ResearchCategories", "researchCategories");
        if (categories instanceof Map<?, ?> map) {
            print("Thaumcraft research categories", map.keySet());
        }
        for (final String nei : new String[] {"codechicken.nei.api.API", "codechicken.nei.guihook.GuiContainerManager",
                "codechicken.nei.recipe.GuiCraftingRecipe", "codechicken.nei.recipe.StackInfo"}) {
            printCollectionSizes(nei);
        }
        System.out.println("Single player: " + player.func_70005_c_() + " in " + world.func_72912_H().func_76065_j());
    }

    /** Boots once per JVM: mods constructed and initialised, then the world and player created. */
    public static synchronized void start() {
        if (world != null) {
            return;
        }
        for (final Class<?> c : findModClasses()) {
            MODS.add(construct(c));
        }
        fire(new FMLPreInitializationEvent());
        fire(new FMLInitializationEvent());
        fire(new FMLPostInitializationEvent());
        stitchTextures();
        setUpSinglePlayer();
    }

    /** The client's atlases: blocks register their icons on the block map, items on the item map (by name only). */
    private static void stitchTextures() {
        final TextureMap blocks = new TextureMap(0, "textures/blocks");
        final TextureMap items = new TextureMap(1, "textures/items");
        MinecraftForge.EVENT_BUS.post(new TextureStitchEvent.Pre(blocks));
        MinecraftForge.EVENT_BUS.post(new TextureStitchEvent.Pre(items));
        // No TextureStitchEvent.Post follows, unlike the client's stitch, so handlers of that
        // phase never run.
        for (final Object block : Block.field_149771_c) {
            ((Block) block).func_149651_a(blocks);
        }
        for (final Object item : Item.field_150901_e) {
            ((Item) item).func_94581_a(items);
        }
    }

    /**
     * One step of the game loop: a server tick (with the player's update: its open container sends its changes, and
     * is closed once the player can no longer use it), then a rendered frame, each posted at its start and end on the
     * FML bus.
     */
    public static void tick() {
        // Only the open container is updated between the phases; world, entity and other player
        // updates, and the client, world and player tick events, are never run.
        FMLCommonHandler.instance().bus().post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
        if (player != null) {
            player.field_71070_bA.func_75142_b();
            if (!player.field_71070_bA.func_75145_c(player)) {
                player.func_71053_j();
            }
        }
        FMLCommonHandler.instance().bus().post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
        FMLCommonHandler.instance().bus().post(new TickEvent.RenderTickEvent(TickEvent.Phase.START));
        FMLCommonHandler.instance().bus().post(new TickEvent.RenderTickEvent(TickEvent.Phase.END));
    }

    public static WorldServer getWorld() {
        return world;
    }

    public static EntityPlayerMP getPlayer() {
        return player;
    }

    private static void setUpSinglePlayer() {
        world = new WorldServer();
        DimensionManager.setWorld(0, world);
        player = new EntityPlayerMP(world, PLAYER_UUID, "Player");
        final Minecraft mc = Minecraft.func_71410_x();
        mc.field_71441_e = world;
        mc.field_71439_g = player;
    }

    private static Object construct(Class<?> c) {
        try {
            final var ctor = c.getDeclaredConstructor();
            ctor.setAccessible(true);
            final Object mod = ctor.newInstance();
            Loader.setActiveMod(c.getAnnotation(Mod.class).modid());
            for (final Field f : c.getDeclaredFields()) {
                final boolean isStatic = Modifier.isStatic(f.getModifiers());
                f.setAccessible(true);
                // The annotation's value is ignored: FML injects the named mod's instance, here it
                // is always this class's own; @SidedProxy and @Mod.Metadata fields are left unset.
                if (f.isAnnotationPresent(Mod.Instance.class)) {
                    f.set(isStatic ? null : mod, mod);
                }
            }
            return mod;
        } catch (final ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot construct mod " + c.getName(), e);
        }
    }

    /** Calls every mod's @Mod.EventHandler methods that take this event's type, mods in load order. */
    private static void fire(Object event) {
        for (final Object mod : MODS) {
            Loader.setActiveMod(mod.getClass().getAnnotation(Mod.class).modid());
            for (final Method m : mod.getClass().getDeclaredMethods()) {
                if (m.isAnnotationPresent(Mod.EventHandler.class) && m.getParameterCount() == 1
                        && m.getParameterTypes()[0] == event.getClass()) {
                    try {
                        m.setAccessible(true);
                        m.invoke(mod, event);
                    } catch (final InvocationTargetException e) {
                        throw new IllegalStateException(event.getClass().getSimpleName() + " failed in " + mod, e.getCause());
                    } catch (final IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }

    /** Class-path entries (and those of a URL class loader, as under exec:java) holding @Mod classes. */
    private static List<Class<?>> findModClasses() {
        final Set<String> entries = new LinkedHashSet<>(List.of(System.getProperty("java.class.path").split(File.pathSeparator)));
        if (Thread.currentThread().getContextClassLoader() instanceof URLClassLoader ucl) {
            for (final URL url : ucl.getURLs()) {
                if ("file".equals(url.getProtocol())) {
                    entries.add(new File(url.getPath()).getPath());
                }
            }
        }
        // Sorted by class-file path, so mods load alphabetically; FML orders them by declared
        // dependencies instead.
        final Set<String> names = new TreeSet<>();
        for (final String entry : entries) {
            final Path path = Path.of(entry);
            try {
                if (Files.isDirectory(path)) {
                    try (Stream<Path> files = Files.walk(path)) {
                        for (final Path p : (Iterable<Path>) files::iterator) {
                            final String rel = path.relativize(p).toString().replace(File.separatorChar, '/');
                            // A raw byte search for the annotation descriptor picks candidates;
                            // unlike FML's ASM-based discovery, a class that merely names the type
                            // also matches, which the later isAnnotationPresent check filters out.
                            if (isCandidate(rel) && contains(Files.readAllBytes(p))) {
                                names.add(rel);
                            }
                        }
                    }
                } else if (entry.endsWith(".jar") && Files.isRegularFile(path)) {
                    try (JarFile jar = new JarFile(path.toFile())) {
                        for (final var e : (Iterable<java.util.jar.JarEntry>) jar.stream()::iterator) {
                            if (isCandidate(e.getName())) {
                                try (InputStream in = jar.getInputStream(e)) {
                                    if (contains(in.readAllBytes())) {
                                        names.add(e.getName());
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (final IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        final List<Class<?>> classes = new ArrayList<>();
        final ClassLoader loader = Thread.currentThread().getContextClassLoader();
        for (final String name : names) {
            try {
                final Class<?> c = Class.forName(name.substring(0, name.length() - 6).replace('/', '.'), false, loader);
                if (c.isAnnotationPresent(Mod.class)) {
                    classes.add(c);
                }
            } catch (final ClassNotFoundException | LinkageError e) {
                // not loadable here: not a mod
            }
        }
        return classes;
    }

    private static boolean isCandidate(String name) {
        if (!name.endsWith(".class")) {
            return false;
        }
        for (final String stub : STUB_PACKAGES) {
            if (name.startsWith(stub)) {
                return false;
            }
        }
        return true;
    }

    private static boolean contains(byte[] bytes) {
        outer:
        for (int i = 0; i <= bytes.length - MOD_MARKER.length; i++) {
            for (int j = 0; j < MOD_MARKER.length; j++) {
                if (bytes[i + j] != MOD_MARKER[j]) {
                    continue outer;
                }
            }
            return true;
        }
        return false;
    }

    private static Collection<String> names(Collection<?> keys, String domain) {
        final Set<String> out = new TreeSet<>();
        for (final Object k : keys) {
            if (String.valueOf(k).startsWith(domain)) {
                out.add(String.valueOf(k));
            }
        }
        return out;
    }

    private static void print(String title, Collection<?> values) {
        System.out.println(title + " (" + values.size() + "):");
        for (final Object v : values) {
            System.out.println("  " + v);
        }
    }

    private static Object staticField(String className, String field) {
        try {
            return Class.forName(className).getField(field).get(null);
        } catch (final ReflectiveOperationException e) {
            return null;
        }
    }

    /** Prints the size of every static collection or map a stand-in registry class holds. */
    private static void printCollectionSizes(String className) {
        try {
            for (final Field f : Class.forName(className).getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers())) {
                    f.setAccessible(true);
                    final Object v = f.get(null);
                    final int size = v instanceof Collection<?> c ? c.size() : v instanceof Map<?, ?> m ? m.size() : -1;
                    if (size >= 0) {
                        System.out.println("NEI " + className.substring(className.lastIndexOf('.') + 1) + "." + f.getName() + ": " + size);
                    }
                }
            }
        } catch (final ReflectiveOperationException e) {
            // that stand-in is absent
        }
    }
}

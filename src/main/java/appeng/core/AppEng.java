/*
 * Mod entry point that drives Forge's three loading phases. Pre-init loads the config classes,
 * then registers stack types, interactions, items, blocks and grid caches, and writes the
 * resulting definitions into the Definitions holders of Api.INSTANCE; optional content is
 * registered only when IntegrationType.Thaum or IntegrationType.Botania is enabled. Init sets up
 * integrations, networking, the GUI handler and event listeners, and each texture stitch adds the
 * extra icons. Post-init gives every item registered through item() its postInit call, finishes
 * the integrations and logs which cell and external storage handlers were registered.
 */
package appeng.core;

import appeng.api.networking.storage.IManaStorageGrid;
import appeng.api.networking.storage.IStorageGrid;
import appeng.api.storage.data.AEStackInteractionRegistry;
import appeng.api.storage.data.AEStackTypeRegistry;
import appeng.block.AEBaseTileBlock;
import appeng.block.misc.BlockInterface;
import appeng.block.networking.BlockCableBus;
import appeng.block.storage.BlockChest;
import appeng.block.storage.BlockQuantumStorage;
import appeng.block.thaum.BlockEssentiaProvider;
import appeng.block.thaum.BlockInfusionProvider;
import appeng.client.render.notification.NotificationManager;
import appeng.client.texture.ExtraBlockTextures;
import appeng.client.texture.ManaFluidTextures;
import appeng.core.api.Api;
import appeng.core.api.definitions.Definitions;
import appeng.core.api.definitions.ItemDefinition;
import appeng.core.api.definitions.TileDefinition;
import appeng.core.sync.GuiHandler;
import appeng.core.sync.network.NetworkHandler;
import appeng.fluids.ManaFluid;
import appeng.integration.IntegrationRegistry;
import appeng.integration.IntegrationType;
import appeng.items.AEBaseItem;
import appeng.items.materials.ItemMultiMaterial;
import appeng.items.materials.MaterialType;
import appeng.items.misc.ItemAEStackDisplay;
import appeng.items.parts.ItemMultiPart;
import appeng.items.parts.PartType;
import appeng.items.misc.ItemVirtualCrafting;
import appeng.items.storage.ItemEssentiaCellHousing;
import appeng.items.storage.ItemEssentiaStorageCell;
import appeng.items.storage.ItemEssentiaStorageComponent;
import appeng.items.storage.ItemFluidCellHousing;
import appeng.items.storage.ItemFluidStorageCell;
import appeng.items.storage.ItemFluidStorageComponent;
import appeng.items.storage.ItemManaCellHousing;
import appeng.items.storage.ItemManaStorageCell;
import appeng.items.storage.ItemManaStorageComponent;
import appeng.items.storage.ItemQuantumStorageUpgrade;
import appeng.me.GridCacheRegistry;
import appeng.me.TickHandler;
import appeng.me.cache.GridStorageCache;
import appeng.me.cache.ManaStorageGrid;
import appeng.util.item.AEEssentiaStackType;
import appeng.util.item.AEFluidStackInteraction;
import appeng.util.item.AEFluidStackType;
import appeng.util.item.AEItemStackInteraction;
import appeng.util.item.AEItemStackType;
import appeng.util.item.AEManaStackInteraction;
import appeng.util.item.AEManaStackType;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLPostInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.network.NetworkRegistry;
import cpw.mods.fml.common.registry.GameRegistry;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.item.Item;
import net.minecraftforge.client.event.TextureStitchEvent;
import net.minecraftforge.common.MinecraftForge;

import su.ixneren.ae2.configs.MetaConfigFluids;
import su.ixneren.ae2.configs.MetaConfigMana;
import su.ixneren.ae2.configs.MetaConfigNEI;
import su.ixneren.ae2.thaum.ThaumContent;
import su.ixneren.lib.api.config.MetaConfigUtils;

@Mod(modid = AppEng.MOD_ID, version = BuildTags.VERSION)
public final class AppEng {

    /**
     * The mod id also prefixes the tile entity names registered in block().
     */
    public static final String MOD_ID = "appliedenergistics2";

    /**
     * FML fills this with the loaded mod object; instance() returns null before that.
     */
    @Mod.Instance(MOD_ID)
    private static AppEng instance;

    /**
     * Every item registered through item(), kept so postInit can call each item's own postInit;
     * blocks are never added here.
     */
    private final List<AEBaseItem> items = new ArrayList<>();

    public static AppEng instance() {
        return instance;
    }

    @Mod.EventHandler
    public void preInit(final FMLPreInitializationEvent event) {
        // Loaded before any other pre-init step, so everything registered after it runs with these
        // config values in place.
        MetaConfigUtils.load(MetaConfigFluids.class, MetaConfigMana.class, MetaConfigNEI.class);
        ManaFluid.register();
        // The integration modes are read from their file when the registry first asks for one.
        IntegrationRegistry.INSTANCE.preInit(event.getSide());
        // Both flags are read once here and decide which optional stack types, items and blocks
        // are registered at all; content left out keeps its ABSENT definition.
        final boolean thaum = IntegrationRegistry.INSTANCE.isEnabled(IntegrationType.Thaum);
        final boolean botania = IntegrationRegistry.INSTANCE.isEnabled(IntegrationType.Botania);

        // Only the essentia stack type depends on a flag; the mana stack type and mana interaction
        // are registered whatever the Botania flag says.
        AEStackTypeRegistry.register(AEItemStackType.ITEM_STACK_TYPE);
        AEStackTypeRegistry.register(AEFluidStackType.FLUID_STACK_TYPE);
        if (thaum) {
            AEStackTypeRegistry.register(AEEssentiaStackType.ESSENTIA_STACK_TYPE);
        }
        AEStackTypeRegistry.register(AEManaStackType.MANA_STACK_TYPE);
        AEStackInteractionRegistry.register(AEItemStackInteraction.INSTANCE);
        AEStackInteractionRegistry.register(AEFluidStackInteraction.INSTANCE);
        AEStackInteractionRegistry.register(AEManaStackInteraction.INSTANCE);

        final Definitions defs = Api.INSTANCE.definitions();
        final Definitions.Items items = defs.items();
        // item() registers the item and wraps it in an ItemDefinition; storing that in a
        // Definitions field is what makes the item visible through the API.
        items.fluidStorageComponent = this.item(new ItemFluidStorageComponent());
        items.fluidCellHousing = this.item(new ItemFluidCellHousing());
        // The returned definition is dropped, so the Items holder has no entry for the fluid cell;
        // the same goes for the mana cell below.
        this.item(new ItemFluidStorageCell());
        if (thaum) {
            items.essentiaStorageComponent = this.item(new ItemEssentiaStorageComponent());
            items.essentiaCellHousing = this.item(new ItemEssentiaCellHousing());
            items.essentiaStorageCell = this.item(new ItemEssentiaStorageCell());
        }
        if (botania) {
            items.manaStorageComponent = this.item(new ItemManaStorageComponent());
            items.manaCellHousing = this.item(new ItemManaCellHousing());
            this.item(new ItemManaStorageCell());
        }
        this.item(new ItemQuantumStorageUpgrade());
        this.item(new ItemAEStackDisplay());
        this.item(new ItemVirtualCrafting());

        // ItemMultiMaterial is one item whose damage values are the MaterialType ordinals, so each
        // definition pairs the shared item with one ordinal; reordering MaterialType would change
        // which damage a definition yields.
        this.item(ItemMultiMaterial.INSTANCE);
        defs.materials().certusQuartzCrystal = new ItemDefinition(ItemMultiMaterial.INSTANCE, MaterialType.CertusQuartzCrystal.ordinal());
        defs.materials().blankPattern = new ItemDefinition(ItemMultiMaterial.INSTANCE, MaterialType.BlankPattern.ordinal());

        // As with materials, every part definition is the shared part item with its PartType
        // ordinal as damage.
        this.item(ItemMultiPart.INSTANCE);
        defs.parts().terminal = new ItemDefinition(ItemMultiPart.INSTANCE, PartType.Terminal.ordinal());
        defs.parts().craftingTerminal = new ItemDefinition(ItemMultiPart.INSTANCE, PartType.CraftingTerminal.ordinal());
        defs.parts().exportBus = new ItemDefinition(ItemMultiPart.INSTANCE, PartType.ExportBus.ordinal());
        // The cable bus block is registered but gets no field in Definitions.Blocks.
        this.block(BlockCableBus.INSTANCE);

        defs.blocks().quantumStorage = this.block(new BlockQuantumStorage());
        defs.blocks().chest = this.block(new BlockChest());
        this.block(new BlockInterface());
        if (thaum) {
            // The Thaum blocks are handed to ThaumContent instead of Definitions, and the vis
            // relay interface reuses the shared part item with its own ordinal.
            ThaumContent.setEssentiaProvider(this.block(new BlockEssentiaProvider()));
            ThaumContent.setInfusionProvider(this.block(new BlockInfusionProvider()));
            ThaumContent.setVisRelayInterface(new ItemDefinition(ItemMultiPart.INSTANCE, PartType.VisRelayInterface.ordinal()));
        }

        // Each grid interface is bound to the cache class that implements it.
        GridCacheRegistry.registerGridCache(IStorageGrid.class, GridStorageCache.class);
        GridCacheRegistry.registerGridCache(IManaStorageGrid.class, ManaStorageGrid.class);
    }

    @Mod.EventHandler
    public void init(final FMLInitializationEvent event) {
        // Integrations get their init call before networking and GUI handling are set up.
        IntegrationRegistry.INSTANCE.init();
        // Creating the handler opens the AE channel and subscribes it to packets; until this line
        // NetworkHandler.instance is null and nothing can be sent.
        NetworkHandler.instance = new NetworkHandler();
        NetworkRegistry.INSTANCE.registerGuiHandler(this, new GuiHandler());
        FMLCommonHandler.instance().bus().register(TickHandler.INSTANCE);
        FMLCommonHandler.instance().bus().register(new NotificationManager());
        // Registering this object on the Forge bus is what delivers onTextureStitch below.
        MinecraftForge.EVENT_BUS.register(this);
    }

    @SubscribeEvent
    public void onTextureStitch(final TextureStitchEvent.Pre event) {
        // Icons are added only when the atlas being stitched reports type 0, so they go into that
        // one atlas on each stitch.
        if (event.map.func_130086_a() == 0) {
            ManaFluidTextures.register(event.map);
            ExtraBlockTextures.registerIcons(event.map);
        }
    }

    @Mod.EventHandler
    public void postInit(final FMLPostInitializationEvent event) {
        // Only items that passed through item() are in the list, so items left out by a disabled
        // integration never get this call.
        for (final AEBaseItem item : this.items) {
            item.postInit();
        }
        IntegrationRegistry.INSTANCE.postInit();
        // Handlers are logged by simple class name in registration order.
        AELog.info("Cell handlers: {}", classNames(Api.INSTANCE.registries().cell().getHandlers()));
        AELog.info("External storage handlers: {}", classNames(Api.INSTANCE.registries().externalStorage().getHandlers()));
    }

    private static List<String> classNames(final List<?> objects) {
        // Stream.toList gives an unmodifiable list; an empty registry logs as [].
        return objects.stream().map(o -> o.getClass().getSimpleName()).toList();
    }

    private ItemDefinition item(final AEBaseItem item) {
        // The item's simple class name is its registry name, so renaming an item class changes its
        // registered name and no two item classes may share a simple name.
        GameRegistry.registerItem(item, item.getClass().getSimpleName());
        this.items.add(item);
        return new ItemDefinition(item);
    }

    private TileDefinition block(final AEBaseTileBlock block) {
        final String name = block.getClass().getSimpleName();
        GameRegistry.registerBlock(block, block.getItemBlockClass(), name);
        // Tile entities are registered as the mod id, a dot and the tile class's simple name, e.g.
        // appliedenergistics2.TileChest for a tile class named TileChest.
        GameRegistry.registerTileEntity(block.getTileEntityClass(), MOD_ID + "." + block.getTileEntityClass().getSimpleName());
        // The definition holds the block's item form, found through Item.func_150898_a, not the
        // block itself.
        return new TileDefinition(Item.func_150898_a(block));
    }
}

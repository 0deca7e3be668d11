/*
 * Block entity that stores items and fluids, plus essentia and mana when the Thaum or Botania
 * integrations are loaded, in one QuantumStorageInventory per kind, each gated by its own upgrade
 * flag. The grid asks getCellArray for the handler matching a stack type, and the inventories
 * report changes through saveChanges. setPriority and installUpgrade post a cell-array update so
 * the grid re-reads the handlers. Contents, flags and priority share one NBT layout, used both for
 * the world save and for the item the block is placed from.
 */
package appeng.tile.storage;

import appeng.api.networking.GridFlags;
import appeng.api.networking.events.MENetworkCellArrayUpdate;
import appeng.api.storage.ICellContainer;
import appeng.api.storage.IMEInventory;
import appeng.api.storage.IMEInventoryHandler;
import appeng.api.storage.data.IAEEssentiaStack;
import appeng.api.storage.data.IAEFluidStack;
import appeng.api.storage.data.IAEItemStack;
import appeng.api.storage.data.IAEManaStack;
import appeng.api.storage.data.IAEStackType;
import appeng.api.util.AECableType;
import appeng.helpers.IPriorityHost;
import appeng.integration.IntegrationRegistry;
import appeng.integration.IntegrationType;
import appeng.items.storage.ItemQuantumStorageUpgrade;
import appeng.me.storage.ItemCellInventory;
import appeng.me.storage.QuantumStorageInventory;
import appeng.tile.TileEvent;
import appeng.tile.events.TileEventType;
import appeng.tile.grid.AENetworkTile;
import appeng.transformer.annotations.Integration;
import appeng.util.fluid.FluidStorageRestrictions;
import appeng.util.item.AEEssentiaStackType;
import appeng.util.item.AEFluidStackType;
import appeng.util.item.AEItemStackType;
import appeng.util.item.AEManaStackType;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraftforge.common.util.ForgeDirection;

public final class TileQuantumStorage extends AENetworkTile implements ICellContainer, IPriorityHost {
    /**
     * The enable check is a supplier reading itemsEnabled each time it is called, so flipping the
     * flag needs no new inventory. The filter turns away stacks ItemCellInventory blacklists.
     */
    private final QuantumStorageInventory<IAEItemStack> itemInventory =
            new QuantumStorageInventory<>(this, AEItemStackType.ITEM_STACK_TYPE, "item", () -> this.itemsEnabled, stack -> !ItemCellInventory.isBlackListed(stack));

    /**
     * Rejects fluids that FluidStorageRestrictions classes as essentia or mana.
     */
    private final QuantumStorageInventory<IAEFluidStack> fluidInventory =
            new QuantumStorageInventory<>(this, AEFluidStackType.FLUID_STACK_TYPE, "fluid", () -> this.fluidsEnabled,
                    stack -> !FluidStorageRestrictions.isEssentia(stack.getFluid()) && !FluidStorageRestrictions.isMana(stack.getFluid()));

    /**
     * Null when Thaum is not loaded. Every use below checks for null first.
     */
    private final QuantumStorageInventory<IAEEssentiaStack> essenceInventory = IntegrationRegistry.INSTANCE.isEnabled(IntegrationType.Thaum) ? createEssentiaInventory() : null;

    /**
     * Null when Botania is not loaded, checked the same way as essenceInventory.
     */
    private final QuantumStorageInventory<IAEManaStack> manaInventory = IntegrationRegistry.INSTANCE.isEnabled(IntegrationType.Botania) ? createManaInventory() : null;
    private boolean itemsEnabled;
    private boolean fluidsEnabled;
    private boolean essenceEnabled;

    private boolean manaEnabled;
    /**
     * Only set from the network stream, in readFromStream_QuantumStorage.
     */
    private boolean active;
    private int priority;

    public TileQuantumStorage() {
        this.getProxy().setFlags(GridFlags.REQUIRE_CHANNEL);
    }

    @Integration.Method(iname=IntegrationType.Thaum)
    private QuantumStorageInventory<IAEEssentiaStack> createEssentiaInventory() {
        return new QuantumStorageInventory<>(this, AEEssentiaStackType.ESSENTIA_STACK_TYPE, "essence", () -> this.essenceEnabled, stack -> true);
    }

    @Integration.Method(iname=IntegrationType.Botania)
    private QuantumStorageInventory<IAEManaStack> createManaInventory() {
        return new QuantumStorageInventory<>(this, AEManaStackType.MANA_STACK_TYPE, "mana", () -> this.manaEnabled, stack -> true);
    }

    @Override
    public AECableType getCableConnectionType(ForgeDirection dir) {
        return AECableType.SMART;
    }

    @Override
    public boolean canBeRotated() {
        return false;
    }

    public boolean isActive() {
        return this.active;
    }

    @Override
    public List<IMEInventoryHandler> getCellArray(IAEStackType<?> type) {
        // Holds at most one handler. A type matching none of the four kinds gives an empty list.
        List<IMEInventoryHandler> inventories = new ArrayList<>(3);
        if (type == AEItemStackType.ITEM_STACK_TYPE) {
            inventories.add(this.itemInventory);
        } else if (type == AEFluidStackType.FLUID_STACK_TYPE) {
            inventories.add(this.fluidInventory);
        } else if (this.essenceInventory != null && type == this.essenceInventory.getStackType()) {
            inventories.add(this.essenceInventory);
        } else if (this.manaInventory != null && type == this.manaInventory.getStackType()) {
            inventories.add(this.manaInventory);
        }
        return inventories;
    }

    @Override
    public void blinkCell(int slot) {

    }

    @Override
    public void saveChanges(IMEInventory inventory) {
        this.saveChanges();
    }

    @Override
    public int getPriority() {
        return this.priority;
    }

    /**
     * A new priority is saved and re-sorts the grid's storages.
     */
    @Override
    public void setPriority(int newValue) {
        // Setting the current value again skips both the save and the grid event.
        if (this.priority != newValue) {
            this.priority = newValue;
            this.saveChanges();
            this.getProxy().postEvent(new MENetworkCellArrayUpdate());
        }
    }

    /**
     * Enables the kind an upgrade names, under the integration gating of readUpgradeData; false when
     * it was enabled already or can't be. The grid takes the new kind at once.
     */
    public boolean installUpgrade(ItemQuantumStorageUpgrade.Type type) {
        // The flags go through an NBT round-trip so that readUpgradeData's integration gating
        // decides whether the upgrade can take. The key is the enum name lowercased plus
        // "Upgrade", so it only reaches a flag when that name is one of items, fluids, essence or
        // mana.
        NBTTagCompound flags = new NBTTagCompound();
        this.writeUpgradeData(flags);
        String key = type.name().toLowerCase(Locale.ROOT) + "Upgrade";
        // Already enabled, so nothing changes.
        if (flags.func_74767_n(key)) {
            return false;
        }
        flags.func_74757_a(key, true);
        this.readUpgradeData(flags);
        // Writing again shows whether readUpgradeData kept the flag. For example, with Botania
        // absent, "manaUpgrade" set to true reads back as manaEnabled false, the key is written
        // false, and the method returns false.
        this.writeUpgradeData(flags);
        if (!flags.func_74767_n(key)) {
            return false;
        }
        this.saveChanges();
        this.getProxy().postEvent(new MENetworkCellArrayUpdate());
        return true;
    }

    @TileEvent(TileEventType.NETWORK_READ)
    public boolean readFromStream_QuantumStorage(ByteBuf data) {
        // Java reads the left operand before the assignment runs, so this compares the old value
        // with the new one. Old false and read true gives true, reporting a change.
        return (this.active != (this.active = data.readBoolean()));
    }

    @TileEvent(TileEventType.WORLD_NBT_READ)
    public void readFromNBT_QuantumStorage(NBTTagCompound data) {
        this.readPortableData(data);
    }

    @TileEvent(TileEventType.WORLD_NBT_WRITE)
    public void writeToNBT_QuantumStorage(NBTTagCompound data) {
        this.writePortableData(data);
    }

    /**
     * Same layout that readPortableData reads: inventories, then the four upgrade flags, then
     * "priority".
     */
    public void writePortableData(NBTTagCompound data) {
        this.itemInventory.writeToNBT(data);
        this.fluidInventory.writeToNBT(data);
        if (this.essenceInventory != null) {
            this.essenceInventory.writeToNBT(data);
        }

        if (this.manaInventory != null) {
            this.manaInventory.writeToNBT(data);
        }
        this.writeUpgradeData(data);
        data.func_74768_a("priority", this.priority);
    }

    private void writeUpgradeData(NBTTagCompound data) {
        data.func_74757_a("itemsUpgrade", this.itemsEnabled);
        data.func_74757_a("fluidsUpgrade", this.fluidsEnabled);
        data.func_74757_a("essenceUpgrade", this.essenceEnabled);
        data.func_74757_a("manaUpgrade", this.manaEnabled);
    }

    /**
     * Inventories of integrations that are not loaded are null and not read, so their stored data
     * is skipped.
     */
    public void readPortableData(NBTTagCompound data) {
        this.itemInventory.readFromNBT(data);
        this.fluidInventory.readFromNBT(data);
        if (this.essenceInventory != null) {
            this.essenceInventory.readFromNBT(data);
        }
        if (this.manaInventory != null) {
            this.manaInventory.readFromNBT(data);
        }

        this.readUpgradeData(data);
        this.priority = data.func_74762_e("priority");
    }

    private void readUpgradeData(NBTTagCompound data) {
        this.itemsEnabled = data.func_74767_n("itemsUpgrade");
        this.fluidsEnabled = data.func_74767_n("fluidsUpgrade");
        // Upgrades for integrations that are not loaded are dropped
        this.essenceEnabled = IntegrationRegistry.INSTANCE.isEnabled(IntegrationType.Thaum) && data.func_74767_n("essenceUpgrade");
        this.manaEnabled = IntegrationRegistry.INSTANCE.isEnabled(IntegrationType.Botania) && data.func_74767_n("manaUpgrade");
    }

    @Override
    public void onPlacement(ItemStack stack, EntityPlayer player, int side) {
        super.onPlacement(stack, player, side);
        // Placing the block restores the upgrade flags, contents and priority the item carries
        // (see writePortableData). The tile is then marked as changed so they are saved.
        if (stack.func_77942_o()) {
            readPortableData(stack.func_77978_p());
            func_70296_d();
        }
    }
}

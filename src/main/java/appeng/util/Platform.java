/*
 * Static helpers for item NBT access, GUI opening with a packed id, item comparison, recipe
 * lookup, and power-limited extraction from a storage inventory. poweredExtraction simulates both
 * the extraction and the power draw before committing either. The amounts it commits are therefore
 * bounded by what both sides reported.
 */
package appeng.util;

import appeng.api.config.Actionable;
import appeng.api.networking.energy.IEnergySource;
import appeng.api.networking.security.BaseActionSource;
import appeng.api.storage.IMEInventory;
import appeng.api.storage.data.IAEStack;
import appeng.core.AppEng;
import appeng.core.sync.GuiBridge;

import java.util.List;
import java.util.Objects;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.CraftingManager;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;
import net.minecraftforge.common.util.ForgeDirection;

import su.ixneren.ae2.misc.AE2MiscUtils;

public final class Platform {

    private Platform() {}

    /**
     * The stack's tag, created and attached first when it has none.
     */
    public static NBTTagCompound openNbtData(final ItemStack i) {
        return AE2MiscUtils.getItemStackNBT(i);
    }

    public static ItemStack loadItemStackFromNBT(final NBTTagCompound tag) {
        return ItemStack.func_77949_a(tag);
    }

    /**
     * Opens the GUI on the tile's side: the id carries the GUI in its upper bits and the side in
     * the lower 4.
     */
    public static void openGUI(final EntityPlayer p, final TileEntity tile, final ForgeDirection side, final GuiBridge type) {
        if (tile.func_145831_w().field_72995_K) {
            return;
        }
        // The packed id leaves 4 bits for the side. Example: a GuiBridge with ordinal 5 opened on
        // a side with ordinal 3 gives 5 << 4 | 3 = 83.
        p.openGui(AppEng.instance(), type.ordinal() << 4 | side.ordinal(), tile.func_145831_w(), tile.field_145851_c, tile.field_145848_d, tile.field_145849_e);
    }

    /**
     * Opens the GUI of the item in the player's inventory slot.
     */
    public static void openGUI(final EntityPlayer p, final int slot, final GuiBridge type) {
        if (!p.field_70170_p.field_72995_K) {
            // The slot travels in the x argument, with y and z as 0, and ForgeDirection.UNKNOWN
            // fills the side bits.
            p.openGui(AppEng.instance(), type.ordinal() << 4 | ForgeDirection.UNKNOWN.ordinal(), p.field_70170_p, slot, 0, 0);
        }
    }

    /**
     * Item, damage and NBT equal, stack sizes ignored; false when only one is null.
     */
    public static boolean isSameItemPrecise(final ItemStack a, final ItemStack b) {
        if (a == null || b == null) {
            // Two nulls count as equal; a single null does not.
            return a == b;
        }
        // Objects.equals also treats two stacks that both lack a tag as equal.
        return isSameItem(a, b) && Objects.equals(a.func_77978_p(), b.func_77978_p());
    }

    /**
     * Item and damage equal; NBT and sizes ignored.
     */
    public static boolean isSameItem(final ItemStack a, final ItemStack b) {
        // Any null argument gives false, even two nulls, unlike isSameItemPrecise.
        return a != null && b != null && a.func_77973_b() == b.func_77973_b() && a.func_77960_j() == b.func_77960_j();
    }

    public static IRecipe findMatchingRecipe(final InventoryCrafting grid, final World world) {
        return findMatchingRecipe(CraftingManager.func_77594_a().func_77592_b(), grid, world);
    }

    /**
     * Package-private so other helpers in this package can scan their own recipe lists. Entries
     * that are not IRecipe are skipped, and the first match in list order wins.
     */
    static IRecipe findMatchingRecipe(final List<?> recipes, final InventoryCrafting grid, final World world) {
        for (final Object recipe : recipes) {
            if (recipe instanceof IRecipe r && r.func_77569_a(grid, world)) {
                return r;
            }
        }
        return null;
    }

    /**
     * Extracts as much of the request as the stored amount and the available power allow; one
     * power unit moves getAmountPerPowerUnit() of the stack. Null when nothing could be taken.
     */
    public static <T extends IAEStack<T>> T poweredExtraction(final IEnergySource energy, final IMEInventory<T> cell, final T request, final BaseActionSource src) {
        // Passing a copy keeps the caller's request object out of the simulation.
        final T possible = cell.extractItems(request.copy(), Actionable.SIMULATE, src);
        if (possible == null || possible.getStackSize() <= 0) {
            return null;
        }

        // Clamped to at least 1 so a zero or negative rate cannot divide by zero.
        final int perUnit = Math.max(1, possible.getAmountPerPowerUnit());
        // Example: 2500 mB of fluid at 1000 per unit wants ceil(2.5) = 3 power units. If only 2.0
        // is available, affordable is min(2500, 2000) = 2000, so 2 units are drawn and 2000 mB are
        // requested.
        final double wanted = Math.ceil((double) possible.getStackSize() / perUnit);
        final double available = energy.extractAEPower(wanted, Actionable.SIMULATE);
        final long affordable = Math.min(possible.getStackSize(), (long) (available * perUnit));
        if (affordable <= 0) {
            return null;
        }

        // Power is drawn before the real extraction, and only for the amount that will be
        // requested.
        energy.extractAEPower(Math.ceil((double) affordable / perUnit), Actionable.MODULATE);
        // possible is reused as the real request, trimmed to what the power covers.
        possible.setStackSize(affordable);
        return cell.extractItems(possible, Actionable.MODULATE, src);
    }
}

/*
 * Bridges cell items and the network. isCell decides whether this handler claims a stack, and
 * getCellInventory turns a claimed stack into an inventory handler for one stack type, giving null
 * for any other type. The remaining methods report a cell's status and idle drain, supply the top
 * textures, and open a chest's GUI on the cell.
 */
package appeng.api.storage;

import appeng.api.implementations.tiles.IChestOrDrive;
import appeng.api.storage.data.IAEStackType;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.IIcon;

/**
 * Turns cell items into inventories; registered through the cell registry.
 */
public interface ICellHandler {
    boolean isCell(ItemStack is);

    /**
     * The cell's inventory for the given stack type, or null when the cell holds another type.
     */
    IMEInventoryHandler getCellInventory(ItemStack is, ISaveProvider host, IAEStackType<?> type);

    int getStatusForCell(ItemStack is, IMEInventory handler);

    double cellIdleDrain(ItemStack is, IMEInventory handler);

    IIcon getTopTexture_Light();

    IIcon getTopTexture_Medium();

    IIcon getTopTexture_Dark();

    void openChestGui(EntityPlayer player, IChestOrDrive chest, ICellHandler cellHandler, IMEInventoryHandler inv, ItemStack is, StorageChannel chan);
}

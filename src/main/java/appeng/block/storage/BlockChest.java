/*
 * The ME chest block with a TileChest. On the server, a right click inserts a held cell when the
 * chest has none; otherwise the click is handed to the chest's cell GUI.
 */
package appeng.block.storage;

import appeng.api.AEApi;
import appeng.block.AEBaseTileBlock;
import appeng.tile.storage.TileChest;

import net.minecraft.block.material.Material;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

/**
 * The ME chest. A click with a cell puts it into the empty slot; a click otherwise opens the
 * cell's GUI.
 */
public final class BlockChest extends AEBaseTileBlock {
    public BlockChest() {
        super(Material.field_151573_f);
        this.setTileEntity(TileChest.class);
    }

    @Override
    public boolean onActivated(World w, int x, int y, int z, EntityPlayer p, int side, float hitX, float hitY, float hitZ) {
        TileChest tile = this.getTileEntity(w, x, y, z);
        if (tile == null || p.func_70093_af()) {
            return false;
        }
        // The client reports the click as handled and does nothing; the server does the work.
        if (w.field_72995_K) {
            return true;
        }
        ItemStack held = p.func_70694_bm();
        // Insertion needs an empty cell slot and a held item that the cell registry has a handler
        // for.
        if (tile.getCell() == null && held != null && AEApi.instance().registries().cell().getHandler(held) != null) {
            // One item is split off the held stack; when the held count reaches zero, the player's
            // selected hotbar slot is emptied. For example, holding 3 cells leaves 2 in hand.
            ItemStack cell = held.func_77946_l();
            cell.field_77994_a = 1;
            if (--held.field_77994_a <= 0) {
                p.field_71071_by.func_70299_a(p.field_71071_by.field_70461_c, null);
            }
            tile.getInternalInventory().func_70299_a(0, cell);
            return true;
        }
        // In every other case the result of openCellGui is what gets returned.
        return tile.openCellGui(p);
    }
}

/*
 * Defines an item gated by the storage-cells feature whose only behavior beyond its base class is
 * taking the essentia casing texture as its icon.
 */
package appeng.items.storage;

import appeng.core.features.AEFeature;
import appeng.items.AEBaseItem;

import java.util.EnumSet;

import net.minecraft.client.renderer.texture.IIconRegister;

public final class ItemEssentiaCellHousing extends AEBaseItem {

    public ItemEssentiaCellHousing() {
        this.setFeature( EnumSet.of( AEFeature.StorageCells ) );
    }

    public void func_94581_a(IIconRegister registerer) {
        this.field_77791_bV = registerer.func_94245_a("appliedenergistics2:essentia.cell.casing");
    }

}

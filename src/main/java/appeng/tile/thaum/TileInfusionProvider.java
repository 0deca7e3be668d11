/*
 * Block entity presented to Thaumcraft as an aspect source, on the grid with a channel and idle
 * usage 5. It holds no aspects: it accepts none, answers 0 or false to every query, returns null
 * from getAspects and ignores setAspects.
 */
package appeng.tile.thaum;

import appeng.integration.IntegrationType;
import appeng.transformer.annotations.Integration;

import net.minecraft.item.ItemStack;

import su.ixneren.ae2.thaum.ThaumContent;

import thaumcraft.api.aspects.Aspect;
import thaumcraft.api.aspects.AspectList;
import thaumcraft.api.aspects.IAspectSource;

@Integration.Interface(iname=IntegrationType.Thaum, iface = "thaumcraft.api.aspects.IAspectSource")
public final class TileInfusionProvider extends TileThaumProvider implements IAspectSource {
    public TileInfusionProvider() {
        super(5);
    }

    @Override
    protected ItemStack getItemFromTile(Object tile) {
        // Ignores the tile argument and always returns ThaumContent's infusion provider item.
        return ThaumContent.getInfusionProvider();
    }

    @Override
    public int addToContainer(Aspect aspect, int amount) {
        return 0;
    }

    @Override
    public int containerContains(Aspect aspect) {
        return 0;
    }

    @Override
    public boolean doesContainerAccept(Aspect aspect) {
        return false;
    }

    @Deprecated
    @Override
    public boolean doesContainerContain(AspectList aspects) {
        return false;
    }

    @Override
    public boolean doesContainerContainAmount(Aspect aspect, int amount) {
        return false;
    }

    @Override
    public AspectList getAspects() {
        return null;
    }

    @Override
    public void setAspects(AspectList aspects) {

    }

    @Override
    public boolean takeFromContainer(Aspect aspect, int amount) {
        return false;
    }

    @Deprecated
    @Override
    public boolean takeFromContainer(AspectList aspects) {
        return false;
    }
}

/*
 * Block entity for the essentia provider: a grid device needing a channel, with idle usage 3, that
 * presents itself to Thaumcraft essentia transport on every side. It holds nothing: it reports
 * suction 8 with no aspect, and every add, take and amount query returns 0.
 */
package appeng.tile.thaum;

import appeng.integration.IntegrationType;
import appeng.transformer.annotations.Integration;

import net.minecraft.item.ItemStack;
import net.minecraftforge.common.util.ForgeDirection;

import su.ixneren.ae2.thaum.ThaumContent;

import thaumcraft.api.aspects.Aspect;
import thaumcraft.api.aspects.IEssentiaTransport;

@Integration.Interface(iname= IntegrationType.Thaum, iface="thaumcraft.api.aspects.IEssentiaTransport")
public final class TileEssentiaProvider extends TileThaumProvider implements IEssentiaTransport {

    private int tickCounter;

    public TileEssentiaProvider() {
        super(3);
    }

    @Override
    protected ItemStack getItemFromTile(Object tile) {
        // Ignores the tile argument and always returns the provider item from ThaumContent.
        return ThaumContent.getEssentiaProvider();
    }

    @Override
    public int addEssentia(Aspect aspect, int amount, ForgeDirection side) {
        return 0;
    }

    @Override
    public boolean canInputFrom(ForgeDirection side) {
        return true;
    }

    @Override
    public boolean canOutputTo(ForgeDirection side) {
        return true;
    }

    @Override
    public int getEssentiaAmount(ForgeDirection side) {
        return 0;
    }

    @Override
    public Aspect getEssentiaType(ForgeDirection side) {
        // With no contents there is no aspect to report.
        return null;
    }

    @Override
    public int getMinimumSuction() {
        return 1;
    }

    @Override
    public int getSuctionAmount(ForgeDirection side) {
        // The same suction on every side, above the minimum of 1 that getMinimumSuction reports.
        return 8;
    }

    @Override
    public Aspect getSuctionType(ForgeDirection side) {
        // A null suction type names no specific aspect.
        return null;
    }

    @Override
    public boolean isConnectable(ForgeDirection side) {
        return true;
    }

    @Override
    public boolean renderExtendedTube() {
        return false;
    }

    @Override
    public void setSuction(Aspect aspect, int amount) {}

    @Override
    public int takeEssentia(Aspect aspect, int amount, ForgeDirection side) {
        return 0;
    }
}

// Stand-in for Thaumcraft 4's IEssentiaTransport: the essentia tube interface; interface only.
package thaumcraft.api.aspects;

import net.minecraftforge.common.util.ForgeDirection;

public interface IEssentiaTransport {

    boolean isConnectable(ForgeDirection face);

    boolean canInputFrom(ForgeDirection face);

    boolean canOutputTo(ForgeDirection face);

    void setSuction(Aspect aspect, int amount);

    Aspect getSuctionType(ForgeDirection face);

    int getSuctionAmount(ForgeDirection face);

    int takeEssentia(Aspect aspect, int amount, ForgeDirection face);

    int addEssentia(Aspect aspect, int amount, ForgeDirection face);

    Aspect getEssentiaType(ForgeDirection face);

    int getEssentiaAmount(ForgeDirection face);

    int getMinimumSuction();

    boolean renderExtendedTube();
}

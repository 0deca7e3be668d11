/*
 * A network node; its machine is reached through its grid block.
 */
package appeng.api.networking;

public interface IGridNode {
    IGrid getGrid();

    IGridBlock getGridBlock();

    default IGridHost getMachine() {
        return this.getGridBlock().getMachine();
    }
}

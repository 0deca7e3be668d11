/*
 * Read through IGridNode, whose default getMachine delegates here.
 */
package appeng.api.networking;

/**
 * What a machine tells its grid node: its idle power draw and itself.
 */
public interface IGridBlock {
    double getIdlePowerUsage();

    IGridHost getMachine();
}

package appeng.api.networking;

import java.util.EnumSet;

/**
 * What a machine tells its grid node: its flags, its idle power draw and itself.
 */
public interface IGridBlock {
    EnumSet<GridFlags> getFlags();

    double getIdlePowerUsage();

    IGridHost getMachine();
}

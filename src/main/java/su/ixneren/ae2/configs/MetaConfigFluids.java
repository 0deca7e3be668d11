/*
 * Declares the "fluids" config in the MetaAE2 directory, holding one static int: the per-cell
 * limit on distinct fluid types, default 18.
 */
package su.ixneren.ae2.configs;

import su.ixneren.lib.api.config.annotations.MetaConfig;
import su.ixneren.lib.api.config.annotations.MetaConfigField;

@MetaConfig(name = "fluids", dir = "MetaAE2")
public final class MetaConfigFluids {

    @MetaConfigField(comment = "Максимальное количество разных жидкостей в одной жидкостной ячейке (1-63)")
    public static int fluidCellTypes = 18;
    
}

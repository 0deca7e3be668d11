// Stand-in for FML's FMLPreInitializationEvent: the config directory (./config) and the side.
package cpw.mods.fml.common.event;

import java.io.File;

import cpw.mods.fml.relauncher.Side;

public class FMLPreInitializationEvent {

    private final File configDir;

    public FMLPreInitializationEvent(File configDir) {
        this.configDir = configDir;
    }

    public File getModConfigurationDirectory() {
        return this.configDir;
    }

    public Side getSide() {
        return Side.CLIENT;
    }
}

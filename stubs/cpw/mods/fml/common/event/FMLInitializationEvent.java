// Stand-in for FML's FMLInitializationEvent: the init lifecycle phase.
package cpw.mods.fml.common.event;

public class FMLInitializationEvent {
}

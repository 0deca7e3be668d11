// Stand-in for FML's FMLPostInitializationEvent: the post-init lifecycle phase.
package cpw.mods.fml.common.event;

public class FMLPostInitializationEvent {
}

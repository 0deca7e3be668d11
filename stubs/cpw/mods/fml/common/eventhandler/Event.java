// Stand-in for FML's Event: base of everything posted on an EventBus (no listener here cancels one).
package cpw.mods.fml.common.eventhandler;

/**
 * Has no cancel or result state here, unlike FML's Event.
 */
public class Event {
}

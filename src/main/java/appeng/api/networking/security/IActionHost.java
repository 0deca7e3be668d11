/*
 * A grid host that can be named as the cause of actions, which is what MachineSource takes.
 */
package appeng.api.networking.security;

import appeng.api.networking.IGridHost;

public interface IActionHost extends IGridHost {
}

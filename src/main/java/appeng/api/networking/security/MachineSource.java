/*
 * Action source used for changes caused by a machine.
 */
package appeng.api.networking.security;

public class MachineSource extends BaseActionSource {
    public MachineSource(IActionHost via) {
    }
}

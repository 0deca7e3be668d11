package appeng.api.networking.security;

public class MachineSource extends BaseActionSource {
    public final IActionHost via;

    public MachineSource(IActionHost via) {
        this.via = via;
    }
}

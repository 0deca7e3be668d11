package appeng.api.networking.ticking;

public enum TickRateModulation {
    IDLE, SLOWER, SAME, FASTER, URGENT
}

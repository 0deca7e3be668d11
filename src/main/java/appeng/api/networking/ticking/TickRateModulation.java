/*
 * Tick rate adjustments, with no constants declared.
 */
package appeng.api.networking.ticking;

public enum TickRateModulation {
}

/*
 * A source of power to draw from; with SIMULATE it reports what would be taken without taking it.
 */
package appeng.api.networking.energy;

import appeng.api.config.Actionable;

public interface IEnergySource {
    /**
     * Returns the power actually taken, at most the amount asked for.
     */
    double extractAEPower(double amount, Actionable mode);
}

/*
 * Contract for a storage monitor polled on network ticks, returning a tick-rate adjustment, with
 * settable action source and filter mode.
 */
package appeng.me.storage;

import appeng.api.config.StorageFilter;
import appeng.api.networking.security.BaseActionSource;
import appeng.api.networking.ticking.TickRateModulation;

public interface IPollingMonitor {

    TickRateModulation onTick();

    void setActionSource(final BaseActionSource actionSrc);

    void setMode(final StorageFilter mode);
}

/*
 * Keeps the change listeners of a monitored inventory. A listener stays registered while it keeps
 * validating its token, and it can also be removed explicitly.
 */
package appeng.api.networking.storage;

import appeng.api.storage.IMEMonitorHandlerReceiver;
import appeng.api.storage.data.IAEStack;

public interface IBaseMonitor<T extends IAEStack> {
    /**
     * The listener stays registered while its isValid(verificationToken) is true.
     */
    void addListener(IMEMonitorHandlerReceiver<T> listener, Object verificationToken);

    void removeListener(IMEMonitorHandlerReceiver<T> listener);
}

/*
 * Listener on an IBaseMonitor. It receives each batch of changes together with the source that
 * caused them, and it is told when the whole list has changed. It is kept registered only while
 * isValid holds for the token it was registered with.
 */
package appeng.api.storage;

import appeng.api.networking.security.BaseActionSource;
import appeng.api.networking.storage.IBaseMonitor;
import appeng.api.storage.data.IAEStack;

public interface IMEMonitorHandlerReceiver<T extends IAEStack> {
    /**
     * False once the listener no longer wants changes; it is then dropped.
     */
    boolean isValid(Object verificationToken);

    void postChange(IBaseMonitor<T> monitor, Iterable<T> change, BaseActionSource actionSource);

    /**
     * The whole list changed; listeners should read it again.
     */
    void onListUpdate();
}

/*
 * Keeps one registration per listener, each paired with a verification token, and delivers change
 * and list-update notifications only to listeners whose isValid accepts their token; failing
 * listeners are dropped during delivery. Every replaced or removed registration is marked inactive
 * so earlier snapshots skip it, and removal by identity stops an old registration from evicting a
 * newer one.
 */
package appeng.me.storage;

import appeng.api.networking.security.BaseActionSource;
import appeng.api.networking.storage.IBaseMonitor;
import appeng.api.storage.IMEMonitorHandlerReceiver;
import appeng.api.storage.data.IAEStack;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Objects;

/**
 * Keeps a snapshot list of listeners so notifications can iterate without holding the lock.
 * Registration mutations stay synchronized and invalidate the snapshot.
 */
public class MonitorListenerList<T extends IAEStack> implements IBaseMonitor<T> {

    /**
     * Guarded by this object's lock; maps each listener to its current registration.
     */
    private final Map<IMEMonitorHandlerReceiver<T>, Registration<T>> listeners = new HashMap<>();
    /**
     * Null marks the snapshot stale; the next reader rebuilds it from the map.
     */
    private volatile List<Registration<T>> snapshot = Collections.emptyList();
    /**
     * Copy of the map size so isEmpty can answer without taking the lock.
     */
    private volatile int size;

    @Override
    public synchronized void addListener(IMEMonitorHandlerReceiver<T> listener, Object verificationToken) {
        Objects.requireNonNull(listener, "listener");
        Registration<T> previous = this.listeners.get(listener);
        // Tokens are compared by identity: re-adding with the same token is a no-op and the
        // snapshot stays valid.
        if (previous != null && previous.token == verificationToken) {
            return;
        }
        if (previous != null) {
            // Deactivating the old registration makes iterations over earlier snapshots skip it.
            previous.active = false;
        }
        // The first-registered listener instance is kept, so an equal but distinct object passed
        // later only swaps the token.
        this.listeners.put(listener, new Registration<>(previous == null ? listener : previous.listener, verificationToken));
        this.size = this.listeners.size();
        this.snapshot = null;
    }

    @Override
    public synchronized void removeListener(IMEMonitorHandlerReceiver<T> listener) {
        Registration<T> previous = this.listeners.remove(listener);
        if (previous != null) {
            previous.active = false;
            this.size = this.listeners.size();
            this.snapshot = null;
        }
    }

    public boolean isEmpty() {
        return this.size == 0;
    }

    public Iterator<Map.Entry<IMEMonitorHandlerReceiver<T>, Object>> iterator() {
        // The snapshot is fixed when the iterator is made; registrations added afterwards are not
        // seen.
        Iterator<Registration<T>> registrations = this.getSnapshot().iterator();
        return new Iterator<Map.Entry<IMEMonitorHandlerReceiver<T>, Object>>() {
            private Registration<T> next;
            private ListenerEntry last;

            @Override
            public boolean hasNext() {
                // Registrations may have been deactivated after the snapshot was taken, so skip them here.
                while (this.next == null || !this.next.active) {
                    if (!registrations.hasNext()) {
                        this.next = null;
                        return false;
                    }
                    this.next = registrations.next();
                }
                return true;
            }

            @Override
            public Map.Entry<IMEMonitorHandlerReceiver<T>, Object> next() {
                if (!this.hasNext()) {
                    throw new NoSuchElementException();
                }
                this.last = new ListenerEntry(this.next);
                this.next = null;
                return this.last;
            }

            @Override
            public void remove() {
                if (this.last == null) {
                    throw new IllegalStateException();
                }
                // Goes through removeInvalid, so if the listener was re-registered after this
                // entry was handed out, the newer registration stays.
                removeInvalid(this.last.registration);
                this.last = null;
            }
        };
    }

    public void postChange(IBaseMonitor<T> monitor, Iterable<T> changes, BaseActionSource source) {
        for (Registration<T> registration : this.getSnapshot()) {
            // Each listener is checked against its token just before delivery; a failing one is
            // removed and skipped.
            if (this.isValid(registration)) {
                registration.listener.postChange(monitor, changes, source);
            }
        }
    }

    public void onListUpdate() {
        for (Registration<T> registration : this.getSnapshot()) {
            if (this.isValid(registration)) {
                registration.listener.onListUpdate();
            }
        }
    }

    private boolean isValid(Registration<T> registration) {
        if (!registration.active) {
            return false;
        }
        if (!registration.listener.isValid(registration.token)) {
            this.removeInvalid(registration);
            return false;
        }
        // Read again because the registration may have been replaced or removed during the isValid
        // call.
        return registration.active;
    }

    private synchronized void removeInvalid(Registration<T> registration) {
        // Only this exact registration is removed, never one added after it.
        if (this.listeners.get(registration.listener) == registration) {
            this.removeListener(registration.listener);
        }
    }

    private List<Registration<T>> getSnapshot() {
        // The volatile field is read once so an invalidation between check and return cannot yield
        // null.
        List<Registration<T>> local = this.snapshot;
        return local == null ? this.createSnapshot() : local;
    }

    private synchronized List<Registration<T>> createSnapshot() {
        if (this.snapshot == null) {
            this.snapshot = this.listeners.isEmpty() ? Collections.emptyList() : new ArrayList<>(this.listeners.values());
        }
        return this.snapshot;
    }

    private static class Registration<T extends IAEStack> {
        private final IMEMonitorHandlerReceiver<T> listener;
        private final Object token;
        /**
         * Volatile so a deactivation made under the lock is seen by unlocked iteration.
         */
        private volatile boolean active = true;

        private Registration(IMEMonitorHandlerReceiver<T> listener, Object token) {
            this.listener = listener;
            this.token = token;
        }
    }

    private class ListenerEntry extends AbstractMap.SimpleEntry<IMEMonitorHandlerReceiver<T>, Object> {
        private Registration<T> registration;

        private ListenerEntry(Registration<T> registration) {
            super(registration.listener, registration.token);
            this.registration = registration;
        }

        /**
         * Setting a value re-registers the listener with the new token, but only while this
         * entry's registration is still current; the entry then tracks the new registration so a
         * later remove targets it. The outer lock makes check and replace atomic, and addListener
         * re-enters it.
         */
        @Override
        public Object setValue(Object verificationToken) {
            synchronized (MonitorListenerList.this) {
                Object previous = super.setValue(verificationToken);
                if (MonitorListenerList.this.listeners.get(this.getKey()) == this.registration) {
                    MonitorListenerList.this.addListener(this.getKey(), verificationToken);
                    this.registration = MonitorListenerList.this.listeners.get(this.getKey());
                }
                return previous;
            }
        }
    }
}

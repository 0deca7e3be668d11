/*
 * Thread-safe counter of listing-pass ids.
 */
package appeng.util;

/**
 * Hands out a fresh id for each listing pass over storage.
 */
public final class IterationCounter {

    private static int nextId;

    private IterationCounter() {}

    public static synchronized int fetchNewId() {
        // Pre-increment, so the first id handed out is 1.
        return ++nextId;
    }
}

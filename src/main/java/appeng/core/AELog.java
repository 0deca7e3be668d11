/*
 * Static logging front for the mod that sends every message to one log4j logger named AE2; the
 * private constructor keeps the class from being instantiated.
 */
package appeng.core;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public final class AELog {

    private static final Logger LOG = LogManager.getLogger("AE2");

    private AELog() {}

    /**
     * The message uses log4j's {} placeholders, so a '%' in it or in the arguments is printed as is.
     */
    public static void info(final String message, final Object... params) {
        LOG.info(message, params);
    }

    public static void warn(final Throwable t, final String message) {
        // log4j takes the throwable after the message, so the stack trace is printed below it.
        LOG.warn(message, t);
    }

    public static void error(final Throwable t, final String message) {
        LOG.error(message, t);
    }
}

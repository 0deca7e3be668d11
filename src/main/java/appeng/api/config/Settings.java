/*
 * Keys for configurable settings, with ACTIONS as the only one.
 */
package appeng.api.config;

public enum Settings {
    ACTIONS
}

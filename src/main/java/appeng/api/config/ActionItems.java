/*
 * Set of item actions, with STASH as the only one.
 */
package appeng.api.config;

public enum ActionItems {
    STASH
}

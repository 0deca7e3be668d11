/*
 * Chooses whether an operation really happens (MODULATE) or is only computed (SIMULATE).
 */
package appeng.api.config;

public enum Actionable {
    MODULATE, SIMULATE
}

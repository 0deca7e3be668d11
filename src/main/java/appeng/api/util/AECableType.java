/*
 * A two-value enum of cable kinds, with no fields or behaviour.
 */
package appeng.api.util;

public enum AECableType {
    GLASS, SMART
}

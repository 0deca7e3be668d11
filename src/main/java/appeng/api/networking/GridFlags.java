/*
 * Flags a grid block can declare; REQUIRE_CHANNEL is the only one.
 */
package appeng.api.networking;

public enum GridFlags {
    REQUIRE_CHANNEL
}

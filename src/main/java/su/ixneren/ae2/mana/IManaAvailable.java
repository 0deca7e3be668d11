/*
 * Single-method contract reporting how much mana space is free, as an int.
 */
package su.ixneren.ae2.mana;

public interface IManaAvailable {
    int getAvailableSpaceForMana();
}

/*
 * Storage access levels whose ordinals act as read and write bits.
 */
package appeng.api.config;

public enum AccessRestriction {
    // The ordinal doubles as a permission bit mask: bit 0 is read, bit 1 is write.
    NO_ACCESS, READ, WRITE, READ_WRITE;

    /**
     * True when every bit of required is also set here: READ_WRITE (3) & WRITE (2) is 2, so it
     * passes, while READ (1) & WRITE (2) is 0, so it fails. NO_ACCESS (0) is granted by every
     * level.
     */
    public boolean hasPermission(AccessRestriction required) {
        return (this.ordinal() & required.ordinal()) == required.ordinal();
    }
}

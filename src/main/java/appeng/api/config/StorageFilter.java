/*
 * Enumeration of storage filter modes, with no constants declared.
 */
package appeng.api.config;

public enum StorageFilter {
}

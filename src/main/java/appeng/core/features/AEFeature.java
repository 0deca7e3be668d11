/*
 * Holds only the constants Core and StorageCells, with no fields or methods.
 */
package appeng.core.features;

/**
 * Feature groups recorded by items and blocks; every group is enabled.
 */
public enum AEFeature {
    Core,
    StorageCells
}

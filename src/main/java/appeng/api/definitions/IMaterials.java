/*
 * Definitions for crafting materials: the blank pattern and the certus quartz crystal.
 */
package appeng.api.definitions;

public interface IMaterials {
    IItemDefinition blankPattern();

    IItemDefinition certusQuartzCrystal();
}

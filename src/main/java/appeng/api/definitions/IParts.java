/*
 * Definitions for parts: the terminal, the crafting terminal and the export bus.
 */
package appeng.api.definitions;

public interface IParts {
    IItemDefinition terminal();

    IItemDefinition craftingTerminal();

    IItemDefinition exportBus();
}

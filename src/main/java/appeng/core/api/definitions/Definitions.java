/*
 * Gives the API four holders, for blocks, items, materials and parts, each made once and returned
 * as the same object every time. Every getter just returns a public field that starts as ABSENT;
 * AppEng.preInit overwrites the fields for the content it registers, so a field left untouched
 * means that content was never registered, for example the essentia items when the Thaum
 * integration is off. Code reading a field before pre-init has set it sees ABSENT.
 */
package appeng.core.api.definitions;

import appeng.api.definitions.IBlocks;
import appeng.api.definitions.IDefinitions;
import appeng.api.definitions.IItemDefinition;
import appeng.api.definitions.IItems;
import appeng.api.definitions.IMaterials;
import appeng.api.definitions.IParts;
import appeng.api.definitions.ITileDefinition;

/**
 * Holders whose public fields the mod sets at pre-init; unset definitions stay absent.
 */
public final class Definitions implements IDefinitions {
    private final Blocks blocks = new Blocks();
    private final Items items = new Items();
    private final Materials materials = new Materials();
    private final Parts parts = new Parts();

    @Override
    public Blocks blocks() {
        return this.blocks;
    }

    @Override
    public Items items() {
        return this.items;
    }

    @Override
    public Materials materials() {
        return this.materials;
    }

    @Override
    public Parts parts() {
        return this.parts;
    }

    /**
     * Block entries are TileDefinitions built from the block's item form.
     */
    public static final class Blocks implements IBlocks {
        /**
         * Set by preInit to the chest block; callers get ABSENT until then.
         */
        public ITileDefinition chest = TileDefinition.ABSENT;
        public ITileDefinition quantumStorage = TileDefinition.ABSENT;

        @Override
        public ITileDefinition chest() {
            return this.chest;
        }

        @Override
        public ITileDefinition quantumStorage() {
            return this.quantumStorage;
        }
    }

    /**
     * The fluid fields are always set by preInit, the essentia ones only with Thaum enabled and
     * the mana ones only with Botania enabled.
     */
    public static final class Items implements IItems {
        /**
         * The fields are public and not final, so any code can replace a definition later and the
         * getter returns the new value from then on.
         */
        public IItemDefinition fluidStorageComponent = ItemDefinition.ABSENT;
        public IItemDefinition fluidCellHousing = ItemDefinition.ABSENT;
        /**
         * The three essentia fields are set together, so all three are present or all three are
         * ABSENT.
         */
        public IItemDefinition essentiaStorageComponent = ItemDefinition.ABSENT;
        public IItemDefinition essentiaCellHousing = ItemDefinition.ABSENT;
        public IItemDefinition essentiaStorageCell = ItemDefinition.ABSENT;
        /**
         * The mana cell itself has no field here; only its component and housing are exposed.
         */
        public IItemDefinition manaStorageComponent = ItemDefinition.ABSENT;
        public IItemDefinition manaCellHousing = ItemDefinition.ABSENT;

        @Override
        public IItemDefinition fluidStorageComponent() {
            return this.fluidStorageComponent;
        }

        @Override
        public IItemDefinition fluidCellHousing() {
            return this.fluidCellHousing;
        }

        @Override
        public IItemDefinition essentiaStorageComponent() {
            return this.essentiaStorageComponent;
        }

        @Override
        public IItemDefinition essentiaCellHousing() {
            return this.essentiaCellHousing;
        }

        @Override
        public IItemDefinition essentiaStorageCell() {
            return this.essentiaStorageCell;
        }

        @Override
        public IItemDefinition manaStorageComponent() {
            return this.manaStorageComponent;
        }

        @Override
        public IItemDefinition manaCellHousing() {
            return this.manaCellHousing;
        }
    }

    /**
     * Both materials share the ItemMultiMaterial item and differ only by their MaterialType
     * ordinal as damage.
     */
    public static final class Materials implements IMaterials {
        public IItemDefinition blankPattern = ItemDefinition.ABSENT;
        public IItemDefinition certusQuartzCrystal = ItemDefinition.ABSENT;

        @Override
        public IItemDefinition blankPattern() {
            return this.blankPattern;
        }

        @Override
        public IItemDefinition certusQuartzCrystal() {
            return this.certusQuartzCrystal;
        }
    }

    /**
     * Part entries share ItemMultiPart and differ only by their PartType ordinal as damage.
     */
    public static final class Parts implements IParts {
        public IItemDefinition terminal = ItemDefinition.ABSENT;
        public IItemDefinition craftingTerminal = ItemDefinition.ABSENT;
        public IItemDefinition exportBus = ItemDefinition.ABSENT;

        @Override
        public IItemDefinition terminal() {
            return this.terminal;
        }

        @Override
        public IItemDefinition craftingTerminal() {
            return this.craftingTerminal;
        }

        @Override
        public IItemDefinition exportBus() {
            return this.exportBus;
        }
    }
}

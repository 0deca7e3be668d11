/*
 * Base tile that looks up public methods marked @TileEvent once per class. It calls the matching
 * handlers after the normal NBT read and write, and gives subclasses default hooks for placement,
 * drops, the picked item and saving. Handlers of one type run in the order getMethods returns
 * them. Exceptions from a handler reach the caller directly when they are runtime exceptions;
 * anything else arrives wrapped in IllegalStateException.
 */
package appeng.tile;

import appeng.tile.events.TileEventType;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraftforge.common.util.ForgeDirection;

/**
 * Base tile: dispatches @TileEvent handlers (found once per class).
 */
public class AEBaseTile extends TileEntity {
    /**
     * Shared by all tiles and keyed by concrete class; ConcurrentHashMap lets several threads fill
     * it.
     */
    private static final Map<Class<?>, Map<TileEventType, List<Method>>> HANDLERS = new ConcurrentHashMap<>();

    private List<Method> getHandlers(TileEventType type) {
        // Built on the first event of each class. getMethods only sees public methods, including
        // inherited ones, so private or protected handlers are never found.
        Map<TileEventType, List<Method>> byType = HANDLERS.computeIfAbsent(this.getClass(), c -> {
            Map<TileEventType, List<Method>> map = new EnumMap<>(TileEventType.class);
            for (Method m : c.getMethods()) {
                TileEvent event = m.getAnnotation(TileEvent.class);
                if (event != null) {
                    map.computeIfAbsent(event.value(), t -> new ArrayList<>()).add(m);
                }
            }
            return map;
        });
        // An event type without handlers gets an empty list, so fire does nothing.
        return byType.getOrDefault(type, List.of());
    }

    private void fire(TileEventType type, Object... args) {
        for (Method m : this.getHandlers(type)) {
            try {
                // The args are passed as given; a handler whose parameters do not match fails
                // inside invoke.
                m.invoke(this, args);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            } catch (InvocationTargetException e) {
                // Runtime exceptions thrown by a handler are rethrown unchanged. Checked ones are
                // wrapped, so callers never see InvocationTargetException.
                throw e.getCause() instanceof RuntimeException r ? r : new IllegalStateException(e.getCause());
            }
        }
    }

    @Override
    public void func_145839_a(NBTTagCompound data) {
        // super runs first, so handlers see the base fields already loaded. On write, handlers add
        // to the compound super has already filled.
        super.func_145839_a(data);
        this.fire(TileEventType.WORLD_NBT_READ, data);
    }

    @Override
    public void func_145841_b(NBTTagCompound data) {
        super.func_145841_b(data);
        this.fire(TileEventType.WORLD_NBT_WRITE, data);
    }

    /**
     * Whether the tile may be turned. No facing is kept: nothing is drawn, so it would not be seen.
     */
    public boolean canBeRotated() {
        return true;
    }

    /**
     * A tile's top is always up.
     */
    public ForgeDirection getUp() {
        return ForgeDirection.UP;
    }

    /**
     * Called by the item block after the block was placed.
     */
    public void onPlacement(ItemStack stack, EntityPlayer player, int side) {
    }

    public void saveChanges() {
        this.func_70296_d();
    }

    /**
     * The item this tile drops or is picked as.
     */
    protected ItemStack getItemFromTile(Object tile) {
        // Looks up the item for this tile's block with func_150898_a, at size 1 and damage 0, or
        // returns null when the block has no item. The tile argument is ignored here.
        Item item = Item.func_150898_a(this.func_145838_q());
        return item == null ? null : new ItemStack(item, 1, 0);
    }

    public ItemStack getDropItem() {
        // Passes itself, so subclasses that override getItemFromTile decide what is dropped.
        return this.getItemFromTile(this);
    }

    /**
     * Adds the contents the tile drops besides its own item.
     */
    public void getDrops(List<ItemStack> drops) {
    }
}

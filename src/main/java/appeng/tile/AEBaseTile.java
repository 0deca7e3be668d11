package appeng.tile;

import appeng.tile.events.TileEventType;

import io.netty.buffer.ByteBuf;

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
 * Base tile: dispatches @TileEvent handlers (found once per class) and keeps the orientation.
 */
public class AEBaseTile extends TileEntity {
    private static final Map<Class<?>, Map<TileEventType, List<Method>>> HANDLERS = new ConcurrentHashMap<>();

    private ForgeDirection forward = ForgeDirection.SOUTH;
    private ForgeDirection up = ForgeDirection.UP;

    private List<Method> getHandlers(TileEventType type) {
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
        return byType.getOrDefault(type, List.of());
    }

    private boolean fire(TileEventType type, Object... args) {
        boolean result = false;
        for (Method m : this.getHandlers(type)) {
            try {
                result |= Boolean.TRUE.equals(m.invoke(this, args));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            } catch (InvocationTargetException e) {
                throw e.getCause() instanceof RuntimeException r ? r : new IllegalStateException(e.getCause());
            }
        }
        return result;
    }

    @Override
    public void func_145839_a(NBTTagCompound data) {
        super.func_145839_a(data);
        if (this.canBeRotated() && data.func_74764_b("orientation_forward")) {
            this.forward = ForgeDirection.valueOf(data.func_74779_i("orientation_forward"));
            this.up = ForgeDirection.valueOf(data.func_74779_i("orientation_up"));
        }
        this.fire(TileEventType.WORLD_NBT_READ, data);
    }

    @Override
    public void func_145841_b(NBTTagCompound data) {
        super.func_145841_b(data);
        if (this.canBeRotated()) {
            data.func_74778_a("orientation_forward", this.forward.name());
            data.func_74778_a("orientation_up", this.up.name());
        }
        this.fire(TileEventType.WORLD_NBT_WRITE, data);
    }

    @Override
    public void func_145845_h() {
        this.fire(TileEventType.TICK);
    }

    public void writeToStream(ByteBuf data) {
        this.fire(TileEventType.NETWORK_WRITE, data);
    }

    /**
     * Returns true when a handler asks for a re-render.
     */
    public boolean readFromStream(ByteBuf data) {
        return this.fire(TileEventType.NETWORK_READ, data);
    }

    public boolean canBeRotated() {
        return true;
    }

    public ForgeDirection getForward() {
        return this.forward;
    }

    public ForgeDirection getUp() {
        return this.up;
    }

    public void setOrientation(ForgeDirection forward, ForgeDirection up) {
        this.forward = forward;
        this.up = up;
        this.saveChanges();
    }

    /**
     * Called by the item block after the block was placed. A rotatable tile faces the side it was
     * placed against when that side is horizontal.
     */
    public void onPlacement(ItemStack stack, EntityPlayer player, int side) {
        ForgeDirection dir = ForgeDirection.getOrientation(side);
        if (this.canBeRotated() && dir.offsetY == 0 && dir != ForgeDirection.UNKNOWN) {
            this.setOrientation(dir, ForgeDirection.UP);
        }
    }

    public void saveChanges() {
        this.func_70296_d();
    }

    /**
     * The item this tile drops or is picked as.
     */
    protected ItemStack getItemFromTile(Object obj) {
        Item item = Item.func_150898_a(this.func_145838_q());
        return item == null ? null : new ItemStack(item, 1, 0);
    }

    public ItemStack getDropItem() {
        return this.getItemFromTile(this);
    }

    /**
     * Adds the contents the tile drops besides its own item.
     */
    public void getDrops(List<ItemStack> drops) {
    }
}

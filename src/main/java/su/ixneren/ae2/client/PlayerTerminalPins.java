/*
 * Per-player client store of terminal pin slots and a visible row count, saved as a JSON file
 * named by the player's UUID under config/MetaAE2/pins in the game directory. Instances are cached
 * per UUID, load the file once when constructed, and save the whole state after setRows changes
 * the count and after every setPin. Each pin is a size-1 item copy, written as compressed NBT in
 * Base64 and keyed by slot index, with empty slots left out. Load and save errors are logged and
 * swallowed.
 */
package su.ixneren.ae2.client;

import appeng.core.AELog;
import appeng.util.Platform;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.xml.bind.DatatypeConverter;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompressedStreamTools;
import net.minecraft.nbt.NBTTagCompound;

import su.ixneren.lib.api.config.MetaConfigUtils;

@SideOnly(Side.CLIENT)
public final class PlayerTerminalPins {

    public static final int SLOTS_PER_ROW = 9;
    /**
     * 16 rows of 9 give 144 slots in total.
     */
    public static final int MAX_ROWS = 16;

    private static final int MAX_SLOTS = SLOTS_PER_ROW * MAX_ROWS;
    /**
     * Entries are only ever added, so each player's instance lasts for the rest of the client
     * session.
     */
    private static final Map<UUID, PlayerTerminalPins> CACHE = new HashMap<UUID, PlayerTerminalPins>();

    private final File file;
    private final ItemStack[] pins = new ItemStack[MAX_SLOTS];
    /**
     * Kept within 0..MAX_ROWS both when loaded and when set.
     */
    private int rows;

    private PlayerTerminalPins(UUID playerId) {
        File directory = new File(new File(Minecraft.func_71410_x().field_71412_D, "config/MetaAE2"), "pins");
        this.file = new File(directory, playerId + ".json");
        load();
    }

    public static PlayerTerminalPins get(EntityPlayer player) {
        return CACHE.computeIfAbsent(player.getPersistentID(), PlayerTerminalPins::new);
    }

    public int getRows() {
        return this.rows;
    }

    public void setRows(int rows) {
        // Out-of-range values are clamped, e.g. 20 becomes 16 and -1 becomes 0; an unchanged value
        // skips the save.
        int clamped = Math.max(0, Math.min(MAX_ROWS, rows));
        if (this.rows != clamped) {
            this.rows = clamped;
            save();
        }
    }

    public void setPin(int slot, ItemStack stack) {
        if (slot < 0 || slot >= MAX_SLOTS) {
            return;
        }

        // A null stack or one without an item gives a null replacement, which clears the slot.
        ItemStack replacement = copyIdentity(stack);
        if (replacement != null) {
            // If the item is already pinned elsewhere, swap it with this slot's current pin
            for (int i = 0; i < this.pins.length; i++) {
                if (i == slot || !Platform.isSameItemPrecise(this.pins[i], replacement)) {
                    continue;
                }

                // Example: item X in slot 3, and setPin(7, X) is called; slot 3 receives slot 7's
                // old pin (possibly null) and slot 7 gets X, so each item appears in at most one
                // slot.
                this.pins[i] = this.pins[slot];
                break;
            }
        }

        this.pins[slot] = replacement;
        // Saves on every call, even when the slot already held the same item.
        save();
    }

    public ItemStack[] getPins() {
        // Always MAX_SLOTS long, with null for each empty slot.
        ItemStack[] copy = new ItemStack[this.pins.length];
        for (int i = 0; i < this.pins.length; i++) {
            copy[i] = copyIdentity(this.pins[i]);
        }
        return copy;
    }

    private void load() {
        if (!this.file.isFile()) {
            return;
        }

        try {
            String json = new String(Files.readAllBytes(this.file.toPath()), StandardCharsets.UTF_8);
            StoredPins stored = MetaConfigUtils.getGson().fromJson(json, StoredPins.class);
            if (stored == null) {
                return;
            }

            // The stored row count is clamped too; a file without a rows field leaves it at 0.
            this.rows = Math.max(0, Math.min(MAX_ROWS, stored.rows));
            if (stored.pins == null) {
                return;
            }

            for (Map.Entry<String, String> entry : stored.pins.entrySet()) {
                // A key that is not a number throws, and the catch below ends the load with the
                // slots read so far; slot numbers outside the array are skipped.
                int slot = Integer.parseInt(entry.getKey());
                if (slot >= 0 && slot < this.pins.length) {
                    this.pins[slot] = decode(entry.getValue());
                }
            }
        } catch (Throwable e) {
            AELog.warn(e, "Could not load client terminal pins from " + this.file);
        }
    }

    private void save() {
        try {
            StoredPins stored = new StoredPins();
            stored.rows = this.rows;
            for (int i = 0; i < this.pins.length; i++) {
                if (this.pins[i] != null) {
                    // Only occupied slots are written, so the stored keys can have gaps, e.g. "0"
                    // and "12".
                    stored.pins.put(Integer.toString(i), encode(this.pins[i]));
                }
            }

            MetaConfigUtils.save(this.file, stored);
        } catch (Throwable e) {
            AELog.warn(e, "Could not save client terminal pins to " + this.file);
        }
    }

    // Stack NBT, compressed and Base64-encoded
    private static String encode(ItemStack stack) throws IOException {
        NBTTagCompound tag = stack.func_77955_b(new NBTTagCompound());
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        CompressedStreamTools.func_74799_a(tag, output);
        return DatatypeConverter.printBase64Binary(output.toByteArray());
    }

    private static ItemStack decode(String encoded) throws IOException {
        byte[] data = DatatypeConverter.parseBase64Binary(encoded);
        NBTTagCompound tag = CompressedStreamTools.func_74796_a(new ByteArrayInputStream(data));
        // Decoded stacks are normalized to size 1 again; a tag that yields no stack or no item
        // leaves the slot empty.
        return copyIdentity(ItemStack.func_77949_a(tag));
    }

    private static ItemStack copyIdentity(ItemStack stack) {
        // Null or item-less stacks count as empty slots everywhere in this class.
        if (stack == null || stack.func_77973_b() == null) {
            return null;
        }

        ItemStack copy = stack.func_77946_l();
        copy.field_77994_a = 1;
        return copy;
    }

    private static final class StoredPins {

        /**
         * These field names become the keys of the JSON file through Gson.
         */
        private int rows;
        private Map<String, String> pins = new HashMap<String, String>();
    }
}

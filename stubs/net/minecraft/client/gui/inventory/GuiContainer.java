// Stand-in for Minecraft 1.7.10's GuiContainer: layout fields and slot clicks routed to the player's open container
// (one JVM: client and server share the player); the layers are called but draw nothing.
package net.minecraft.client.gui.inventory;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.Slot;

public abstract class GuiContainer extends GuiScreen {
    public Container field_147002_h;
    protected int field_146999_f = 176;
    protected int field_147000_g = 166;
    protected int field_147003_i;
    protected int field_147009_r;

    public GuiContainer(Container container) {
        this.field_147002_h = container;
    }

    @Override
    public void func_73866_w_() {
        // Minecraft's initGui also makes this container the player's open container; here that
        // field is left as it was.
        super.func_73866_w_();
        field_147003_i = (field_146294_l - field_146999_f) / 2;
        field_147009_r = (field_146295_m - field_147000_g) / 2;
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        func_146976_a(partialTicks, mouseX, mouseY);
        super.func_73863_a(mouseX, mouseY, partialTicks);
        func_146979_b(mouseX, mouseY);
    }

    protected void func_146979_b(int mouseX, int mouseY) {
    }

    protected abstract void func_146976_a(float partialTicks, int mouseX, int mouseY);

    /** isPointInRegion: (x, y, w, h) relative to the GUI's corner. */
    protected boolean func_146978_c(int x, int y, int w, int h, int mouseX, int mouseY) {
        mouseX -= field_147003_i;
        mouseY -= field_147009_r;
        return mouseX >= x - 1 && mouseX < x + w + 1 && mouseY >= y - 1 && mouseY < y + h + 1;
    }

    private Slot slotAt(int mouseX, int mouseY) {
        for (Object o : field_147002_h.field_75151_b) {
            Slot s = (Slot) o;
            if (s.func_111238_b() && func_146978_c(s.field_75223_e, s.field_75221_f, 16, 16, mouseX, mouseY)) {
                return s;
            }
        }
        return null;
    }

    @Override
    protected void func_73864_a(int mouseX, int mouseY, int button) {
        super.func_73864_a(mouseX, mouseY, button);
        Slot slot = slotAt(mouseX, mouseY);
        boolean outside = mouseX < field_147003_i || mouseY < field_147009_r
                || mouseX >= field_147003_i + field_146999_f || mouseY >= field_147009_r + field_147000_g;
        int slotId = outside ? -999 : slot != null ? slot.field_75222_d : -1;
        if (slotId != -1 && button <= 2) {
            // The middle button is the pick-block key: it clicks in clone mode (3).
            func_146984_a(slot, slotId, button, button == 2 ? 3 : func_146272_n() ? 1 : 0);
        }
    }

    /** handleMouseClick: the slot click goes to the player's open container. */
    protected void func_146984_a(Slot slot, int slotId, int button, int mode) {
        if (slot != null) {
            slotId = slot.field_75222_d;
        }
        // Minecraft sends this through the player controller's windowClick with the window id;
        // here slotClick is called directly.
        field_146297_k.field_71439_g.field_71070_bA.func_75144_a(slotId, button, mode, field_146297_k.field_71439_g);
    }

    @Override
    protected void func_73869_a(char c, int key) {
        // Only Escape closes the screen here; Minecraft also closes it on the inventory key and
        // handles the hotbar number keys.
        if (key == 1) {
            field_146297_k.field_71439_g.func_71053_j();
        }
    }

    @Override
    public void func_146281_b() {
        if (field_146297_k.field_71439_g != null) {
            field_147002_h.func_75134_a(field_146297_k.field_71439_g);
        }
    }
}

/*
 * Represents an amount of mana as an AE stack that has no identity beyond its kind. Every mana
 * stack equals, and hashes the same as, every other mana stack; it carries no tag and differs only
 * in count, requestable count, craftable flag, requestable crafts and used percent. These five
 * values are stored in NBT under Cnt, Req, Craft, ReqMade and UsedPercent, and are read from
 * packets using bit-packed width codes decoded by AEStack.getPacketValue. Rendering draws the
 * ManaFluid icon tinted with the fluid's colour, either as a 16x16 GUI quad or scaled onto a block
 * face.
 */
package appeng.util.item;

import appeng.api.config.FuzzyMode;
import appeng.api.storage.StorageChannel;
import appeng.api.storage.data.IAEManaStack;
import appeng.api.storage.data.IAEStackType;
import appeng.api.storage.data.IAETagCompound;
import appeng.core.localization.GuiText;
import appeng.fluids.ManaFluid;

import io.netty.buffer.ByteBuf;

import java.io.IOException;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.texture.TextureMap;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.IIcon;
import net.minecraft.world.World;
import net.minecraftforge.fluids.Fluid;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;

public final class AEManaStack extends AEStack<IAEManaStack> implements IAEManaStack {
    // ASCII "MANA"
    private static final int HASH = 0x4D414E41;

    private AEManaStack(long amount) {
        this.setStackSize(amount);
    }

    /**
     * Copies all five values from the source, so the copy can be changed without touching it.
     */
    private AEManaStack(IAEManaStack source) {
        this.setStackSize(source.getStackSize());
        this.setCraftable(source.isCraftable());
        this.setCountRequestable(source.getCountRequestable());
        this.setCountRequestableCrafts(source.getCountRequestableCrafts());
        this.setUsedPercent(source.getUsedPercent());
    }

    public static IAEManaStack create(long amount) {
        return new AEManaStack(amount);
    }

    @Nullable
    public static IAEManaStack loadManaStackFromNBT(NBTTagCompound tag) {
        // A null or empty tag means no stack.
        if (tag == null || tag.func_82582_d()) {
            return null;
        }

        AEManaStack mana = new AEManaStack(tag.func_74763_f("Cnt"));
        mana.setCountRequestable(tag.func_74763_f("Req"));
        mana.setCraftable(tag.func_74767_n("Craft"));
        // ReqMade and UsedPercent may be absent, because writeToNBT leaves them out when zero;
        // absent keys read back as zero.
        mana.setCountRequestableCrafts(tag.func_74763_f("ReqMade"));
        mana.setUsedPercent(tag.func_74760_g("UsedPercent"));

        return mana;
    }

    public static IAEManaStack loadManaStackFromPacket(ByteBuf data) throws IOException {
        // In the first mask byte, bits 2-3 give the width code of the stack size, bits 4-5 that of
        // the requestable count, and bit 6 the craftable flag. For example, mask 0x44 gives
        // stackType 1, countReqType 0 and craftable true.
        byte mask = data.readByte();

        byte stackType = (byte) ((mask & 0x0C) >> 2);
        byte countReqType = (byte) ((mask & 0x30) >> 4);
        boolean craftable = (mask & 0x40) != 0;
        long stackSize = AEStack.getPacketValue(stackType, data);
        long requestable = AEStack.getPacketValue(countReqType, data);

        // In the second mask byte, bits 0-1 give the width code of the requestable crafts and bits
        // 2-3 that of the used percent.
        mask = data.readByte();
        long requestableCrafts = AEStack.getPacketValue((byte) (mask & 3), data);
        long usedPercent = AEStack.getPacketValue((byte) ((mask & 0x0C) >> 2), data);

        return new AEManaStack(stackSize)
                .setCountRequestable(requestable)
                .setCraftable(craftable)
                .setCountRequestableCrafts(requestableCrafts)
                .setUsedPercent(usedPercent / 10000F);
    }

    @Override
    public void add(IAEManaStack other) {
        // A null stack is ignored. Counts and requestable crafts are summed and craftable is ORed,
        // but this stack's used percent is left as it was.
        if (other == null) {
            return;
        }

        this.incStackSize(other.getStackSize());
        this.incCountRequestable(other.getCountRequestable());
        this.setCraftable(this.isCraftable() || other.isCraftable());
        this.setCountRequestableCrafts(this.getCountRequestableCrafts() + other.getCountRequestableCrafts());
    }

    @Override
    public void writeToNBT(NBTTagCompound tag) {
        tag.func_74772_a("Cnt", this.getStackSize());
        tag.func_74772_a("Req", this.getCountRequestable());
        tag.func_74757_a("Craft", this.isCraftable());

        // Zero values are removed rather than written, which keeps the tag small; the loader reads
        // their absence as zero.
        if (this.getCountRequestableCrafts() != 0) {
            tag.func_74772_a("ReqMade", this.getCountRequestableCrafts());
        } else {
            tag.func_82580_o("ReqMade");
        }

        if (this.getUsedPercent() != 0) {
            tag.func_74776_a("UsedPercent", this.getUsedPercent());
        } else {
            tag.func_82580_o("UsedPercent");
        }
    }

    @Override
    public IAEManaStack copy() {
        return new AEManaStack(this);
    }

    @Override
    public IAEManaStack empty() {
        // Resets a copy, so this stack itself is left unchanged.
        return this.copy().reset();
    }

    @Override
    public IAETagCompound getTagCompound() {
        return null;
    }

    @Override
    public boolean isItem() {
        return false;
    }

    @Override
    public boolean isFluid() {
        return false;
    }

    @Override
    public boolean isMana() {
        return true;
    }

    @Override
    public StorageChannel getChannel() {
        // Mana has no StorageChannel value, so callers receive null here.
        return null;
    }

    @Override
    public String getLocalizedName() {
        return GuiText.Mana.getLocal();
    }

    @Override
    public boolean isSameType(IAEManaStack stack) {
        // Any non-null mana stack is the same type, whatever its amount.
        return stack != null;
    }

    @Override
    public boolean isSameType(Object stack) {
        return stack instanceof IAEManaStack;
    }

    @Override
    public String getUnlocalizedName() {
        return "gui.appliedenergistics2.Mana";
    }

    @Override
    public String getDisplayName() {
        return GuiText.Mana.getLocal();
    }

    @Override
    public String getModId() {
        return "Botania";
    }

    @Override
    public void setTagCompound(NBTTagCompound tag) {
        // no op
    }

    @Override
    public boolean hasTagCompound() {
        return false;
    }

    @Override
    public boolean fuzzyComparison(Object stack, FuzzyMode mode) {
        // The fuzzy mode is ignored; any mana stack matches.
        return stack instanceof IAEManaStack;
    }

    @Override
    public int hashCode() {
        return HASH;
    }

    @Override
    public boolean equals(Object stack) {
        // Amounts play no part in equality: stacks of 10 and 500 mana are equal, and with the
        // constant hash they share one key in hash-based collections.
        return stack instanceof IAEManaStack;
    }

    /**
     * With no identity or tag, nothing needs to be written for either part.
     */
    @Override
    void writeIdentity(ByteBuf data) {
        // no op
    }

    @Override
    void writeNBT(ByteBuf data) {
        // no op
    }

    @Override
    public void drawInGui(Minecraft mc, int x, int y) {
        Fluid fluid = ManaFluid.get();
        IIcon icon = fluid.getIcon();

        // Nothing is drawn when the fluid has no icon.
        if (icon == null) {
            return;
        }

        int color = fluid.getColor();

        final Tessellator tessellator = Tessellator.field_78398_a;

        mc.field_71446_o.func_110577_a(TextureMap.field_110575_b);
        // The enable bits are saved here and restored by glPopAttrib, so the depth, lighting and
        // blend changes do not leak into later GUI drawing.
        GL11.glPushAttrib(GL11.GL_ENABLE_BIT);
        GL11.glEnable(GL11.GL_DEPTH_TEST);
        GL11.glEnable(GL12.GL_RESCALE_NORMAL);
        GL11.glDisable(GL11.GL_LIGHTING);
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);

        tessellator.func_78382_b();

        // The colour is split into RGB bytes, with alpha fixed at 255; 0x3366FF gives 51, 102,
        // 255.
        tessellator.func_78370_a((color >> 16) & 0xFF, (color >> 8) & 0xFF, color & 0xFF, 255);
        // The four corners of a 16x16 quad at (x, y), each mapped to the matching corner of the
        // icon's texture bounds.
        tessellator.func_78374_a(x + 16, y + 0, 0.0, icon.func_94212_f(), icon.func_94206_g());
        tessellator.func_78374_a(x + 0, y + 0, 0.0, icon.func_94209_e(), icon.func_94206_g());
        tessellator.func_78374_a(x + 0, y + 16, 0.0, icon.func_94209_e(), icon.func_94210_h());
        tessellator.func_78374_a(x + 16, y + 16, 0.0, icon.func_94212_f(), icon.func_94210_h());
        tessellator.func_78381_a();

        GL11.glPopAttrib();
    }

    @Override
    public void drawOnBlockFace(World world) {
        Fluid fluid = ManaFluid.get();
        IIcon icon = fluid.getIcon();

        if (icon == null) {
            return;
        }

        // The matrix push and pop keep these transforms local to this draw.
        GL11.glPushMatrix();

        GL11.glTranslatef(0.0F, -0.04F, 0.0F);
        // Scales the 16-unit quad down to block-face size and shifts it into place; the later z
        // scale of 1/200 flattens its depth.
        GL11.glScalef(1.0F / 42.0F, 1.0F / 42.0F, 1.0F / 42.0F);
        GL11.glTranslated(-8.0, -10.2, -8.0 - 2.4);
        GL11.glScalef(1.0F, 1.0F, 1.0F / 200.0F);
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        GL11.glDisable(GL11.GL_LIGHTING);
        GL11.glEnable(GL11.GL_ALPHA_TEST);
        GL11.glEnable(GL11.GL_BLEND);
        OpenGlHelper.func_148821_a(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA, 1, 0);
        Minecraft.func_71410_x().field_71446_o.func_110577_a(TextureMap.field_110575_b);
        int color = fluid.getColor();

        final Tessellator tessellator = Tessellator.field_78398_a;
        tessellator.func_78382_b();
        tessellator.func_78370_a((color >> 16) & 0xFF, (color >> 8) & 0xFF, color & 0xFF, 255);
        tessellator.func_78374_a(16, 0.0, 0.0, icon.func_94212_f(), icon.func_94206_g());
        tessellator.func_78374_a(0, 0.0, 0.0, icon.func_94209_e(), icon.func_94206_g());
        tessellator.func_78374_a(0, 16, 0.0, icon.func_94209_e(), icon.func_94210_h());
        tessellator.func_78374_a(16, 16, 0.0, icon.func_94212_f(), icon.func_94210_h());
        tessellator.func_78381_a();

        // State is set back explicitly instead of being popped: colour white, lighting on, alpha
        // test and blend off, whatever they were before.
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        GL11.glEnable(GL11.GL_LIGHTING);
        GL11.glDisable(GL11.GL_ALPHA_TEST);
        GL11.glDisable(GL11.GL_BLEND);

        GL11.glPopMatrix();
    }

    @Override
    public int getAmountPerUnit() {
        return 1;
    }

    @Override
    public int getAmountPerPowerUnit() {
        // A power unit is 1000 mana, while a plain unit is 1.
        return 1000;
    }

    @Override
    public IAEStackType<IAEManaStack> getStackType() {
        return AEManaStackType.MANA_STACK_TYPE;
    }
}

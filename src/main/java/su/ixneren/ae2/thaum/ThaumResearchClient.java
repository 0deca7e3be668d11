/*
 * Research checks gated on AE2's Thaumcraft integration. The has* methods return false when the
 * integration is disabled, and only then call ThaumResearchRegistry. canConfigure instead allows
 * everything when the integration is off, and limits only essentia stacks, which need transport
 * research.
 */
package su.ixneren.ae2.thaum;

import appeng.api.storage.data.IAEStack;
import appeng.integration.IntegrationRegistry;
import appeng.integration.IntegrationType;
import appeng.util.item.AEEssentiaStackType;

import net.minecraft.entity.player.EntityPlayer;

public final class ThaumResearchClient {

    private ThaumResearchClient() {}

    public static boolean hasTransportResearch(EntityPlayer player) {
        return IntegrationRegistry.INSTANCE.isEnabled(IntegrationType.Thaum)
                && ThaumResearchRegistry.hasTransportResearch(player);
    }

    public static boolean hasArcaneTerminalResearch(EntityPlayer player) {
        return IntegrationRegistry.INSTANCE.isEnabled(IntegrationType.Thaum)
                && ThaumResearchRegistry.hasArcaneTerminalResearch(player);
    }

    public static boolean hasEssentiaTerminalResearch(EntityPlayer player) {
        return IntegrationRegistry.INSTANCE.isEnabled(IntegrationType.Thaum)
                && ThaumResearchRegistry.hasEssentiaTerminalResearch(player);
    }

    public static boolean canConfigure(EntityPlayer player, IAEStack<?> stack) {
        // A null stack or disabled integration is always allowed, so the check never blocks
        // without Thaumcraft.
        if (stack == null || !IntegrationRegistry.INSTANCE.isEnabled(IntegrationType.Thaum)) return true;
        // Non-essentia stacks pass; essentia stacks pass only with transport research.
        return stack.getStackType() != AEEssentiaStackType.ESSENTIA_STACK_TYPE || hasTransportResearch(player);
    }
}

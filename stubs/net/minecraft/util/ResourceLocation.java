// Stand-in for Minecraft 1.7.10's ResourceLocation: a plain domain:path value object (no resource loading).
package net.minecraft.util;

public class ResourceLocation {
    private final String resourceDomain;
    private final String resourcePath;

    public ResourceLocation(String domain, String path) {
        this.resourceDomain = domain == null || domain.isEmpty() ? "minecraft" : domain;
        // Unlike Minecraft, a null path passes.
        this.resourcePath = path;
    }

    public ResourceLocation(String location) {
        // Minecraft drops one-letter domains like "a:b"; this keeps them.
        this(location.contains(":") ? location.substring(0, location.indexOf(':')) : "minecraft",
                location.substring(location.indexOf(':') + 1));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ResourceLocation r && resourceDomain.equals(r.resourceDomain) && resourcePath.equals(r.resourcePath);
    }

    @Override
    public int hashCode() {
        return 31 * resourceDomain.hashCode() + resourcePath.hashCode();
    }

    @Override
    public String toString() {
        return resourceDomain + ":" + resourcePath;
    }
}

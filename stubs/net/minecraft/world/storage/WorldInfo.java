// Stand-in for Minecraft 1.7.10's WorldInfo: only the world name is kept.
package net.minecraft.world.storage;

public class WorldInfo {
    private final String levelName;

    public WorldInfo(String levelName) {
        this.levelName = levelName;
    }

    public String func_76065_j() {
        return levelName;
    }
}

// Stand-in for Minecraft 1.7.10's MovingObjectPosition: the ray hit passed to Forge's getPickBlock; no members are used.
package net.minecraft.util;

public class MovingObjectPosition {
}

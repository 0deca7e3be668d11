// Stand-in for Minecraft 1.7.10's Entity: world, position, UUID and sneaking flag; no movement, physics or sound.
package net.minecraft.entity;

import java.util.UUID;
import net.minecraft.world.World;

public abstract class Entity {
    public World field_70170_p;
    public double field_70165_t;
    public double field_70163_u;
    public double field_70161_v;
    protected UUID field_96093_i = UUID.randomUUID();
    private boolean sneaking;

    public Entity(World world) {
        this.field_70170_p = world;
    }

    public boolean func_70093_af() {
        return sneaking;
    }

    public void func_70095_a(boolean sneaking) {
        this.sneaking = sneaking;
    }

    public void func_85030_a(String sound, float volume, float pitch) {
    }

    public UUID getPersistentID() {
        return field_96093_i;
    }
}

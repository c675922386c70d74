// Stand-in for the game: a llama, its carpet, its caravan and its spit.
package net.minecraft.world.entity.animal.horse;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.entity.projectile.LlamaSpit;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.Level;

public class Llama extends Mob implements RangedAttackMob {
    private Llama caravanHead;
    private Llama caravanTail;
    private DyeColor swag;

    public Llama(EntityType<? extends Llama> type, Level level) {
        super(type, level);
    }

    public boolean isTraderLlama() {
        return false;
    }

    public DyeColor getSwag() {
        return swag;
    }

    // The stand-in's carpet.
    public void setSwag(DyeColor swag) {
        this.swag = swag;
    }

    public void joinCaravan(Llama head) {
        caravanHead = head;
        head.caravanTail = this;
    }

    public void leaveCaravan() {
        if (caravanHead != null) {
            caravanHead.caravanTail = null;
        }
        caravanHead = null;
    }

    public boolean inCaravan() {
        return caravanHead != null;
    }

    public boolean hasCaravanTail() {
        return caravanTail != null;
    }

    public Llama getCaravanHead() {
        return caravanHead;
    }

    @Override
    public void performRangedAttack(LivingEntity target, float velocity) {
        // No spit flies: the target takes 1 damage at once, unlike the game's projectile.
        LlamaSpit spit = new LlamaSpit(level(), this);
        target.hurt(damageSources().spit(spit, this), 1.0F);
    }
}

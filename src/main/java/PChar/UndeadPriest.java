/*
 * Undead priest is a healer that targets getFirst(isEnemy) on its own flag and adds dmg to the
 * target's life through a negative TakeDamage call.
 */
package PChar;

import Control.LevelHandler;
import Control.Statics;

public class UndeadPriest extends PCharacter {

    public UndeadPriest(int level, int startInd, boolean isEnemy, int merge) {
        super(level, startInd, isEnemy, merge);
        isHealer = true;
        initValues(Statics.UNDEADPRIEST);
    }

    @Override
    public void UpdateTarget() {
        target = LevelHandler.charHandler.getFirst(isEnemy);
    }
    @Override
    public void Attack() {
        if(target!=null){
            // A full-life target is skipped with no lunge; e.g. life 90 healed by 15 is clamped to
            // an mxlife of 100.
            if (target.life >= target.mxlife) return;
            target.TakeDamage(-dmg,this);
            if (target.life > target.mxlife) {
                target.life = target.mxlife;
                target.updateText();
            }
            AttackMove();
        }
    }

}

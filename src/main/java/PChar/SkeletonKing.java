package PChar;

import Control.LevelHandler;
import Control.Statics;

public class SkeletonKing extends PCharacter {

    public SkeletonKing(int level, int startInd, boolean isEnemy, int merge) {
        super(level, startInd, isEnemy, merge);
        initValues(Statics.SKELETONKING);
    }

    @Override
    public void UpdateTarget() {
        target = LevelHandler.charHandler.getFirst(!isEnemy);
    }

    @Override
    public void Attack() {
        //Attacks first two characters
        if(isEnemy){
            // Hits index 1, then index 0, of the opposing list, so a first hit that kills leaves the
            // second target in place. The size is checked again before the second hit because the
            // first hit may change the list.
            if(LevelHandler.charHandler.allies.size()>1){
                LevelHandler.charHandler.allies.get(1).TakeDamage(dmg,this);
                // Called once per hit. A second call resets to the start position and restarts the
                // lunge.
                AttackMove();
            }
            if(LevelHandler.charHandler.allies.size()>0){
                LevelHandler.charHandler.allies.get(0).TakeDamage(dmg,this);
                AttackMove();
            }
        }else{
            if(LevelHandler.charHandler.enemies.size()>1){
                LevelHandler.charHandler.enemies.get(1).TakeDamage(dmg,this);
                AttackMove();
            }
            if(LevelHandler.charHandler.enemies.size()>0){
                LevelHandler.charHandler.enemies.get(0).TakeDamage(dmg,this);
                AttackMove();
            }
        }
    }
}

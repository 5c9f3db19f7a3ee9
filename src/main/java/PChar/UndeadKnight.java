/*
 * Undead knight loads Statics.UNDEADKNIGHT stats, targets getFirst(!isEnemy) and attacks with the
 * unchanged inherited Attack.
 */
package PChar;

import Control.LevelHandler;
import Control.Statics;

public class UndeadKnight extends PCharacter {

    public UndeadKnight(int level, int startInd, boolean isEnemy, int merge) {
        super(level, startInd, isEnemy, merge);
        initValues(Statics.UNDEADKNIGHT);
    }

    @Override
    public void UpdateTarget() {
        target = LevelHandler.charHandler.getFirst(!isEnemy);
    }

}

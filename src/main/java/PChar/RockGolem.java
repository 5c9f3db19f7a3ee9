/*
 * Rock golem loads Statics.ROCKGOLEM stats and hits its getFirst(!isEnemy) target with the
 * inherited single-target Attack.
 */
package PChar;

import Control.LevelHandler;
import Control.Statics;

public class RockGolem extends PCharacter {

    public RockGolem(int level, int startInd, boolean isEnemy, int merge) {
        super(level, startInd, isEnemy, merge);
        initValues(Statics.ROCKGOLEM);
    }

    @Override
    public void UpdateTarget() {
        target = LevelHandler.charHandler.getFirst(!isEnemy);
    }

}

/*
 * Warlock loads Statics.WARLOCK stats and hits its getFirst(!isEnemy) target with the inherited
 * Attack.
 */
package PChar;

import Control.LevelHandler;
import Control.Statics;

public class Warlock extends PCharacter {

	public Warlock(int level, int startInd, boolean isEnemy, int merge) {
		super(level, startInd, isEnemy, merge);
		initValues(Statics.WARLOCK);
	}

	@Override
	public void UpdateTarget() {
		target = LevelHandler.charHandler.getFirst(!isEnemy);
	}

}

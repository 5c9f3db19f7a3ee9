/*
 * Sandstorm loads Statics.SANDSTORM stats, targets getFirst(!isEnemy) and keeps the inherited
 * single-target Attack.
 */
package PChar;

import Control.LevelHandler;
import Control.Statics;

public class Sandstorm extends PCharacter {

	public Sandstorm(int level, int startInd, boolean isEnemy, int merge) {
		super(level, startInd, isEnemy, merge);
		initValues(Statics.SANDSTORM);
	}

	@Override
	public void UpdateTarget() {
		target = LevelHandler.charHandler.getFirst(!isEnemy);
	}

}

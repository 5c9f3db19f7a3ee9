/*
 * Slime loads Statics.SLIME stats and hits its getFirst(!isEnemy) target with the inherited
 * Attack.
 */
package PChar;

import Control.LevelHandler;
import Control.Statics;

public class Slime extends PCharacter {

	public Slime(int level, int startInd, boolean isEnemy, int merge) {
		super(level, startInd, isEnemy, merge);
		initValues(Statics.SLIME);
	}
	@Override
	public void UpdateTarget() {
		target = LevelHandler.charHandler.getFirst(!isEnemy);
	}

}

/*
 * Skeleton loads Statics.SKELETON stats, targets getFirst(!isEnemy) and uses the inherited Attack
 * unchanged.
 */
package PChar;

import Control.LevelHandler;
import Control.Statics;

public class Skeleton extends PCharacter {

	public Skeleton(int level, int startInd, boolean isEnemy, int merge) {
		super(level, startInd, isEnemy, merge);
		initValues(Statics.SKELETON);
	}

	@Override
	public void UpdateTarget() {
		target = LevelHandler.charHandler.getFirst(!isEnemy);
	}

}

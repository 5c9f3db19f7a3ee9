/*
 * Tentacles keeps the inherited single-target Attack but aims at getLast(!isEnemy), where most
 * characters use getFirst.
 */
package PChar;

import Control.LevelHandler;
import Control.Statics;

public class Tentacles extends PCharacter {

	public Tentacles(int level, int startInd, boolean isEnemy, int merge) {
		super(level, startInd, isEnemy, merge);
		initValues(Statics.TENTACLES);
	}

	@Override
	public void UpdateTarget() {
		target = LevelHandler.charHandler.getLast(!isEnemy);
	}

}

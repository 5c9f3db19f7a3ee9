/*
 * Salamander loads Statics.SALAMANDER stats, targets getFirst(!isEnemy) and uses the inherited
 * Attack unchanged.
 */
package PChar;

import Control.LevelHandler;
import Control.Statics;

public class Salamander extends PCharacter {

	public Salamander(int level, int startInd, boolean isEnemy, int merge) {
		super(level, startInd, isEnemy, merge);
		initValues(Statics.SALAMANDER);
	}

	@Override
	public void UpdateTarget() {
		target = LevelHandler.charHandler.getFirst(!isEnemy);
	}

}

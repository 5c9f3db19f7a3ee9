/*
 * Sand dragon sets isDragon before loading its stats and hits the getFirst(!isEnemy) target with
 * the inherited Attack.
 */
package PChar;

import Control.LevelHandler;
import Control.Statics;

public class SandDragon extends PCharacter {

	public SandDragon(int level, int startInd, boolean isEnemy, int merge) {
		super(level, startInd, isEnemy, merge);
		isDragon = true;
		initValues(Statics.SANDDRAGON);
	}

	@Override
	public void UpdateTarget() {
		target = LevelHandler.charHandler.getFirst(!isEnemy);
	}

}

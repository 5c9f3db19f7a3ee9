/*
 * Snake loads Statics.SNAKE stats and hits its getFirst(!isEnemy) target with the inherited
 * Attack.
 */
package PChar;

import Control.LevelHandler;
import Control.Statics;

public class Snake extends PCharacter {

	public Snake(int level, int startInd, boolean isEnemy, int merge) {
		super(level, startInd, isEnemy, merge);
		initValues(Statics.SNAKE);
	}

	@Override
	public void UpdateTarget() {
		target = LevelHandler.charHandler.getFirst(!isEnemy);
	}

}

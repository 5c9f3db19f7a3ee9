/*
 * Splodge loads Statics.SPLODGE stats and hits its getFirst(!isEnemy) target with the inherited
 * Attack.
 */
package PChar;

import Control.LevelHandler;
import Control.Statics;

public class Splodge extends PCharacter {

	public Splodge(int level, int startInd, boolean isEnemy, int merge) {
		super(level, startInd, isEnemy, merge);
		initValues(Statics.SPLODGE);
	}

	@Override
	public void UpdateTarget() {
		target = LevelHandler.charHandler.getFirst(!isEnemy);
	}

}

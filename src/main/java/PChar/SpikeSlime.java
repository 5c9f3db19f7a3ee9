/*
 * Spike slime loads Statics.SPIKESLIME stats, targets getFirst(!isEnemy) and keeps the inherited
 * single-target Attack.
 */
package PChar;

import Control.LevelHandler;
import Control.Statics;

public class SpikeSlime extends PCharacter {

	public SpikeSlime(int level, int startInd, boolean isEnemy, int merge) {
		super(level, startInd, isEnemy, merge);
		initValues(Statics.SPIKESLIME);
	}
	@Override
	public void UpdateTarget() {
		target = LevelHandler.charHandler.getFirst(!isEnemy);
	}

}

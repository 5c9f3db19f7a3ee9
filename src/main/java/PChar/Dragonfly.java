/*
 * Dragon-flagged attacker on the opposing front; as a dragon it adds to BlackDragon's count on the
 * same side.
 */
package PChar;

import Control.LevelHandler;
import Control.Statics;

public class Dragonfly extends PCharacter{
	public Dragonfly(int level, int startInd, boolean isEnemy, int merge){
		super(level, startInd, isEnemy, merge);
		this.isDragon = true;
		this.initValues(Statics.DRAGONFLY);
	}

	public void UpdateTarget(){ this.target = LevelHandler.charHandler.getFirst(!this.isEnemy); }
}

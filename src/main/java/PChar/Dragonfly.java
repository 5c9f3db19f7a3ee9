package PChar;

import Control.LevelHandler;
import Control.Statics;

public class Dragonfly extends PCharacter{
	public Dragonfly(int x, int y, boolean isEnemy, int currentInd){
		super(x, y, isEnemy, currentInd);
		this.isDragon = true;
		this.initValues(Statics.DRAGONFLY);
	}

	/**
	 * Always hits the opposing front character, or null when none remain.
	 */
	public void UpdateTarget(){ this.target = LevelHandler.charHandler.getFirst(!this.isEnemy); }
}

package PChar;

import Control.LevelHandler;
import Control.Statics;

public class BasicDragon extends PCharacter {
	public BasicDragon(int x, int y, boolean isEnemy, int currentInd){
		super(x, y, isEnemy, currentInd);
		this.isDragon = true;
		this.initValues(Statics.BASICDRAGON);
	}
	public void UpdateTarget(){
		// Always hits the opposing front character, or null when none remain.
		this.target = LevelHandler.charHandler.getFirst(!this.isEnemy);
	}
}

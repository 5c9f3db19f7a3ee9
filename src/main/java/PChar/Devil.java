package PChar;

import Control.LevelHandler;
import Control.Statics;

public class Devil extends PCharacter {
	public Devil(int x, int y, boolean isEnemy, int currentInd){
		super(x, y, isEnemy, currentInd);
		this.initValues(Statics.DEVIL);
	}
	public void UpdateTarget(){
		// Always hits the opposing front character, or null when none remain.
		this.target = LevelHandler.charHandler.getFirst(!this.isEnemy);
	}
}

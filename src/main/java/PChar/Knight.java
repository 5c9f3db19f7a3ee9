package PChar;

import Control.LevelHandler;
import Control.Statics;

public class Knight extends PCharacter {
	public Knight(int x, int y, boolean isEnemy, int currentInd){
		super(x, y, isEnemy, currentInd);
		this.initValues(Statics.KNIGHT);
	}
	
	public void UpdateTarget(){
		// Always hits the opposing front character, or null when none remain.
		this.target = LevelHandler.charHandler.getFirst(!this.isEnemy);
	}
}

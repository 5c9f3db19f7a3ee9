package PChar;

import Control.LevelHandler;
import Control.Statics;

public class Bandit extends PCharacter {
	public Bandit(int x, int y, boolean isEnemy, int currentInd){
		super(x, y, isEnemy, currentInd);
		this.initValues(Statics.BANDIT);
	}
	public void UpdateTarget(){
		// Always hits the opposing front character, or null when none remain.
		target = LevelHandler.charHandler.getFirst(!this.isEnemy);
	}
}

package PChar;

import Control.LevelHandler;
import Control.Statics;

public class Jester extends PCharacter {
	public Jester(int x, int y, boolean isEnemy, int currentInd){
		super(x, y, isEnemy, currentInd);
		this.initValues(Statics.JESTER);
	}
	public void UpdateTarget(){
		// Targets the back of the opposing side, the last list entry.
		this.target = LevelHandler.charHandler.getLast(!this.isEnemy);
	}
}

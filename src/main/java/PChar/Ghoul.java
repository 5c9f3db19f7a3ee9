/*
 * Picks the opposite side's first character as its target on every UpdateTarget call, or null if
 * that side is empty.
 */
package PChar;

import Control.LevelHandler;
import Control.Statics;

public class Ghoul extends PCharacter {
	public Ghoul(int level, int startInd, boolean isEnemy, int merge){
		super(level, startInd, isEnemy, merge);
		this.initValues(Statics.GHOUL);
	}
	
	public void UpdateTarget(){
		this.target = LevelHandler.charHandler.getFirst(!this.isEnemy);
	}
}

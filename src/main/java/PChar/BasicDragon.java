/*
 * Dragon-flagged attacker aimed at the opposing front character; the isDragon flag counts toward
 * BlackDragon's three-dragon ranged check.
 */
package PChar;

import Control.LevelHandler;
import Control.Statics;

public class BasicDragon extends PCharacter {
	public BasicDragon(int level, int startInd, boolean isEnemy, int merge){
		super(level, startInd, isEnemy, merge);
		this.isDragon = true;
		this.initValues(Statics.BASICDRAGON);
	}
	public void UpdateTarget(){
		this.target = LevelHandler.charHandler.getFirst(!this.isEnemy);
	}
}

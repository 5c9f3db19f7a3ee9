/*
 * Plain attacker: UpdateTarget takes the first character of the opposite list, leaving null once
 * that list empties.
 */
package PChar;

import Control.LevelHandler;
import Control.Statics;

public class Bandit extends PCharacter {
	public Bandit(int level, int startInd, boolean isEnemy, int merge){
		super(level, startInd, isEnemy, merge);
		this.initValues(Statics.BANDIT);
	}
	public void UpdateTarget(){
		target = LevelHandler.charHandler.getFirst(!this.isEnemy);
	}
}

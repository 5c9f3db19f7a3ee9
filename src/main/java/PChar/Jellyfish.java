/*
 * Attacker that sets its target to the opposing list's first character, or null once no opponents
 * remain.
 */
package PChar;

import Control.LevelHandler;
import Control.Statics;

public class Jellyfish extends PCharacter {
	public Jellyfish(int level, int startInd, boolean isEnemy, int merge){
		super(level, startInd, isEnemy, merge);
		
		this.initValues(Statics.JELLYFISH);
	}
	
	public void UpdateTarget(){
		this.target = LevelHandler.charHandler.getFirst(!this.isEnemy);
	}
}

/*
 * Aims at the back of the opposing side: getLast returns the other list's final character, or null
 * if it is empty.
 */
package PChar;

import Control.LevelHandler;
import Control.Statics;

public class Jester extends PCharacter {
	public Jester(int level, int startInd, boolean isEnemy, int merge){
		super(level, startInd, isEnemy, merge);
		this.initValues(Statics.JESTER);
	}
	public void UpdateTarget(){
		this.target = LevelHandler.charHandler.getLast(!this.isEnemy);
	}
}

/*
 * Targets whoever stands first on the opposing side, using getFirst with the inverted side flag.
 */
package PChar;

import Control.LevelHandler;
import Control.Statics;

public class Beggar extends PCharacter {

	public Beggar(int level, int startInd, boolean isEnemy, int merge){
		super(level, startInd, isEnemy, merge);
		this.initValues(Statics.BEGGAR);
	}
	public void UpdateTarget(){
		this.target = LevelHandler.charHandler.getFirst(!this.isEnemy);
	}
}

/*
 * Character that targets the opposing front and takes only a quarter of the damage dealt by the
 * opposing side's front character.
 */
package PChar;

import Control.LevelHandler;
import Control.Statics;

public class Medusa extends PCharacter {
	public Medusa(int level, int startInd, boolean isEnemy, int merge){
		super(level, startInd, isEnemy, merge);
		this.initValues(Statics.MEDUSA);
	}
	public void UpdateTarget(){
		this.target = LevelHandler.charHandler.getFirst(!this.isEnemy);
	}
	public void TakeDamage(int damage, PCharacter attacker){
		int taken = damage;
		if(attacker.isEnemy != this.isEnemy && attacker.currentInd == 0)
			taken = damage / 4; // 3/4 less damage from the opposing front character
		// Integer division can zero a hit, so positive damage is kept at 1 or more; e.g. 10
		// becomes 2, while 3 becomes 0 and then 1.
		if(damage>0 && taken == 0)
			taken = 1;
		super.TakeDamage(taken,attacker);
	}
	
	
}

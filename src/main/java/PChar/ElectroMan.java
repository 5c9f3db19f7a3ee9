/*
 * Character that targets the opposing front and sends half of any damage it takes back to the
 * attacker.
 */
package PChar;

import Control.LevelHandler;
import Control.Statics;

public class ElectroMan extends PCharacter {

	public ElectroMan(int level, int startInd, boolean isEnemy, int merge){
		super(level, startInd, isEnemy, merge);

		this.initValues(Statics.ELECTROMAN);
	}
	public void UpdateTarget(){
		this.target = LevelHandler.charHandler.getFirst(!this.isEnemy);
	}

	public void TakeDamage(int damage, PCharacter attacker) {
		super.TakeDamage(damage, attacker);
		// Integer halving: 7 reflects 3, while 1 gives 0 and is skipped, as are heals with
		// negative damage.
		int reflectDmg = damage/2;

		if(reflectDmg <= 0) return;

		attacker.TakeDamage(reflectDmg, this);
	}
	
}

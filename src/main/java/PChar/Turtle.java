/*
 * Turtle halves damage from opponents not at slot 0, keeping positive hits at 1 or more.
 */
package PChar;

import Control.LevelHandler;
import Control.Statics;

public class Turtle extends PCharacter {

	public Turtle(int level, int startInd, boolean isEnemy, int merge) {
		super(level, startInd, isEnemy, merge);
		initValues(Statics.TURTLE);
	}
	@Override
	public void UpdateTarget() {
		target = LevelHandler.charHandler.getFirst(!isEnemy);
	}
	@Override
	public void TakeDamage(int damage,PCharacter attacker){
		//Halves damage from opponents not in first position
		int reduced = damage;
		// Same-side attackers such as healers pass unchanged; e.g. a 1-damage hit halves to 0 and
		// is raised back to 1.
		if(attacker.isEnemy!=isEnemy && attacker.currentInd!=0)
			reduced = damage/2;
		super.TakeDamage(damage>0 && reduced==0 ? 1 : reduced,attacker);
	}
}

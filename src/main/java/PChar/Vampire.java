/*
 * Vampire hits its getFirst(!isEnemy) target, then heals itself by the same dmg through a negative
 * TakeDamage call.
 */
package PChar;

import Control.LevelHandler;
import Control.Statics;

public class Vampire extends PCharacter {

	public Vampire(int level, int startInd, boolean isEnemy, int merge) {
		super(level, startInd, isEnemy, merge);
		initValues(Statics.VAMPIRE);
	}

	@Override
	public void UpdateTarget() {
		target = LevelHandler.charHandler.getFirst(!isEnemy);
	}
	@Override
	public void Attack() {
		if(target!=null){
			target.TakeDamage(dmg,this);
			TakeDamage(-dmg,this);
			// E.g. at 95 of 100 with dmg 10, the heal reaches 105 and is clamped to 100.
			if(life>mxlife){
				life=mxlife;
				updateText();
			}
			AttackMove();
		}
	}

}

/*
 * Viper hits its getFirst(!isEnemy) target and uses the .05 s lunge, so each 30 px leg ends on its
 * second tick.
 */
package PChar;

import Control.LevelHandler;
import Control.Statics;

public class Viper extends PCharacter {

	public Viper(int level, int startInd, boolean isEnemy, int merge) {
		super(level, startInd, isEnemy, merge);
		initValues(Statics.VIPER);
	}

	@Override
	public void UpdateTarget() {
		target = LevelHandler.charHandler.getFirst(!isEnemy);
	}
	@Override
	public void Attack() {
		if(target!=null){
			target.TakeDamage(dmg,this);
			AttackMove(.05f);
		}
	}

}

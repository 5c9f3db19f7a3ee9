/*
 * Dragon-flagged attacker that hits the opposing front character for dmg, passing 0.05f to
 * AttackMove instead of calling the no-argument form.
 */
package PChar;

import Control.LevelHandler;
import Control.Statics;

public class FireRunner extends PCharacter{
	public FireRunner(int level, int startInd, boolean isEnemy, int merge){
		super(level, startInd, isEnemy, merge);
		this.isDragon = true;
		this.initValues(Statics.FIRERUNNER);
	}

	public void UpdateTarget(){
		this.target = LevelHandler.charHandler.getFirst(!this.isEnemy);
	}

	public void Attack(){
		// With no opponent left, it neither deals damage nor moves.
		if(this.target == null) return;
		this.target.TakeDamage(this.dmg, this);
		this.AttackMove(0.05f);
	}
}

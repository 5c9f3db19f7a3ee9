package PChar;

import Control.LevelHandler;
import Control.Statics;

public class FireRunner extends PCharacter{
	public FireRunner(int x, int y, boolean isEnemy, int currentInd){
		super(x, y, isEnemy, currentInd);
		this.isDragon = true;
		this.initValues(Statics.FIRERUNNER);
	}

	public void UpdateTarget(){
		this.target = LevelHandler.charHandler.getFirst(!this.isEnemy);
	}

	public void Attack(){
		if(this.target == null) return;
		this.target.TakeDamage(this.dmg, this);
		// A plain hit on the target that passes 0.05f to AttackMove.
		this.AttackMove(0.05f);
	}
}

package PChar;

import Control.LevelHandler;
import Control.Statics;

public class ElectroMan extends PCharacter {

	public ElectroMan(int x, int y, boolean isEnemy, int currentInd){
		super(x, y, isEnemy, currentInd);

		this.initValues(Statics.ELECTROMAN);
	}
	public void UpdateTarget(){
		this.target = LevelHandler.charHandler.getFirst(!this.isEnemy);
	}

	public void TakeDamage(int dmg, PCharacter fromWho) {
		super.TakeDamage(dmg, fromWho);
		// Reflects half of each hit, so heals and 1-point hits reflect nothing, and chains halve
		// to zero, e.g. 8, 4, 2, 1.
		int reflectDmg = dmg/2;

		if(reflectDmg <= 0) return;

		fromWho.TakeDamage(reflectDmg, this);
	}
	
}

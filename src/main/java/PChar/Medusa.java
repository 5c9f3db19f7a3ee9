package PChar;

import Control.LevelHandler;
import Control.Statics;

public class Medusa extends PCharacter {
	public Medusa(int x, int y, boolean isEnemy, int currentInd){
		super(x, y, isEnemy, currentInd);
		this.initValues(Statics.MEDUSA);
	}
	public void UpdateTarget(){
		this.target = LevelHandler.charHandler.getFirst(!this.isEnemy);
	}
	public void TakeDamage(int dmg, PCharacter fromWho){
		int taken = dmg;
		if(fromWho.isEnemy != this.isEnemy && fromWho.currentInd == 0)
			taken = dmg / 4; // 3/4 less damage from the opposing front character
		// A positive hit still deals at least 1, e.g. 3 / 4 = 0 becomes 1, and heals pass
		// unchanged.
		if(dmg>0 && taken == 0)
			taken = 1;
		super.TakeDamage(taken,fromWho);
	}
	
	
}

/*
 * Healer whose target is getFirst on its own side flag. Attack does nothing without a target or
 * when the target is at full life; otherwise it applies -dmg through TakeDamage and caps life at
 * mxlife before the attack move.
 */
package PChar;

import Control.LevelHandler;
import Control.Statics;

public class OrcPriest extends PCharacter {
	public OrcPriest(int level, int startInd, boolean isEnemy, int merge){
		super(level, startInd, isEnemy, merge);
		this.isHealer=true;
		this.initValues(Statics.ORCPRIEST);
	}

	public void UpdateTarget(){
		this.target = LevelHandler.charHandler.getFirst(this.isEnemy);
	}
	public void Attack(){
		if(this.target == null) return;
		if(this.target.life >= this.target.mxlife) return;
		this.target.TakeDamage(-this.dmg, this);
		// Example: life 6, mxlife 10, dmg 6 reaches 12 and is cut to 10.
		if(this.target.life > this.target.mxlife){
			this.target.life = this.target.mxlife;
			this.target.updateText();
		}
		this.AttackMove();
	}
	//heals first character on its own side
}

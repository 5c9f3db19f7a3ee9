/*
 * Healer that targets its own side's front character and raises that character's life by dmg,
 * capped at mxlife.
 */
package PChar;

import Control.LevelHandler;
import Control.Statics;

public class Angel extends PCharacter {
	
	public Angel(int level, int startInd, boolean isEnemy, int merge){
		super(level, startInd, isEnemy, merge);
		this.isHealer = true;
		this.initValues(Statics.ANGEL);
	}
	public void UpdateTarget(){
		this.target = LevelHandler.charHandler.getFirst(this.isEnemy);
	}
	public void Attack(){
		if(this.target == null) return;
		// A target at full life gets no heal and no attack move.
		if(this.target.life >= this.target.mxlife) return;
		// Healing passes -dmg through TakeDamage; e.g. life 8, mxlife 10, dmg 5 reaches 13, is
		// clamped to 10 below, and then the text is refreshed.
		this.target.TakeDamage(-this.dmg, this);
		if(this.target.life > this.target.mxlife){
			this.target.life = this.target.mxlife;
			this.target.updateText();
		}
		this.AttackMove();
	}
}

/*
 * Healer that seeks the lowest-life wounded living character on its own side and heals it by dmg,
 * capped at mxlife. Attack does nothing when no target exists or the chosen one is already full.
 */
package PChar;

import Control.LevelHandler;
import Control.Statics;

import java.util.ArrayList;

public class Healer extends PCharacter {
	public Healer(int level, int startInd, boolean isEnemy, int merge){
		super(level, startInd, isEnemy, merge);
		this.isHealer = true;
		this.initValues(Statics.HEALER);
	}
	public void UpdateTarget(){
		//targets lowest health character on his side
		ArrayList<PCharacter> targets = this.isEnemy ? LevelHandler.charHandler.enemies : LevelHandler.charHandler.allies;
		this.target = null;
		for(PCharacter pc : targets ){
			// The first character is always taken as a starting choice, even at full life; a later
			// one replaces it only if alive, wounded and lower, e.g. lives 10/10, 4/10, 6/10 pick
			// 4. An empty side leaves null.
			if(this.target == null || pc.life > 0 && pc.life < this.target.life && pc.life < pc.mxlife )
				this.target = pc;
		}
		
	}
	public void Attack(){
		if(this.target == null) return;
		if(this.target.life >= this.target.mxlife) return;
		this.target.TakeDamage(-this.dmg, this);
		// Clamp after healing, e.g. life 7, mxlife 10, dmg 5 gives 12, set back to 10.
		if(this.target.life > this.target.mxlife){
			this.target.life = this.target.mxlife;
			this.target.updateText();
		}
		this.AttackMove();
	}
}

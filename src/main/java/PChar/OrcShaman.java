/*
 * Character that leaves its target untouched and instead restores its own life by dmg on each
 * attack, capping at mxlife.
 */
package PChar;

import Control.Statics;

public class OrcShaman extends PCharacter {
	public OrcShaman(int level, int startInd, boolean isEnemy, int merge){
		super(level, startInd, isEnemy, merge);
		this.initValues(Statics.ORCSHAMAN);
	}

	public void UpdateTarget(){ }

    //Heals self
	public void Attack(){
		if(this.life >= this.mxlife) return;
		// It heals through TakeDamage with itself as the attacker; e.g. life 9, mxlife 10, dmg 3
		// gives 12, capped to 10.
		this.TakeDamage(-this.dmg, this);
		if(this.life > this.mxlife){
			this.life = this.mxlife;
			this.updateText();
		}
		this.AttackMove();
	}
}

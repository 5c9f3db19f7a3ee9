package PChar;

import Control.Statics;

public class OrcShaman extends PCharacter {
	public OrcShaman(int x, int y, boolean isEnemy, int currentInd){
		super(x, y, isEnemy, currentInd);
		this.initValues(Statics.ORCSHAMAN);
	}

	public void UpdateTarget(){ }

    //Heals self
	public void Attack(){
		// Ignores target, skips at full life and clamps any overheal to mxlife.
		if(this.life >= this.mxlife) return;
		this.TakeDamage(-this.dmg, this);
		if(this.life > this.mxlife){
			this.life = this.mxlife;
			this.updateText();
		}
		this.AttackMove();
	}
}

/*
 * Phoenix damages every character in the opposing list on each attack, so UpdateTarget is empty
 * and target is never used.
 */
package PChar;

import Control.LevelHandler;
import Control.Statics;

public class Phoenix extends PCharacter {

	public Phoenix(int level, int startInd, boolean isEnemy, int merge) {
		super(level, startInd, isEnemy, merge);
		initValues(Statics.PHOENIX);
	}

	@Override
	public void Attack() {
		if(isEnemy){
			// Walking from the last index keeps unvisited indices valid if a hit removes a
			// character.
			for(int i=LevelHandler.charHandler.allies.size()-1;i>=0;i--)
				LevelHandler.charHandler.allies.get(i).TakeDamage(dmg,this);
		}else{
			for(int i=LevelHandler.charHandler.enemies.size()-1;i>=0;i--)
				LevelHandler.charHandler.enemies.get(i).TakeDamage(dmg,this);
		}
		AttackMove();
	}
	@Override
	public void UpdateTarget() {
		//Attacks all characters, not a target!
	}

}

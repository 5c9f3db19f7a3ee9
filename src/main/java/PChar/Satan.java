/*
 * Satan strikes the getFirst(!isEnemy) target and quadruples its damage when its own side's list
 * holds exactly one character.
 */
package PChar;

import Control.LevelHandler;
import Control.Statics;

import java.util.ArrayList;

public class Satan extends PCharacter {

	public Satan(int level, int startInd, boolean isEnemy, int merge) {
		super(level, startInd, isEnemy, merge);
		initValues(Statics.SATAN);
	}

	@Override
	public void UpdateTarget() {
		target = LevelHandler.charHandler.getFirst(!isEnemy);
	}
	@Override
	public void Attack() {
		if(target!=null){
			//Deals x4 dmg if it is the last character on its side!
			ArrayList<PCharacter> list = isEnemy ? LevelHandler.charHandler.enemies : LevelHandler.charHandler.allies;
			// E.g. dmg 12 alone on its side deals 48; with a teammate left it deals 12.
			int realdmg = list.size()==1 ? dmg*4 : dmg;
			target.TakeDamage(realdmg,this);
			AttackMove();
		}
	}

}

/*
 * Shrooms never attacks; once enemies load it cuts the other side's dmg to two thirds, and on
 * death it scales that dmg by three halves before dying.
 */
package PChar;

import Control.LevelHandler;
import Control.Statics;

import java.util.ArrayList;

public class Shrooms extends PCharacter {

	public Shrooms(int level, int startInd, boolean isEnemy, int merge) {
		super(level, startInd, isEnemy, merge);
		initValues(Statics.SHROOMS);
	}

	@Override
	public void EnemiesLoaded() {
		ArrayList<PCharacter> list = isEnemy? LevelHandler.charHandler.allies : LevelHandler.charHandler.enemies;
		for(PCharacter c : list){
			// Integer division rounds down: dmg 10 becomes 6.
			c.dmg = c.dmg*2/3;
		}
	}

	@Override
	public void Die() {
		ArrayList<PCharacter> list = isEnemy ? LevelHandler.charHandler.allies : LevelHandler.charHandler.enemies;
		for(PCharacter c : list){
			c.dmg = c.dmg*3/2;
		}
		super.Die();
	}

	@Override
	public void UpdateTarget() {

	}

	@Override
	public void Attack() {
		//Can never attack!

	}

}

package PChar;

import Control.LevelHandler;
import Control.Statics;

import java.util.ArrayList;

public class CurseCloud extends PCharacter {
	public CurseCloud(int level, int startInd, boolean isEnemy, int merge){
		super(level, startInd, isEnemy, merge);
		this.initValues(Statics.CURSECLOUD);
	}
	/**
	 * Multiplies its whole side's damage, itself included, by one and a half, e.g. 10 becomes 15,
	 * which Die takes back.
	 */
	public void EnemiesLoaded(){
		ArrayList<PCharacter> ownSide = this.isEnemy ? LevelHandler.charHandler.enemies : LevelHandler.charHandler.allies;
		for(PCharacter pc : ownSide )
			pc.dmg = pc.dmg * 3 / 2;
	}
	/**
	 * Scales its side's damage by two thirds before the base death handling.
	 */
	public void Die(){
		ArrayList<PCharacter> ownSide = this.isEnemy ? LevelHandler.charHandler.enemies : LevelHandler.charHandler.allies;
		for(PCharacter pc : ownSide )
			pc.dmg = pc.dmg * 2 / 3;
		super.Die();
	}
	public void UpdateTarget(){ }
	public void Attack(){ }
}

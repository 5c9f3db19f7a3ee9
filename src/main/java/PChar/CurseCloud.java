package PChar;

import Control.LevelHandler;
import Control.Statics;

import java.util.ArrayList;

public class CurseCloud extends PCharacter {
	public CurseCloud(int x, int y, boolean isEnemy, int currentInd){
		super(x, y, isEnemy, currentInd);
		this.initValues(Statics.CURSECLOUD);
	}
	/**
	 * Sets its whole side, itself included, to one and a half times mxdmg, e.g. 10 becomes 15.
	 */
	public void EnemiesLoaded(){
		ArrayList<PCharacter> otherSide = this.isEnemy ? LevelHandler.charHandler.enemies : LevelHandler.charHandler.allies;
		for(PCharacter pc : otherSide )
			pc.dmg = pc.mxdmg * 3 / 2;
	}
	/**
	 * Scales its side's damage by two thirds before the base death handling.
	 */
	public void Die(){
		ArrayList<PCharacter> otherSide = this.isEnemy ? LevelHandler.charHandler.enemies : LevelHandler.charHandler.allies;
		for(PCharacter pc : otherSide )
			pc.dmg = pc.dmg * 2 / 3;
		super.Die();
	}
	public void UpdateTarget(){ }
	public void Attack(){ }
}

/*
 * Dragon that is ranged only while its own side holds at least three dragons, itself included, and
 * is otherwise not. The count is rechecked when enemies load and again before each retarget, so
 * deaths removed by UpdateList can switch ranged off. It always targets the opposing front
 * character.
 */
package PChar;

import Control.LevelHandler;
import Control.Statics;

import java.util.ArrayList;

public class BlackDragon extends PCharacter {
	public BlackDragon(int level, int startInd, boolean isEnemy, int merge){
		super(level, startInd, isEnemy, merge);
		this.isDragon = true;
		this.initValues(Statics.BLACKDRAGON);

		//ranged check when level starts, if black dragon's side has 3 dragons alive, it becomes ranged
	}

	private void checkDragons(){
		// Example: itself plus two other dragons counts 3, so it is ranged; if one of them dies
		// and is removed, the next check counts 2 and clears ranged.
		int count = 0;
		ArrayList<PCharacter> ownSide = this.isEnemy ? LevelHandler.charHandler.enemies : LevelHandler.charHandler.allies;
		for(PCharacter pc : ownSide){
			if(pc.isDragon)
				count+=1;
		}

		if(count >=3){
			this.ranged = true;
		} else {
			this.ranged = false;
		}
	}

	public void EnemiesLoaded(){
		checkDragons();
	}

	public void UpdateTarget(){
		checkDragons();
		this.target = LevelHandler.charHandler.getFirst(!this.isEnemy);
	}
}

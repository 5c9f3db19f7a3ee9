/*
 * Dragon-flagged character whose targeting prefers healers: it scans the opposing side from the
 * front, takes the first character with isHealer set, and otherwise falls back to the front
 * character.
 */
package PChar;

import Control.LevelHandler;
import Control.Statics;

import java.util.ArrayList;

public class AncientDragon extends PCharacter {
	public AncientDragon(int level, int startInd, boolean isEnemy, int merge){
		super(level, startInd, isEnemy, merge);
		this.isDragon = true;
		this.initValues(Statics.ANCIENTDRAGON);
	}

	//targets first healer
	public void UpdateTarget(){
		// isEnemy selects the opposing list, so an enemy dragon scans the allies.
		ArrayList<PCharacter> targets = this.isEnemy ? LevelHandler.charHandler.allies : LevelHandler.charHandler.enemies;
		this.target = null;
		for(PCharacter pc : targets ){
			if(pc.isHealer){
				this.target = pc;
				break;
			}
		}

		//if no healers found, target first enemy
		if(this.target == null){
			// getFirst returns null when the opposing side is empty, so the target can stay null.
			this.target = LevelHandler.charHandler.getFirst(!this.isEnemy);
		}
	}
}

/*
 * Character that steps its target through the opposing side, one position further on each
 * UpdateTarget call, and wraps back to the front.
 */
package PChar;

import Control.LevelHandler;
import Control.Statics;

public class Ghost extends PCharacter{
	//moves from enemy to enemy
	int ind=0;
	public Ghost(int level, int startInd, boolean isEnemy, int merge){
		super(level, startInd, isEnemy, merge);
		this.initValues(Statics.GHOST);
	}

	public void UpdateTarget(){
		//to target next alive enemy
		if(this.isEnemy){
			// An empty opposing side leaves the target null without moving ind.
			if(LevelHandler.charHandler.allies.size() == 0){
				this.target = null;
				return;
			}
			// ind also resets when the list has shrunk below it; e.g. with 3 opponents the targets
			// go 0,1,2,0, and if one dies after 2 is picked, ind 3 wraps to 0.
			if(this.ind >= LevelHandler.charHandler.allies.size())
				this.ind=0;
			this.target = LevelHandler.charHandler.allies.get(this.ind);
			this.ind++;
		} else {
			if(LevelHandler.charHandler.enemies.size() == 0){
				this.target = null;
				return;
			}
			if(this.ind >= LevelHandler.charHandler.enemies.size())
				this.ind=0;
			this.target = LevelHandler.charHandler.enemies.get(this.ind);
			this.ind++;
				
		}
	}
}

/*
 * Base level data: the enemy list split on semicolons, the reward text and a background Setting,
 * given directly or read from the world entry at an index in Statics.Worlds.
 */
package GameTypes;

import Control.Statics;

public class Level{
	public String[] enemies;
	public String reward;
	public Setting setting;
	public boolean isDungeon;
	
	public Level(String enemies, String reward, int bkgIndex){
		this.enemies = enemies.split(";");
		this.reward = reward;
		// bkgIndex must be a valid index into Statics.Worlds, or the array access throws.
		this.setting = Statics.Worlds[bkgIndex].bkg;
		this.isDungeon = false;
	}
	public Level(String enemies, String reward, Setting setting){
		this.enemies = enemies.split(";");
		this.reward = reward;
		this.setting = setting;
		this.isDungeon = false;
	}
}

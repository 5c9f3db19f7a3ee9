/*
 * Holds one encounter's semicolon-separated enemy list, its reward text and its unlock rules.
 * Rarity is read from the base entry that Statics.getBase returns for the reward's first
 * comma-separated item.
 */
package GameTypes;

import Control.Statics;

public class Encounter {
	public static String[] rarityNames = {"Common","Uncommon","Rare","Legendary"};
	
	public String[] enemies;
	public String reward;
	public boolean alreadyUnlocked;
	public int rarity;
	public Setting setting;
	public int unlockAtLevel;
	
	public Encounter(String enemies, String reward, boolean alreadyUnlocked, Setting setting){
		this.enemies = enemies.split(";");
		this.reward = reward;
		this.alreadyUnlocked = alreadyUnlocked;
		// Example: reward "x,2" looks up "x", so rarity follows that entry.
		this.rarity = Statics.getBase(this.reward.split(",")[0]).rarity;
		
		this.setting = setting;
		// This constructor leaves unlockAtLevel at -1; the other one takes a level in place of the
		// unlocked flag and always starts locked.
		this.unlockAtLevel = -1;
	}
	public Encounter(String enemies, String rewards,int unlockLevel, Setting setting){
		this.enemies = enemies.split(";");
		this.reward = rewards;
		this.alreadyUnlocked = false;
		this.rarity = Statics.getBase(this.reward.split(",")[0]).rarity;
		
		
		this.setting = setting;
		this.unlockAtLevel = unlockLevel;
	}
}

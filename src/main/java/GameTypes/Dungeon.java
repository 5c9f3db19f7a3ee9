/*
 * Level variant that also splits its text into a grid: each newline-separated row becomes one
 * floor, and each floor's entries are split on semicolons.
 */
package GameTypes;

public class Dungeon extends Level{
	public String[][] floors;
	public String reward;
	public Setting setting;

	void initFloors(String floorsTXT){
		String[] floorStr = floorsTXT.split("\n");
		floors = new String[floorStr.length][];
		for(int i=0; i<floorStr.length; i++){
			// Example: "a;b\nc" gives floors {{"a","b"},{"c"}}.
			floors[i] = floorStr[i].split(";");
		}
	}
	public Dungeon(String floorsTXT, String reward, int bkgIndex){
		super(floorsTXT,reward, bkgIndex);
		
		initFloors(floorsTXT);
		// This must come after super, since the Level constructors set isDungeon to false.
		this.isDungeon = true;
	}
	public Dungeon(String floorsTXT, String reward, Setting setting){
		super(floorsTXT,reward, setting);
		
		initFloors(floorsTXT);
		this.isDungeon = true;
	}
}

/*
 * Holds a world's length, name and background Setting, which Level's index constructor reads as
 * bkg.
 */
package GameTypes;

public class World {
	public int length;
	public String name;
	public Setting bkg;
	
	public World(int length, String name, Setting setting){
		this.length = length;
		this.name = name;
		this.bkg = setting;
	}
}

/*
 * Plain holder pairing a floor number with a col string.
 */
package GameTypes;

public class Setting {
	public int floor;
	public String col;
	public Setting(int floor, String col){
		this.floor = floor;
		this.col = col;
	}
}

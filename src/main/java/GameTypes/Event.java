/*
 * Parses an event's semicolon-separated text into floors of four consecutive entries each, and
 * splits its rewards on semicolons.
 */
package GameTypes;

public class Event{
	public String[][] floors;
	public Setting setting;
	public String[] rewards;
	public String eventName;
	public Event(String floorsTXT, String rewards,String name, Setting setting){
		initFloors(floorsTXT);
		this.rewards = rewards.split(";");
		this.eventName = name;
		this.setting = setting;
	}

	void initFloors(String str){
		String[] floorStr = str.split(";");
		System.out.println("Terminated, item count is "+floorStr.length);

		//split into 4 lines per individual
		int amount = floorStr.length/4;
		// Integer division drops a trailing incomplete group: 10 items give 2 floors, and items 8
		// and 9 are never copied.
		floors = new String[amount][] ;

		for(int i=0; i < amount; i++){
			floors[i] = new String[4];
			floors[i][0] = floorStr[i*4+0];
			floors[i][1] = floorStr[i*4+1];
			floors[i][2] = floorStr[i*4+2];
			floors[i][3] = floorStr[i*4+3];
		}
	}

}

/*
 * Sets Farmer base values; getSpd(3, 0) yields 1600 - 80 = 1520.
 */
package BaseStats;

public class BaseFarmer extends Base {
    public BaseFarmer() {
        life = 25;
        dmg = 10;
        spd = 1600;
        img = 418;
        ranged=false;
        rarity=1;
        className="FARMER";
        name = "Farmer";
        description = "Just wants to grow some wheat";
    }
}

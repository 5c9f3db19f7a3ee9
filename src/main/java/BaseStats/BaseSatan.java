/*
 * Sets Satan base values with rarity 3; getSpd(6, 0) yields 500 - 50 = 450.
 */
package BaseStats;

public class BaseSatan extends Base {
    public BaseSatan() {
        life = 80;
        dmg = 5;
        spd = 500;
        img = 689;
        rarity=3;
        ranged=false;
        className="SATAN";
        name = "Satan";
        description = "Deals 4x damage when alone";
    }
}

/*
 * Sets Speedy boi base values; its 200 spd floors at 100 in getSpd when unmerged.
 */
package BaseStats;

public class BaseSpeedy extends Base {
    public BaseSpeedy() {
        life = 30;
        dmg = 2;
        spd = 200;
        img = 158;
        rarity=1;
        ranged=false;
        className="SPEEDY";
        name = "Speedy boi";
        description = "Look at he go";
    }
}

/*
 * Sets Big boi base values: the largest life among these units, 135, with a 5000 spd.
 */
package BaseStats;

public class BaseBigBoi extends Base {
    public BaseBigBoi() {
        life = 135;
        dmg = 3;
        spd = 5000;
        img = 841;
        ranged=false;
        rarity=3;
        className="BIGBOI";
        name = "Big boi";
        description = "Absolute UNIT";
    }
}

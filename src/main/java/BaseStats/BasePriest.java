/*
 * Sets ranged Priest base values; getSpd(3, 0) returns 1000 - 50 = 950.
 */
package BaseStats;

public class BasePriest extends Base {
    public BasePriest() {
        life = 10;
        dmg = 8;
        spd = 1000;
        img = 1;
        rarity=1;
        ranged=true;
        className="PRIEST";
        name = "Priest";
        description = "Heals first ally";
    }
}

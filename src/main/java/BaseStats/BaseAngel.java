/*
 * Sets ranged Angel base values; getSpd(1, 0) yields 780 - 13 = 767 as its attack interval.
 */
package BaseStats;

public class BaseAngel extends Base {
    public BaseAngel() {
        life = 8;
        dmg = 13;
        spd = 780;
        img = 702;
        rarity=2;
        ranged=true;
        className="ANGEL";
        name = "Angel";
        description = "Huge heals, tiny life";
    }
}

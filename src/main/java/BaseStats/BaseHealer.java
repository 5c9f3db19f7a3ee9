/*
 * Sets ranged Healer base values; getSpd(6, 0) returns 900 - 90 = 810.
 */
package BaseStats;

public class BaseHealer extends Base {
    public BaseHealer() {
        life = 14;
        dmg = 6;
        spd = 900;
        img = 34;
        rarity=2;
        ranged=true;
        className="HEALER";
        name = "Healer";
        description = "Heals ally with lowest life";
    }
}

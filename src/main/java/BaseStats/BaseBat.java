/*
 * Sets Bat base values; its 385 spd floors at 192 in getSpd when unmerged.
 */
package BaseStats;

public class BaseBat extends Base {
    public BaseBat() {
        life = 13;
        dmg = 2;
        spd = 385;
        img = 764;
        ranged=false;
        rarity=0;
        className="BAT";
        name = "Bat";
        description = "Bad stats all round";
    }
}

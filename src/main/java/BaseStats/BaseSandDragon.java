/*
 * Sets non-ranged Sand dragon base values; getSpd(3, 0) returns 2000 - 100 = 1900.
 */
package BaseStats;

public class BaseSandDragon extends Base {
    public BaseSandDragon() {
        life = 32;
        dmg = 15;
        spd = 2000;
        img = 181;
        rarity=1;
        ranged=false;
        className="SANDDRAGON";
        name = "Sand dragon";
        description = "Breathes sand I guess";
    }
}

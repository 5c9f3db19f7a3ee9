/*
 * Sets Salamander base values with rarity 0; getSpd(6, 0) yields 1250 - 125 = 1125.
 */
package BaseStats;

public class BaseSalamander extends Base {
    public BaseSalamander() {
        life = 18;
        dmg = 8;
        spd = 1250;
        img = 179;
        rarity=0;
        ranged=false;
        className="SALAMANDER";
        name = "Salamander";
        description = "Doesn't even breathe fire";
    }
}

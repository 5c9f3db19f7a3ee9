/*
 * Sets Curse Cloud base values; with dmg 0, getDmg returns 0 at every level and merge count.
 */
package BaseStats;

public class BaseCurseCloud extends Base {
    public BaseCurseCloud() {
        life = 55;
        dmg = 0;
        spd = 2000;
        img = 762;
        rarity=3;
        ranged=false;
        className="CURSECLOUD";
        name = "Curse Cloud";
        description = "Increases allies' power by 50% while alive";
    }
}

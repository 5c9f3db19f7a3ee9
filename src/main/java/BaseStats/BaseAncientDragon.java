/*
 * Supplies the Ancient dragon's base values, non-ranged with rarity 3, to Base's level and merge
 * scaling.
 */
package BaseStats;

public class BaseAncientDragon extends Base {
    public BaseAncientDragon() {
        life = 70;
        dmg = 16;
        spd = 2000;
        img = 731;
        rarity=3;
        ranged=false;
        className="ANCIENTDRAGON";
        name = "Ancient dragon";
        description = "Targets enemy healers, then the front enemy";
    }
}

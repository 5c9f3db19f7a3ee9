/*
 * Sets ranged Orc Priest base values; getSpd(5, 0) yields 1200 - 100 = 1100.
 */
package BaseStats;

public class BaseOrcPriest extends Base {
    public BaseOrcPriest() {
        life = 24;
        dmg = 6;
        spd = 1200;
        img = 578;
        rarity=1;
        ranged=true;
        className="ORCPRIEST";
        name = "Orc Priest";
        description = "Heals first ally, but is an orc";
    }
}

/*
 * Sets ranged Demon base values; truncation keeps its 4 life at 4 after one merge at level 1.
 */
package BaseStats;

public class BaseDemon extends Base {
    public BaseDemon() {
        life = 4;
        dmg = 13;
        spd = 865;
        img = 591;
        ranged=true;
        rarity=2;
        className="DEMON";
        name = "Demon";
        description = "Huge ranged damage, tiny life";
    }
}

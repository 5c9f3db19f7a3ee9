/*
 * Sets Devil base values; getSpd(6, 0) gives 700 - 70 = 630.
 */
package BaseStats;

public class BaseDevil extends Base {
    public BaseDevil() {
        life = 45;
        dmg = 6;
        spd = 700;
        img = 422;
        rarity=2;
        ranged=false;
        className="DEVIL";
        name = "Devil";
        description = "Deals mad damage";
    }
}

/*
 * Sets ranged base values with name Wraith; getLife(1, 1) truncates 1.1 × 11 to 12.
 */
package BaseStats;

public class BaseGhoul extends Base {
    public BaseGhoul() {
        life = 11;
        dmg = 8;
        spd = 985;
        img = 368;
        ranged=true;
        rarity=1;
        className="GHOUL";
        name = "Wraith";
        description = "Ranged damage but low life";
    }
}

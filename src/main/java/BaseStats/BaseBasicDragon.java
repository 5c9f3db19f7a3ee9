/*
 * Sets the Red dragon's base values; getLife(1, 1) gives 1.1 × 40, truncated to 44.
 */
package BaseStats;

public class BaseBasicDragon extends Base {
    public BaseBasicDragon() {
        life = 40;
        dmg = 13;
        spd = 2200;
        img = 760;
        rarity=1;
        ranged=false;
        className="BASICDRAGON";
        name = "Red dragon";
        description = "Sure is red";
    }
}

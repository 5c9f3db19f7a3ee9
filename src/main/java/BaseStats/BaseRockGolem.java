/*
 * Sets Rock golem base values; getDmg(1, 1) truncates 1.1 × 15 = 16.5 to 16.
 */
package BaseStats;

public class BaseRockGolem extends Base {
    public BaseRockGolem() {
        life = 85;
        dmg = 15;
        spd = 2500;
        img = 367;
        rarity=2;
        ranged=false;
        className="ROCKGOLEM";
        name = "Rock golem";
        description = "Big damage and big life";
    }
}

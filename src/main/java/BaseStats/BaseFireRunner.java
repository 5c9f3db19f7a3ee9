/*
 * Sets ranged Fire runner base values; its 250 spd has an unmerged getSpd floor of 125.
 */
package BaseStats;

public class BaseFireRunner extends Base {
    public BaseFireRunner() {
        life = 16;
        dmg = 2;
        spd = 250;
        img = 630;
        rarity=3;
        ranged=true;
        className="FIRERUNNER";
        name = "Fire runner";
        description = "Long ranged speedy damage";
    }
}

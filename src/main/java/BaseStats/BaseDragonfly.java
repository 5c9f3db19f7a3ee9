/*
 * Sets ranged Dragonfly base values; unmerged getSpd stops falling at 450 / 2 = 225 from level 30.
 */
package BaseStats;

public class BaseDragonfly extends Base {
    public BaseDragonfly() {
        life = 8;
        dmg = 3;
        spd = 450;
        img = 135;
        rarity=1;
        ranged=true;
        className="DRAGONFLY";
        name = "Dragonfly";
        description = "Fast ranged damage, but weak";
    }
}

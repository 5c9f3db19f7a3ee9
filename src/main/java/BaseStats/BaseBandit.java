/*
 * Sets Bandit base values; with no merges getSpd bottoms out at 1000 / 2 = 500.
 */
package BaseStats;

public class BaseBandit extends Base {
    public BaseBandit() {
        life = 25;
        dmg = 6;
        spd = 1000;
        img = 480;
        rarity=0;
        ranged=false;
        className="BANDIT";
        name = "Bandit";
        description = "Steals stuff";
    }
}

/*
 * Sets non-ranged Jester base values; getSpd(2, 0) yields 900 - 30 = 870.
 */
package BaseStats;

public class BaseJester extends Base {
    public BaseJester() {
        life = 20;
        dmg = 4;
        spd = 900;
        img = 523;
        rarity=2;
        ranged=false;
        className="JESTER";
        name = "Jester";
        description = "Attacks the last enemy";
    }
}

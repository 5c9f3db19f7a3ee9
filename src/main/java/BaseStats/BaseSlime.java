/*
 * Sets Slime base values; getDmg(1, 1) truncates 5.5 to 5.
 */
package BaseStats;

public class BaseSlime extends Base {
    public BaseSlime() {
        life = 15;
        dmg = 5;
        spd = 1000;
        img = 214;
        rarity=0;
        ranged=false;
        className="SLIME";
        name = "Slime";
        description = "Just a slime";
    }
}

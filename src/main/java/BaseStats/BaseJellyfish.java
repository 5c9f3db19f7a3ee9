/*
 * Sets ranged Jellyfish base values; getLife(1, 1) truncates 1.1 × 34 = 37.4 to 37.
 */
package BaseStats;

public class BaseJellyfish extends Base {
    public BaseJellyfish() {
        life = 34;
        dmg = 2;
        spd = 500;
        img = 398;
        rarity=1;
        ranged=true;
        className="JELLYFISH";
        name = "Jellyfish";
        description = "Long range stings";
    }
}

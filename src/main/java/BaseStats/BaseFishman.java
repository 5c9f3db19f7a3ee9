/*
 * Sets ranged Fishman base values; getLife(1, 1) truncates 1.1 × 12 = 13.2 to 13.
 */
package BaseStats;

public class BaseFishman extends Base {
    public BaseFishman() {
        life = 12;
        dmg = 7;
        spd = 800;
        img = 189;
        ranged=true;
        rarity=2;
        className="FISHMAN";
        name = "Fishman";
        description = "Fishy healing powers";
    }
}

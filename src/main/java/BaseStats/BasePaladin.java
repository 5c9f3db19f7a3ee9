/*
 * Sets ranged Paladin base values; getLife(1, 1) truncates 1.1 × 38 = 41.8 to 41.
 */
package BaseStats;

public class BasePaladin extends Base {
    public BasePaladin() {
        life = 38;
        dmg = 7;
        spd = 1100;
        img = 482;
        rarity=1;
        ranged=true;
        className="PALADIN";
        name = "Paladin";
        description = "A priest with armour";
    }
}

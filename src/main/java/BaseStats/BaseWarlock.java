/*
 * Sets ranged Warlock base values; rarity is never assigned and stays at the int default 0.
 */
package BaseStats;

public class BaseWarlock extends Base {
    public BaseWarlock() {
        life = 28;
        dmg = 5;
        spd = 1500;
        img = 269;
        ranged=true;
        className="WARLOCK";
        name = "Warlock";
        description = "A better protected mage, with less DPS.";
    }
}

/*
 * Sets ranged Undead Priest base values; rarity stays at the int default 0 as it is never
 * assigned.
 */
package BaseStats;

public class BaseUndeadPriest extends Base {
    public BaseUndeadPriest() {
        life = 11;
        dmg = 4;
        spd = 500;
        img = 539;
        ranged=true;
        className="UNDEADPRIEST";
        name = "Undead Priest";
        description = "Did the service at his own funeral";
    }
}

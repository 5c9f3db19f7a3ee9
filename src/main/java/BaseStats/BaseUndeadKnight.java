/*
 * Sets Undead Knight base values; rarity is never assigned, so it keeps the int default 0.
 */
package BaseStats;

public class BaseUndeadKnight extends Base {
    public BaseUndeadKnight() {
        life = 75;
        dmg = 7;
        spd = 2000;
        img = 322;
        ranged=false;
        className="UNDEADKNIGHT";
        name = "Undead Knight";
        description = "Still a tank after death";
    }
}

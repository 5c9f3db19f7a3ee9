/*
 * Sets non-ranged Medusa base values; getDmg(1, 1) scales its 10 damage to 11.
 */
package BaseStats;

public class BaseMedusa extends Base {
    public BaseMedusa() {
        life = 34;
        dmg = 10;
        spd = 1150;
        img = 513;
        rarity=2;
        ranged=false;
        className="MEDUSA";
        name = "Medusa";
        description = "Takes 75% less damage from front enemy";
    }
}

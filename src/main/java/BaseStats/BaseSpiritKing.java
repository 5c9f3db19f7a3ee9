/*
 * Sets ranged Spirit king base values; getSpd(6, 0) returns 1550 - 155 = 1395.
 */
package BaseStats;

public class BaseSpiritKing extends Base {
    public BaseSpiritKing() {
        life = 22;
        dmg = 10;
        spd = 1550;
        img = 290;
        rarity=3;
        ranged=true;
        className="SPIRITKING";
        name = "Spirit king";
        description = "Attacks enemy with lowest life";
    }
}

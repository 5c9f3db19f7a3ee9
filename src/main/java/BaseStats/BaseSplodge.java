/*
 * Sets Splodge base values; getLife(1, 1) truncates 1.1 × 28 = 30.8 to 30.
 */
package BaseStats;

public class BaseSplodge extends Base {
    public BaseSplodge() {
        life = 28;
        dmg = 7;
        spd = 900;
        img = 623;
        rarity=0;
        ranged=false;
        className="SPLODGE";
        name = "Splodge";
        description = "He hates you and everything you stand for";
    }
}

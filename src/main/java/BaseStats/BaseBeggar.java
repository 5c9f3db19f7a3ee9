/*
 * Sets Beggar base values with rarity 0; getSpd(1, 0) returns 600 - 10 = 590.
 */
package BaseStats;

public class BaseBeggar extends Base {
    public BaseBeggar() {
        life = 10;
        dmg = 4;
        spd = 600;
        img = 245;
        ranged=false;
        rarity=0;
        className="BEGGAR";
        name = "Beggar";
        description = "Give him money so he can spend it on drugs";
    }
}

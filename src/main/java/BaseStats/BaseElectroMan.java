/*
 * Sets Electroman base values; getDmg(1, 1) truncates 1.1 × 2 to 2, so one merge adds nothing.
 */
package BaseStats;

public class BaseElectroMan extends Base {
    public BaseElectroMan() {
        life = 50;
        dmg = 2;
        spd = 500;
        img = 435;
        rarity=3;
        ranged=false;
        className="ELECTROMAN";
        name = "Electroman";
        description = "Enemies take 50% of the damage they deal to him";
    }
}

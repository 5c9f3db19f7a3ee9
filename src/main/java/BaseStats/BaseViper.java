/*
 * Sets Viper base values; unmerged getSpd floors at 295 / 2 = 147.
 */
package BaseStats;

public class BaseViper extends Base {
    public BaseViper() {
        life = 35;
        dmg = 3;
        spd = 295;
        img = 65;
        rarity=2;
        ranged=false;
        className="VIPER";
        name = "Viper";
        description = "Attacks fast";
    }
}

/*
 * Sets Minotaur base values; getLife(1, 1) truncates 1.1 × 75 = 82.5 to 82.
 */
package BaseStats;

public class BaseMinotaur extends Base {
    public BaseMinotaur() {
        life = 75;
        dmg = 11;
        spd = 1500;
        img = 576;
        rarity=2;
        ranged=false;
        className="MINOTAUR";
        name = "Minotaur";
        description = "Can deal and take a lot of damage";
    }
}

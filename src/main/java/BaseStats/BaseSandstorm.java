/*
 * Sets ranged Sandstorm base values; getLife(1, 1) truncates 7.7 to 7, so one merge adds nothing.
 */
package BaseStats;

public class BaseSandstorm extends Base {
    public BaseSandstorm() {
        life = 7;
        dmg = 4;
        spd = 550;
        img = 330;
        rarity=1;
        ranged=true;
        className="SANDSTORM";
        name = "Sandstorm";
        description = "Throws sand from a distance";
    }
}

/*
 * Sets ranged Mage base values; unmerged getSpd floors at 1300 / 2 = 650.
 */
package BaseStats;

public class BaseMage extends Base {
    public BaseMage() {
        life = 10;
        dmg = 8;
        spd = 1300;
        img = 419;
        rarity=1;
        ranged=true;
        className="MAGE";
        name = "Mage";
        description = "Long range shots";
    }
}

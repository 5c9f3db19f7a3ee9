/*
 * Sets non-ranged Phoenix base values; unmerged getSpd floors at 1600 / 2 = 800.
 */
package BaseStats;

public class BasePhoenix extends Base {
    public BasePhoenix() {
        life = 65;
        dmg = 4;
        spd = 1600;
        img = 195;
        rarity=3;
        ranged=false;
        className="PHOENIX";
        name = "Phoenix";
        description = "Hits entire enemy team";
    }
}

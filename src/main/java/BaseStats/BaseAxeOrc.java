/*
 * Sets Axe Orc base values; at level 1, one merge scales its 32 life to 35.
 */
package BaseStats;

public class BaseAxeOrc extends Base {
    public BaseAxeOrc() {
        life = 32;
        dmg = 7;
        spd = 800;
        img = 103;
        ranged=false;
        rarity=1;
        className="AXEORC";
        name = "Axe Orc";
        description = "High DPS, low IQ";
    }
}

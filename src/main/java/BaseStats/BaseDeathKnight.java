/*
 * Sets Death knight base values; one merge at level 1 lifts its 50 damage to 55.
 */
package BaseStats;

public class BaseDeathKnight extends Base {
    public BaseDeathKnight() {
        life = 52;
        dmg = 50;
        spd = 2100;
        img = 239;
        rarity=3;
        ranged=false;
        className="DEATHKNIGHT";
        name = "Death knight";
        description = "Huge, slow attacks";
    }
}

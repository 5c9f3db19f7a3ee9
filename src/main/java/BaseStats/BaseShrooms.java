/*
 * Sets Shrooms base values; dmg 0 makes getDmg return 0 regardless of level or merges.
 */
package BaseStats;

public class BaseShrooms extends Base {
    public BaseShrooms() {
        life = 45;
        dmg = 0;
        spd = 2000;
        img = 358;
        rarity=3;
        ranged=false;
        className="SHROOMS";
        name = "Shrooms";
        description = "Reduces enemy damage by a third while alive.";
    }
}

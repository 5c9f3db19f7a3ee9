/*
 * Sets ranged Ghost base values with rarity 1; getDmg(1, 1) truncates 4.4 to 4.
 */
package BaseStats;

public class BaseGhost extends Base {
    public BaseGhost() {
        life = 18;
        dmg = 4;
        spd = 820;
        img = 808;
        ranged=true;
        rarity=1;
        className="GHOST";
        name = "Ghost";
        description = "Ranged attacks on every enemy, one at a time";
    }
}

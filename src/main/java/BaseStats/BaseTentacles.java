/*
 * Sets ranged Tentacles base values; unmerged getSpd floors at 1500 / 2 = 750.
 */
package BaseStats;

public class BaseTentacles extends Base {
    public BaseTentacles() {
        life = 25;
        dmg = 7;
        spd = 1500;
        img = 63;
        rarity=1;
        ranged=true;
        className="TENTACLES";
        name = "Tentacles";
        description = "Wriggly arms can reach the last enemy";
    }
}

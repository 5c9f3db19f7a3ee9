/*
 * Sets Skull king base values; getLife(1, 1) truncates 1.1 × 42 = 46.2 to 46.
 */
package BaseStats;

public class BaseSkeletonKing extends Base {
    public BaseSkeletonKing() {
        life = 42;
        dmg = 8;
        spd = 1820;
        img = 834;
        rarity=2;
        ranged=false;
        className="SKELETONKING";
        name = "Skull king";
        description = "Hits the front two enemies";
    }
}

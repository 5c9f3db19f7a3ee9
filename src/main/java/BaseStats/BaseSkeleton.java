/*
 * Sets Skeleton base values with rarity 0; unmerged getSpd floors at 500 / 2 = 250.
 */
package BaseStats;

public class BaseSkeleton extends Base {
    public BaseSkeleton() {
        life = 18;
        dmg = 3;
        spd = 500;
        img = 597;
        rarity=0;
        ranged=false;
        className="SKELETON";
        name = "Skeleton";
        description = "Spooky and scary";
    }
}

/*
 * Sets non-ranged Dark dragon base values; getDmg(1, 1) truncates 1.1 × 18 = 19.8 to 19.
 */
package BaseStats;

public class BaseBlackDragon extends Base {
    public BaseBlackDragon() {
        life = 50;
        dmg = 18;
        spd = 2000;
        img = 68;
        ranged=false;
        rarity=2;
        className="BLACKDRAGON";
        name = "Dark dragon";
        description = "Becomes ranged if there are 2+ other dragons on the team";
    }
}

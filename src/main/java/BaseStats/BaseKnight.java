/*
 * Sets Knight base values with rarity 0; getLife(1, 1) gives 88.
 */
package BaseStats;

public class BaseKnight extends Base {
    public BaseKnight() {
        life = 80;
        dmg = 3;
        spd = 2000;
        img = 106;
        rarity=0;
        ranged=false;
        className="KNIGHT";
        name = "Knight";
        description = "Fat tank";
    }
}

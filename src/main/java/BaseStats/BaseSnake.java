/*
 * Sets Snake base values; getSpd(3, 0) gives 400 - 20 = 380.
 */
package BaseStats;

public class BaseSnake extends Base {
    public BaseSnake() {
        life = 12;
        dmg = 3;
        spd = 400;
        img = 151;
        rarity=0;
        ranged=false;
        className="SNAKE";
        name = "Snake";
        description = "Sssssss";
    }
}

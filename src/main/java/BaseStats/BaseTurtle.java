/*
 * Sets Turtle base values; getDmg(1, 1) truncates 1.1 to 1, so a merge adds no damage.
 */
package BaseStats;

public class BaseTurtle extends Base {
    public BaseTurtle() {
        life = 88;
        dmg = 1;
        spd = 5000;
        img = 649;
        rarity=1;
        ranged=false;
        className="TURTLE";
        name = "Turtle";
        description = "Takes 50% less damage from ranged enemies";
    }
}

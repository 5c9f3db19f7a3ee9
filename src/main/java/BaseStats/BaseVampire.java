/*
 * Sets Vampire base values with rarity 2; getLife(1, 1) scales its 70 life to 77.
 */
package BaseStats;

public class BaseVampire extends Base {
    public BaseVampire() {
        life = 70;
        dmg = 9;
        spd = 1210;
        img = 310;
        rarity=2;
        ranged=false;
        className="VAMPIRE";
        name = "Vampire";
        description = "Drains enemy life as it attacks, healing itself";
    }
}

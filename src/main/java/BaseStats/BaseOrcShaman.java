/*
 * Sets ranged Orc Shaman base values; getDmg(1, 1) scales its 20 damage to 22.
 */
package BaseStats;

public class BaseOrcShaman extends Base {
    public BaseOrcShaman() {
        life = 70;
        dmg = 20;
        spd = 2000;
        img = 187;
        rarity=2;
        ranged=true;
        className="ORCSHAMAN";
        name = "Orc Shaman";
        description = "Armoured orc that heals itself";
    }
}

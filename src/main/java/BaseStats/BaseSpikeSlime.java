/*
 * Sets Spike Slime base values; getLife(1, 1) truncates 1.1 × 18 = 19.8 to 19.
 */
package BaseStats;

public class BaseSpikeSlime extends Base {
    public BaseSpikeSlime() {
        life = 18;
        dmg = 7;
        spd = 1150;
        img = 563;
        rarity=0;
        ranged=false;
        className="SPIKESLIME";
        name = "Spike Slime";
        description = "Slime with spiky spikes";
    }
}

package BaseStats;

public class Base {
    public String className;
    public String name;
    public String description;
    public int dmg;
    public int img;
    public int life;
    public boolean ranged;
    public int rarity;
    public int spd;
    static final double MERGE_MUL = 0.1;
    static final double MERGE_SPD_MUL = 0.06;
    // Grows linearly with level, then scaled by 10% per merge
    public int getLife(int level,int merges) {
        return (int)((1.0+merges*MERGE_MUL)*(life+(life/19.0)*(level-1)));
    }
    /**
     * Same curve as getLife. For example, dmg 19 at level 20 with no merges gives 19 + 1.0 * 19 =
     * 38, double the base.
     */
    public int getDmg(int level, int merges) {
        return (int)((1.0+merges*MERGE_MUL)*(dmg+(dmg/19.0)*(level-1)));
    }
    // Attack interval shrinks with level, but never below spd / (2 + 0.06 * merges)
    public int getSpd(int level, int merges) {
        // Example: spd 1000 at level 30 gives 500, exactly the floor with no merges.
        int ret = (int)(spd-((double)level*spd/60.0));
        double spdMul = (2.0+MERGE_SPD_MUL * merges);
        if(ret<spd/spdMul) {
            return (int)(spd/spdMul);
        }
        return ret;
    }
}

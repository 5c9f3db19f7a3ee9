/*
 * Stores one collected character's class name, level, XP and merge progress, and applies the rules
 * for gaining levels and merging. AddXP and MergeWith change the fields in place, and getString
 * writes them as one comma-separated line.
 */
package Control;

public class StorablePChar {
    public String className;
    public int level;
    public int XP;
    public int mergeCount;
    public int mergeProg;

    public StorablePChar(String TheClass, int theLevel, int theXP, int theMCount, int theMProg)
    {
        className = TheClass;
        level = theLevel;
        XP = theXP;
        mergeCount = theMCount;
        mergeProg = theMProg;
    }

    public StorablePChar(String TheClass, int theLevel)
    {
        this(TheClass, theLevel, 0, 0, 0);
    }

    /**
     * Fields are joined in the order className, level, XP, mergeCount, mergeProg.
     */
    public String getString()
    {
        String s = "";
        s += className; s += ",";
        s += level; s += ",";
        s += XP; s += ",";
        s += mergeCount; s += ",";
        s += mergeProg;
        return s;
    }

    public int XPForLevel(int level) //How much it takes to level.
    {
        // Integer division floors the square term: level 1 needs 10 XP, level 2 needs 20, and
        // level 5 needs (2 + 5) * 10 = 70.
        return (level*level/10 + level) * 10;
    }

    public int PointsForMerge(int mergeCount) //How much it takes to merge (increase merge count)
    {
        return mergeCount + 1;
    }

    public void AddXP(int amt)
    {
        XP += amt;
        // Carries over as many levels as the XP covers: at level 1 with 0 XP, adding 25 spends 10
        // to reach level 2, leaving 15, which is short of the 20 needed next.
        while (XP >= XPForLevel(level))
        {
            XP -= XPForLevel(level);
            level += 1;
        }

    }

    /**
     * Adds the cost of every level already passed to the current XP; level 3 with 5 XP gives 10 +
     * 20 + 5 = 35.
     */
    public int totalXP()
    {
        int tot = 0;
        for (int i = 1; i < level; i++)
        {
            tot += XPForLevel(i);
        }
        tot += XP;
        System.out.println("Level " + level + " : tot XP = " + tot);
        return tot;
    }

    /**
     * Each merge adds the other's merge count plus one; from count 0, merging a count-0 character
     * reaches count 1 with 0 left over. This character also gains half the other's total XP,
     * rounded down.
     */
    public void MergeWith(StorablePChar ch)
    {
        mergeProg += ch.mergeCount + 1;
        while (mergeProg >= PointsForMerge(mergeCount))
        {
            mergeProg -= PointsForMerge(mergeCount);
            mergeCount += 1;
        }
        AddXP(ch.totalXP() / 2);
    }

    @Override
    public boolean equals(Object other)
    {
        StorablePChar ch = (StorablePChar)other;
        // mergeProg is not compared.
        return (className.equals(ch.className)) && (ch.level == level) && (ch.XP == XP) && (ch.mergeCount == mergeCount);
    }

}

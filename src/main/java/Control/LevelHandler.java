/*
 * Sets up, runs and ends battles for each game mode. Enemies come from "Class,level" or
 * "Class,level,merge" strings and allies from the saved collection; both lists go into a new
 * CharHandler, and DrawLoop then starts a 15 ms redraw. All state is static and shared, so callers
 * must set mode, currentLevel, floor, encounter, dungeonTeamOn and the two saved team lists before
 * calling a Load method. Every Load method calls GameBegun first, then sets GOLD and XP, builds
 * enemies, builds allies and calls DrawLoop. LevelFinished pays out once per battle based on mode,
 * and in dungeon-type modes stores the live teams so the next load can restore them.
 */
package Control;

import BaseStats.Base;

import GameTypes.Dungeon;

import PChar.AncientDragon;
import PChar.Angel;
import PChar.AxeOrc;
import PChar.Bandit;
import PChar.BasicDragon;
import PChar.Bat;
import PChar.Beggar;
import PChar.BigBoi;
import PChar.BlackDragon;
import PChar.CharHandler;
import PChar.CurseCloud;
import PChar.DeathKnight;
import PChar.Demon;
import PChar.Devil;
import PChar.Dragonfly;
import PChar.ElectroMan;
import PChar.Farmer;
import PChar.FireRunner;
import PChar.Fishman;
import PChar.Ghost;
import PChar.Ghoul;
import PChar.Healer;
import PChar.Jellyfish;
import PChar.Jester;
import PChar.Knight;
import PChar.Mage;
import PChar.Medusa;
import PChar.Minotaur;
import PChar.OrcPriest;
import PChar.OrcShaman;
import PChar.PCharacter;
import PChar.Paladin;
import PChar.Phoenix;
import PChar.Priest;
import PChar.RockGolem;
import PChar.Salamander;
import PChar.SandDragon;
import PChar.Sandstorm;
import PChar.Satan;
import PChar.Shrooms;
import PChar.Skeleton;
import PChar.SkeletonKing;
import PChar.Slime;
import PChar.Snake;
import PChar.Speedy;
import PChar.SpikeSlime;
import PChar.SpiritKing;
import PChar.Splodge;
import PChar.Tentacles;
import PChar.Turtle;
import PChar.UndeadKnight;
import PChar.UndeadPriest;
import PChar.Vampire;
import PChar.Viper;
import PChar.Warlock;

import android.os.Handler;

import java.util.ArrayList;

/**
 * Every member is static, so only one battle's state exists at a time, and each Load call
 * overwrites the previous one.
 */
public class LevelHandler {
    /**
     * Created again by every DrawLoop call; runnin reposts itself on han every 15 ms.
     */
    public static Handler han;
    public static Runnable runnin;
    /**
     * Runs only in dungeon-type modes while a next team is left. It is armed by GameBegun and
     * cancelled by GameBegun again or by LevelFinished.
     */
    static Handler gameTimeOut;
    static Runnable gameTimeOutRunner;
    /**
     * Replaced on every load. LevelFinished reads its allies and enemies lists, and the draw loop
     * reads this field on every tick.
     */
    public static CharHandler charHandler;
    /**
     * Means different things per mode: a floor index in a dungeon or event, an index into
     * onlineContent, or the depth passed to GenerateFloor in infinite mode.
     */
    public static int floor;//what floor are we on?
    /**
     * Index into Statics.encounters, used for encounter XP, the reward and the repetition count.
     */
    public static int encounter;//which encounter are we on
    /**
     * Set when a battle loads and sometimes overwritten by LevelFinished before it is paid through
     * Statics.changeCoins and XP_For_Team.
     */
    public static int GOLD;
    public static int XP;
    public static int currentLevel;//which level is loaded
    public static boolean gameActive;
    /**
     * True for dungeon, event, infinite and online loads. It arms the 25-second timer, lets a loss
     * pass to the next team, and makes LevelFinished store both teams.
     */
    public static boolean isDungeonMode;
    /**
     * Stops LevelFinished from paying twice in one battle; GameBegun clears it.
     */
    public static boolean doneReward;//for game over
    /**
     * When null, the next dungeon-type load builds this side fresh. When not null, each entry is
     * rebuilt with its class, level, start index, merge and current life.
     */
    public static ArrayList<PCharacter> dungeonTeam;//used for saving team in dungeon
    public static ArrayList<PCharacter> enemyDungeonTeam;//used for saving enemy stats in case of restart
    /**
     * A team index from 0 to 2. On a loss, 2 is treated as the last team, and the team's
     * collection slots are team*4 through team*4+3.
     */
    public static int dungeonTeamOn;//which team we are playing with in dungeon

    //Mode indicates what type of game mode it is
    public static String mode; //"LEVEL", "DUNGEON", "EVENT", "INFINITE", "ENCOUNTER", "ONLINE"

    /**
     * Example: an encounter completed twice gives modifier 1 + 0.4*2 = 1.8, so a level 10 enemy
     * loads at level 18.
     */
    static final double incVal = 0.4;//rate at which encounter difficulty increases over repetitions

    /**
     * Array order matters, because weightedPick maps higher levels to later indices; the last
     * entries mostly appear at level 40 and above.
     */
    private static final Base[] Tanks = {Statics.BASICDRAGON, Statics.KNIGHT, Statics.UNDEADKNIGHT, Statics.AXEORC, Statics.ROCKGOLEM, Statics.SKELETONKING, Statics.SPEEDY, Statics.ORCSHAMAN, Statics.TURTLE, Statics.MEDUSA, Statics.DEVIL, Statics.VAMPIRE, Statics.MINOTAUR, Statics.ANCIENTDRAGON, Statics.DEATHKNIGHT, Statics.PHOENIX, Statics.BIGBOI, Statics.ELECTROMAN, Statics.SATAN};
    private static final Base[] Healers = {Statics.PRIEST, Statics.FISHMAN, Statics.UNDEADPRIEST, Statics.ORCPRIEST, Statics.HEALER, Statics.ANGEL};
    private static final Base[] Ranged = {Statics.WARLOCK, Statics.MAGE, Statics.JELLYFISH, Statics.DRAGONFLY, Statics.SANDSTORM, Statics.GHOUL, Statics.TENTACLES, Statics.GHOST, Statics.DEMON, Statics.FIRERUNNER, Statics.SPIRITKING};
    private static final Base[] Buffs = {Statics.SHROOMS, Statics.CURSECLOUD};
    /**
     * Each letter gives the role of one of the four enemy slots: T tank, H healer, R ranged, B
     * buff. Layouts are also chosen by weightedPick, so later strings show up at deeper floors.
     */
    private static final String[] layouts = {"TTRR", "THRH", "TTHR", "TRRR", "THBT", "THRH", "TRRH", "TRRB", "THHB", "TRHH", "TRHB", "TRRH"};

    /**
     * Used by the online win path to adjust the opponent's rank and send the battle log.
     */
    public static int onlineOpponentID;
    public static int onlineOpponentRank;
    public static int winXP;
    public static int lostXP;
    /**
     * One entry per opponent team, indexed by floor. Each entry holds ';'-separated
     * "Class,level,merge" slots.
     */
    public static String[] onlineContent;
    public static String onlineOpponentName;

    /**
     * Same as the five-argument overload with a merge count of 0.
     */
    public static PCharacter getInstance(String input, int level, int startingPosition, boolean isEnemy){
        //just for assigning numbers
        return getInstance(input,level,startingPosition,isEnemy,0);
    }
    /**
     * Matches the exact uppercase class name. An unknown name, including "EMPTY", prints a message
     * and falls through to a Slime with the given stats rather than throwing, so callers filter
     * "EMPTY" slots themselves.
     */
    public static PCharacter getInstance(String input, int level, int startingPosition, boolean isEnemy, int mergeCount) {
        switch (input) {
            case "SLIME":
                return new Slime(level, startingPosition, isEnemy, mergeCount);
            case "BASICDRAGON":
                return new BasicDragon(level, startingPosition, isEnemy, mergeCount);
            case "MAGE":
                return new Mage(level, startingPosition, isEnemy, mergeCount);
            case "KNIGHT":
                return new Knight(level, startingPosition, isEnemy, mergeCount);
            case "PRIEST":
                return new Priest(level, startingPosition, isEnemy, mergeCount);
            case "SPEEDY":
                return new Speedy(level, startingPosition, isEnemy, mergeCount);
            case "TENTACLES":
                return new Tentacles(level, startingPosition, isEnemy, mergeCount);
            case "BIGBOI":
                return new BigBoi(level, startingPosition, isEnemy, mergeCount);
            case "PHOENIX":
                return new Phoenix(level, startingPosition, isEnemy, mergeCount);
            case "PALADIN":
                return new Paladin(level, startingPosition, isEnemy, mergeCount);
            case "GHOST":
                return new Ghost(level, startingPosition, isEnemy, mergeCount);
            case "MEDUSA":
                return new Medusa(level, startingPosition, isEnemy, mergeCount);
            case "BAT":
                return new Bat(level, startingPosition, isEnemy, mergeCount);
            case "SKELETONKING":
                return new SkeletonKing(level, startingPosition, isEnemy, mergeCount);
            case "SKELETON":
                return new Skeleton(level, startingPosition, isEnemy, mergeCount);
            case "WARLOCK":
                return new Warlock(level, startingPosition, isEnemy, mergeCount);
            case "HEALER":
                return new Healer(level, startingPosition, isEnemy, mergeCount);
            case "DEMON":
                return new Demon(level, startingPosition, isEnemy, mergeCount);
            case "DEATHKNIGHT":
                return new DeathKnight(level, startingPosition, isEnemy, mergeCount);
            case "SPLODGE":
                return new Splodge(level, startingPosition, isEnemy, mergeCount);
            case "TURTLE":
                return new Turtle(level, startingPosition, isEnemy, mergeCount);
            case "ANGEL":
                return new Angel(level, startingPosition, isEnemy, mergeCount);
            case "SHROOMS":
                return new Shrooms(level, startingPosition, isEnemy, mergeCount);
            case "SPIKESLIME":
                return new SpikeSlime(level, startingPosition, isEnemy, mergeCount);
            case "SNAKE":
                return new Snake(level, startingPosition, isEnemy, mergeCount);
            case "SANDDRAGON":
                return new SandDragon(level, startingPosition, isEnemy, mergeCount);
            case "SANDSTORM":
                return new Sandstorm(level, startingPosition, isEnemy, mergeCount);
            case "BANDIT":
                return new Bandit(level, startingPosition, isEnemy, mergeCount);
            case "SALAMANDER":
                return new Salamander(level, startingPosition, isEnemy, mergeCount);
            case "JESTER":
                return new Jester(level, startingPosition, isEnemy, mergeCount);
            case "BEGGAR":
                return new Beggar(level, startingPosition, isEnemy, mergeCount);
            case "FARMER":
                return new Farmer(level, startingPosition, isEnemy, mergeCount);
            case "JELLYFISH":
                return new Jellyfish(level,startingPosition,isEnemy,mergeCount);
            case "FISHMAN":
                return new Fishman(level,startingPosition,isEnemy,mergeCount);
            case "GHOUL":
                return new Ghoul(level,startingPosition,isEnemy,mergeCount);
            case "SPIRITKING":
                return new SpiritKing(level,startingPosition,isEnemy,mergeCount);
            case "ROCKGOLEM":
                return new RockGolem(level,startingPosition,isEnemy,mergeCount);
            case "UNDEADKNIGHT":
                return new UndeadKnight(level,startingPosition,isEnemy,mergeCount);
            case "UNDEADPRIEST":
                return new UndeadPriest(level,startingPosition,isEnemy,mergeCount);
            case "BLACKDRAGON":
                return new BlackDragon(level,startingPosition,isEnemy,mergeCount);
            case "AXEORC":
                return new AxeOrc(level,startingPosition,isEnemy,mergeCount);
            case "ORCSHAMAN":
                return new OrcShaman(level,startingPosition,isEnemy,mergeCount);
            case "VIPER":
                return new Viper(level,startingPosition,isEnemy,mergeCount);
            case "ORCPRIEST":
                return new OrcPriest(level,startingPosition,isEnemy,mergeCount);
            case "DRAGONFLY":
                return new Dragonfly(level,startingPosition,isEnemy,mergeCount);
            case "ANCIENTDRAGON":
                return new AncientDragon(level,startingPosition,isEnemy,mergeCount);
            case "VAMPIRE":
                return new Vampire(level,startingPosition,isEnemy,mergeCount);
            case "DEVIL":
                return new Devil(level,startingPosition,isEnemy,mergeCount);
            case "FIRERUNNER":
                return new FireRunner(level,startingPosition,isEnemy,mergeCount);
            case "CURSECLOUD":
                return new CurseCloud(level,startingPosition,isEnemy,mergeCount);
            case "ELECTROMAN":
                return new ElectroMan(level,startingPosition,isEnemy,mergeCount);
            case "MINOTAUR":
                return new Minotaur(level,startingPosition,isEnemy,mergeCount);
            case "SATAN":
                return new Satan(level,startingPosition,isEnemy,mergeCount);
        }
        System.out.println("LevelHandler says No match found for " + input);
        return new Slime(level, startingPosition, isEnemy,mergeCount);
    }


    /**
     * Dungeon floors pay nothing at load, so GOLD and XP start at 0 and LevelFinished sets them
     * only when the last floor is won.
     */
    public static void LoadDungeonLevel() {
        isDungeonMode = true;
        GameBegun();
        System.out.println("Loading DUNGEON " + Statics.Levels[currentLevel] + " floor " + floor);
        System.out.flush();
        GOLD = 0;
        XP = 0;
        //load Enemy positions
        ArrayList<PCharacter> enemies = new ArrayList<>();
        if (enemyDungeonTeam == null) {
            // Each floor is an array of slot strings. The index i advances for empty slots too, so
            // a character's start position always matches its slot; for example, ["EMPTY",
            // "KNIGHT,5"] puts a level 5 Knight at position 1.
            String[] enemyHolder = ((Dungeon) Statics.Levels[currentLevel]).floors[floor];
            int i = 0;
            for (String s : enemyHolder) {
                String className = s.split(",")[0];
                if (!className.equals("EMPTY")) {
                    enemies.add(getInstance(className, Integer.parseInt(s.split(",")[1]), i, true));
                }
                i++;
            }
        }else{
            for(PCharacter character : enemyDungeonTeam){
                // Only class, level, start index, merge and life carry over, so any other state
                // goes back to the constructor defaults. updateText is called after setting life
                // so the shown value matches the restored life.
                PCharacter newGuy = getInstance(character.className,character.level,character.startInd,true,character.merge);
                newGuy.life = character.life;
                newGuy.updateText();
                enemies.add(newGuy);
            }
        }
        //load Ally positions
        ArrayList<PCharacter> allies = new ArrayList<>();
        if (dungeonTeam == null) {
            // This may end the battle at once as a loss if the chosen team has no members.
            allies = LoadAllies_Normal(dungeonTeamOn);
        }else{
            for(PCharacter character : dungeonTeam){
                PCharacter newGuy = getInstance(character.className,character.level,character.startInd,false,character.merge);
                newGuy.life = character.life;
                newGuy.updateText();
                allies.add(newGuy);
            }
        }
        // charHandler must be assigned before DrawLoop, which reads it straight away.
        charHandler = new CharHandler(allies, enemies);
        DrawLoop();
    }

    ///////////////EVENT LOADER/////////////////
    public static void LoadEvent() {
        isDungeonMode = true;
        GameBegun();
        // The event is looked up in Statics.availableEvents by currentLevel, so for events
        // currentLevel is an index into that list, not into Statics.Levels.
        System.out.println("Loading EVENT " + Statics.availableEvents.get(currentLevel).eventName + " floor " + floor);
        System.out.flush();
        GOLD = 0;
        XP = 0;
        //load Enemy positions
        ArrayList<PCharacter> enemies = new ArrayList<>();
        if (enemyDungeonTeam == null) {
            String[] enemyHolder = Statics.availableEvents.get(currentLevel).floors[floor];
            int i = 0;
            for (String s : enemyHolder) {
                // Event floor entries are not checked for "EMPTY"; every entry becomes an enemy in
                // slot i.
                enemies.add(getInstance(s.split(",")[0], Integer.parseInt(s.split(",")[1]), i, true));
                i++;
            }
        }else{
            for(PCharacter character : enemyDungeonTeam){
                PCharacter newGuy = getInstance(character.className,character.level,character.startInd,true,character.merge);
                newGuy.life = character.life;
                newGuy.updateText();
                enemies.add(newGuy);
            }
        }
        //load Ally positions
        ArrayList<PCharacter> allies = new ArrayList<>();
        if (dungeonTeam == null) {
            allies = LoadAllies_Normal(dungeonTeamOn);
        }else{
            for(PCharacter character : dungeonTeam){
                PCharacter newGuy = getInstance(character.className,character.level,character.startInd,false,character.merge);
                newGuy.life = character.life;
                newGuy.updateText();
                allies.add(newGuy);
            }
        }
        charHandler = new CharHandler(allies, enemies);
        DrawLoop();
    }

    /////////////////Infinite Loader//////////
    public static void LoadInfinite() {
        isDungeonMode = true;
        GameBegun();
        System.out.println("Loading INFINITE floor " + floor);
        // Gold steps up in units of 20 because of the int cast. Floor 7 gives 49/20.0 = 2.45,
        // truncated to 2, so 50+40 = 90; floor 10 gives 5*20+50 = 150. XP stays 0 for infinite
        // floors.
        GOLD = 50+((int)(floor * floor / 20.0)*20);
        XP = 0;
        //load Enemy positions
        ArrayList<PCharacter> enemies = new ArrayList<>();
        if (enemyDungeonTeam == null) {
            // The enemies are random on each fresh load. Only a saved enemyDungeonTeam makes a
            // retry face the same enemies.
            String[] enemyHolder = GenerateFloor(floor);
            int i = 0;
            for (String s : enemyHolder) {
                enemies.add(getInstance(s.split(",")[0], Integer.parseInt(s.split(",")[1]), i, true));
                i++;
            }
        }else{
            for(PCharacter character : enemyDungeonTeam){
                PCharacter newGuy = getInstance(character.className,character.level,character.startInd,true,character.merge);
                newGuy.life = character.life;
                newGuy.updateText();
                enemies.add(newGuy);
            }
        }
        //load Ally positions
        ArrayList<PCharacter> allies = new ArrayList<>();
        if (dungeonTeam == null) {
            allies = LoadAllies_Normal(dungeonTeamOn);
        }else{
            for(PCharacter character : dungeonTeam){
                PCharacter newGuy = getInstance(character.className,character.level,character.startInd,false,character.merge);
                newGuy.life = character.life;
                newGuy.updateText();
                allies.add(newGuy);
            }
        }
        charHandler = new CharHandler(allies, enemies);
        DrawLoop();
    }

    /**
     * Uses the team currently chosen in Statics.teamSelected; the dungeon-type loaders pass
     * dungeonTeamOn instead.
     */
    private static ArrayList<PCharacter> LoadAllies_Normal(){
        return LoadAllies_Normal(Statics.teamSelected);
    }

    /**
     * Team n covers Statics.teamIndices entries n*4 through n*4+3, where -1 marks an empty slot.
     * count tracks the slot, so team 1 with slots 4 to 7 and only slot 6 filled gives one ally at
     * start position 2. If no slot is filled, LevelFinished(false) runs before the empty list is
     * returned.
     */
    private static ArrayList<PCharacter> LoadAllies_Normal(int team){
        ArrayList<PCharacter> allies = new ArrayList<>();
        int count = 0;
        for(int i = team*4; i < team*4+4; i++, count++){
            int allyInd = Statics.teamIndices.get(i);
            if(allyInd != -1){
                StorablePChar holder = Statics.Collection.get(allyInd);
                allies.add(getInstance(holder.className,holder.level,count,false,holder.mergeCount));
            }
        }
        if(allies.size() == 0){
            LevelFinished(false);
        }
        return allies;
    }

    public static void LoadEncounter(int enc) {
        isDungeonMode = false;
        GameBegun();
        System.out.println("Loading encounter " + enc);
        System.out.flush();
        GOLD = 0;
        //XP grows with the square of the encounter's rarity
        XP = Statics.encounters[encounter].rarity+1;
        // Worked example: rarity 2 gives 3, squared 9, times 20 is 180 XP.
        XP = XP*XP;
        XP = 20*XP;
        //load Enemy positions
        ArrayList<PCharacter> enemies = new ArrayList<>();
        // An encounter never completed has no map key and counts as 0, which gives a modifier of
        // exactly 1.
        int completionCount = Statics.encounterCompletion.containsKey(encounter) ? Statics.encounterCompletion.get(encounter) : 0;

        double modifier = 1 + (incVal * completionCount);
        String[] enemyHolder = Statics.encounters[enc].enemies;
        int i = 0;
        for (String s : enemyHolder) {
            // The scaled level is truncated, so level 7 with modifier 1.4 gives 9.8 and loads as
            // 9. These entries are not checked for "EMPTY".
            enemies.add(getInstance(s.split(",")[0], (int)(Integer.parseInt(s.split(",")[1])*modifier), i, true));
            i++;
        }
        //load Ally positions
        ArrayList<PCharacter> allies = LoadAllies_Normal();
        charHandler = new CharHandler(allies, enemies);
        DrawLoop();
    }


    /**
     * Gold is 20 and XP is 10 per level number, counting from 1. Level 4 gives 100 gold and 50 XP,
     * halved by integer division to 50 and 25 when the level is below Statics.maxLevel, that is,
     * already cleared.
     */
    public static void LoadLevel() {
        int lvl = currentLevel;
        isDungeonMode = false;
        GameBegun();
        GOLD = 20 * (lvl+1);
        XP = 10*(lvl+1);
        if(lvl<Statics.maxLevel){
            GOLD = GOLD/2;
            XP = XP/2;
        }
        //load Enemy positions
        ArrayList<PCharacter> enemies = new ArrayList<>();
        String[] enemyHolder = Statics.Levels[lvl].enemies;
        int i = 0;
        for(String s : enemyHolder){
            String className = s.split(",")[0];
            if(!className.equals("EMPTY")) {
                enemies.add(getInstance(className, Integer.parseInt(s.split(",")[1]), i, true));
            }
            i++;
        }
        //load Ally positions
        ArrayList<PCharacter> allies = LoadAllies_Normal();
        charHandler = new CharHandler(allies,enemies);
        DrawLoop();
    }


    /**
     * The opponent's teams are fought one per floor; LevelFinished treats floor 2 as the last, so
     * three teams are expected.
     */
    public static void LoadOnlineBattle(){ //Gets the opponent's teams from onlineContent
        isDungeonMode = true;
        GameBegun();
        System.out.println("Loading ONLINE BATTLE : String is " + onlineContent);
        System.out.flush();
        // Integer division, so a rank of 123 gives 24 gold and 24 XP, and any rank below 5 gives
        // 0.
        GOLD = onlineOpponentRank / 5;
        XP = onlineOpponentRank / 5;
        //load Enemy positions
        ArrayList<PCharacter> enemies = new ArrayList<>();
        if (enemyDungeonTeam == null) {
            String[] enemyHolder = onlineContent[floor].split(";");
            int i = 0;
            for (String s : enemyHolder) {
                String className = s.split(",")[0];
                if (!className.equals("EMPTY")) {
                    // Online slots carry a third field, the merge count, so a slot string with
                    // only two fields would throw here.
                    enemies.add(getInstance(className, Integer.parseInt(s.split(",")[1]), i, true, Integer.parseInt(s.split(",")[2]))); //Last section refers to merge
                }
                i++;
            }
        }else{
            for(PCharacter character : enemyDungeonTeam){
                PCharacter newGuy = getInstance(character.className,character.level,character.startInd,true,character.merge);
                newGuy.life = character.life;
                newGuy.updateText();
                enemies.add(newGuy);
            }
        }
        //load Ally positions
        ArrayList<PCharacter> allies = new ArrayList<>();
        if (dungeonTeam == null) {
            System.out.println("dungeon team is NULL");
            allies = LoadAllies_Normal(dungeonTeamOn);
        }else{
            for(PCharacter character : dungeonTeam){
                PCharacter newGuy = getInstance(character.className,character.level,character.startInd,false,character.merge);
                newGuy.life = character.life;
                newGuy.updateText();
                allies.add(newGuy);
            }
        }
        charHandler = new CharHandler(allies,enemies);
        DrawLoop();
    }

    /**
     * The runnable draws every ally and enemy and then reposts itself, so the redraw repeats every
     * 15 ms until its callbacks are removed elsewhere. It reads charHandler on each tick, so a
     * later load that replaces charHandler changes what gets drawn. UpdateList and EnemiesLoaded
     * run only after both lists are complete, so each character can see the other side.
     */
    public static void DrawLoop(){
        han = new Handler();
        runnin = new Runnable() {
            @Override
            public void run() {
                for(PCharacter character : charHandler.allies){
                    Statics.main.Draw(character);
                }
                for(PCharacter character : charHandler.enemies){
                    Statics.main.Draw(character);
                }
                han.postDelayed(this,15);
            }
        };
        han.postDelayed(runnin,15);
        charHandler.UpdateList();
        for(PCharacter character : charHandler.allies){
            character.EnemiesLoaded();
        }
        for(PCharacter character : charHandler.enemies){
            character.EnemiesLoaded();
        }
    }

    /**
     * Adds the current XP value to each stored character in the team's four slots, skipping -1
     * entries. It must be called after XP holds its final value; the change is written out by
     * Statics.SaveCollection in LevelFinished.
     */
    private static void XP_For_Team(int teamSelection){
        for(int i = teamSelection*4; i < teamSelection*4+4; i++){
            int allyInd = Statics.teamIndices.get(i);
            if(allyInd != -1){
                StorablePChar holder = Statics.Collection.get(allyInd);
                holder.AddXP(XP);
            }
        }
    }

    /**
     * Runs at most once between GameBegun calls, because of doneReward. It cancels the give-up
     * timer, maps mode to a local game type (numbered differently from EButton's) and then pays,
     * offers a next floor, or offers a next team.
     */
    public static void LevelFinished(boolean win) {
        if (doneReward){
            return;
        }
        doneReward = true;
        if (gameTimeOut != null){
            gameTimeOut.removeCallbacks(gameTimeOutRunner);
        }
        if (win) {
            int gameType = -1;
            // An unknown mode leaves gameType at -1, which matches no case, but coins are still
            // added and VICTORY is still shown.
            switch (mode){
                case "LEVEL":
                    gameType = 0;
                    break;
                case "DUNGEON":
                    gameType = 2;
                    break;
                case "EVENT":
                    gameType = 3;
                    break;
                case "INFINITE":
                    gameType = 4;
                    break;
                case "ENCOUNTER":
                    gameType = 1;
                    break;
                case "ONLINE":
                    gameType = 5;
                    break;
            }
            switch (gameType) {
                case 0: //LEVEL
                    // Only the first clear of the highest unlocked level raises Statics.maxLevel
                    // and grants the level's unit reward. Replays keep the halved GOLD and XP set
                    // by LoadLevel.
                    if (currentLevel == Statics.maxLevel) {
                        Statics.maxLevel++;
                        Statics.SaveLv();
                        LoadLevelReward();
                    }
                    Statics.main.RestartButton();
                    EButton();
                    Statics.main.DisplayXPGold(GOLD, XP);
                    XP_For_Team(Statics.teamSelected);
                    break;

                case 1: //ENCOUNTER
                    // Every win grants the encounter reward and raises its repetition count, so
                    // the next LoadEncounter of it scales enemies up by incVal again.
                    LoadEncounterReward();
                    EButton();
                    Statics.main.DisplayXPGold(GOLD, XP);
                    XP_For_Team(Statics.teamSelected);
                    break;

                case 2: //DUNGEON
                    // Only the final floor pays; a three-floor dungeon pays on floor 2. A first
                    // clear of level 3 pays 160 gold and 100 XP, a replay 40 and 20, and the XP
                    // goes to all three teams. Earlier floors keep the 0 gold set at load, so
                    // changeCoins receives 0.
                    if (floor + 1 == ((Dungeon) Statics.Levels[currentLevel]).floors.length) {
                        if (currentLevel == Statics.maxLevel) {
                            Statics.maxLevel++;
                            Statics.SaveLv();
                            LoadLevelReward();
                            GOLD = 40 * (currentLevel + 1);
                            XP = 25 * (currentLevel+1);
                        } else {
                            GOLD = 10 * (currentLevel + 1);
                            XP = 5*(currentLevel+1);
                        }
                        Statics.main.RestartButton();
                        EButton();
                        Statics.main.DisplayXPGold(GOLD, XP);
                        XP_For_Team(0);
                        XP_For_Team(1);
                        XP_For_Team(2);
                    } else {
                        Statics.main.NextFloorButton(false);
                    }
                    break;

                case 3: //EVENT LEVEL
                    // Clearing the final floor sets 500 gold and 500 XP. Clearing a floor for the
                    // first time multiplies that by 5, to 2500 each. On earlier floors GOLD is
                    // still 0 from LoadEvent, so the multiply leaves 0, the GOLD > 0 check skips
                    // the display and team XP, and only the unit reward is granted.
                    if ((floor + 1) == Statics.availableEvents.get(currentLevel).floors.length) {
                        EButton();
                        GOLD = 500;
                        XP = 500;
                    } else {
                        Statics.main.NextFloorButton(false);
                    }
                    //Special rewards the first time a floor is cleared
                    if (floor == Statics.eventMaxLevel.get(currentLevel)) {
                        //Increment rank of that event
                        Statics.eventMaxLevel.set(currentLevel, floor + 1);
                        Statics.SaveEventMaxLevel();
                        LoadEventReward();
                        GOLD *= 5;
                        XP *= 5;
                    }
                    if (GOLD > 0) {
                        Statics.main.DisplayXPGold(GOLD, XP);
                        XP_For_Team(0);
                        XP_For_Team(1);
                        XP_For_Team(2);
                    }
                    break;

                case 4: //Infinite Dungeon
                    // Infinite mode always offers another floor. A new best floor raises
                    // Statics.maxInfiniteFloor before LoadInfiniteReward runs, and multiplies the
                    // gold from LoadInfinite by 5, so floor 10 pays 750.
                    Statics.main.NextFloorButton(false);

                    if(floor == Statics.maxInfiniteFloor){
                        Statics.maxInfiniteFloor++;
                        Statics.SaveInfiniteFloor();
                        LoadInfiniteReward();
                        GOLD *= 5;
                    }

                    if (GOLD > 0) {
                        Statics.main.DisplayXPGold(GOLD, XP);
                        XP_For_Team(0);
                        XP_For_Team(1);
                        XP_For_Team(2);
                    }
                    break;

                case 5: //Online
                    // Only beating the third team on floor 2 settles the match. The player gains
                    // winXP+lostXP both locally and through WebHandler, and the opponent's team
                    // loses half of it by integer division, so 10 and 5 give +15 to the player and
                    // -7 to the opponent.
                    if(floor == 2){
                        WebHandler.OnlineRank += winXP+lostXP;
                        WebHandler.ChangeOnlineRank(winXP+lostXP);
                        WebHandler.ChangeTeamRank(onlineOpponentID,-(winXP+lostXP)/2);

                        WebHandler.SendLog(onlineOpponentID, -winXP/2, false);

                        EButton();
                        Statics.main.DisplayXPGold(GOLD, XP);
                        Statics.main.DisplayRank(winXP);
                        XP_For_Team(0);
                        XP_For_Team(1);
                        XP_For_Team(2);
                    }else{
                        Statics.main.NextFloorButton(true);
                    }
                    break;
            }
            // Coins are added in every win case, even when GOLD is 0, and the collection is saved
            // so the XP given by XP_For_Team is kept.
            Statics.changeCoins(GOLD);
            Statics.main.DisplayMessage("VICTORY");
            Statics.SaveCollection();

            if (!Tutorial.winFirstLevelTutorial) {
                Tutorial.FirstWinTutorial();
            }

        } else { //LOST
            // Non-dungeon modes end on the first loss. Dungeon-type modes offer the next team
            // until team 2 has lost.
            if (!isDungeonMode || dungeonTeamOn == 2) { //If we're on our last team
                Statics.main.DisplayMessage("YOU LOSE");
                if (mode.equals("ONLINE")){
                    Statics.main.DisplayRank(-lostXP);
                    WebHandler.SendLog(onlineOpponentID,lostXP/2,true);
                }
                EButton();
                if (!Tutorial.loseFirstLevelTutorial) {
                    Tutorial.FirstLoseTutorial();
                }
            } else {
                Statics.main.NextTeamButton();
            }
        }
        // These are the same list objects charHandler holds. The next dungeon-type load, for the
        // next floor or the next team, rebuilds both sides from them, which keeps current life.
        // Non-dungeon modes leave the saved teams alone.
        if(isDungeonMode){
            dungeonTeam = charHandler.allies;
            enemyDungeonTeam = charHandler.enemies;
        }
    }

    /**
     * Same as EButton(true), which also adds the general exit button.
     */
    public static void EButton(){
        EButton(true);
    }
    /**
     * The mode numbering here is separate from LevelFinished's. LEVEL and DUNGEON share
     * ExitButtonLevel, and an unknown mode adds only the general exit button when addExit is true.
     */
    public static void EButton(boolean addExit){
        int gameType = -1;
        switch (mode){
            case "LEVEL":
                gameType = 0;
                break;
            case "DUNGEON":
                gameType = 1;
                break;
            case "EVENT":
                gameType = 2;
                break;
            case "INFINITE":
                gameType = 3;
                break;
            case "ENCOUNTER":
                gameType = 4;
                break;
            case "ONLINE":
                gameType = 5;
                break;
        }
        switch(gameType){
            case 0: //LEVEL
                Statics.main.ExitButtonLevel();
                break;

            case 1: //DUNGEON
                Statics.main.ExitButtonLevel();
                break;

            case 2: //EVENT
                Statics.main.ExitButtonEvent();
                break;

            case 3: //INFINITE
                Statics.main.ExitButtonInfinite();
                break;

            case 4: //ENCOUNTER
                Statics.main.ExitButtonEncounter();
                break;

            case 5: //ONLINE
                Statics.main.ExitButtonOnline();
                break;
        }
        if (addExit) {
            Statics.main.ExitButton();
        }
    }

    /**
     * The reward is a "Class,level" string, and an empty string means the level gives nothing. The
     * dungeon path also calls this, with the reward of its Dungeon entry.
     */
    private static void LoadLevelReward(){
        String loot = Statics.Levels[currentLevel].reward;
        if(loot.length() > 0){
            StorablePChar reward = new StorablePChar(loot.split(",")[0],Integer.parseInt(loot.split(",")[1]));
            Base show = Statics.getBase(reward.className);
            Statics.main.UnlockDisplayVisible(show.img,reward.level,show.rarity);
            Statics.Collection.add(reward);
            Statics.SaveCollection();
        }
    }

    private static void LoadEventReward(){
        String loot = Statics.availableEvents.get(currentLevel).rewards[floor];
        // Rewards are indexed by floor, and both an empty string and an "EMPTY" class mean the
        // floor gives no unit.
        if(loot.length() > 0 && !loot.split(",")[0].equals("EMPTY")){
            StorablePChar reward = new StorablePChar(loot.split(",")[0],Integer.parseInt(loot.split(",")[1]));
            Base show = Statics.getBase(reward.className);
            Statics.main.UnlockDisplayVisible(show.img,reward.level,show.rarity);
            Statics.Collection.add(reward);
            Statics.SaveCollection();
        }
    }

    private static void LoadInfiniteReward(){
        // The key is floor+1, the number of floors cleared, so clearing floor 9 looks up key 10. A
        // floor with no entry prints a message and returns without saving.
        if(!Statics.infiniteRewards.containsKey(floor+1)){
            System.out.println("Nothing for floor "+floor);
            return;
        }
        String loot = Statics.infiniteRewards.get(floor+1);
        StorablePChar reward = new StorablePChar(loot.split(",")[0],Integer.parseInt(loot.split(",")[1]));
        Base show = Statics.getBase(reward.className);
        Statics.main.UnlockDisplayVisible(show.img,reward.level,show.rarity);
        Statics.Collection.add(reward);
        Statics.SaveCollection();
    }

    /**
     * The unit reward is optional, but the repetition count always goes up by one, starting at 1
     * for a first completion, and it is saved at once.
     */
    private static void LoadEncounterReward(){
        String loot = Statics.encounters[encounter].reward;
        if(loot.length() > 0){
            StorablePChar reward = new StorablePChar(loot.split(",")[0],Integer.parseInt(loot.split(",")[1]));
            Base show = Statics.getBase(reward.className);
            Statics.main.UnlockDisplayVisible(show.img,reward.level,show.rarity);
            Statics.Collection.add(reward);
            Statics.SaveCollection();
        }
        System.out.println("Incrementing encounter " + encounter);
        //Increment Encounter repetition count
        if(Statics.encounterCompletion.containsKey(encounter)){
            int count = Statics.encounterCompletion.get(encounter);
            Statics.encounterCompletion.put(encounter, count+1);
        }else{
            Statics.encounterCompletion.put(encounter,1);
        }
        Statics.SaveEncounterCompletion();

    }

    /**
     * isDungeonMode must already be set, and every Load method sets it just before this call.
     * Clearing doneReward here is what lets LevelFinished pay again. Any earlier timer is
     * cancelled so an old battle cannot fire into a new one.
     */
    public static void GameBegun(){

        gameActive = true;
        doneReward=false;
        // Empty until the load builds this battle's sides, so a team that ends the battle during
        // the load stores no earlier battle's teams in LevelFinished.
        charHandler = new CharHandler(new ArrayList<PCharacter>(), new ArrayList<PCharacter>());
        if (gameTimeOut != null){
            gameTimeOut.removeCallbacks(gameTimeOutRunner);
        }
        // Team 2 is the last, as in LevelFinished: it has no next team to hand over to.
        if (isDungeonMode && dungeonTeamOn != 2) {
            gameTimeOut = new Handler();
            // After 25 seconds in a dungeon-type battle, this only shows the next-team button and
            // relabels restart as "Give up?"; it does not end the battle.
            gameTimeOutRunner = new Runnable() {
                @Override
                public void run() {
                    Statics.main.NextTeamButton();
                    Statics.main.SetRestartButtonText("Give up?");
                }
            };
            gameTimeOut.postDelayed(gameTimeOutRunner, 25000);
        }
    }

    /**
     * The index is the level's share of 40 times the array length, plus a random offset from
     * Statics.RandInt(-2,3), clamped to the valid range. For the 19 tanks at level 20, 0.5*19 =
     * 9.5 truncates to 9, and an offset of 1 gives index 10, DEVIL. From level 40 up the base
     * index is at or past the end, so the pick is pinned near the last entries.
     */
    public static Object weightedPick(Object[] options, int level){
        int weightMod = (int)(((double)level / 40) * options.length) + Statics.RandInt(-2,3);
        if(weightMod < 0){
            weightMod = 0;
        }
        weightMod = weightMod >= options.length ? options.length-1 : weightMod;
        return options[weightMod];
    }

    /**
     * Any letter other than T, H, R or B falls back to the tank pool.
     */
    public static Base pickType(String type, int level){//In the levels, T = tank, H = healer, R = range, B = buff
        Base[] choiceStack;
        switch(type){
            case "T":
                choiceStack = Tanks;
                break;
            case "H":
                choiceStack = Healers;
                break;
            case "R":
                choiceStack = Ranged;
                break;
            case "B":
                choiceStack = Buffs;
                break;
            default:
                choiceStack = Tanks;
                break;
        }
        return (Base)weightedPick(choiceStack, level);
    }

    /**
     * Base level for floor 10: 10^1.4 ≈ 25.12, plus 160 plus 25, truncated to 210. Each of the
     * four enemies then gets its own offset from Statics.RandInt(-50,50). Floor 0 gives 25 with a
     * zero-width range. The output uses the same "Class,level" format that LoadInfinite parses.
     */
    public static String[] GenerateFloor(int level){
        int baseValue = (int)(Math.pow(level,1.4) + (16 * level) + 25);
        int[] lvls = new int[4];
        for(int i = 0; i < 4; i++){
            lvls[i] = baseValue + Statics.RandInt(-5*level,5*level);
        }
        //levels are assigned, now assign type
        String layout = (String)weightedPick(layouts,level);
        String[] out = new String[4];
        for(int i = 0; i < 4; i++) {
            // The layout character becomes a one-letter String so pickType can switch on it; the
            // class name comes from the chosen Base, and getInstance must know that name.
            out[i] = pickType(""+layout.charAt(i),level).className+","+lvls[i];
        }
        return out;
    }
}

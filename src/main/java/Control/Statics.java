/*
 * Holds the game's global state and fixed content as static members: one shared Base per character
 * class, the colour settings, the Worlds and Levels tables, and the pool of random encounters.
 * Initialise fills coins, the character collection, team slots, level progress and infinite-floor
 * data from the "MISC" and "COLLECTION" preference files. Every Save and Load method here reaches
 * SharedPreferences through currentActivity, so that field must be set before any of them runs.
 * Coins and the collection are stored next to an MD5 of their value plus a fixed salt, and a
 * mismatch on load resets them. Class names inside level, encounter and collection strings become
 * Base objects through getBase, and pickWithRarity draws an encounter index filtered by rarity and
 * unlock state.
 */
package Control;

import BaseStats.Base;
import BaseStats.BaseAncientDragon;
import BaseStats.BaseAngel;
import BaseStats.BaseAxeOrc;
import BaseStats.BaseBandit;
import BaseStats.BaseBasicDragon;
import BaseStats.BaseBat;
import BaseStats.BaseBeggar;
import BaseStats.BaseBigBoi;
import BaseStats.BaseBlackDragon;
import BaseStats.BaseCurseCloud;
import BaseStats.BaseDeathKnight;
import BaseStats.BaseDemon;
import BaseStats.BaseDevil;
import BaseStats.BaseDragonfly;
import BaseStats.BaseElectroMan;
import BaseStats.BaseFarmer;
import BaseStats.BaseFireRunner;
import BaseStats.BaseFishman;
import BaseStats.BaseGhost;
import BaseStats.BaseGhoul;
import BaseStats.BaseHealer;
import BaseStats.BaseJellyfish;
import BaseStats.BaseJester;
import BaseStats.BaseKnight;
import BaseStats.BaseMage;
import BaseStats.BaseMedusa;
import BaseStats.BaseMinotaur;
import BaseStats.BaseOrcPriest;
import BaseStats.BaseOrcShaman;
import BaseStats.BasePaladin;
import BaseStats.BasePhoenix;
import BaseStats.BasePriest;
import BaseStats.BaseRockGolem;
import BaseStats.BaseSalamander;
import BaseStats.BaseSandDragon;
import BaseStats.BaseSandstorm;
import BaseStats.BaseSatan;
import BaseStats.BaseShrooms;
import BaseStats.BaseSkeleton;
import BaseStats.BaseSkeletonKing;
import BaseStats.BaseSlime;
import BaseStats.BaseSnake;
import BaseStats.BaseSpeedy;
import BaseStats.BaseSpikeSlime;
import BaseStats.BaseSpiritKing;
import BaseStats.BaseSplodge;
import BaseStats.BaseTentacles;
import BaseStats.BaseTurtle;
import BaseStats.BaseUndeadKnight;
import BaseStats.BaseUndeadPriest;
import BaseStats.BaseVampire;
import BaseStats.BaseViper;
import BaseStats.BaseWarlock;

import GameTypes.Dungeon;
import GameTypes.Encounter;
import GameTypes.Event;
import GameTypes.Level;
import GameTypes.Setting;
import GameTypes.World;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.Display;

import com.braretor.boxbois.GameActivity;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Hashtable;

/**
 * Every member is static, so all activities read and write the same values, and a value changed on
 * one screen is seen at once by the others.
 */
public class Statics {

    /**
     * One Base instance per character class, built once when the class loads. getBase hands out
     * these same objects, so any state a Base holds is shared by every character of that class.
     */
    public static final Base SLIME = new BaseSlime();
    public static final Base BASICDRAGON = new BaseBasicDragon();
    public static final Base MAGE = new BaseMage();
    public static final Base KNIGHT = new BaseKnight();
    public static final Base PRIEST = new BasePriest();
    public static final Base SPEEDY = new BaseSpeedy();
    public static final Base TENTACLES = new BaseTentacles();
    public static final Base BIGBOI = new BaseBigBoi();
    public static final Base PHOENIX = new BasePhoenix();
    public static final Base PALADIN = new BasePaladin();
    public static final Base GHOST = new BaseGhost();
    public static final Base MEDUSA = new BaseMedusa();
    public static final Base BAT = new BaseBat();
    public static final Base SKELETONKING = new BaseSkeletonKing();
    public static final Base SKELETON = new BaseSkeleton();
    public static final Base WARLOCK = new BaseWarlock();
    public static final Base HEALER = new BaseHealer();
    public static final Base DEMON = new BaseDemon();
    public static final Base DEATHKNIGHT = new BaseDeathKnight();
    public static final Base SPLODGE = new BaseSplodge();
    public static final Base TURTLE = new BaseTurtle();
    public static final Base ANGEL = new BaseAngel();
    public static final Base SHROOMS = new BaseShrooms();
    public static final Base SPIKESLIME = new BaseSpikeSlime();
    public static final Base SNAKE = new BaseSnake();
    public static final Base SANDDRAGON = new BaseSandDragon();
    public static final Base SANDSTORM = new BaseSandstorm();
    public static final Base BANDIT = new BaseBandit();
    public static final Base SALAMANDER = new BaseSalamander();
    public static final Base JESTER = new BaseJester();
    public static final Base BEGGAR = new BaseBeggar();
    public static final Base FARMER = new BaseFarmer();
    public static final Base JELLYFISH = new BaseJellyfish();
    public static final Base FISHMAN = new BaseFishman();
    public static final Base GHOUL = new BaseGhoul();
    public static final Base SPIRITKING = new BaseSpiritKing();
    public static final Base ROCKGOLEM = new BaseRockGolem();
    public static final Base UNDEADKNIGHT = new BaseUndeadKnight();
    public static final Base UNDEADPRIEST = new BaseUndeadPriest();
    public static final Base BLACKDRAGON = new BaseBlackDragon();
    public static final Base AXEORC = new BaseAxeOrc();
    public static final Base ORCSHAMAN = new BaseOrcShaman();
    public static final Base VIPER = new BaseViper();
    public static final Base ORCPRIEST = new BaseOrcPriest();
    public static final Base DRAGONFLY = new BaseDragonfly();
    public static final Base ANCIENTDRAGON = new BaseAncientDragon();
    public static final Base VAMPIRE = new BaseVampire();
    public static final Base DEVIL = new BaseDevil();
    public static final Base FIRERUNNER = new BaseFireRunner();
    public static final Base CURSECLOUD = new BaseCurseCloud();
    public static final Base ELECTROMAN = new BaseElectroMan();
    public static final Base MINOTAUR = new BaseMinotaur();
    public static final Base SATAN = new BaseSatan();


    /**
     * Kept in the "MISC" file under "LastPlayedLevel" by LoadMisc and SaveMisc, and defaults to 0.
     */
    public static int lastPlayedLevel;

    /**
     * Pixel size of 40 dp for the current display, set by initHeightWidth through dipToPx.
     */
    public static float SPACING;
    /**
     * width and height are the display size in pixels as filled in by Display.getSize in
     * initHeightWidth; both stay 0 until that method runs.
     */
    public static int width;
    public static int height;
    public static GameActivity main;
    /**
     * Must be non-null before Initialise, dipToPx or any Save or Load call, because each of them
     * dereferences it to get resources or the application context.
     */
    public static AppCompatActivity currentActivity;

    /**
     * Highest level reached, kept under "MAXLEVEL". pickWithRarity compares it with each
     * encounter's unlock level, and Initialise loads the online ID only when it is at least 8.
     */
    public static int maxLevel;
    /**
     * Owned characters in saved order. Order matters because teamIndices stores positions in this
     * list, not class names.
     */
    public static ArrayList<StorablePChar> Collection;
    /**
     * After LoadTeam this always has 12 entries. Each entry is either an index into Collection or
     * -1 for an empty slot.
     */
    public static ArrayList<Integer> teamIndices;
    /**
     * Kept under "FAVTEAM" in the "COLLECTION" file, default 0.
     */
    public static int teamSelected;

    /**
     * Integer-to-integer map kept in the "MISC" file as a "key:value," string under "ENCOUNTER";
     * it is empty on a first run.
     */
    public static Hashtable<Integer, Integer> encounterCompletion;
    public static ArrayList<Bitmap> sprites;
    public static ArrayList<Bitmap> floors;

    /**
     * Maps an infinite-floor number to a "CLASS,level" reward string. It stays null until
     * Initialise builds it, and floors with no key have no entry.
     */
    public static Hashtable<Integer, String> infiniteRewards;
    /**
     * Kept under "INFINITE" in the "MISC" file, loaded by LoadInfiniteFloor and written by
     * SaveInfiniteFloor.
     */
    public static int maxInfiniteFloor;

    /**
     * Private, so outside code changes the balance only through changeCoins, which saves the count
     * and its hash together.
     */
    private static int coins;
    /**
     * Appended to the coin count before hashing in SaveCoins and LoadCoins. Changing this string
     * makes every stored COINHASH mismatch, so each existing save resets its coins to 0 on the
     * next load.
     */
    private static final String coinHash = "COIN_SALT_PLACEHOLDER";

    public static String[] Gifts;

    /**
     * Appended to the collection string before hashing. Changing it makes every stored collection
     * fail the check in LoadCollection and fall back to defaultTeam.
     */
    private static final String colHash = "COLLECTION_SALT_PLACEHOLDER";

    /**
     * Each Setting pairs a number with a colour string. Some share a value: ruins and dark_ruins
     * differ only in colour, and cave, night, dungeon and dark_ruins share the same grey.
     */
    public static final Setting desert = new Setting(71, "#d3ebffff");
    public static final Setting fire = new Setting(4, "#ce7979");
    public static final Setting cave = new Setting(21, "#9b9b9b");
    public static final Setting mossy_cave = new Setting(15, "#55b253");
    public static final Setting holy_house = new Setting(90, "#ffe272");
    public static final Setting dark_water = new Setting(3, "#909db2");
    public static final Setting light_water = new Setting(72, "#fffcbc");
    public static final Setting evil_castle = new Setting(47, "#d10625");
    public static final Setting hell_blue = new Setting(73, "#3172ff");
    public static final Setting grass = new Setting(52, "#60e086");
    public static final Setting night = new Setting(1, "#9b9b9b");
    public static final Setting bloody = new Setting(16, "#d10625");
    public static final Setting dungeon = new Setting(0, "#9b9b9b");
    public static final Setting town = new Setting(74, "#d8e7ff");
    public static final Setting ruins = new Setting(29, "#ffe732");
    public static final Setting dark_ruins = new Setting(29, "#9b9b9b");

    /**
     * Lists all sixteen Setting constants above in their declaration order.
     */
    public static final Setting[] settings = new Setting[] {desert, fire, cave, mossy_cave, holy_house, dark_water, light_water,
                                evil_castle, hell_blue, grass, night, bloody, dungeon, town, ruins, dark_ruins};

    /**
     * The first argument of each World equals the number of Levels entries in its group, in the
     * same order: 8+6+5+6+7+7+7+11+10+3 = 70, which is Levels.length. Adding or removing a level
     * means changing the matching count here.
     */
    public static final World[] Worlds = new World[] {
            new World(8, "Desert", desert),
            new World(6, "Town", town),
            new World(5, "Ocean", light_water),
            new World(6, "Dark cave", cave),
            new World(7, "Grasslands", grass),
            new World(7, "Ruins", ruins),
            new World(7, "Graveyard", night),
            new World(11, "Hell", fire),
            new World(10, "Underworld", dungeon),
            new World(3, "Final World", bloody),
    };

    /**
     * A plain Level takes four "CLASS,level" pairs joined by ";", a reward in the same form (""
     * for none), and the index of its group's World, 0 to 8. A Dungeon takes three such lines
     * joined by "\n", a reward, and a Setting, except for the first Final World dungeon, which
     * passes 9. Class names must match the cases in getBase exactly.
     */
    public final static Level[] Levels = new Level[] {
            // LVS 1-8
            new Level("SNAKE,2;SNAKE,2;SNAKE,3;BANDIT,2", "BANDIT,2", 0),
            new Level("SALAMANDER,4;SNAKE,2;SNAKE,3;BANDIT,4", "", 0),
            new Level("BANDIT,1;BANDIT,4;SALAMANDER,6;SNAKE,5", "", 0),
            new Level("BANDIT,3;MAGE,2;SALAMANDER,5;SNAKE,6", "MAGE,2", 0),
            new Level("BANDIT,9;SALAMANDER,6;SALAMANDER,8;MAGE,3", "", 0),
            new Level("SNAKE,10;SALAMANDER,7;SANDSTORM,4;MAGE,6", "", 0),
            new Level("BANDIT,10;BANDIT,8;SANDSTORM,5;MAGE,7", "MAGE,8", 0),
            new Dungeon("BANDIT,3;BANDIT,5;MAGE,2;SNAKE,3\n" +
                    "SALAMANDER,5;SALAMANDER,6;SALAMANDER,10;SANDSTORM,6\n" +
                    "SALAMANDER,11;SANDDRAGON,10;MAGE,9;SNAKE,12", "SANDDRAGON,10", dungeon),

            // LVS 9-14
            new Level("FARMER,20;BEGGAR,18;FARMER,19;MAGE,16", "", 1),
            new Level("BEGGAR,27;JESTER,15;JESTER,12;MAGE,14", "", 1),
            new Level("KNIGHT,18;JESTER,10;MAGE,10;MAGE,8", "KNIGHT,10", 1),
            new Level("FARMER,20;KNIGHT,20;FARMER,22;MAGE,18", "", 1),
            new Level("KNIGHT,25;MAGE,18;PRIEST,12;FARMER,22", "", 1),
            new Dungeon("FARMER,15;FARMER,17;KNIGHT,17;MAGE,13\n" +
                    "KNIGHT,15;MAGE,8;MAGE,11;PRIEST,13\n" +
                    "KNIGHT,19;JESTER,18;MAGE,14;PRIEST,17", "PRIEST,10", holy_house),

            // LVS 15-19
            new Level("TURTLE,20;TURTLE,22;JELLYFISH,25;JELLYFISH,22", "TURTLE,15", 2),
            new Level("TURTLE,25;FISHMAN,18;JELLYFISH,22;JELLYFISH,25", "", 2),
            new Level("TURTLE,30;TENTACLES,22;FISHMAN,23;JELLYFISH,30", "TENTACLES,15", 2),
            new Level("SPEEDY,32;FISHMAN,27;TENTACLES,32;KNIGHT,22", "", 2),
            new Dungeon("TURTLE,30;TENTACLES,25;TENTACLES,20;FISHMAN,26\n" +
                    "SPEEDY,28;FISHMAN,30;JELLYFISH,23;JELLYFISH,24\n" +
                    "SPEEDY,32;JELLYFISH,26;TENTACLES,29;TURTLE,26", "SPEEDY,20", dark_water),

            // LVS 20-25
            new Level("SKELETON,50;GHOUL,36;MAGE,40;BAT,60", "", 3),
            new Level("ROCKGOLEM,35;MAGE,36;UNDEADPRIEST,28;SLIME,70", "", 3),
            new Level("ROCKGOLEM,39;UNDEADPRIEST,36;MAGE,35;TENTACLES,40", "ROCKGOLEM,20", 3),
            new Level("SPLODGE,50;UNDEADPRIEST,44;MAGE,35;MAGE,38", "MAGE,20", 3),
            new Level("ROCKGOLEM,45;GHOUL,38;MAGE,37;MAGE,38", "", 3),
            new Dungeon("ROCKGOLEM,40;TENTACLES,36;GHOUL,38;UNDEADPRIEST,35\n" +
                    "SPEEDY,36;UNDEADPRIEST,38;GHOUL,35;SKELETON,45\n" +
                    "BASICDRAGON,56;SANDDRAGON,55;UNDEADPRIEST,40;BLACKDRAGON,50", "BLACKDRAGON,25", fire),

            // LVS 26-32
            new Level("VIPER,57;DRAGONFLY,49;SNAKE,65;DRAGONFLY,58", "", 4),
            new Level("VIPER,65;SHROOMS,60;DRAGONFLY,59;ORCPRIEST,57", "VIPER,35", 4),
            new Level("AXEORC,70;ORCPRIEST,65;DRAGONFLY,68;SHROOMS,60", "", 4),
            new Level("ORCSHAMAN,58;DRAGONFLY,55;DRAGONFLY,54;ORCPRIEST,63", "DRAGONFLY,40", 4),
            new Level("ROCKGOLEM,63;DRAGONFLY,63;ORCPRIEST,60;ORCPRIEST,55", "", 4),
            new Level("ORCSHAMAN,62;DRAGONFLY,66;DRAGONFLY,70;DRAGONFLY,62", "", 4),
            new Dungeon("TURTLE,55;DRAGONFLY,50;ORCPRIEST,50;TENTACLES,52\n" +
                    "ORCSHAMAN,60;DRAGONFLY,50;SHROOMS,54;WARLOCK,55\n" +
                    "ORCSHAMAN,65;DRAGONFLY,60;DRAGONFLY,56;BLACKDRAGON,58", "ORCSHAMAN,40", mossy_cave),

            // LVS 33-39
            new Level("MEDUSA,65;SANDSTORM,55;HEALER,58;PALADIN,60", "", 5),
            new Level("ROCKGOLEM,67;PRIEST,60;HEALER,60;TENTACLES,65", "", 5),
            new Level("MEDUSA,70;MAGE,66;HEALER,65;ORCSHAMAN,65", "MEDUSA,35", 5),
            new Level("PHOENIX,65;MAGE,65;HEALER,65;WARLOCK,70", "", 5),
            new Level("VIPER,75;ANGEL,65;SANDSTORM,70;PALADIN,73", "", 5),
            new Level("PHOENIX,75;TENTACLES,70;TENTACLES,70;HEALER,73", "HEALER,30", 5),
            new Dungeon("PHOENIX,73;DRAGONFLY,60;HEALER,68;TENTACLES,69\n" +
                    "UNDEADKNIGHT,75;MAGE,80;HEALER,74;SHROOMS,65\n" +
                    "ANCIENTDRAGON,75;HEALER,70;DRAGONFLY,64;BLACKDRAGON,68", "ANCIENTDRAGON,45", dark_ruins),


            // LVS 40-46
            new Level("UNDEADKNIGHT,70;MAGE,78;GHOUL,70;UNDEADPRIEST,75", "", 6),
            new Level("UNDEADKNIGHT,75;GHOUL,68;SPIRITKING,65;TENTACLES,69", "", 6),
            new Level("SKELETONKING,70;MAGE,74;GHOUL,73;HEALER,75", "", 6),
            new Level("SKELETONKING,76;MAGE,80;DEMON,77;HEALER,80", "SKELETONKING,40", 6),
            new Level("ROCKGOLEM,78;DEMON,74;MAGE,73;HEALER,80", "", 6),
            new Level("UNDEADKNIGHT,80;DEMON,75;SPIRITKING,70;HEALER,80", "DEMON,40", 6),
            new Dungeon("UNDEADKNIGHT,85;GHOUL,75;DEMON,80;HEALER,78\n" +
                    "SKELETONKING,83;ANGEL,76;DEMON,79;PALADIN,75\n" +
                    "VAMPIRE,80;DEMON,75;SPIRITKING,76;HEALER,80", "VAMPIRE,50", evil_castle),

            // LVS 47-57
            new Level("AXEORC,95;GHOUL,87;UNDEADPRIEST,88;GHOUL,90", "", 7),
            new Level("VAMPIRE,100;DEMON,100;SANDSTORM,100;UNDEADPRIEST,100;", "", 7),
            new Level("SKELETONKING,115;GHOUL,110;SPIRITKING,110;SHROOMS,100", "SKELETONKING,70", 7),
            new Level("ANCIENTDRAGON,120;DRAGONFLY,115;HEALER,111;BLACKDRAGON,114", "", 7),
            new Level("DEVIL,130;MAGE,115;UNDEADPRIEST,110;TENTACLES,112", "TENTACLES,75", 7),
            new Level("MEDUSA,145;GHOUL,130;GHOST,130;GHOST,121", "", 7),
            new Level("DEVIL,140;SPIRITKING,130;FIRERUNNER,130;HEALER,135", "", 7),
            new Level("ROCKGOLEM,135;GHOUL,130;GHOST,130;GHOUL,135", "GHOUL,50", 7),
            new Level("ROCKGOLEM,140;FIRERUNNER,135;HEALER,133;TENTACLES,135", "", 7),
            new Level("SPEEDY,145;FIRERUNNER,140;FIRERUNNER,140;FIRERUNNER,140", "", 7),
            new Dungeon("DEVIL,160;SANDSTORM,145;DEMON,150;HEALER,155\n" +
                    "AXEORC,160;DEMON,155;FIRERUNNER,145;UNDEADPRIEST,150\n" +
                    "ROCKGOLEM,155;DEMON,145;GHOUL,147;CURSECLOUD,142", "CURSECLOUD,55", hell_blue),

            // LVS 58-67
            new Level("BLACKDRAGON,150;GHOST,148;GHOUL,152;TENTACLES,160", "", 8),
            new Level("VAMPIRE,153;GHOUL,151;ORCPRIEST,153;UNDEADPRIEST,149", "", 8),
            new Level("DEVIL,180;DEMON,156;SPIRITKING,155;ANGEL,151", "DEVIL,75", 8),
            new Level("ANCIENTDRAGON,175;DRAGONFLY,160;HEALER,161;BLACKDRAGON,165", "", 8),
            new Level("UNDEADKNIGHT,180;DEMON,178;FIRERUNNER,179;HEALER,170", "", 8),
            new Level("PHOENIX,200;FIRERUNNER,190;ANGEL,185;CURSECLOUD,190", "", 8),
            new Level("SPEEDY,210;SANDSTORM,200;DEMON,200;FIRERUNNER,200", "SANDSTORM,80", 8),
            new Level("MINOTAUR,200;WARLOCK,200;SPIRITKING,200;FIRERUNNER,200", "", 8),
            new Level("MINOTAUR,220;GHOUL,225;SHROOMS,200;CURSECLOUD,200", "", 8),
            new Dungeon("MINOTAUR,225;DEMON,200;FIRERUNNER,210;HEALER,200\n" +
                    "TURTLE,230;SPIRITKING,200;SPIRITKING,200;SHROOMS,190\n" +
                    "ELECTROMAN,200;FIRERUNNER,210;SPIRITKING,200;HEALER,210", "MINOTAUR,80", mossy_cave),

            // LVS 68-70
            new Dungeon("ANCIENTDRAGON,250;SPIRITKING,250;FIRERUNNER,250;CURSECLOUD,250\n" +
                    "ELECTROMAN,250;SPIRITKING,250;SHROOMS,250;CURSECLOUD,250\n" +
                    "DEATHKNIGHT,250;ANGEL,250;HEALER,250;SHROOMS,250", "ANCIENTDRAGON,80", 9),
            new Dungeon("SPEEDY,300;FIRERUNNER,300;FIRERUNNER,300;FIRERUNNER,300\n" +
                    "ELECTROMAN,300;FIRERUNNER,300;ANGEL,300;HEALER,300\n" +
                    "PHOENIX,300;TENTACLES,300;HEALER,300;PRIEST,300", "PHOENIX,80", fire),
            new Dungeon("ELECTROMAN,400;FIRERUNNER,400;SPIRITKING,400;HEALER,400\n" +
                    "SPEEDY,450;DEMON,400;GHOUL,400;CURSECLOUD,400\n" +
                    "SATAN,500;EMPTY,0;EMPTY,0;EMPTY,0", "SATAN,80", evil_castle),
    };

    /**
     * Each entry takes four "CLASS,level" enemies, a "CLASS,10" reward, a third argument and a
     * Setting. The third argument is a boolean in some entries and an int in others, so Java picks
     * different Encounter constructors. pickWithRarity returns positions in this array, so
     * inserting or reordering entries changes which encounter a given index names.
     */
    public static final Encounter[] encounters = {
            new Encounter("SLIME,5;SLIME,15;SLIME,20;BASICDRAGON,10", "BASICDRAGON,10", true, fire),
            new Encounter("KNIGHT,18;MAGE,15;MAGE,16;WARLOCK,20", "WARLOCK,10", true, mossy_cave),
            new Encounter("SKELETONKING,25;MAGE,25;SKELETON,28;BAT,30", "SKELETONKING,10", false, evil_castle),
            new Encounter("KNIGHT,18;WARLOCK,25;HEALER,20;PALADIN,23", "HEALER,10", 19, holy_house),
            new Encounter("PHOENIX,42;HEALER,39;DEMON,35;WARLOCK,43", "PHOENIX,10", 39, holy_house),
            new Encounter("BAT,23;BAT,25;GHOST,15;SKELETON,20", "SKELETON,10", true, night),
            new Encounter("SKELETON,20;SKELETON,25;BAT,30;MAGE,28", "BAT,10", true, night),
            new Encounter("DEATHKNIGHT,50;HEALER,35;PRIEST,40;TENTACLES,46", "DEATHKNIGHT,10", true, bloody),
            new Encounter("MEDUSA,34;WARLOCK,30;DEMON,28;PALADIN,35", "DEMON,10", 30, hell_blue),
            new Encounter("SLIME,20;SPLODGE,25;SPIKESLIME,32;SPLODGE,26", "SPLODGE,10", true, grass),
            new Encounter("SKELETON,35;MAGE,19;MAGE,20;PALADIN,23", "MAGE,10", true, cave),
            new Encounter("KNIGHT,29;HEALER,20;WARLOCK,27;KNIGHT,25", "KNIGHT,10", 9, grass),
            new Encounter("SPEEDY,26;PRIEST,23;MAGE,22;PALADIN,22", "SPEEDY,10", false, desert),
            new Encounter("SPIKESLIME,15;SLIME,20;SLIME,25;SLIME,30", "SLIME,10", true, grass),
            new Encounter("KNIGHT,20;PRIEST,22;PRIEST,25;TENTACLES,20", "PRIEST,10", 10, holy_house),
            new Encounter("BIGBOI,38;PRIEST,40;DEMON,50;PALADIN,45", "BIGBOI,10", true, grass),
            new Encounter("TURTLE,30;TENTACLES,40;TENTACLES,38;HEALER,34", "TURTLE,10", false, dark_water),
            new Encounter("SKELETONKING,25;TENTACLES,22;MAGE,20;HEALER,22", "TENTACLES,10", false, dark_water),
            new Encounter("SKELETONKING,40;ANGEL,38;MAGE,42;HEALER,50", "ANGEL,10", true, holy_house),
            new Encounter("TURTLE,55;SHROOMS,38;DEMON,50;WARLOCK,60", "SHROOMS,10", 30, grass),
            new Encounter("SKELETONKING,20;GHOST,20;GHOST,20;HEALER,19", "GHOST,10", 10, evil_castle),
            new Encounter("MEDUSA,40;MAGE,50;TENTACLES,38;WARLOCK,41", "MEDUSA,10", true, evil_castle),
            new Encounter("KNIGHT,39;WARLOCK,35;DEMON,20;PALADIN,40", "PALADIN,10", true, holy_house),
            new Encounter("SPIKESLIME,20;SPIKESLIME,25;SPIKESLIME,25;SPIKESLIME,30", "SPIKESLIME,10", true, grass),
            new Encounter("SNAKE,18;SNAKE,15;BANDIT,20;SALAMANDER,23", "SNAKE,10", false, desert),
            new Encounter("SANDDRAGON,30;MAGE,31;UNDEADPRIEST,30;BANDIT,32", "SANDDRAGON,10", false, desert),
            new Encounter("SANDDRAGON,36;SANDSTORM,30;MAGE,30;SANDSTORM,28", "SANDSTORM,10", 20, desert),

            new Encounter("BANDIT,20;SANDSTORM,18;SALAMANDER,15;BANDIT,22", "BANDIT,10", false, grass),
            new Encounter("SALAMANDER,20;SALAMANDER,18;SANDSTORM,19;WARLOCK,22", "SALAMANDER,10", 5, fire),

            new Encounter("JESTER,35;PRIEST,25;MAGE,29;TENTACLES,27", "JESTER,10", 26, town),
            new Encounter("BEGGAR,50;BEGGAR,50;BEGGAR,50;BEGGAR,50", "BEGGAR,10", 50, town),
            new Encounter("FARMER,28;MAGE,23;MAGE,25;KNIGHT,30", "FARMER,10", true, town),
            new Encounter("UNDEADKNIGHT,45;HEALER,38;SPIRITKING,40;WARLOCK,43", "SPIRITKING,10", 26, town),

            new Encounter("ROCKGOLEM,30;MAGE,30;GHOST,32;UNDEADKNIGHT,26", "ROCKGOLEM,10", false, mossy_cave),
            new Encounter("BASICDRAGON,30;BASICDRAGON,32;SANDDRAGON,36;BLACKDRAGON,30", "BLACKDRAGON,10", false, fire),
            new Encounter("VIPER,40;SANDSTORM,38;BANDIT,45;FISHMAN,36", "VIPER,10", false, desert),
            new Encounter("ORCSHAMAN,40;SANDSTORM,43;DRAGONFLY,46;ORCPRIEST,45", "ORCSHAMAN,10", false, grass),
            new Encounter("SANDDRAGON,26;BASICDRAGON,30;DRAGONFLY,28;BLACKDRAGON,28", "DRAGONFLY,10", false, desert),
            new Encounter("ANCIENTDRAGON,50;DRAGONFLY,38;HEALER,38;BLACKDRAGON,40", "ANCIENTDRAGON,10", false, dark_ruins),

            new Encounter("AXEORC,30;SANDSTORM,25;ORCPRIEST,35;ORCPRIEST,32", "AXEORC,10", 45, grass),
            new Encounter("VAMPIRE,40;GHOUL,35;JELLYFISH,36;UNDEADPRIEST,35", "VAMPIRE,10", false, mossy_cave),
            new Encounter("DEVIL,38;GHOUL,38;SPIRITKING,36;UNDEADPRIEST,35", "DEVIL,10", false, fire),
            new Encounter("SPEEDY,50;FIRERUNNER,40;FIRERUNNER,40;HEALER,40", "FIRERUNNER,10", false, fire),
            new Encounter("AXEORC,60;SHROOMS,50;DEMON,45;CURSECLOUD,50", "CURSECLOUD,10", false, evil_castle),
            new Encounter("ELECTROMAN,50;MAGE,51;SPIRITKING,40;HEALER,56", "ELECTROMAN,10", false, cave),
            new Encounter("MINOTAUR,40;SANDSTORM,38;MAGE,43;FIRERUNNER,45", "MINOTAUR,10", false, dungeon),
            new Encounter("SPEEDY,53;MINOTAUR,47;ANCIENTDRAGON,45;SATAN,50", "SATAN,10", false, fire),
    };

    /**
     * Position i of eventMaxLevel belongs to availableEvents.get(i); SaveEventMaxLevel writes it
     * under that event's name followed by "EVENT".
     */
    public static ArrayList<Event> availableEvents = new ArrayList<>();
    public static ArrayList<Integer> eventMaxLevel = new ArrayList<>();

    public static boolean mergePopup = true;

    /**
     * Five characters in "CLASS,level,XP,mergeCount,mergeProg" form. LoadTeam's default slots 0-3
     * point at the first four.
     */
    public static String defaultTeam = "SLIME,6,0,0,0;SKELETON,5,0,0,0;SPIKESLIME,4,0,0,0;BASICDRAGON,4,0,0,0;SLIME,3,0,0,0;";

    public static int VERSION = 5;

    public static String correctVersion = "NOT SURE";

    /**
     * Returns the in-memory balance, which LoadCoins sets during Initialise.
     */
    public static int getCoins() {
        return coins;
    }
    /**
     * Adds x, so a negative x spends, and saves at once so the stored count and its hash change
     * together. For example, with 10 coins, changeCoins(-4) leaves 6 and stores the MD5 of "6"
     * plus the salt.
     */
    public static void changeCoins(int x) {
        coins += x;
        SaveCoins();
    }

    /**
     * Reads the display size and then derives SPACING. Because dipToPx goes through
     * currentActivity, this must run after currentActivity is assigned.
     */
    public static void initHeightWidth(Display d) {
        Point size = new Point();
        d.getSize(size);
        width = size.x;
        height = size.y;
        SPACING = dipToPx(40);
    }



    /**
     * Maps a class name to its shared Base with an exact, case-sensitive match against the
     * constants above, and every constant has a case. A null name makes the String switch throw
     * NullPointerException.
     */
    public static Base getBase(String classname) {
        switch(classname) {
            case "SLIME":
                return Statics.SLIME;
            case "KNIGHT":
                return Statics.KNIGHT;

            case "BASICDRAGON":
                return Statics.BASICDRAGON;

            case "MAGE":
                return Statics.MAGE;

            case "PRIEST":
                return Statics.PRIEST;

            case "SPEEDY":
                return Statics.SPEEDY;

            case "TENTACLES":
                return Statics.TENTACLES;

            case "BIGBOI":
                return Statics.BIGBOI;

            case "PHOENIX":
                return Statics.PHOENIX;

            case "PALADIN":
                return Statics.PALADIN;

            case "GHOST":
                return Statics.GHOST;

            case "MEDUSA":
                return Statics.MEDUSA;

            case "BAT":
                return Statics.BAT;

            case "WARLOCK":
                return Statics.WARLOCK;

            case "HEALER":
                return Statics.HEALER;

            case "SKELETONKING":
                return Statics.SKELETONKING;

            case "SKELETON":
                return Statics.SKELETON;

            case "DEMON":
                return Statics.DEMON;

            case "SPIKESLIME":
                return Statics.SPIKESLIME;

            case "SPLODGE":
                return Statics.SPLODGE;

            case "TURTLE":
                return Statics.TURTLE;

            case "DEATHKNIGHT":
                return Statics.DEATHKNIGHT;

            case "ANGEL":
                return Statics.ANGEL;

            case "SHROOMS":
                return Statics.SHROOMS;

            case "SNAKE":
                return Statics.SNAKE;

            case "SANDDRAGON":
                return Statics.SANDDRAGON;

            case "SANDSTORM":
                return Statics.SANDSTORM;

            case "BANDIT":
                return Statics.BANDIT;

            case "SALAMANDER":
                return Statics.SALAMANDER;

            case "JESTER":
                return Statics.JESTER;

            case "BEGGAR":
                return Statics.BEGGAR;

            case "FARMER":
                return Statics.FARMER;

            case "JELLYFISH":
                return Statics.JELLYFISH;

            case "FISHMAN":
                return Statics.FISHMAN;

            case "GHOUL":
                return Statics.GHOUL;

            case "SPIRITKING":
                return Statics.SPIRITKING;

            case "ROCKGOLEM":
                return Statics.ROCKGOLEM;

            case "UNDEADKNIGHT":
                return Statics.UNDEADKNIGHT;

            case "UNDEADPRIEST":
                return Statics.UNDEADPRIEST;

            case "BLACKDRAGON":
                return Statics.BLACKDRAGON;

            case "AXEORC":
                return Statics.AXEORC;

            case "ORCSHAMAN":
                return Statics.ORCSHAMAN;

            case "VIPER":
                return Statics.VIPER;

            case "ORCPRIEST":
                return Statics.ORCPRIEST;

            case "DRAGONFLY":
                return Statics.DRAGONFLY;

            case "ANCIENTDRAGON":
                return Statics.ANCIENTDRAGON;

            case "VAMPIRE":
                return Statics.VAMPIRE;

            case "DEVIL":
                return Statics.DEVIL;

            case "FIRERUNNER":
                return Statics.FIRERUNNER;

            case "CURSECLOUD":
                return Statics.CURSECLOUD;

            case "ELECTROMAN":
                return Statics.ELECTROMAN;

            case "MINOTAUR":
                return Statics.MINOTAUR;

            case "SATAN":
                return Statics.SATAN;

            default:
                // An unknown or misspelt name is only printed and then becomes SLIME, so a typo in
                // a level or save string shows up as a slime instead of an exception.
                System.out.println("NO MATCH FOUND FOR " + classname);
                return SLIME;
        }
    }

    /**
     * Converts density-independent pixels to pixels with the current display metrics, then
     * truncates toward zero. For example, at density 2.75, 40 dp gives 110 px, and 15 dp gives
     * 41.25, which becomes 41.
     */
    public static int dipToPx(int dip) {
        return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, currentActivity.getResources().getDisplayMetrics());
    }

    /**
     * Order matters. LoadCollection must come before LoadTeam, because the SaveTeam call inside
     * LoadTeam checks team slots against Collection.size(). LoadLv must come before the maxLevel
     * test that decides on the online-ID load. infiniteRewards is rebuilt from scratch on every
     * call.
     */
    public static void Initialise() {
        LoadEncounterCompletion();
        LoadCoins();
        LoadCollection();
        LoadTeam();
        LoadLv();
        LoadMisc();
        LoadInfiniteFloor();
        Tutorial.LoadTutorialVars();

        // Runs only when the stored maxLevel is already at least 8.
        if(Statics.maxLevel >= 8) WebHandler.LoadOnlineID();

        // Keys are floor numbers, and a Hashtable get on a floor with no key returns null. For
        // example, floor 4 yields "MAGE,15" and floor 5 yields null.
        infiniteRewards = new Hashtable<>();
        infiniteRewards.put(1, "SPLODGE,5");
        infiniteRewards.put(4, "MAGE,15");
        infiniteRewards.put(6, "MEDUSA,25");

        infiniteRewards.put(9, "ORCSHAMAN,30");
        infiniteRewards.put(12, "SKELETONKING,40");
        infiniteRewards.put(15, "MINOTAUR,50");
        infiniteRewards.put(20, "DEMON,55");
        infiniteRewards.put(25, "ANCIENTDRAGON,60");

        infiniteRewards.put(30, "PHOENIX,70");
        infiniteRewards.put(40, "CURSECLOUD,80");
        infiniteRewards.put(50, "DEATHKNIGHT,90");
        infiniteRewards.put(65, "SHROOMS,100");
        infiniteRewards.put(80, "FIRERUNNER,80");

        infiniteRewards.put(100, "SATAN,100");

    }

    /**
     * Writes the count and MD5(count + coinHash) in one editor, so the pair always matches.
     * apply() updates the in-memory preferences at once and writes to disk in the background.
     */
    private static void SaveCoins() {
        Context context = currentActivity.getApplicationContext();
        SharedPreferences prefs = context.getSharedPreferences("MISC", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("COINS", coins);
        editor.putString("COINHASH", MD5(coins + coinHash));
        editor.apply();
    }

    private static void LoadCoins() {
        Context context = currentActivity.getApplicationContext();
        SharedPreferences prefs = context.getSharedPreferences("MISC", Context.MODE_PRIVATE);
        // Default is 10, so a first install starts with 10 coins.
        coins = prefs.getInt("COINS", 10);


        // The default hash is computed from the same count just read, so a missing COINHASH always
        // passes the check below. A first install therefore keeps its 10 coins.
        String proposed = prefs.getString("COINHASH", MD5(coins + coinHash));

        // a stored hash that doesn't match the coin count resets the coins
        if(!proposed.equals(MD5(coins + coinHash))) {
            coins = 0;
            // Saves 0 with a freshly computed hash, so the next LoadCoins passes the check instead
            // of resetting again.
            SaveCoins();
        }

    }

    /**
     * Stores the current field value, so callers must raise maxInfiniteFloor before calling this.
     */
    public static void SaveInfiniteFloor() {
        Context context = currentActivity.getApplicationContext();
        SharedPreferences prefs = context.getSharedPreferences("MISC", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("INFINITE", maxInfiniteFloor);
        editor.apply();
    }

    private static void LoadInfiniteFloor() {
        Context context = currentActivity.getApplicationContext();
        SharedPreferences prefs = context.getSharedPreferences("MISC", Context.MODE_PRIVATE);
        // A fresh install has cleared no floor yet, so it starts at floor 0.
        maxInfiniteFloor = prefs.getInt("INFINITE", 0);
    }

    private static void LoadMisc() {
        Context context = currentActivity.getApplicationContext();
        SharedPreferences prefs = context.getSharedPreferences("MISC", Context.MODE_PRIVATE);
        // Defaults to 0 when nothing has been saved yet.
        lastPlayedLevel = prefs.getInt("LastPlayedLevel", 0);
    }

    public static void SaveMisc() {
        Context context = currentActivity.getApplicationContext();
        SharedPreferences prefs = context.getSharedPreferences("MISC", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("LastPlayedLevel", lastPlayedLevel);
        editor.apply();
    }

    /**
     * Package-private writer for maxLevel. LoadLv also calls it to persist a reset.
     */
    static void SaveLv() {
        Context context = currentActivity.getApplicationContext();
        SharedPreferences prefs = context.getSharedPreferences("MISC", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("MAXLEVEL", maxLevel);
        editor.apply();
    }

    static void SaveEventMaxLevel() {
        // availableEvents and eventMaxLevel are parallel arraylists!
        Context context = currentActivity.getApplicationContext();
        SharedPreferences prefs = context.getSharedPreferences("MISC", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // The loop runs over eventMaxLevel.size(), so availableEvents needs at least that many
        // entries or get(i) throws IndexOutOfBoundsException.
        for(int i = 0; i < eventMaxLevel.size(); i++) {
            int x = eventMaxLevel.get(i);
            editor.putInt(availableEvents.get(i).eventName + "EVENT", x);
        }
        editor.apply();
    }

    private static void LoadLv() {
        Context context = currentActivity.getApplicationContext();
        SharedPreferences prefs = context.getSharedPreferences("MISC", Context.MODE_PRIVATE);
        // A first install starts with maxLevel 0.
        maxLevel = prefs.getInt("MAXLEVEL", 0);

        // an old "DUNG" entry resets the level progress
        if(prefs.contains("DUNG")) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.remove("DUNG");
            editor.apply();
            maxLevel = 0;
            // Persists the zero right away. Because "DUNG" is removed in the same step, this reset
            // happens only once.
            SaveLv();
        }
    }


    /**
     * Truncates the scaled random value. For non-negative bounds the result lies in [min, max),
     * because Math.random() is below 1: for example, RandInt(0, 3) turns 0.999 into 2.997 and
     * returns 2. For negative results, truncation moves toward zero, so RandInt(-3, 0) can return
     * 0.
     */
    public static int RandInt(int min, int max) {
        return (int)(Math.random() * (max - min) + min);
    }

    /**
     * Returns a double in [min, max). Rand(0, 1) is just Math.random().
     */
    public static double Rand(float min, float max) {
        return Math.random() * (max - min) + min;
    }


    /**
     * Picks rarity 0 with 75% chance, 1 with 20% and 2 with 5%, then draws an encounter index of
     * that rarity.
     */
    public static int GetStandardEncounter() {
        double drop = Rand(0, 1);

        // For example, drop 0.80 falls in (0.75, 0.95] and gives 1, drop 0.97 gives 2, and drop
        // 0.75 itself gives 0.
        int rarity = (drop > 0.75 && drop <= 0.95) ? 1 : drop > 0.95 ? 2 : 0;

        return pickWithRarity(rarity);

    }

    /**
     * Picks rarity 0 with 10% chance, 1 with 40%, 2 with 45% and 3 with 5%, then draws from the
     * encounters of that rarity.
     */
    public static int GetSpecialEncounter() {
        double dropRarity = Rand(0, 1);

        // For example, 0.05 gives 0, 0.30 gives 1, 0.50 gives 1 because the bound is inclusive,
        // 0.60 gives 2 and 0.99 gives 3.
        int rarity =  dropRarity > 0.95 ? 3 : (dropRarity > 0.5 && dropRarity <= 0.95) ? 2 : (dropRarity > 0.1 && dropRarity <= 0.5) ? 1 : 0;

        return pickWithRarity(rarity);

    }

    /**
     * Collects the index of every encounter whose rarity matches and which is available, then
     * returns one of them uniformly. An encounter counts as available if its unlock level is
     * reached, if it is flagged alreadyUnlocked, or if the player already owns a character of its
     * reward class.
     */
    private static int pickWithRarity(int rarity) {

        ArrayList<Integer> poss = new ArrayList<>();

        for(int i = 0; i < encounters.length; i++) {
            if(encounters[i].rarity == rarity) {
                // An unlockAtLevel of -1 never unlocks by level; that encounter can only qualify
                // through the flag or the reward check below.
                boolean cond = (encounters[i].unlockAtLevel != -1 && maxLevel >= encounters[i].unlockAtLevel);
                if(encounters[i].alreadyUnlocked) cond = true;
                if(!encounters[i].alreadyUnlocked) {
                    // Takes the class part of the reward, so "SNAKE,10" gives "SNAKE".
                    String reward = encounters[i].reward.split(",")[0];

                    boolean co = false;
                    // Owning any character of the reward class, at any level, makes the encounter
                    // eligible.
                    for (StorablePChar sp : Collection) {
                        if(sp.className.equals(reward)) co = true;
                    }
                    if(co) cond = true;
                }
                if(cond) poss.add(i);
            }
        }

        // RandInt(0, size) yields 0 to size-1. If no encounter of the rolled rarity qualifies,
        // poss is empty, RandInt returns 0, and get(0) throws IndexOutOfBoundsException.
        return poss.get(RandInt(0, poss.size()));

    }

    /**
     * index is a slot from 0 to 11, and selected is a Collection index or -1. SaveTeam turns a
     * selected value past the end of Collection into -1 before storing it.
     */
    public static void SetTeamMember(int index, int selected) {
        teamIndices.set(index, selected);
        SaveTeam();
    }

    /**
     * Builds "entry;entry;" from each character's getString() and hashes that exact text with the
     * salt. LoadCollection recomputes the hash over the stored string, so both must use the same
     * format. SaveTeam then clears slots that now point past the end of the list.
     */
    public static void SaveCollection() {
        String s = "";
        for(StorablePChar sc : Collection) {
            s += sc.getString() + ";";
        }

        String hash = MD5(s + colHash);
        Context context = currentActivity.getApplicationContext();
        SharedPreferences prefs = context.getSharedPreferences("COLLECTION", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("COLLECTION", s);
        editor.putString("COLLECTION_HASH", hash);
        editor.apply();
        SaveTeam();
    }

    private static void SaveTeam() {
        Context context = currentActivity.getApplicationContext();
        SharedPreferences prefs = context.getSharedPreferences("COLLECTION", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        // Any slot index at or beyond Collection.size() becomes -1. A -1 passes through unchanged.
        // This needs teamIndices to hold 12 entries, which LoadTeam sets up.
        for(int i = 0; i < 12; i++) {
            if(teamIndices.get(i) >= Collection.size()) teamIndices.set(i, -1);
        }

        for(int i = 0; i < 12; i++) {
            editor.putInt("TEAM" + i, teamIndices.get(i));
        }
        editor.apply();
    }

    private static void LoadTeam() {
        teamIndices = new ArrayList<>();
        // Fills 12 placeholders first so the set() calls below have positions to write to.
        for(int i = 0; i < 12; i++) teamIndices.add(-1);

        Context context = currentActivity.getApplicationContext();
        SharedPreferences prefs = context.getSharedPreferences("COLLECTION", Context.MODE_PRIVATE);

        int[] defaults = new int[] {0, 1, 2, 3, -1, -1, -1, -1, -1, -1, -1, -1};

        for(int i = 0; i < 12; i++) {
            teamIndices.set(i, prefs.getInt("TEAM" + i, defaults[i]));
        }
        // A collection reset to defaultTeam can leave slots past its end; saving clears them.
        SaveTeam();

        // The chosen team number is stored separately under "FAVTEAM".
        LoadTeamSelected();

    }

    public static void SaveTeamSelected() {
        Context context = currentActivity.getApplicationContext();
        SharedPreferences prefs = context.getSharedPreferences("COLLECTION", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("FAVTEAM", teamSelected);
        editor.apply();
    }

    private static void LoadTeamSelected() {
        Context context = currentActivity.getApplicationContext();
        SharedPreferences prefs = context.getSharedPreferences("COLLECTION", Context.MODE_PRIVATE);
        teamSelected = prefs.getInt("FAVTEAM", 0);
    }

    /**
     * True only when slots 0-3 all hold a character.
     */
    public static boolean WholeFirstTeam() {
        return !teamIndices.subList(0, 4).contains(-1);
    }

    /**
     * True only when all 12 slots hold a character.
     */
    public static boolean WholeThreeTeams() {
        return !teamIndices.contains(-1);
    }


    private static void LoadCollection() {

        Collection = new ArrayList<>();

        Context context = currentActivity.getApplicationContext();
        SharedPreferences prefs = context.getSharedPreferences("COLLECTION", Context.MODE_PRIVATE);

        // Falls back to defaultTeam when nothing is stored.
        String loaded = prefs.getString("COLLECTION", defaultTeam);

        String hash = MD5(loaded + colHash);

        // On a first run nothing is stored under COLLECTION_HASH, and the empty default never
        // equals a 32-character MD5 hex string. So this branch runs and stores defaultTeam with
        // its matching hash. Any stored collection whose hash does not match is likewise replaced
        // by defaultTeam, and the saved characters are lost.
        if (!hash.equals(prefs.getString("COLLECTION_HASH", ""))) {
            System.out.println("CHEATING!");
            loaded = defaultTeam;
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("COLLECTION_HASH", MD5(loaded + colHash));
            editor.putString("COLLECTION", loaded);
            editor.apply();
        }

        // split drops trailing empty strings, so the trailing ";" from SaveCollection and
        // defaultTeam adds no empty entry. Each entry is "CLASS,level,XP,mergeCount,mergeProg".
        String[] chars = loaded.split(";");
        for(String s : chars) {
            // Each entry needs five comma-separated fields. Fewer fields throw
            // ArrayIndexOutOfBoundsException, and a non-numeric field throws
            // NumberFormatException, which stops Initialise.
            String[] p = s.split(",");
            String className = p[0];
            int level = Integer.parseInt(p[1]);
            int xp = Integer.parseInt(p[2]);
            int mergeCount = Integer.parseInt(p[3]);
            int mergeProg = Integer.parseInt(p[4]);

            StorablePChar character = new StorablePChar(className, level, xp, mergeCount, mergeProg);

            Collection.add(character);
        }

    }

    /**
     * Reads "key:value," pairs back into encounterCompletion. For example, "3:1,7:2," becomes
     * {3=1, 7=2}, with the trailing empty piece dropped by split.
     */
    private static void LoadEncounterCompletion() {
        encounterCompletion = new Hashtable<>();
        Context context = currentActivity.getApplicationContext();
        SharedPreferences prefs = context.getSharedPreferences("MISC", Context.MODE_PRIVATE);
        String load = prefs.getString("ENCOUNTER", "");

        // Needed because "".split(",") returns one empty string, and Integer.parseInt("") would
        // throw NumberFormatException.
        if(load.length() == 0) return;

        String[] all = load.split(",");
        for(String s : all) {
            String[] itms = s.split(":");
            encounterCompletion.put(Integer.parseInt(itms[0]), Integer.parseInt(itms[1]));
        }
    }

    /**
     * Writes each pair as "key:value," in Hashtable iteration order. Order is not kept, but
     * LoadEncounterCompletion does not depend on it. For example, {3=1, 7=2} is saved as
     * "3:1,7:2," or "7:2,3:1,".
     */
    static void SaveEncounterCompletion() {
        String save = "";
        for(Integer i : encounterCompletion.keySet()) {
            save+=i+":"+ encounterCompletion.get(i)+",";
        }

        Context context = currentActivity.getApplicationContext();
        SharedPreferences prefs = context.getSharedPreferences("MISC", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("ENCOUNTER", save);
        editor.apply();
    }

    /**
     * Returns the MD5 of the UTF-8 bytes as 32 lowercase hex characters, or null if either caught
     * exception occurs.
     */
    public static String MD5(String input) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] array = md.digest(input.getBytes("UTF-8"));
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < array.length; ++i) {
                // The 0xFF mask turns the signed byte into 0-255, and OR-ing with 0x100 forces
                // three hex digits so substring(1,3) keeps a two-digit, zero-padded value. For
                // example, byte 0x0A becomes 0x10A, "10a", "0a", and byte 0xF3 (-13) becomes 243,
                // 0x1F3, "1f3", "f3".
                sb.append(Integer.toHexString((array[i] & 0xFF) | 0x100).substring(1,3));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
        } catch (UnsupportedEncodingException e) {
        }
        return null;
    }

    /**
     * Lowercase fragments that isProfane searches for as substrings.
     */
    private static String[] rude_words = new String[]{"fuck", "shit", "bitch", "faggot", "fag", "retard", "faggot", "hitler", "cunt", "nigger", "bastard"};

    /**
     * Removes only space characters, lowercases the rest, and reports true if any listed fragment
     * appears anywhere in the result. For example, "Ab C" is checked as "abc". Because the match
     * is by substring, a fragment inside a longer word also counts, while tabs or punctuation
     * between letters are not stripped.
     */
    public static boolean isProfane(String check) {
        String cleaned = check.replace(" ", "").toLowerCase();
        for(String x : rude_words) if(cleaned.contains(x)) return true;
        return false;
    }

}

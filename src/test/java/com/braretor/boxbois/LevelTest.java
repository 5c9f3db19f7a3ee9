package com.braretor.boxbois;

import Control.Statics;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class LevelTest extends GameTest {
    static int levelButton(int level) {
        return level == 0 ? 10 : 9 + 3 * level;
    }

    @Test
    public void firstLevelIsWon() throws Exception {
        MainActivity menu = start(MainActivity.class);
        tap(menu, R.id.levelSelect);
        LevelSelect2 select = next(menu);
        tap(select, levelButton(0));
        GameActivity game = next(select);
        play(60);
        System.out.println("XXX " + text(game, R.id.messageText) + " / " + text(game, R.id.messageText2) + " max " + Statics.maxLevel + " coins " + Statics.getCoins());
    }
}

package PChar;

import Control.LevelHandler;
import Control.Statics;

import java.util.ArrayList;

public class SpiritKing extends PCharacter {

	public SpiritKing(int level, int startInd, boolean isEnemy, int merge) {
		super(level, startInd, isEnemy, merge);
		initValues(Statics.SPIRITKING);
	}
	@Override
	public void UpdateTarget() {
		//Target the opposing character with the lowest life
		ArrayList<PCharacter> optionList;
		optionList = isEnemy? LevelHandler.charHandler.allies :  LevelHandler.charHandler.enemies;
		//Walk down list, keeping track of the lowest life target
		target = null;
		for(PCharacter c : optionList){
			if(target==null)
				target = c;
			else
			if(c.life > 0 && c.life<target.life)
				target = c;
		}
	}
}

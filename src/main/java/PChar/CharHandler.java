/*
 * Holds both battle lists, keeps each survivor's currentInd equal to its list position, and ends
 * the level as soon as a side is empty. getFirst and getLast return the front or back of a side,
 * or null when it is empty; a true argument selects enemies.
 */
package PChar;

import Control.LevelHandler;

import java.util.ArrayList;

public class CharHandler {
    public ArrayList<PCharacter> allies, enemies;


    public CharHandler(ArrayList<PCharacter> a, ArrayList<PCharacter> e){
        // Allies are a shallow copy, so removals here leave the caller's list untouched; enemies
        // keep the same list the caller passed.
        this.allies = (ArrayList<PCharacter>)(a.clone());
        this.enemies = e;
    }

    //getters
    PCharacter getFirst(boolean enemies){
        if(enemies) return this.enemies.size()==0 ? null : this.enemies.get(0);
        return this.allies.size()==0 ? null : this.allies.get(0);
    }
    PCharacter getLast(boolean enemies){
        if(enemies) return this.enemies.size()==0 ? null : this.enemies.get(this.enemies.size()-1);
        return this.allies.size()==0 ? null : this.allies.get(this.allies.size()-1);
    }
    //removers
    public void UpdateList(){
        // Dead enemies are removed in place, and i-- rechecks the element that slides into the
        // freed slot; e.g. lives [5,0,0,3] become [5,3] with currentInd 0 and 1.
        for(int i=0; i<this.enemies.size(); i++){
            if(this.enemies.get(i).life <=0){
                this.enemies.remove(i);
                i--;
            } else {
                this.enemies.get(i).currentInd = i;
            }
        }
        for(int i=0; i<this.allies.size(); i++){
            if(this.allies.get(i).life <=0){
                this.allies.remove(i);
                i--;
            } else {
                this.allies.get(i).currentInd = i;
            }
        }
        // Allies are checked first, so if both sides are empty after the same pass, the level
        // counts as lost.
        if(this.allies.size()==0){
            //Lost
            LevelHandler.LevelFinished(false);
        } else if(this.enemies.size()==0) {
            //Won
            LevelHandler.LevelFinished(true);
        }
    }
}

/*
 * Base for every battle character: the constructor places the view and label by side and slot,
 * then a subclass constructor must call initValues with its Base stats. initValues polls until the
 * character is at slot 0 or ranged, then starts a loop calling UpdateTarget and Attack every
 * atkspd milliseconds. Hits and heals both go through TakeDamage, and Disappear hides the views
 * and ends the loops.
 */
package PChar;

import BaseStats.Base;

import Control.LevelHandler;
import Control.Statics;

import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class PCharacter {
	public int level;
	public int currentInd;
	public int startInd;
	boolean isDragon;
	boolean isHealer;
	private boolean isDead = false;
	public void EnemiesLoaded(){}
	public boolean isEnemy;
	public float xpos;
	public int merge;
	public ImageView myView;
	public TextView myText;
	public Bitmap sprite;
	public int life;
	public int mxlife;
	public String name;
	public String className;
	int atkspd;
	public int dmg;
	public boolean ranged;
	int mxdmg;
	public PCharacter(int level,int currentInd,boolean isEnemy){
		this(level,currentInd,isEnemy,0);
	}
	public PCharacter(int level,int currentInd,boolean isEnemy,int merge){
		this.level=level;
		this.merge=merge;
		this.currentInd=currentInd;
		this.isEnemy=isEnemy;
		startInd=currentInd;
		// Allies count leftward from 3*SPACING and enemies rightward from width-4*SPACING, so slot
		// 0 faces the other side; e.g. ally slot 1 sits at 2*SPACING.
		if(!this.isEnemy)
			xpos=Statics.SPACING*(3-currentInd);
		else
			xpos=Statics.width-Statics.SPACING*(4-currentInd);
		myView=Statics.main.getIm(this);
		myText=Statics.main.createTex(this);
		isDragon = false;
		isHealer=false;
	}
	void initValues(Base base){
		ranged=base.ranged;
		mxlife=base.getLife(level,merge);
		mxdmg=base.getDmg(level,merge);
		atkspd=base.getSpd(level,merge);

		dmg=mxdmg;
		name=base.name;
		className = base.className;
		life=mxlife;
		Statics.main.SetImg(myView,base.img);
		updateText();

		//Only attack on loop if close to first position
		final Handler handler=new Handler();
		// Polls every 20 ms and starts the attack loop only once this character is at index 0 or
		// is ranged; it stops once the character has died or left the field.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Stops polling if the character died before reaching the front.
				if(isDead) return;
				//Check to see if in first position, if so, begin attack loop!
				if(currentInd==0 || ranged){
					StartAttackLoop();
				}else{
					//If not in first position, wait for the characters in front to die!
					handler.postDelayed(this,20);
				}
			}
		}, 20);
	}
	private Handler han,run_han;
	private Runnable runnin,run_runnin;
	private void StartAttackLoop(){
		han=new Handler();
		runnin=new Runnable() {
			@Override
			public void run() {
				// Returning without reposting ends the loop once life runs out or Disappear has
				// run.
				if(life<=0){
					return;
				}
				if(isDead) return;
				boolean opponentsLeft=(isEnemy? LevelHandler.charHandler.allies.size()!=0 : LevelHandler.charHandler.enemies.size()!=0);
				if(opponentsLeft){
					UpdateTarget();
					if(ranged || currentInd==0){
						Attack();
					}
				}
				han.postDelayed(runnin,atkspd);
			}
		};
		han.postDelayed(runnin,atkspd);
	}
	public void updateText(){
		myText.setText(name+"\nLevel "+level+"\n"+life+" / "+mxlife);
	}
	public abstract void UpdateTarget();
	PCharacter target;
	public void Attack(){
		if(target!=null){
			target.TakeDamage(dmg,this);
			AttackMove();
		}
	}
	public void TakeDamage(int damage,PCharacter attacker){
		// Negative damage heals; a dead character ignores both, so healing cannot revive it and
		// Die is not reached twice from here.
		if(life<=0)
			return;
		life-=damage;
		if(life<=0){
			Die();
		}
		updateText();
	}
	public void Die(){
		LevelHandler.charHandler.UpdateList();
		Disappear();
	}
	public void Disappear(){
		myView.setVisibility(View.INVISIBLE);
		myText.setVisibility(View.INVISIBLE);
		if(han!=null)
			han.removeCallbacks(runnin);
		isDead = true;
	}
	private void SlideTo(final float xgoal,final float time){
		run_han = new Handler();
		this.xgoal = xgoal;
		// Step per 15 ms tick, with time in seconds: the default leg of 0.1 s over 30 px gives
		// 30/(0.1/0.015) = 4.5 px.
		spd = (xgoal-xpos)/(time/0.015f);

		run_runnin = new Runnable() {
			@Override
			public void run() {
				// Snaps to the goal when the next step would pass it; time*2 lets SlideEnd's
				// halving reuse the same leg time.
				if((xpos<xgoal && xpos+spd>xgoal) || (xpos>xgoal && xpos+spd<xgoal)){
					xpos = xgoal;
					SlideEnd(time*2);
				}else{
					xpos+=spd;
					run_han.postDelayed(run_runnin,15);
				}
			}
		};
		run_han.postDelayed(run_runnin,15);
	}
	private float xgoal;
	private float spd;
	private float originalX;
	private boolean attackMoving;
	private boolean forward;
	private final float moveBy = 30f;
	protected void AttackMove(){AttackMove(.2f);}
	protected void AttackMove(float time){
		// A new lunge mid-animation snaps back to the saved start and cancels the pending tick, so
		// repeated attacks do not drift the sprite.
		if(attackMoving){
			xpos = originalX;
			if(run_han!=null)
				run_han.removeCallbacks(run_runnin);
		}
		attackMoving = true;
		forward = true;
		originalX = xpos;
		// Allies lunge right and enemies left by moveBy.
		if(!isEnemy)
			SlideTo(originalX+moveBy,time/2);
		else
			SlideTo(originalX-moveBy,time/2);
	}
	private void SlideEnd(float time){
		if(attackMoving){
			if(forward){
				forward =false;
				SlideTo(originalX,time/2);
			}else{
				attackMoving = false;
			}
		}
	}
}

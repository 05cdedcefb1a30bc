/*
 * Animated game piece that moves a fixed number of pixels per frame, turns touch swipes into move
 * requests, and reports its death when it leaves the screen. Touch handling only passes the swipe
 * direction to GameScene.onActorClick. Speed changes happen when startMotion is called, which also
 * stores the move type that the per-frame update checks and asks the scene to switch animation.
 * The update loop adds speedX and speedY to the position every frame and, once a moving actor
 * passes the margin, marks it dead and notifies the scene.
 */
package com.core.game;

import com.quanoren.vikings1.MainActivity;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class Actor extends AnimatedSprite implements Scene.ITouchArea
{
	// Shuttle direction
	protected float speedX = 0.0f;
	protected float speedY = 0.0f;
	
	public int CurrentRowX;
	public int CurrentColumnY;
	
	public boolean isTutorial = false;
	public boolean isTutorial2 = false;
	private boolean mBlockForTutorial = false;
	
	public boolean isDie = false;
	public boolean isMove = false;	
	
	public MainActivity.ActorType mType;
	private MainActivity.MoveType mMoveType;
	private GameScene mGameScenePTR;	  
	private int mActorIndex;

	public Actor(int pX, int pY, TiledTextureRegion pTextureRegion, MainActivity.ActorType _actorType, int _ActorIndex, GameScene _CallbackPTR) 
	{
		super(pX, pY, pTextureRegion);
		mType = _actorType;
		mGameScenePTR = _CallbackPTR;
		mActorIndex = _ActorIndex;
	}
	
	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) 
	{
		// Hidden bugs and dead actors return before super.onManagedUpdate, so they neither move
		// nor advance their animation.
		if ((mType == MainActivity.ActorType.HIDDEN_BUG) || (isDie))
		{
			return;
		}
		// check boundaries
		boolean isOutside = false;
		
		// NOTE: A moving actor dies once it leaves the scene bounds
		if (mMoveType != MainActivity.MoveType.STAY)
		{
			// The allowed area extends 80 pixels past each edge: x from -80 to 800, y from -80 to
			// CAMERA_HEIGHT + 80. Only the axis that crossed has its speed zeroed.
			if  (this.mX < -80)
			{
				speedX = 0;
				isOutside = true;
			}
			else if (this.mX > 800) 
			{
				speedX = 0;
				isOutside = true;
			}
			
			if (this.mY < -80)
			{
				speedY = 0;
				isOutside = true;
			}
			else if (this.mY > MainActivity.CAMERA_HEIGHT + 80) 
			{
				speedY = 0;
				isOutside = true;
			}
			
			if (isOutside)
			{
				// isDie and STAY are set before the callbacks so the next updates return early;
				// the scene first gets a STAY move and then the death.
				isDie = true;
				this.mMoveType = MainActivity.MoveType.STAY;
				mGameScenePTR.onActorClick(mActorIndex, this.mMoveType);
				
				mGameScenePTR.onActorDie(mActorIndex);
			}
		}

		// update postion
		this.setPosition(this.getX() + (speedX), this.getY() + (speedY));
		
		super.onManagedUpdate(pSecondsElapsed);
	}
	
	private float startX;
	private float startY;
	private float endX;
	private float endY;
	
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) 
	{
		// In tutorial mode swipes are ignored; mBlockForTutorial limits the message to one per
		// gesture and is cleared on each ACTION_DOWN.
		if (isTutorial)
		{
			if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) 
			{
				mBlockForTutorial = false;
			}
			
			if (!mBlockForTutorial)
			{
				mBlockForTutorial = true;
				mGameScenePTR.updateTutorialMessage("tap");
			}
		}
		else
		{
			if (isTutorial2)
			{
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) 
				{
					mGameScenePTR.updateTutorialMessage("tap");
					
					isTutorial2 = false;
				}
			}			
			// implement swipe check
			MainActivity.MoveType currMove = MainActivity.MoveType.STAY;
			
			// A swipe is read from the DOWN point to each MOVE point along the larger axis,
			// needing at least 8 pixels. For example, DOWN at (100,100) and MOVE at (110,104)
			// gives diffX 10 > diffY 4, so RIGHT. Every further MOVE past the threshold reports
			// again.
			if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) 
			{
				startX = pSceneTouchEvent.getX();
				startY = pSceneTouchEvent.getY();
			} 
			else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) 
			{
				endX = pSceneTouchEvent.getX();
				endY = pSceneTouchEvent.getY();
				
				float diffX = Math.abs(startX - endX);
				float diffY = Math.abs(startY - endY);
				
				if (diffX > diffY) 
				{
					if (diffX >= 8) 
					{
						if (endX > startX)
						{
							currMove = MainActivity.MoveType.RIGHT;
						}
						else
						{
							currMove = MainActivity.MoveType.LEFT;
						}
					}
				} 
				else 
				{
					if (diffY >= 8) 
					{
						if (endY > startY)
						{
							currMove = MainActivity.MoveType.DOWN;
						}
						else
						{
							currMove = MainActivity.MoveType.UP;
						}
					}
				}
			} 
			
			if (currMove != MainActivity.MoveType.STAY)
			{
				mGameScenePTR.onActorClick(mActorIndex, currMove);
			}
		}
		return true;
	}
	
	public boolean startMotion(MainActivity.MoveType _moveType)
	{
		// Speeds are pixels per frame; BREAK moves use double speed, 21, and any non-STAY type
		// counts as moving.
		float _maxSpeed = 10.5f;
		float _maxSpeedBreak = _maxSpeed * 2;

		this.speedX = 0;
		this.speedY = 0;
		
		if (_moveType == MainActivity.MoveType.DOWN)
		{
			this.speedY = _maxSpeed;
		}
		else if (_moveType == MainActivity.MoveType.UP) 
		{
			this.speedY = (-1 * _maxSpeed);
		}
		
		else if (_moveType == MainActivity.MoveType.LEFT) 
		{
			this.speedX = (-1 * _maxSpeed);
		}
		else if (_moveType == MainActivity.MoveType.RIGHT) 
		{
			this.speedX = _maxSpeed;
		}		
		else if (_moveType == MainActivity.MoveType.BREAK_DOWN)
		{
			this.speedY = _maxSpeedBreak;
		}
		else if (_moveType == MainActivity.MoveType.BREAK_UP) 
		{
			this.speedY = (-1 * _maxSpeedBreak);
		}
		
		else if (_moveType == MainActivity.MoveType.BREAK_LEFT) 
		{
			this.speedX = (-1 * _maxSpeedBreak);
		}
		else if (_moveType == MainActivity.MoveType.BREAK_RIGHT) 
		{
			this.speedX = _maxSpeedBreak;
		}		
		
		if (_moveType != MainActivity.MoveType.STAY)
		{
			this.isMove = true;
		}
		else
		{
			this.isMove = false;
		}
		
		this.mMoveType = _moveType;
		
		// update animate
		mGameScenePTR.ChangeActorAnimation(mActorIndex, this.mType, this.mMoveType);
		
		return this.isMove;
	}
	
	public MainActivity.MoveType getMoveType()
	{
		return this.mMoveType;
	}
	
	public MainActivity.ActorType getActorType()
	{
		return this.mType;
	}
}

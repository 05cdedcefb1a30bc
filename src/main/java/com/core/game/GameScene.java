/*
 * Runs one level of a grid puzzle as an AndEngine MenuScene. The constructor draws the background,
 * fills a fixed-size actor array from a LevelDef, builds the HUD and the sliding info panel, and
 * for level 0 starts a scripted tutorial. onActorClick rejects a move, sends a fading copy down an
 * empty lane, or starts a real motion and records the mover in mCurrentMoveActor. GameLoop, called
 * once per frame, counts down the timer and tracks the mover cell by cell. On contact it snaps the
 * mover back and passes a BREAK move to the actor it hit. onActorDie scores each death and checks
 * for a win or for no moves left, and the info panel's finish listener then hands the result to
 * MainActivity.
 */
package com.core.game;

import javax.microedition.khronos.opengles.GL10;

import android.text.format.Time;

import com.quanoren.vikings1.MainActivity;
import com.quanoren.vikings1.MainActivity.ActorType;
import com.quanoren.vikings1.MainActivity.InfoPanelState;
import com.quanoren.vikings1.MainActivity.MoveType;
import com.quanoren.vikings1.MainActivity.SoundType;
import com.quanoren.vikings1.R;
import com.flurry.android.FlurryAgent;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.scene.menu.MenuScene;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.FadeInModifier;
import org.anddev.andengine.entity.shape.modifier.FadeOutModifier;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.entity.shape.modifier.LoopShapeModifier;
import org.anddev.andengine.entity.shape.modifier.MoveModifier;
import org.anddev.andengine.entity.shape.modifier.MoveYModifier;
import org.anddev.andengine.entity.shape.modifier.ParallelShapeModifier;
import org.anddev.andengine.entity.shape.modifier.ScaleAtModifier;
import org.anddev.andengine.entity.shape.modifier.SequenceShapeModifier;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.HorizontalAlign;
import org.anddev.andengine.util.modifier.IModifier;

/**
 * Every sprite and text goes onto getTopLayer(). Draw order follows the order of addEntity calls,
 * so the background is added first and the info panel after the HUD.
 */
public class GameScene extends MenuScene {

	private MainActivity mMainActivity;
	private Camera mCamera;
	private Engine mEngine;
	
    /**
     * These arrays run parallel to mActorArray: slot i holds the texture and region of actor i.
     * ChangeActorAnimation reloads new frames into mActorTexture[i] in place.
     */
    private Texture[] mActorTexture;
    private TiledTextureRegion[] mActorTextureRegion;
    
    private Actor[] mActorArray;
    
    /**
     * Pixel origin of grid cell (0,0). Cells are 60 px square, so row 3 sits at x = 122 + 3*60 =
     * 302.
     */
    private int ZERO_X = 122;
    private int ZERO_Y = 55;
    /**
     * The grid has 8 columns (indices 0..7) and 7 rows (0..6). Anything outside these bounds
     * counts as off the board in IsWayEmpty.
     */
    private int MAX_X = 8;
    private int MAX_Y = 7;
    
    private int DELTA_1 = 5;
    private int DELTA_2 = 26;
    private int DELTA_3 = -40;
    
    /**
     * Index of the actor now in motion, or -1 when none is. onActorClick ignores every touch while
     * it is 0 or more, so only one actor moves at a time.
     */
    private int mCurrentMoveActor;
    /**
     * Arrays are sized by mActorMaxCount. mActorCurrentCount is reset to 0 in InitActorArray and
     * then counts the filled slots; every actor loop stops there, so the trailing null slots are
     * never read.
     */
    private final int mActorMaxCount = 15;
    private int mActorCurrentCount = 15;
    
    private LevelDef mlevelDef;
    
    private Text mTextLevelHeader;
    private ChangeableText mTextLevel;
    private String mLevelName;
    private Text mTextBonusHeader;
    private ChangeableText mTextBonus;
    /**
     * Starts from the player's stored total (MainActivity.GetBonus) rather than 0, and AddBonus
     * adds to it. callbackWIN writes it back.
     */
    private int mLevelBonus;
    
    private Text mTextTimeHeader;
    private ChangeableText mTextTime;
    /**
     * Holds the level deadline in wall-clock milliseconds (start time plus the allowed time), not
     * the start time.
     */
    private long mStartLevelMills;
    /**
     * Stays false until StartTimer runs, so GameLoop neither updates nor expires the clock before
     * then.
     */
    public boolean isTimeUpdateEnabled;
    /**
     * Set when a win, no-move or timeout message is shown. Later end checks are then skipped, and
     * showInfoMessage refuses ordinary messages.
     */
    private boolean isDialog_Active_END = false;
    /**
     * Time of the last clock redraw, used to limit redraws to one per 250 ms. It starts at 0, so
     * the first enabled frame always redraws.
     */
    private long mLastMills;
    
    private Sprite mInfoPanel;
    private ChangeableText mInfoPanelText1;
    private ChangeableText mInfoPanelText2;
    private ChangeableText mInfoPanelText3;
    /**
     * HIDDEN when the panel is off-screen or has finished its auto-hide slide; showInfoMessage
     * sets it to VISIBLE.
     */
    private InfoPanelState currentInfoPanelState;
    
    private boolean mSoundEnabled;
    
    /**
     * Tutorial steps in the order they play. updateTutorialMessage moves one step ahead only when
     * the matching event arrives.
     */
    private enum TutorialState {
    	MSG_HELLO1,
    	MSG_HELLO2,
    	MSG_ATTACK1,
    	MSG_ATTACK2,
    	MSG_INFO1,
    	MSG_INFO2,
    	MSG_INFO3,
    	MSG_INFO4,
    	MSG_END
    }
    /**
     * True only for level 0. It lengthens the empty-lane run to 3 s and suppresses the "near" and
     * "empty" hint messages.
     */
    private boolean mTutorialMode = false;
    private TutorialState mTutorialCurrentState;
    /**
     * Created lazily by the first showTutorialMessage call, then shown, hidden and re-animated per
     * step.
     */
    private Sprite mTutorialCrossSprite;
    private Sprite mTutorialFingerSprite;


	/**
	 * Call order matters here. InitActorArray must come before CreateLevelByDefinition because
	 * AddActor writes into its arrays. InitUI must come before ShowTutorial, whose message uses
	 * the panel texts. UpdateUI must come after the level is built, since it reads mLevelName and
	 * mLevelBonus. The clock does not run until StartTimer is called.
	 */
	public GameScene(Camera _Camera, Engine _Engine, MainActivity _MainActivity, int _LevelCode) {
		super();
		
    	mCamera = _Camera;
    	// Also sets the camera field inherited from MenuScene, besides this class's own copy.
    	super.mCamera = mCamera;
    	mEngine = _Engine;
    	mMainActivity = _MainActivity;
    	
    	//==============================================
    	// Set Background to the TOP_LAYER
    	//==============================================
    	int centerX = (MainActivity.CAMERA_WIDTH - mMainActivity.mMainMenu.mLevel_BackgroundTextureRegion.getWidth()) / 2;
		int centerY = (MainActivity.CAMERA_HEIGHT - mMainActivity.mMainMenu.mLevel_BackgroundTextureRegion.getHeight()) / 2;
  	    // Centres the texture on the camera with integer division; a region 2 px narrower than the
  	    // camera lands at x = 1.
  	    final Sprite _back = new Sprite(centerX, centerY, mMainActivity.mMainMenu.mLevel_BackgroundTextureRegion);
  	    getTopLayer().addEntity(_back);
    	
  	    //==============================================
    	// Init Actors
    	//==============================================
  	    InitActorArray();
  	    
  	    //==============================================
  	    // Create Level Actors by LevelDef
  	    //==============================================
  	    CreateLevelByDefinition(_LevelCode);
  	    
  	    //==============================================
  	    // Init UI
  	    //==============================================
  	    InitUI();
  	    // Runs after InitUI, so the first tutorial message can use the info panel. It also marks
  	    // every actor created so far, including the hidden bug.
  	    ShowTutorial(_LevelCode);
  	    UpdateUI();
  	    
  	    buildAnimations();
  	    
  	    // Turns off the scene's own background fill; the background sprite added first covers the
  	    // view instead.
  	    setBackgroundEnabled(false);
	}
	
	
	/**
	 * Only level code 0 has a tutorial. Every actor gets isTutorial, and updateTutorialMessage
	 * later clears it per actor as steps advance.
	 */
	private void ShowTutorial(int _LevelCode) {
		if (_LevelCode == 0) {
			for (int iIter = 0; iIter < mActorCurrentCount; iIter++) {
				mActorArray[iIter].isTutorial = true;
			}
			mTutorialMode = true;
			mTutorialCurrentState = TutorialState.MSG_HELLO1;
			showTutorialMessage();
		}
	}


	/**
	 * Each label is created, then moved so its centre lands on a fixed point: x = centreX -
	 * width/2, y = centreY - height/2. The last ChangeableText argument caps how many characters
	 * it can hold: 6 for the level, 7 for the bonus, 5 for the clock.
	 */
	private void InitUI() {
		
		//==============================================
    	// Panel
    	//==============================================
    	int centerX = (MainActivity.CAMERA_WIDTH - mMainActivity.mMainMenu.mLevel_PanelTextureRegion.getWidth()) / 2;
  	    int centerY = (MainActivity.CAMERA_HEIGHT - mMainActivity.mMainMenu.mLevel_PanelTextureRegion.getHeight()) / 2;
  	    final Sprite _back = new Sprite(centerX, centerY, mMainActivity.mMainMenu.mLevel_PanelTextureRegion);
  	    getTopLayer().addEntity(_back);
  	    
  	    //==============================================
    	// Inner Info
    	//==============================================
  	    mTextLevelHeader = new Text(338, 0, mMainActivity.mMainMenu.mFontGame, mMainActivity.getString(R.string.game_levelheader), HorizontalAlign.CENTER);
  	    // With a 56 px wide header this gives x1 = 366 - 28 = 338, which matches the construction
  	    // x.
  	    float x1 = 366f - mTextLevelHeader.getWidth()/2f;
  	    float y1 = 13.5f - mTextLevelHeader.getHeight()/2f;
  	    mTextLevelHeader.setPosition(x1, y1);
	    getTopLayer().addEntity(mTextLevelHeader);
	    
  	    // The placeholder "1-10" only sets the initial width used for centring. UpdateUI replaces
  	    // the text without re-centring it.
  	    mTextLevel = new ChangeableText(353, 28, mMainActivity.mMainMenu.mFontGame, "1-10", HorizontalAlign.CENTER, 6);
  	    float x2 = 373f - mTextLevel.getWidth()/2f;
  	    float y2 = 41.5f - mTextLevel.getHeight()/2f;
  	    mTextLevel.setPosition(x2, y2);
	    getTopLayer().addEntity(mTextLevel);
	    
	    
  	    mTextBonusHeader = new Text(78, 0, mMainActivity.mMainMenu.mFontGame, mMainActivity.getString(R.string.game_scoreheader), HorizontalAlign.CENTER);
  	    float x3 = 104f - mTextBonusHeader.getWidth()/2f;
  	    float y3 = 13.5f - mTextBonusHeader.getHeight()/2f;
  	    mTextBonusHeader.setPosition(x3, y3);
	    getTopLayer().addEntity(mTextBonusHeader);
	    
	    mTextBonus = new ChangeableText(98, 28, mMainActivity.mMainMenu.mFontGame, "502455", HorizontalAlign.CENTER, 7);
  	    // The bonus is first centred on x = 133 using the placeholder "502455". AddBonus later
  	    // re-centres the real value on x = 110.
  	    float x4 = 133f - mTextBonus.getWidth()/2f;
  	    float y4 = 41.5f - mTextBonus.getHeight()/2f;
  	    mTextBonus.setPosition(x4, y4);
	    getTopLayer().addEntity(mTextBonus);
	    
	    mTextTimeHeader = new Text(594, 0, mMainActivity.mMainMenu.mFontGame, mMainActivity.getString(R.string.game_timeheader), HorizontalAlign.CENTER);
  	    float x5 = 618f - mTextTimeHeader.getWidth()/2f;
  	    float y5 = 13.5f - mTextTimeHeader.getHeight()/2f;
  	    mTextTimeHeader.setPosition(x5, y5);
	    getTopLayer().addEntity(mTextTimeHeader);
	    
	    // "00:00" is exactly 5 characters, the capacity UpdateTime's "%02d:%02d" format needs.
	    mTextTime = new ChangeableText(594, 28, mMainActivity.mMainMenu.mFontGame, "00:00", HorizontalAlign.CENTER, 5);
  	    float x6 = 620f - mTextTime.getWidth()/2f;
  	    float y6 = 41.5f - mTextTime.getHeight()/2f;
  	    mTextTime.setPosition(x6, y6);
	    getTopLayer().addEntity(mTextTime);
	    
	    
	    
	    
	    //==============================================
    	// Info Panel
    	//==============================================
	    centerX = (MainActivity.CAMERA_WIDTH - mMainActivity.mMainMenu.mLevel_PanelInfoTextureRegion.getWidth()) / 2;
  	    // The panel starts with its top at y = CAMERA_HEIGHT, just below the visible area.
  	    // showInfoMessage slides it up from there.
  	    mInfoPanel = new Sprite(centerX, MainActivity.CAMERA_HEIGHT, mMainActivity.mMainMenu.mLevel_PanelInfoTextureRegion);
  	    getTopLayer().addEntity(mInfoPanel);
  	    currentInfoPanelState = InfoPanelState.HIDDEN;
  	    
  	    String str = "";
  	    // Texts start at x = 0 and are re-centred on x = 360 each time showInfoMessage sets them.
  	    // Each line holds at most 70 characters.
  	    mInfoPanelText1  = new ChangeableText(0, MainActivity.CAMERA_HEIGHT + DELTA_1, mMainActivity.mMainMenu.mFontInfo, str, HorizontalAlign.CENTER, 70);
	    getTopLayer().addEntity(mInfoPanelText1);
	    mInfoPanelText2  = new ChangeableText(0, MainActivity.CAMERA_HEIGHT + DELTA_2, mMainActivity.mMainMenu.mFontInfo, str, HorizontalAlign.CENTER, 70);
	    getTopLayer().addEntity(mInfoPanelText2);
	    
	    // The third line is the hint: it uses its own font, is tinted blue, and sits above the
	    // panel because DELTA_3 is negative.
	    mInfoPanelText3  = new ChangeableText(0, MainActivity.CAMERA_HEIGHT + DELTA_3, mMainActivity.mMainMenu.mFontInfoDO, str, HorizontalAlign.CENTER, 70);
	    mInfoPanelText3.setColor(0f, 0f, 1f);
	    getTopLayer().addEntity(mInfoPanelText3);
	}

	
	/**
	 * Refreshes the level name and score after the level is built; the clock is updated separately
	 * by UpdateTime.
	 */
	private void UpdateUI() {
		mTextLevel.setText(mLevelName);
		mTextBonus.setText( String.valueOf(mLevelBonus) );
	}	
	
	/**
	 * Adds the score, re-centres the text on x = 110 using its new width, then pulses it. Scale
	 * goes 1.0 to 1.2 in 0.2 s and back in 0.6 s, pivoting on the text's own middle (x/2, y/2).
	 */
	private void AddBonus(int _Bonus) {
		mLevelBonus += _Bonus;
		mTextBonus.setText( String.valueOf(mLevelBonus) );
		
		// The width is measured after setText, so a score that grows from 6 to 7 digits is centred
		// by its new width.
		float x = mTextBonus.getWidth();
		float y = mTextBonus.getHeight();
		float x1 = 110f - x/2f;
		mTextBonus.setPosition(x1, mTextBonus.getY());
		
		SequenceShapeModifier shapeModifier = new SequenceShapeModifier( 
			     new ScaleAtModifier(0.2f, 1.0f, 1.2f, x/2, y/2),
			     new ScaleAtModifier(0.6f, 1.2f, 1.0f, x/2, y/2));
		 
		mTextBonus.addShapeModifier(shapeModifier);
	}
	
	
	/**
	 * Sets the deadline to now plus taskTimeToComplite seconds; for 90 s that is now + 90000 ms.
	 */
	public void StartTimer() {
		Time time = new Time();
		time.setToNow();
		mStartLevelMills = time.toMillis(false) + (mlevelDef.taskTimeToComplite * 1000);
		isTimeUpdateEnabled = true;
	}
	
	/**
	 * Does nothing until StartTimer has enabled it. It redraws the clock at most every 250 ms, and
	 * once the deadline passes it ends the level one time only.
	 */
	private void UpdateTime() {
		if (isTimeUpdateEnabled) {
			// time
			Time t = new Time();
		    t.setToNow();
			long sCurrMills = t.toMillis(false);
	    
			// Throttle: at 60 frames per second this formats the text about 4 times a second
			// instead of 60.
			if (sCurrMills - mLastMills >= 250) {
				long left = mStartLevelMills - sCurrMills;
				// For left = 125000 ms: 125000/60000 = 2 minutes and 125000/1000 % 60 = 5 seconds,
				// giving "02:05". Minutes wrap at 60.
				mTextTime.setText(String.format("%02d:%02d", left / 60000 % 60, left / 1000 % 60));
				mLastMills = sCurrMills;
			}
	    
			// If a win or no-move end has already set isDialog_Active_END, the timeout is skipped.
			// Otherwise the panel stays up and callbackLOSE_TIMEOUT runs 0.5 + 4 s later.
			if (sCurrMills > mStartLevelMills) {
				if (!isDialog_Active_END) {
					isTimeUpdateEnabled = false;
					isDialog_Active_END = true;
					mTextTime.setText("00:00");
				
					showInfoMessage(mMainActivity.getString(R.string.game_endTimeOver), "", 4.0f, false, false, false, true);
				}
			}
			
			
		}
	}

	
	
	
	
	/**
	 * Resets the end flag, reads settings, logs the level start and creates one actor per level
	 * cell plus the hidden bug. The score is loaded last.
	 */
	private void CreateLevelByDefinition(int _LevelCode) {
		
		isDialog_Active_END = false;

		// Sound is read once per level, so a settings change only takes effect when the next
		// GameScene is built.
		mSoundEnabled = mMainActivity.GetSoundSetting();
		
		
		// Sends an analytics event named by level code, e.g. "LevelStart3".
		FlurryAgent.onPageView();
		FlurryAgent.onEvent("LevelStart" + String.valueOf(_LevelCode) );
	     
		LevelFactory _factory = new LevelFactory();
		mlevelDef = _factory.getLevelDefByID(_LevelCode);
		
		// For CodeMajor 2 and CodeMinor 5 this gives "2-5".
		mLevelName = String.valueOf(mlevelDef.CodeMajor)+"-"+String.valueOf(mlevelDef.CodeMinor);
		
		
		// Actor index equals cell order, which the tutorial relies on when it addresses actors 0,
		// 1 and 2. Cells past the 15th are silently dropped by AddActor. The hidden bug added next
		// sits at cell (10,10), pixel (722,655), off the 8x7 grid, so grid lookups never reach it;
		// LiveActorCount and IsMoveExist also skip it by type.
		for (int iIter = 0; iIter < mlevelDef.levelCell.length; iIter++) {
			AddActor(mlevelDef.levelCell[iIter].X, mlevelDef.levelCell[iIter].Y, mlevelDef.levelCell[iIter].Type);
		}
		
		// add hidden Bug actor outside the grid
		AddActor(10, 10, ActorType.HIDDEN_BUG); 
		
		// current bonus
		mLevelBonus = mMainActivity.GetBonus();
	}


	/**
	 * Each step shows or hides the cross and finger, restarts their looping hint animation, and
	 * shows the step's text without auto-hide, so the panel stays up until the next message
	 * replaces it. MSG_END only hides the helpers and returns without a message.
	 */
	private void showTutorialMessage() {
		// The helper sprites are created once and reused for every step.
		if (mTutorialCrossSprite == null) {
			mTutorialCrossSprite = new Sprite(100, 100, mMainActivity.mMainMenu.mLevel_TutorialCrossTextureRegion);
			mTutorialCrossSprite.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			mTutorialCrossSprite.setScale(0.33f);
			getTopLayer().addEntity(mTutorialCrossSprite);
		}

		if (mTutorialFingerSprite == null) {
			mTutorialFingerSprite = new Sprite(240, 200, mMainActivity.mMainMenu.mLevel_TutorialFingerTextureRegion);
			mTutorialFingerSprite.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			mTutorialFingerSprite.setScale(0.50f);
			getTopLayer().addEntity(mTutorialFingerSprite);
		}
		
		String strMessage = "";
		String strHint = "";
		if (mTutorialCurrentState == TutorialState.MSG_HELLO1) {
			strMessage = mMainActivity.getString(R.string.game_Tutorial1);
			strHint = mMainActivity.getString(R.string.game_TutorialHeader);
			
			mTutorialCrossSprite.setVisible(false);
			mTutorialFingerSprite.setVisible(false);
		}
		else if (mTutorialCurrentState == TutorialState.MSG_HELLO2) {
			strMessage = mMainActivity.getString(R.string.game_Tutorial2);
			strHint = mMainActivity.getString(R.string.game_TutorialHeader);
			
			mTutorialCrossSprite.setVisible(false);
			mTutorialFingerSprite.setVisible(false);
		}
		else if (mTutorialCurrentState == TutorialState.MSG_ATTACK1) {
			strMessage = mMainActivity.getString(R.string.game_Tutorial3);
			strHint = " ";
			
			mTutorialCrossSprite.setVisible(false);
			mTutorialFingerSprite.setVisible(true);
			// Clearing first stops a loop left by an earlier step from running alongside the new
			// one.
			mTutorialFingerSprite.clearShapeModifiers();
			mTutorialFingerSprite.setAlpha(1f);
			float _pX = 240f;
			float _pY = 200f;
			float pDeltaX = 200f;
			
			// Repeats until a later step clears it: the finger slides 200 px right, from (240,200)
			// to (440,200), fading out over 2 s.
			LoopShapeModifier shapeModifier = new LoopShapeModifier(
				    new ParallelShapeModifier(
				         new MoveModifier(2f, _pX, _pX + pDeltaX, _pY, _pY), 
				         new FadeOutModifier(2f)
				    )
			);
			mTutorialFingerSprite.addShapeModifier(shapeModifier);
		}
		else if (mTutorialCurrentState == TutorialState.MSG_ATTACK2) {
			strMessage = mMainActivity.getString(R.string.game_Tutorial4);
			strHint = mMainActivity.getString(R.string.game_TutorialHeader);
			
			mTutorialCrossSprite.setVisible(false);
			mTutorialFingerSprite.setVisible(false);
			mTutorialFingerSprite.clearShapeModifiers();
		}
		else if (mTutorialCurrentState == TutorialState.MSG_INFO1) {
			strMessage = mMainActivity.getString(R.string.game_Tutorial5);
			strHint = mMainActivity.getString(R.string.game_TutorialHeader1);
			
			mTutorialCrossSprite.setVisible(false);
			mTutorialFingerSprite.setVisible(true);
			mTutorialFingerSprite.clearShapeModifiers();
			float _pX = 480f;
			float _pY = 200f;
			float pDeltaY = 100f;
			
			// The finger slides 100 px up, from (480,200) to (480,100), fading over 2 s.
			LoopShapeModifier shapeModifier = new LoopShapeModifier(
				    new ParallelShapeModifier(
				         new MoveModifier(2f, _pX, _pX, _pY, _pY - pDeltaY), 
				         new FadeOutModifier(2f)
				    )
			);
			mTutorialFingerSprite.addShapeModifier(shapeModifier);
		}
		else if (mTutorialCurrentState == TutorialState.MSG_INFO2) {
			strMessage = mMainActivity.getString(R.string.game_Tutorial6);
			strHint = mMainActivity.getString(R.string.game_TutorialHeader1);

			mTutorialCrossSprite.setVisible(true);
			mTutorialCrossSprite.clearShapeModifiers();
			mTutorialFingerSprite.setVisible(true);
			mTutorialFingerSprite.setAlpha(1f);
			mTutorialFingerSprite.clearShapeModifiers();

			float _pX = 176f;
			float _pY = 200f;
			float pDeltaX = 32f;
			
			// The finger appears at once, slides 32 px left (176 to 144) over 1.25 s, then fades
			// over 1.24 s, for a 2.5 s cycle.
			LoopShapeModifier shapeModifier = new LoopShapeModifier(
				    new SequenceShapeModifier(
				    	new FadeInModifier(0.01f),
				        new MoveModifier(1.25f, _pX, _pX - pDeltaX, _pY, _pY), 
				        new FadeOutModifier(1.24f)
				    )
			);
			mTutorialFingerSprite.addShapeModifier(shapeModifier);
			
			// The cross jumps to x = 112 (176 - 64) and pulses scale 0.5 to 0.75 around (64,64).
			// Its steps add up to 0.1+0.4+0.1+0.4+0.5+0.5+0.5 = 2.5 s, the same as the finger's
			// cycle, so the two stay in step.
			LoopShapeModifier loopShapeModifier = new LoopShapeModifier(
					new SequenceShapeModifier(
						new FadeOutModifier(0.1f),
						new MoveModifier(0.4f, _pX-64f, _pX-64f, _pY, _pY),
						new FadeInModifier(0.1f),
						new ScaleAtModifier(0.4f, 0.50f, 0.75f, 64f, 64f), 
						new ScaleAtModifier(0.5f, 0.75f, 0.50f, 64f, 64f), 
						new ScaleAtModifier(0.5f, 0.50f, 0.75f, 64f, 64f), 
						new ScaleAtModifier(0.5f, 0.75f, 0.50f, 64f, 64f)
					)
			);
			mTutorialCrossSprite.addShapeModifier(loopShapeModifier);
		}
		else if (mTutorialCurrentState == TutorialState.MSG_INFO3) {
			strMessage = mMainActivity.getString(R.string.game_Tutorial7);
			strHint = mMainActivity.getString(R.string.game_TutorialHeader1);
			
			mTutorialCrossSprite.setVisible(false);
			mTutorialCrossSprite.clearShapeModifiers();
			mTutorialFingerSprite.setVisible(true);
			mTutorialFingerSprite.setAlpha(1f);
			mTutorialFingerSprite.clearShapeModifiers();
			float _pX = 176f;
			float _pY = 200f;
			float pDeltaX = 200f;
			
			// Same swipe as MSG_ATTACK1 but starting at x = 176, ending at 376.
			LoopShapeModifier shapeModifier = new LoopShapeModifier(
				    new ParallelShapeModifier(
				         new MoveModifier(2f, _pX, _pX + pDeltaX, _pY, _pY), 
				         new FadeOutModifier(2f)
				    )
			);
			mTutorialFingerSprite.addShapeModifier(shapeModifier);
			
		}
		else if (mTutorialCurrentState == TutorialState.MSG_INFO4) {
			strMessage = mMainActivity.getString(R.string.game_Tutorial8);
			strHint = mMainActivity.getString(R.string.game_TutorialHeader1);
			
			mTutorialCrossSprite.setVisible(false);
			mTutorialCrossSprite.clearShapeModifiers();
			mTutorialFingerSprite.setVisible(true);
			mTutorialFingerSprite.setAlpha(1f);
			mTutorialFingerSprite.clearShapeModifiers();
			float _pX = 416f;
			float _pY = 200f;
			float pDeltaX = -200f;
			
			// The negative delta makes this a leftward swipe from x = 416 to 216.
			LoopShapeModifier shapeModifier = new LoopShapeModifier(
				    new ParallelShapeModifier(
				         new MoveModifier(2f, _pX, _pX + pDeltaX, _pY, _pY), 
				         new FadeOutModifier(2f)
				    )
			);
			mTutorialFingerSprite.addShapeModifier(shapeModifier);
		}
		else {
			// Reached for MSG_END. Alpha is restored to 1 so a later reuse of the finger does not
			// start faded.
			mTutorialCrossSprite.setVisible(false);
			mTutorialCrossSprite.clearShapeModifiers();
			mTutorialFingerSprite.setAlpha(1f);
			mTutorialFingerSprite.setVisible(false);
			mTutorialFingerSprite.clearShapeModifiers();
			return;
		}
		
		// With autoHide false and no end flags, the finish listener does nothing, and the panel
		// rests at its raised position.
		showInfoMessage(strMessage, strHint, 4.0f, false, false, false, false);
	}
	
	
	/**
	 * A fixed script: each step advances only on its own event ("tap", "actor die" or "no way");
	 * any other event leaves the state unchanged. strMode is compared with ==, which matches the
	 * same String object; equal string literals share one instance, so callers pass literals.
	 * Actors 0..2 are the first three cells of level 0, and the flags set on them go to Actor.
	 */
	protected void updateTutorialMessage(String strMode) {
		if (mTutorialCurrentState == TutorialState.MSG_HELLO1 && strMode == "tap"){
			mTutorialCurrentState = TutorialState.MSG_HELLO2;
			showTutorialMessage();
		}
		else if (mTutorialCurrentState == TutorialState.MSG_HELLO2 && strMode == "tap"){
			mTutorialCurrentState = TutorialState.MSG_ATTACK1;
			showTutorialMessage();
			
			// At MSG_ATTACK1 only actor 2 loses its isTutorial mark.
			mActorArray[2].isTutorial = false;
		}
		else if (mTutorialCurrentState == TutorialState.MSG_ATTACK1 && strMode == "actor die"){
			mTutorialCurrentState = TutorialState.MSG_ATTACK2;
			showTutorialMessage();
			
			mActorArray[2].isTutorial = false;
			mActorArray[2].isTutorial2 = true;
		}
		else if (mTutorialCurrentState == TutorialState.MSG_ATTACK2 && strMode == "tap"){
			mTutorialCurrentState = TutorialState.MSG_INFO1;
			showTutorialMessage();
			
			mActorArray[2].isTutorial = false;
		}
		else if (mTutorialCurrentState == TutorialState.MSG_INFO1 && strMode == "no way"){
			mTutorialCurrentState = TutorialState.MSG_INFO2;
			showTutorialMessage();
			
			mActorArray[2].isTutorial = true;
			mActorArray[1].isTutorial = false;
			mActorArray[1].isTutorial2 = true;
		}
		else if (mTutorialCurrentState == TutorialState.MSG_INFO2 && strMode == "tap"){
			mTutorialCurrentState = TutorialState.MSG_INFO3;
			showTutorialMessage();
			
			mActorArray[1].isTutorial = false;
			mActorArray[1].isTutorial2 = true;
		}
		else if (mTutorialCurrentState == TutorialState.MSG_INFO3 && strMode == "actor die"){
			mTutorialCurrentState = TutorialState.MSG_INFO4;
			showTutorialMessage();

			mActorArray[1].isTutorial = false;
			mActorArray[1].isTutorial2 = true;
		}
		else if (mTutorialCurrentState == TutorialState.MSG_INFO4 && strMode == "tap"){
			mTutorialCurrentState = TutorialState.MSG_END;
			showTutorialMessage();

			mActorArray[1].isTutorial = false;
			mActorArray[1].isTutorial2 = true;

			mActorArray[0].isTutorial = false;
			mActorArray[0].isTutorial2 = true;
		}
	}


	/**
	 * Resets the mover to none and the count to 0, then allocates the three parallel 15-slot
	 * arrays.
	 */
	private void InitActorArray() {
    	mCurrentMoveActor = -1;
    	
    	mActorCurrentCount = 0;
    	mActorArray = new Actor[mActorMaxCount];
    	mActorTexture = new Texture[mActorMaxCount];
    	mActorTextureRegion = new TiledTextureRegion[mActorMaxCount];
    	
    	for (int iIter = 0; iIter < mActorMaxCount; iIter++) {
    		mActorArray[iIter] = null;
    		mActorTexture[iIter] = null;
    		mActorTextureRegion[iIter] = null;
    	}
	}
	
	
	/**
	 * Appends at the next free slot with the standing animation. Once all 15 slots are used,
	 * further calls do nothing.
	 */
	private void AddActor(int rowX, int columnY, ActorType _actorType ) {
		if (mActorCurrentCount < mActorMaxCount) {
			AddActor(rowX, columnY, _actorType, mActorCurrentCount, MoveType.STAY);
			mActorCurrentCount++;
		}
	}
	
	
	/**
	 * Builds the asset path from a type prefix and a move suffix, e.g. TANK with BREAK_LEFT gives
	 * "game/actor2_break_l.png". NORMAL and HIDDEN_BUG share the actor1 sheets.
	 */
	private String getMove_GFXName(ActorType _actorType, MoveType _moveType) {
		String strGFXname = "";
		
		if (_actorType == ActorType.NORMAL || _actorType == ActorType.HIDDEN_BUG) {
			strGFXname = "game/actor1_";
		}
		else if (_actorType == ActorType.TANK) {
			strGFXname = "game/actor2_";
		}
		else if (_actorType == ActorType.ENEMY) {
			strGFXname = "game/actor3_";
		}
			
		// STAY has its own sheet. Both the plain and the BREAK directions map to separate files.
		if (_moveType == MoveType.STAY) {
			strGFXname += "stay.png";
		}
		else if (_moveType == MoveType.UP) {
			strGFXname += "move_u.png";
		}
		else if (_moveType == MoveType.DOWN) {
			strGFXname += "move_d.png";
		}
		else if (_moveType == MoveType.LEFT) {
			strGFXname += "move_l.png";
		}
		else if (_moveType == MoveType.RIGHT) {
			strGFXname += "move_r.png";
		}
		else if (_moveType == MoveType.BREAK_UP) {
			strGFXname += "break_u.png";
		}
		else if (_moveType == MoveType.BREAK_DOWN) {
			strGFXname += "break_d.png";
		}
		else if (_moveType == MoveType.BREAK_LEFT) {
			strGFXname += "break_l.png";
		}
		else if (_moveType == MoveType.BREAK_RIGHT) {
			strGFXname += "break_r.png";
		}
		
		return strGFXname;
	}
	
	
	
	/**
	 * Each actor owns a 256x128 texture holding a 4x2 tile sheet of 8 frames. ChangeActorAnimation
	 * reloads frames into this texture, so it must not be shared. The cell is read back from the
	 * pixel position, so it uses the same conversion as GameLoop.
	 */
	private void AddActor(int rowX, int columnY, ActorType _actorType, int _Pos, MoveType _moveType ) {
		
		// Row 2, column 1 gives pixel (242, 115).
		int iX = ConvertRowToX(rowX);
		int iY = ConvertColumnToY(columnY);
		
		String strGFXname = getMove_GFXName(_actorType, _moveType);
		
		// A fresh 256x128 texture per actor, loaded before the Actor that draws from its region is
		// created.
		mActorTexture[_Pos] = new Texture(256, 128, TextureOptions.DEFAULT);
		mActorTextureRegion[_Pos] = TextureRegionFactory.createTiledFromAsset(mActorTexture[_Pos], mMainActivity, strGFXname, 0, 0, 4, 2);
		mEngine.getTextureManager().loadTexture(mActorTexture[_Pos]);
		mActorArray[_Pos] = new Actor(iX, iY, mActorTextureRegion[_Pos], _actorType, _Pos, this);
		
		// Reading the cell back from (242,115) gives (242-122)/60 = 2 and (115-55)/60 = 1, the
		// same cell that was placed.
		mActorArray[_Pos].CurrentRowX = ConvertBaseXtoRow(mActorArray[_Pos].getX(), true);
		mActorArray[_Pos].CurrentColumnY = ConvertBaseYtoCol(mActorArray[_Pos].getY(), true);
		
		// Registers the actor for touch input, then starts its 8-frame loop at 100 ms per frame.
		registerTouchArea(mActorArray[_Pos]);
		mActorArray[_Pos].animate(100);
		getTopLayer().addEntity(mActorArray[_Pos]);
							    		
	}

	
	
	
	/**
	 * Column index to pixel x at 60 px per cell; column 7 gives 122 + 420 = 542.
	 */
	private int ConvertRowToX(int iRow) {
		return ZERO_X + iRow * 60;
	}


	/**
	 * Row index to pixel y; row 6 gives 55 + 360 = 415.
	 */
	private int ConvertColumnToY(int iColumn) {
		return ZERO_Y + iColumn * 60;
	}
	
	
	
	/**
	 * True when no live actor lies ahead along the lane. Callers first check the adjacent cell
	 * with IsWayEmpty. DOWN scans rows Y+1..6 and RIGHT scans columns X+1..7, while UP scans rows
	 * 0..Y-2 and LEFT scans columns 0..X-2. For (3,4) moving UP, rows 0, 1 and 2 of column 3 are
	 * checked. STAY and the BREAK moves return false.
	 */
	private boolean IsFullWayEmpty(int X, int Y, MoveType _Move) {
		if (_Move == MoveType.DOWN) {
			// From the bottom row, Y becomes 7 = MAX_Y, so the lane beyond is treated as empty.
			Y = Y + 1; if (Y >= MAX_Y) return true;
			
			for (int iIter = Y; iIter < MAX_Y; iIter++) {
				if (GetActorInCell(X, iIter, true) != -1 )	return false;
			}
			return true;
		}
		else if (_Move == MoveType.UP) {
			Y = Y - 1; if (Y < 0) return true;
			for (int iIter = 0; iIter < Y; iIter++) {
				if (GetActorInCell(X, iIter, true) != -1 )	return false;
			}
			return true;
		}
		else if (_Move == MoveType.LEFT) {
			X = X - 1; if (X < 0) return true;
			for (int iIter = 0; iIter < X; iIter++) {
				if (GetActorInCell(iIter, Y, true) != -1 )	return false;
			}
			return true;
		}
		else if (_Move == MoveType.RIGHT) {
			// For any column 0..7 this check is false; from column 7, X becomes 8, the loop runs
			// zero times and the result is true.
			X = X + 1; if (X < 0) return false;
			for (int iIter = X; iIter < MAX_X; iIter++) {
				if (GetActorInCell(iIter, Y, true) != -1 )	return false;
			}
			return true;
		}
		
		return false;
	}
	
	
	/**
	 * Checks only the neighbouring cell in the move's direction. STAY and any off-grid neighbour
	 * count as empty: (0,2) moving LEFT gives X = -1, so true. Dead actors are ignored.
	 */
	private boolean IsWayEmpty(int X, int Y, MoveType _Move) {
		
		boolean bResult = false;
		int iId;
		
		if (_Move == MoveType.STAY) {
			bResult = true;
		}
		else {
			if (_Move == MoveType.BREAK_DOWN || _Move == MoveType.DOWN) {
				Y++;
			}
			else if (_Move == MoveType.BREAK_UP || _Move == MoveType.UP) {
				Y--;
			}
			else if (_Move == MoveType.BREAK_LEFT || _Move == MoveType.LEFT) {
				X--;
			}
			else if (_Move == MoveType.BREAK_RIGHT || _Move == MoveType.RIGHT) {
				X++;
			}
			
			
			// Off-grid neighbours count as empty, so an edge actor facing outward is treated as
			// free to move.
			if (X < 0 || X >= MAX_X || Y < 0 || Y >= MAX_Y) {
				bResult = true;
			}
			else {
				iId = GetActorInCell(X, Y, true);
				bResult = (iId < 0);  
			}
		}
		
		return bResult;
	}
	

	
	/**
	 * Also called from GameLoop with a BREAK move for an actor that was just hit. There
	 * mCurrentMoveActor is already -1, so the guard lets it through. BREAK moves never count as an
	 * empty lane, so they move the actor if its neighbour is free, or end with the attack sound if
	 * not.
	 */
	public void onActorClick(final int _ActorIndex, MoveType _MoveType) {
		
		if ( mCurrentMoveActor < 0) {
			
			// A blocked neighbour means no move: the attack sound plays, and outside the tutorial
			// a hint is posted to the update thread.
			boolean isMoveEnable = IsWayEmpty(mActorArray[_ActorIndex].CurrentRowX, mActorArray[_ActorIndex].CurrentColumnY, _MoveType);
			if (!isMoveEnable) {
				
				playSoundAttack(mActorArray[_ActorIndex].mType);
				
				if (!mTutorialMode) {
					mMainActivity.runOnUpdateThread(new Runnable(){
						@Override
						public void run() {
							showInfoMessage(mMainActivity.getString(R.string.game_messageNear), "", 4.0f, true, false, false, false);
						}
					});
				}
				
				
			} else {
				// Moving with nothing ahead in the lane, or facing off the board, would send the
				// actor away. A fading copy runs instead and the real actor stays.
				boolean isMoveEmpty = IsFullWayEmpty(mActorArray[_ActorIndex].CurrentRowX, mActorArray[_ActorIndex].CurrentColumnY, _MoveType);
				
				boolean isZeroMove = false;
				// 7 and 6 are the last column and row indices (MAX_X - 1 and MAX_Y - 1).
				if (
						(mActorArray[_ActorIndex].CurrentRowX == 0 && _MoveType == MoveType.LEFT) ||
						(mActorArray[_ActorIndex].CurrentRowX == 7 && _MoveType == MoveType.RIGHT) ||
						(mActorArray[_ActorIndex].CurrentColumnY == 0 && _MoveType == MoveType.UP)||
						(mActorArray[_ActorIndex].CurrentColumnY == 6 && _MoveType == MoveType.DOWN)
					) {
					isZeroMove = true;
				}
				
				
				
				if (isMoveEmpty || isZeroMove) {
					playSoundNo(mActorArray[_ActorIndex].mType);
					
					float _pX = mActorArray[_ActorIndex].getX();
					float _pY = mActorArray[_ActorIndex].getY();
					AddRunningActorForEmptyWay(_pX, _pY, mActorArray[_ActorIndex].getActorType(), _MoveType);
					
					if (!mTutorialMode) {
						mMainActivity.runOnUpdateThread(new Runnable(){
							@Override
							public void run() {
								showInfoMessage(mMainActivity.getString(R.string.game_messageEmpty), "", 4.0f, true, false, false, false);
							}
						});
					}
				}
				else {
					// The mover is recorded only when Actor accepts the motion. GameLoop then
					// tracks it and blocks further touches.
					boolean _result = mActorArray[_ActorIndex].startMotion(_MoveType);
					if (_result) {
						mCurrentMoveActor = _ActorIndex;
					}
				}
			}
		}
		
	}


	/**
	 * Builds a throwaway animated sprite at the actor's position using the move's frames. It
	 * slides 400 px in the move direction while fading, over 1 s (3 s in the tutorial), then
	 * removes itself. The real actor's cell never changes.
	 */
	private void AddRunningActorForEmptyWay(float _pX, float _pY, ActorType _actorType, MoveType _moveType) {
		
		String strGFXname = getMove_GFXName(_actorType, _moveType);
		
		float pDeltaX = 0f;
		float pDeltaY = 0f;
		
		// BREAK moves and STAY leave both deltas at 0, so the copy fades in place.
		if (_moveType == MoveType.LEFT) {
			pDeltaX = -400f;
		}
		else if (_moveType == MoveType.RIGHT) {
			pDeltaX = 400f;
		}
		else if (_moveType == MoveType.DOWN) {
			pDeltaY = 400f;
		}
		else if (_moveType == MoveType.UP) {
			pDeltaY = -400f;
		}
		
		// Both textures created here are unloaded together in the finish listener below.
		final Texture _ActorTexture = new Texture(256, 128, TextureOptions.DEFAULT);
		TiledTextureRegion _ActorTextureRegion = TextureRegionFactory.createTiledFromAsset(_ActorTexture, mMainActivity, strGFXname, 0, 0, 4, 2);
		mEngine.getTextureManager().loadTexture(_ActorTexture);
		
		final Texture _ActorTexture1 = new Texture(256, 128, TextureOptions.DEFAULT);
		TextureRegionFactory.createTiledFromAsset(_ActorTexture1, mMainActivity, strGFXname, 0, 0, 4, 2);
		mEngine.getTextureManager().loadTexture(_ActorTexture1);
    	
		final AnimatedSprite _ActorForTempMotion = new AnimatedSprite(_pX, _pY, _ActorTextureRegion);
		// Alpha blending is what lets FadeOutModifier's alpha changes show.
		_ActorForTempMotion.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
    	_ActorForTempMotion.animate(100);
    	
		float duration = 1.0f;
		if (mTutorialMode) {
			duration = 3.0f;
		}
		
		// The listener fires when the copy finishes its run, then the copy and its textures go.
		// During MSG_INFO1 this is the "no way" event that advances the tutorial.
		SequenceShapeModifier shapeModifier = new SequenceShapeModifier(

				new IShapeModifier.IShapeModifierListener() {
					@Override
					public void onModifierFinished(IModifier<IShape> pShapeModifier, IShape pShape) {
						if ( mTutorialMode && mTutorialCurrentState == TutorialState.MSG_INFO1 ) {
							updateTutorialMessage("no way");
						}
						// Removal is posted to the update thread instead of done inside the
						// modifier callback still running on this sprite.
						mMainActivity.runOnUpdateThread(new Runnable(){
							@Override
							public void run() {
								getTopLayer().removeEntity(_ActorForTempMotion);
								mEngine.getTextureManager().unloadTexture(_ActorTexture);
								mEngine.getTextureManager().unloadTexture(_ActorTexture1);
							}
						});
					}
				}, 

				new ParallelShapeModifier(
				         new MoveModifier(duration, _pX, _pX + pDeltaX, _pY, _pY + pDeltaY), 
				         new FadeOutModifier(duration)
				)
		);
		
		_ActorForTempMotion.addShapeModifier(shapeModifier);
		getTopLayer().addEntity(_ActorForTempMotion);
	}
	
	
	
	/**
	 * Loads a new sheet into the actor's existing texture at (0,0), overwriting its pixels. The
	 * actor's region is unchanged, so every sheet must share the 4x2 frame layout.
	 */
	public void ChangeActorAnimation(int _ActorIndex, ActorType _ActorType, MoveType _MoveType) {
		
		String strGFXname = getMove_GFXName(_ActorType, _MoveType);
		TextureRegionFactory.createTiledFromAsset(mActorTexture[_ActorIndex], mMainActivity, strGFXname, 0, 0, 4, 2);
	}
	
	
	
	
	/**
	 * Runs once per frame. The mover's cell is read from its leading edge, and a live actor in
	 * that cell ends the motion.
	 */
	public void GameLoop() {
		
		UpdateTime();
		
		// The rest of the frame runs only while an actor is moving.
		if ( mCurrentMoveActor >= 0 ) {
			
			MoveType _actor1MoveType = mActorArray[mCurrentMoveActor].getMoveType();
			float _actor1X = 0f;
			float _actor1Y = 0f;
			
			// leading edge of the moving actor
			if (_actor1MoveType == MoveType.BREAK_LEFT || _actor1MoveType == MoveType.LEFT ) {
				_actor1X = mActorArray[mCurrentMoveActor].getX();
				_actor1Y = mActorArray[mCurrentMoveActor].getY();
			}
			else if (_actor1MoveType == MoveType.BREAK_RIGHT || _actor1MoveType == MoveType.RIGHT ) {
				// The right and bottom edges are 60 px from the top-left corner. A mover at x =
				// 242 in column 2 has its edge at 302, which already maps to column 3, so the next
				// cell is tested as soon as the move starts. Left and up use the corner itself: x
				// = 241 maps to column 1.
				_actor1X = mActorArray[mCurrentMoveActor].getX() + 60;
				_actor1Y = mActorArray[mCurrentMoveActor].getY();
			}
			else if (_actor1MoveType == MoveType.BREAK_UP || _actor1MoveType == MoveType.UP ) {
				_actor1X = mActorArray[mCurrentMoveActor].getX();
				_actor1Y = mActorArray[mCurrentMoveActor].getY();
			}
			else if (_actor1MoveType == MoveType.BREAK_DOWN || _actor1MoveType == MoveType.DOWN ) {
				_actor1X = mActorArray[mCurrentMoveActor].getX();
				_actor1Y = mActorArray[mCurrentMoveActor].getY() + 60;
			}
			
			//Logic
			int _actor1RowX = mActorArray[mCurrentMoveActor].CurrentRowX;
			int _actor1ColY = mActorArray[mCurrentMoveActor].CurrentColumnY;
	    	
			// A truncating conversion; see ConvertBaseYtoCol.
			int _actor1TargetRowX = ConvertBaseXtoRow((int)_actor1X, true);
			int _actor1TargetColY = ConvertBaseYtoCol((int)_actor1Y, true);
	    	
			// Acts only when the edge enters a new cell, so each cell is tested once per crossing.
			if (_actor1RowX != _actor1TargetRowX || _actor1ColY != _actor1TargetColY) {
				
				// Hit. The attack and hit sounds both use the struck actor's type, then the mover
				// is stopped and snapped back to its last tracked cell; e.g. a rightward mover
				// tracked at column 3 returns to x = 302.
				int _ActorInTargetCell = GetActorInCell(_actor1TargetRowX, _actor1TargetColY, true);
				if (_ActorInTargetCell != -1) {
	    	
					// Attack pair Actor
					playSoundAttack(mActorArray[_ActorInTargetCell].mType);
					
					// sound HIT for pair Actor
					playSoundHit(mActorArray[_ActorInTargetCell].mType);
					
					// Put the moving Actor back to its row/column
					
					mActorArray[mCurrentMoveActor].startMotion(MoveType.STAY);
					int _actor1NewX = ConvertRowToX(_actor1RowX);
					int _actor1NewY = ConvertColumnToY(_actor1ColY);
					mActorArray[mCurrentMoveActor].setPosition(_actor1NewX, _actor1NewY);
					
					// Cleared before onActorClick below, whose guard would otherwise ignore the
					// struck actor.
					mCurrentMoveActor = -1;
					
					// The struck actor is pushed in the mover's direction with the matching BREAK
					// move.
					MoveType _actor2MoveType = MoveType.STAY;
					
					if (_actor1MoveType == MoveType.BREAK_DOWN || _actor1MoveType == MoveType.DOWN ) {
						_actor2MoveType = MoveType.BREAK_DOWN;
					}
					else if (_actor1MoveType == MoveType.BREAK_LEFT || _actor1MoveType == MoveType.LEFT ) {
						_actor2MoveType = MoveType.BREAK_LEFT;
					}
					else if (_actor1MoveType == MoveType.BREAK_RIGHT || _actor1MoveType == MoveType.RIGHT ) {
						_actor2MoveType = MoveType.BREAK_RIGHT;
					}
					else if (_actor1MoveType == MoveType.BREAK_UP || _actor1MoveType == MoveType.UP ) {
						_actor2MoveType = MoveType.BREAK_UP;
					}
					
					onActorClick(_ActorInTargetCell, _actor2MoveType);
				}
				else {
	    			// track the moving actor's cell
					mActorArray[mCurrentMoveActor].CurrentRowX = _actor1TargetRowX;  
					// No hit: the tracked cell advances, so a later collision snaps the mover back
					// here.
					mActorArray[mCurrentMoveActor].CurrentColumnY = _actor1TargetColY;  
				}
			}
			
		}	

	}


	/**
	 * Returns the lowest index whose tracked cell matches, or -1. With useLiveStatus true, dead
	 * actors are skipped; every call in this class passes true. The float arguments are compared
	 * with the int cells after widening.
	 */
	private int GetActorInCell(float _actorRowX, float _actorColY, boolean useLiveStatus) {
		for (int iIter = 0; iIter < mActorCurrentCount; iIter++) {
			if (mActorArray[iIter].CurrentRowX == _actorRowX && mActorArray[iIter].CurrentColumnY == _actorColY && ((useLiveStatus == true && mActorArray[iIter].isDie == false) || useLiveStatus == false)) {
				return iIter;
			}
		}
		
		return -1;
	}
	
	
	/**
	 * Tutorial events go first, then scoring, then the end checks. Only the first end condition is
	 * shown because of isDialog_Active_END.
	 */
	public void onActorDie(final int _ActorIndex) {
		
		if (mTutorialMode) {
			updateTutorialMessage("actor die");
		}
		
		// NORMAL 100, TANK 150, ENEMY 175; any other type, including HIDDEN_BUG, keeps the default
		// 100.
		int _bonus = 100;
		ActorType _type = mActorArray[_ActorIndex].getActorType();
		if (_type == ActorType.NORMAL) {
			_bonus = 100;
		}
		else if (_type == ActorType.TANK) {
			_bonus = 150;
		}
		else if (_type == ActorType.ENEMY) {
			_bonus = 175;
		}
		AddBonus(_bonus);
		
		// If the dead actor is the mover, clearing it lets new touches through.
		if ( _ActorIndex == mCurrentMoveActor) {
			mCurrentMoveActor = -1;
		}
		
		
		// If only one Actor left - WIN
		if ( LiveActorCount() == 1) {
			// Exactly one live non-bug actor left is a win. For example, with 2 left after a
			// death, play goes on to the no-move check.
			if (!isDialog_Active_END) {
				isDialog_Active_END = true;
				showInfoMessage(mMainActivity.getString(R.string.game_endWin), "", 4.0f, false, true, false, false);
			}
		}
		else if (!isDialog_Active_END) {
			// With 2 or more actors alive and no move that would hit another actor, the level is
			// lost.
			if (!IsMoveExist()) {
				isDialog_Active_END = true;
				showInfoMessage(mMainActivity.getString(R.string.game_endNoMove), "", 4.0f, false, false, true, false);
			}
		}
	}


	/**
	 * Saves the score and unlocks level CodeMain + 1 before leaving for the result screen, then
	 * logs "LevelWin" plus the level code.
	 */
	private void callbackWIN() {
		mMainActivity.UpdateBonus(mLevelBonus);
		mMainActivity.UnlockLevel( mlevelDef.CodeMain + 1);
		mMainActivity.FromGameToWinLose(true, mMainActivity.getString(R.string.game_endWinFULL));
		
		FlurryAgent.onEvent("LevelWin" + String.valueOf(mlevelDef.CodeMain) );
	}


	/**
	 * Ends a level that has no moves left.
	 */
	private void callbackLOSE() {
		mMainActivity.FromGameToWinLose(false, mMainActivity.getString(R.string.game_endNoMoveFULL));
		
		FlurryAgent.onEvent("LevelLose" + String.valueOf(mlevelDef.CodeMain) );
	}
	
	/**
	 * Same as callbackLOSE but with the timeout text and event name.
	 */
	private void callbackLOSE_TIMEOUT() {
		mMainActivity.FromGameToWinLose(false, mMainActivity.getString(R.string.game_endTimeOverFULL));
		
		FlurryAgent.onEvent("LevelTimeout" + String.valueOf(mlevelDef.CodeMain) );
	}
	
	
	/**
	 * Returns true if any live non-bug actor has a move that will hit something: its neighbour
	 * cell is empty and another live actor lies further along that lane. For example, an actor at
	 * (0,0) with another at (3,0): the RIGHT neighbour (1,0) is empty and the scan of columns 1..7
	 * finds (3,0), so a move exists.
	 */
	private boolean IsMoveExist() {

		boolean emptycell_L;
		boolean emptycell_R;
		boolean emptycell_D;
		boolean emptycell_U;
		boolean notemptyway_L;
		boolean notemptyway_R;
		boolean notemptyway_D;
		boolean notemptyway_U;
		
		// The first qualifying actor ends the search.
		for (int iActorIter1=0; iActorIter1<mActorCurrentCount; iActorIter1++) {
			if ( !(mActorArray[iActorIter1].getActorType() == ActorType.HIDDEN_BUG) &&  !(mActorArray[iActorIter1].isDie) ) {
				
				int X1 = mActorArray[iActorIter1].CurrentRowX;
				int Y1 = mActorArray[iActorIter1].CurrentColumnY;
					
				emptycell_L = IsWayEmpty(X1, Y1, MoveType.LEFT); // empty
				emptycell_R = IsWayEmpty(X1, Y1, MoveType.RIGHT); // empty
				emptycell_D = IsWayEmpty(X1, Y1, MoveType.DOWN); // empty
				emptycell_U = IsWayEmpty(X1, Y1, MoveType.UP); // empty
					
				notemptyway_L = !IsFullWayEmpty(X1, Y1, MoveType.LEFT);
				notemptyway_R = !IsFullWayEmpty(X1, Y1, MoveType.RIGHT);
				notemptyway_D = !IsFullWayEmpty(X1, Y1, MoveType.DOWN);
				notemptyway_U = !IsFullWayEmpty(X1, Y1, MoveType.UP);
					
				// The two checks mirror onActorClick. An empty neighbour with an empty lane only
				// sends the fading copy away, so it is not counted.
				if  (
					(emptycell_L && notemptyway_L) ||
					(emptycell_R && notemptyway_R) ||
					(emptycell_D && notemptyway_D) ||
					(emptycell_U && notemptyway_U)
					) {
					return true;
				}
			}
		}	

		return false;
	}
	

	
	/**
	 * The cast truncates toward zero, not down. With ZERO_Y 55, y=114 gives 0 and y=115 gives 1.
	 * y=0 gives (0-55)/60 = -0.92, which also becomes 0, so positions up to one cell above the
	 * grid still map to the first row.
	 */
	private int ConvertBaseYtoCol(float iActorY, boolean diffZERO) {
		int iResult;
		
		if (diffZERO) {
			iResult = (int)((iActorY - ZERO_Y) / 60.0f);
		}
		else {
			// Without the grid offset the result counts 60 px bands from the screen edge; y = 115
			// gives 1. Every call in this class passes diffZERO true.
			iResult = (int)(iActorY / 60.0f);
		}
    	
		return iResult;
	}
	
	
	/**
	 * Same truncation as ConvertBaseYtoCol: with ZERO_X 122, x = 181 gives 0 and x = 182 gives 1.
	 * Positions up to one cell left of the grid still map to column 0.
	 */
	private int ConvertBaseXtoRow(float iActorX, boolean diffZERO) {
		int iResult;
		
		if (diffZERO) {
			iResult = (int)((iActorX - ZERO_X) / 60.0f);
		}
		else {
			iResult = (int)(iActorX / 60.0f);
		}
    	
		return iResult;
	}
	
	
	
	/**
	 * Counts actors that are neither the hidden bug nor dead; onActorDie compares it with 1 to
	 * detect a win.
	 */
	private int LiveActorCount(){
		int iResult = 0;
		
		for (int iIter = 0; iIter < mActorCurrentCount; iIter++) {
			if ( !(mActorArray[iIter].mType == ActorType.HIDDEN_BUG) && !(mActorArray[iIter].isDie) ) {
				iResult++;
			}
		}
		
		return iResult;
	}


	/**
	 * NORMAL and TANK have their own sounds; every other type, ENEMY included, uses the OLDER set.
	 * Nothing plays when sound was off at level start.
	 */
	private void playSoundHit(ActorType mType) {
		if (mSoundEnabled) {
			SoundType _soundType = SoundType.NONE;
			if (mType == ActorType.NORMAL) {
				_soundType = SoundType.NORMAL_HIT;
			}
			else if (mType == ActorType.TANK) {
				_soundType = SoundType.TANK_HIT;
			}
			else {
				_soundType = SoundType.OLDER_HIT;
			}
			
			mMainActivity.playSound(_soundType);
		}
		
	}
	
	
	/**
	 * Played when a move would leave the board or run down an empty lane; same type mapping as
	 * playSoundHit.
	 */
	private void playSoundNo(ActorType mType) {

		if (mSoundEnabled) {
			SoundType _soundType = SoundType.NONE;
			if (mType == ActorType.NORMAL) {
				_soundType = SoundType.NORMAL_NO;
			}
			else if (mType == ActorType.TANK) {
				_soundType = SoundType.TANK_NO;
			}
			else {
				_soundType = SoundType.OLDER_NO;
			}
			
			mMainActivity.playSound(_soundType);
		}
		
	}
	
	
	/**
	 * Played both when a move is blocked and when a mover strikes another actor.
	 */
	private void playSoundAttack(ActorType mType) {

		if (mSoundEnabled) {
			SoundType _soundType = SoundType.NONE;
			if (mType == ActorType.NORMAL) {
				_soundType = SoundType.NORMAL_ATTACK;
			}
			else if (mType == ActorType.TANK) {
				_soundType = SoundType.TANK_ATTACK;
			}
			else {
				_soundType = SoundType.OLDER_ATTACK;
			}
			
			mMainActivity.playSound(_soundType);
		}
	}

	
	

	/**
	 * Splits the message into two lines, centres all three, restarts the panel from below the
	 * screen and slides it up in 0.5 s. With autoHide it holds for delaySec, slides back and hides
	 * the hint. Otherwise it holds and then runs the end callbacks selected by the flags; with
	 * delaySec 4 that is 4.5 s after the call.
	 */
	private void showInfoMessage(String strMessage, final String strHint, final float delaySec, final boolean autoHide, 
								 final boolean isWinDialog, final boolean isLoseDialog, final boolean isLoseTimeoutDialog) {
		// Once a level's end is shown, no other message may replace it and clear its callback.
		if (isDialog_Active_END && !isWinDialog && !isLoseDialog && !isLoseTimeoutDialog) return;
		String str1 = strMessage;
		String str2 = "";
		String str3 = strHint;
		
		// split the message into two lines
		int index = strMessage.indexOf("\n", 0);
		if (index > 1) {
			str1 = strMessage.substring(0, index); 
			str2 = strMessage.substring(index + 1, strMessage.length()); 
		}
		else if (strMessage.length() >= 60) {
			for (int iter = Math.min(60, strMessage.length() - 1); iter > 1; iter--) {
				if (strMessage.charAt(iter) == ' ') {
					str1 = strMessage.substring(0, iter); 
					str2 = strMessage.substring(iter + 1, strMessage.length()); 
					break;
				}
			}
		}
		
		
		// text
		mInfoPanelText1.setText(str1);
		mInfoPanelText2.setText(str2);
		mInfoPanelText3.setText(str3);
		
		// Centres each line on x = 360 using the width of its new text.
		mInfoPanelText1.setPosition(360 - mInfoPanelText1.getWidth()/2, mInfoPanelText1.getY());
		mInfoPanelText2.setPosition(360 - mInfoPanelText2.getWidth()/2, mInfoPanelText2.getY());
		mInfoPanelText3.setPosition(360 - mInfoPanelText3.getWidth()/2, mInfoPanelText3.getY());
		
		
		// sprite & text
		if (currentInfoPanelState != InfoPanelState.HIDDEN) {
			// Cancelling the running modifiers also drops their listeners, so the earlier
			// message's hide or callback never runs. The texts are reset to their hidden positions
			// so the new slide starts from below the screen.
			mInfoPanel.clearShapeModifiers();
			mInfoPanelText1.clearShapeModifiers();
			mInfoPanelText2.clearShapeModifiers();
			mInfoPanelText3.clearShapeModifiers();
			mInfoPanel.setPosition(mInfoPanel.getX(), MainActivity.CAMERA_HEIGHT);
			mInfoPanelText1.setPosition(mInfoPanelText1.getX(), MainActivity.CAMERA_HEIGHT + DELTA_1);
			mInfoPanelText2.setPosition(mInfoPanelText2.getX(), MainActivity.CAMERA_HEIGHT + DELTA_2);
			mInfoPanelText3.setPosition(mInfoPanelText3.getX(), MainActivity.CAMERA_HEIGHT + DELTA_3);
			currentInfoPanelState = InfoPanelState.HIDDEN;
		}
	
		float delayMove = 0.5f;
		float startY = MainActivity.CAMERA_HEIGHT;
		// At endY the panel's bottom edge meets the bottom of the camera.
		float endY = MainActivity.CAMERA_HEIGHT - mInfoPanel.getHeight() ;
			
		SequenceShapeModifier shapeModifier;		
		SequenceShapeModifier shapeModifierText1;		
		SequenceShapeModifier shapeModifierText2;	
		SequenceShapeModifier shapeModifierText3;
		
		// The three texts get the same timing as the panel, offset by their DELTA, so they move as
		// one block.
		if (autoHide) {
			shapeModifier = new SequenceShapeModifier( 

					new IShapeModifier.IShapeModifierListener() {
						@Override
						public void onModifierFinished(IModifier<IShape> pShapeModifier, IShape pShape) {
							// Runs after the 0.5 + delaySec + 0.5 s sequence, posted to the update
							// thread.
							mMainActivity.runOnUpdateThread(new Runnable(){
								@Override
								public void run() {
									currentInfoPanelState = InfoPanelState.HIDDEN;
									mInfoPanelText3.setVisible(false);
								}
							});
						} 
					},

					new MoveYModifier(delayMove, startY, endY),
					new MoveYModifier(delaySec, endY, endY),
					new MoveYModifier(delayMove, endY, startY)
					);
			
			shapeModifierText1 = new SequenceShapeModifier( 
					new MoveYModifier(delayMove, DELTA_1 + startY, DELTA_1 + endY),
					new MoveYModifier(delaySec, DELTA_1 + endY, DELTA_1 + endY),
					new MoveYModifier(delayMove, DELTA_1 + endY, DELTA_1 + startY)
					);
			
			shapeModifierText2 = new SequenceShapeModifier( 
					new MoveYModifier(delayMove, DELTA_2 + startY, DELTA_2 + endY),
					new MoveYModifier(delaySec, DELTA_2 + endY, DELTA_2 + endY),
					new MoveYModifier(delayMove, DELTA_2 + endY, DELTA_2 + startY)
					);
			
			shapeModifierText3 = new SequenceShapeModifier( 
					new MoveYModifier(delayMove, DELTA_3 + startY, DELTA_3 + endY),
					new MoveYModifier(delaySec, DELTA_3 + endY, DELTA_3 + endY),
					new MoveYModifier(delayMove, DELTA_3 + endY, DELTA_3 + startY)
					);
		}
		else {
			// There is no return slide, so the panel stays up after the hold; the listener exists
			// for the end callbacks.
			shapeModifier = new SequenceShapeModifier( 

					new IShapeModifier.IShapeModifierListener() {
						@Override
						public void onModifierFinished(IModifier<IShape> pShapeModifier, IShape pShape) {
							mMainActivity.runOnUpdateThread(new Runnable(){
								@Override
								public void run() {
									// The callers in this class pass at most one of these flags as
									// true.
									if (isWinDialog) {
										callbackWIN();
									}
									if (isLoseDialog) {
										callbackLOSE();
									}
									if (isLoseTimeoutDialog) {
										callbackLOSE_TIMEOUT();
									}
								}
							});
						} 
					},

					new MoveYModifier(delayMove, startY, endY),
					new MoveYModifier(delaySec, endY, endY)
					);
			
			shapeModifierText1 = new SequenceShapeModifier( 
					new MoveYModifier(delayMove, DELTA_1 + startY, DELTA_1 + endY),
					new MoveYModifier(delaySec, DELTA_1 + endY, DELTA_1 + endY)
					);
			
			shapeModifierText2 = new SequenceShapeModifier( 
					new MoveYModifier(delayMove, DELTA_2 + startY, DELTA_2 + endY),
					new MoveYModifier(delaySec, DELTA_2 + endY, DELTA_2 + endY)
					);
			
			shapeModifierText3 = new SequenceShapeModifier( 
					new MoveYModifier(delayMove, DELTA_3 + startY, DELTA_3 + endY),
					new MoveYModifier(delaySec, DELTA_3 + endY, DELTA_3 + endY)
					);
		}

		// The hint is made visible again because an earlier auto-hide may have hidden it.
		mInfoPanelText3.setVisible(true);
		mInfoPanel.addShapeModifier(shapeModifier);
		mInfoPanelText1.addShapeModifier(shapeModifierText1);
		mInfoPanelText2.addShapeModifier(shapeModifierText2);
		mInfoPanelText3.addShapeModifier(shapeModifierText3);
		
		currentInfoPanelState = InfoPanelState.VISIBLE;
	}
	
	
	
}

/*
 * Builds the level-select map menu completely in its constructor, so the engine must be ready to
 * take textures when it is created. It loads four textures and a font, then stacks on its top
 * layer the centred map, a rotating sprite, the current-level and progress texts, a continue
 * button with centred caption, and the unlocked flags. Both the continue button and the flags end
 * in onLevelFlagerClick, which hands a code to MainActivity.ActivateLevelByCode. What is shown
 * comes from MainActivity.GetLastUnlockLevel, read once for the texts and again for the flags.
 */
package com.core.menu;

import android.graphics.Color;

import com.quanoren.vikings1.MainActivity;
import com.quanoren.vikings1.R;
import com.core.game.LevelDef;
import com.core.game.LevelFactory;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.scene.menu.MenuScene;
import org.anddev.andengine.entity.shape.modifier.LoopShapeModifier;
import org.anddev.andengine.entity.shape.modifier.RotationModifier;
import org.anddev.andengine.entity.shape.modifier.ScaleAtModifier;
import org.anddev.andengine.entity.shape.modifier.SequenceShapeModifier;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.util.HorizontalAlign;

public class LevelMenuScene  extends  MenuScene {

    private Camera mCamera;
	private Engine mEngine;
	private MainActivity mMainActivity;
	
	
	private Texture 	mLevel_BackgroundTexture;
	private TextureRegion mLevel_BackgroundTextureRegion;
	
	private Texture 	mLevel_LopastiTexture;
	private TextureRegion mLevel_LopastiTextureRegion;
	
	private Texture 	mLevel_FlagTexture;
	private TextureRegion mLevel_FlagTextureRegion;
	
	private Texture 	mLevel_BtnTexture;
	private TextureRegion mLevel_BtnTextureRegion;
	
	
	private Texture mFontTexture;
	private Font mFont;
	
	private ChangeableText mTextCurrent;
	private ChangeableText mTextProgress;
	
	
	
		public LevelMenuScene(final Camera pCamera, final Engine pEngine, final MainActivity pMainActivity) {
			
			this.mCamera = pCamera;
			// MenuScene keeps its own camera field, which is filled here after its no-argument
			// constructor has already run implicitly.
			super.mCamera=mCamera;
	        this.mEngine = pEngine;  
	        this.mMainActivity=pMainActivity;
			
	        
	        // Each texture is sized to powers of two to hold its asset at 0,0, and is loaded into
	        // the texture manager straight away so its region can be drawn.
	        this.mLevel_BackgroundTexture = new Texture(1024, 1024, TextureOptions.DEFAULT);
	        mLevel_BackgroundTextureRegion = TextureRegionFactory.createFromAsset(this.mLevel_BackgroundTexture, mMainActivity,"menu/menu_map_720.png", 0, 0);  
	        mEngine.getTextureManager().loadTexture(this.mLevel_BackgroundTexture);
	        
	        this.mLevel_LopastiTexture = new Texture(64, 64, TextureOptions.DEFAULT);
	        mLevel_LopastiTextureRegion = TextureRegionFactory.createFromAsset(this.mLevel_LopastiTexture, mMainActivity,"menu/level_lopasti_720.png", 0, 0);  
	        mEngine.getTextureManager().loadTexture(this.mLevel_LopastiTexture);
	        
	        this.mLevel_FlagTexture = new Texture(64, 64, TextureOptions.DEFAULT);
	        mLevel_FlagTextureRegion = TextureRegionFactory.createFromAsset(this.mLevel_FlagTexture, mMainActivity,"menu/level_flag_720.png", 0, 0);  
	        mEngine.getTextureManager().loadTexture(this.mLevel_FlagTexture);
	        
	        this.mLevel_BtnTexture = new Texture(256, 64, TextureOptions.DEFAULT);
	        mLevel_BtnTextureRegion = TextureRegionFactory.createFromAsset(this.mLevel_BtnTexture, mMainActivity,"menu/btn_continue.png", 0, 0);  
	        mEngine.getTextureManager().loadTexture(this.mLevel_BtnTexture);
	        
	        this.mFontTexture = new Texture(256, 256, TextureOptions.BILINEAR);
	        // The asset base path is global to FontFactory and must be set before createFromAsset
	        // resolves the font file name.
	        FontFactory.setAssetBasePath("font/");
	        // Font file and size come from string resources; a size string that is not an integer
	        // makes Integer.parseInt throw here.
	        this.mFont = FontFactory.createFromAsset(this.mFontTexture, mMainActivity,mMainActivity.getString(R.string.font_level), Integer.parseInt(mMainActivity.getString(R.string.font_level_size)), true, Color.rgb(127, 1, 1));
	        this.mEngine.getTextureManager().loadTexture(this.mFontTexture);
	        this.mEngine.getFontManager().loadFont(this.mFont);
	                
	        // Integer division centres the map on the camera; a map larger than the camera gets a
	        // negative offset.
	        int left = (MainActivity.CAMERA_WIDTH - mLevel_BackgroundTextureRegion.getWidth()) / 2;
	        int top=(MainActivity.CAMERA_HEIGHT - mLevel_BackgroundTextureRegion.getHeight()) / 2;
	        Sprite background = new Sprite(left, top, mLevel_BackgroundTextureRegion);
	        this.getTopLayer().addEntity(background);
	        
	        Sprite lopasti = new Sprite(262, 277, mLevel_LopastiTextureRegion);
	        // One full turn every 8 seconds, repeated without end.
	        LoopShapeModifier m = new LoopShapeModifier(new RotationModifier(8.0f, 0.0f, 360.0f));
	        lopasti.addShapeModifier(m);
	        this.getTopLayer().addEntity(lopasti);
	        
	        
	        int lvl=mMainActivity.GetLastUnlockLevel();
	        LevelFactory levelFactory = new LevelFactory();
	        // Turns the last unlocked level number into its major and minor codes for the "current
	        // level" line.
	        LevelDef levelDef=levelFactory.getLevelDefByID(lvl);
	        
	        
	        String strCurrentLevel=mMainActivity.getString(R.string.level_current)+
	        String.valueOf(levelDef.CodeMajor)+"-"+String.valueOf(levelDef.CodeMinor);
	        
	        // Progress is the raw unlocked level number out of 100; for example, 37 gives
	        // "37/100".
	        String strComplite=mMainActivity.getString(R.string.level_complite)+
	        String.valueOf(lvl)+"/100";
	        
	        String strContinue=mMainActivity.getString(R.string.level_button);
	        
	        // The maximum length is set to the initial text's length, so any later setText cannot
	        // show a longer string.
	        mTextCurrent=new ChangeableText(432, 278, mFont,strCurrentLevel,HorizontalAlign.CENTER,strCurrentLevel.length());
	        this.getTopLayer().addEntity(mTextCurrent);
	        
	        mTextProgress=new ChangeableText(443, 319, mFont,strComplite,HorizontalAlign.CENTER,strComplite.length());
	        this.getTopLayer().addEntity(mTextProgress);
	        
	        Sprite newGame = new Sprite(431, 376, mLevel_BtnTextureRegion){
	        	@Override
	        	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
	        		  // The level switch is posted to the Android UI thread instead of running on
	        		  // the touch-handling thread, once per tap, on ACTION_DOWN as the flags do.
	        		  if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
	        		  mMainActivity.runOnUiThread(new Runnable() {
	        		    public void run() {
	        		    	// Continue passes the last unlocked level number itself, while map
	        		    	// flags pass their flag number 1 to 20; both reach
	        		    	// ActivateLevelByCode.
	        		    	onLevelFlagerClick(lvl);
	        		        }
	        		      });
	        		return true;
	        	}	
	        };
	        // Without registration the button's onAreaTouched would never receive touches.
	        registerTouchArea(newGame);
	        this.getTopLayer().addEntity(newGame);
	        
	        ChangeableText textOnButton=new ChangeableText(0, 0, mFont,strContinue,HorizontalAlign.CENTER,strContinue.length());
	        // Centres the caption on the button; for a 200-wide button and 80-wide text, x = 431 +
	        // 100 - 40 = 491.
	        float x = newGame.getX() + newGame.getWidth()/2-textOnButton.getWidth()/2;
	        float y = newGame.getY() + newGame.getHeight()/2-textOnButton.getHeight()/2;
	        textOnButton.setPosition(x, y);
	        // The caption is added after the button, so the layer draws it on top.
	        this.getTopLayer().addEntity(textOnButton);
	        
	        
	        // Every 5 unlocked levels reveal one more flag; for example, a last unlocked level of
	        // 37 gives 7.
	        AddFlag(mMainActivity.GetLastUnlockLevel()/5);
	        
	       
	        buildAnimations();
	       // Turns off the scene's own background fill, so only the added entities are drawn.
	       setBackgroundEnabled(false);
	        
    }
		
		// Shows the map flags up to the given one; the last shown flag pulses
		private  void AddFlag(int showToLevel)
		{
			int i=0;
			// All 20 flags are built with fixed map positions and codes 1 to 20, but only the
			// first maxLevel are added to the scene.
			LevelFlager[] arrayFlag={
					new LevelFlager(260, 384, this,1,  mLevel_FlagTextureRegion),
					new LevelFlager(253, 341, this,2,  mLevel_FlagTextureRegion),
					new LevelFlager(224, 325, this,3,  mLevel_FlagTextureRegion),
					new LevelFlager(202, 301, this,4,  mLevel_FlagTextureRegion),
					new LevelFlager(192, 262, this,5,  mLevel_FlagTextureRegion),
					new LevelFlager(223, 242, this,6,  mLevel_FlagTextureRegion),
					new LevelFlager(249, 235, this,7,  mLevel_FlagTextureRegion),
					new LevelFlager(281, 223, this,8,  mLevel_FlagTextureRegion),
					new LevelFlager(308, 204, this,9,  mLevel_FlagTextureRegion),
					new LevelFlager(323, 170, this,10, mLevel_FlagTextureRegion),
					new LevelFlager(350, 154, this,11, mLevel_FlagTextureRegion),
					new LevelFlager(365, 118, this,12, mLevel_FlagTextureRegion),
					new LevelFlager(400, 101, this,13, mLevel_FlagTextureRegion),
					new LevelFlager(406, 59,  this,14, mLevel_FlagTextureRegion),
					new LevelFlager(427, 32,  this,15, mLevel_FlagTextureRegion),
					new LevelFlager(457, 30,  this,16, mLevel_FlagTextureRegion),
					new LevelFlager(484, 37,  this,17, mLevel_FlagTextureRegion),
					new LevelFlager(508, 42,  this,18, mLevel_FlagTextureRegion),
					new LevelFlager(531, 33,  this,19, mLevel_FlagTextureRegion),
					new LevelFlager(560, 30,  this,20, mLevel_FlagTextureRegion)};
			
			// Shows one flag past the given count, capped at 20; for example, 7 gives 8 flags
			// (codes 1 to 8), and 20 or more gives all 20.
			int maxLevel=showToLevel>=20?20:showToLevel+1;
			
			for(i=0;i<maxLevel;i++)
			{
				if(i==(maxLevel-1)){
					// The newest shown flag grows from scale 1 to 1.2 over 2 seconds, then shrinks
					// back over 2 seconds, about the point (13.5, 47), repeating every 4 seconds.
					LoopShapeModifier m =new LoopShapeModifier(new SequenceShapeModifier(
							new ScaleAtModifier(2, 1, 1.2f, 13.5f, 47),
							new ScaleAtModifier(2, 1.2f, 1, 13.5f, 47)));
					arrayFlag[i].addShapeModifier(m);
				}
				// Only shown flags are registered, so hidden flags cannot be tapped.
				registerTouchArea(arrayFlag[i]);
				this.getTopLayer().addEntity(arrayFlag[i]);
			}
			
		}
		
		public void onLevelFlagerClick (int switcherCode)
		{
			// Forwards the code to the activity.
			mMainActivity.ActivateLevelByCode(switcherCode);
		}
			
		
			
		
		
		
}

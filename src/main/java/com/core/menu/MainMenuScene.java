/*
 * Builds the main menu scene: loads fonts and textures through the engine's managers, places a
 * centred background, a play button and two on/off toggles for sound and music, and hands taps to
 * the activity. Each toggle is a MenuSwitcher carrying one of four codes; a tap calls
 * onMenuSwitcherClick, which swaps the shown switcher for its opposite and passes the new state to
 * the activity's setter. The constructor must load each texture before building sprites from its
 * region, since region sizes drive the centring. LoadGametexture also fills public font and
 * level-texture fields, picking the level artwork from the last unlocked level.
 */
package com.core.menu;

import android.graphics.Color;

import com.quanoren.vikings1.MainActivity;
import com.quanoren.vikings1.R;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.scene.menu.MenuScene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;

public class MainMenuScene extends MenuScene
{
	/**
	 * This private field hides the inherited camera field of the same name, which is why the
	 * constructor assigns both.
	 */
	private Camera mCamera;
	private MainActivity mMainActivity;
	private Engine mEngine;

	private Texture mMenu_BackgroundTexture;
	private TextureRegion mMenu_BackgroundTextureRegion;
	private Texture mMenu_SoundTexture;
	private TextureRegion mMenu_SoundTextureRegion;
	private Texture mMenu_SoundTextureDisable;
	private TextureRegion mMenu_SoundTextureRegionDisable;
	private Texture mMenu_MusicTexture;
	private TextureRegion mMenu_MusicTextureRegion;
	private Texture mMenu_MusicTextureDisabled;
	private TextureRegion mMenu_MusicTextureRegionDisabled;
	private Texture mMenu_PlayTexture;
	private TextureRegion mMenu_PlayTextureRegion;

	public Font mFontGame;
	public Texture mFontTextureGame;

	public Font mFontInfo;
	public Texture mFontTextureInfo;

	public Font mFontInfoDO;
	public Texture mFontTextureInfoDO;

	
	//=====================================================================================================================================
	//LEVELS
	//=====================================================================================================================================
	public Texture mLevel_BackgroundTexture;
	public TextureRegion mLevel_BackgroundTextureRegion;

	public Texture mLevel_PanelTexture;
	public TextureRegion mLevel_PanelTextureRegion;

	public Texture mLevel_PanelInfoTexture;
	public TextureRegion mLevel_PanelInfoTextureRegion;

	public Texture mLevel_TutorialCrossTexture;
	public TextureRegion mLevel_TutorialCrossTextureRegion;

	public Texture mLevel_TutorialFingerTexture;
	public TextureRegion mLevel_TutorialFingerTextureRegion;
	

	/**
	 * Distinct codes given to each MenuSwitcher, so onMenuSwitcherClick can tell which icon was
	 * tapped and whether it showed the on or the off state.
	 */
	private final int SOUND_ENABLED = 1 ;
	private final int SOUND_DISABLED = 2 ;
	private final int MUSIC_ENABLED = 3 ;
	private final int MUSIC_DISABLED = 4 ;
	
	/**
	 * Each pair holds the sprite currently shown for one toggle; the Show methods create one side
	 * and detach and null the other.
	 */
	MenuSwitcher mMusicDisabled;
	MenuSwitcher mMusicEnabled;
	
	MenuSwitcher mSoundDisabled = null;
	MenuSwitcher mSoundEnabled = null;

	
	public MainMenuScene(Camera _Camera, Engine _Engine, MainActivity _MainActivity)
	{
		//Store
		this.mCamera=_Camera;
		// MenuScene is built through its no-argument constructor here, so its own camera field is
		// set directly.
		super.mCamera=this.mCamera;
		this.mEngine = _Engine;
		this.mMainActivity = _MainActivity;

		int CenterX = 0;
		int CenterY = 0;

		//Load fonts and level textures
		LoadGametexture();
		
		//back_720.png
		this.mMenu_BackgroundTexture = new Texture(1024, 1024, TextureOptions.DEFAULT);
		// Each region is cut at (0,0) from its own texture, so the image must fit within the
		// texture's size (here 1024 by 1024).
		this.mMenu_BackgroundTextureRegion = TextureRegionFactory.createFromAsset(this.mMenu_BackgroundTexture, this.mMainActivity, "menu/menu_back_720.png", 0, 0);
		// Until the texture is handed to the engine's texture manager, it is not loaded and the
		// sprites using it cannot draw it.
		mEngine.getTextureManager().loadTexture(this.mMenu_BackgroundTexture);
		
		// SOUND
		this.mMenu_SoundTexture = new Texture(128, 128, TextureOptions.DEFAULT);
		this.mMenu_SoundTextureRegion = TextureRegionFactory.createFromAsset(this.mMenu_SoundTexture, this.mMainActivity, "menu/menu_sound_e_720.png", 0, 0);
		mEngine.getTextureManager().loadTexture(this.mMenu_SoundTexture);
		
		this.mMenu_SoundTextureDisable = new Texture(128, 128, TextureOptions.DEFAULT);
		this.mMenu_SoundTextureRegionDisable = TextureRegionFactory.createFromAsset(this.mMenu_SoundTextureDisable, this.mMainActivity, "menu/menu_sound_d_720.png", 0, 0);
		mEngine.getTextureManager().loadTexture(this.mMenu_SoundTextureDisable);
		

		// MUSIC
		this.mMenu_MusicTexture = new Texture(128, 128, TextureOptions.DEFAULT);
		this.mMenu_MusicTextureRegion = TextureRegionFactory.createFromAsset(this.mMenu_MusicTexture, this.mMainActivity, "menu/menu_music_e_720.png", 0, 0);
		mEngine.getTextureManager().loadTexture(this.mMenu_MusicTexture);
		
		this.mMenu_MusicTextureDisabled = new Texture(128, 128, TextureOptions.DEFAULT);
		this.mMenu_MusicTextureRegionDisabled = TextureRegionFactory.createFromAsset(this.mMenu_MusicTextureDisabled, this.mMainActivity, "menu/menu_music_d_720.png", 0, 0);
		mEngine.getTextureManager().loadTexture(this.mMenu_MusicTextureDisabled);

		
		//PLAY
		this.mMenu_PlayTexture = new Texture(256, 256, TextureOptions.DEFAULT);
		this.mMenu_PlayTextureRegion = TextureRegionFactory.createFromAsset(this.mMenu_PlayTexture, this.mMainActivity, "menu/menu_play_e_720.png", 0, 0);
		mEngine.getTextureManager().loadTexture(this.mMenu_PlayTexture);
		
		
		//Back
		CenterX = (MainActivity.CAMERA_WIDTH - this.mMenu_BackgroundTextureRegion.getWidth()) / 2;
		// Centring with integer division: if the camera were 800 wide and the image 720, CenterX
		// would be (800 - 720) / 2 = 40; an image larger than the camera gives a negative offset.
		CenterY = (MainActivity.CAMERA_HEIGHT - this.mMenu_BackgroundTextureRegion.getHeight()) / 2;
		Sprite _back = new Sprite(CenterX, CenterY, this.mMenu_BackgroundTextureRegion);
		this.getTopLayer().addEntity(_back);

		//Show Sound & Music setting
		ShowSoundSwitcher(mMainActivity.GetSoundSetting());
		// Both toggles are built from the stored settings, and each Show call also writes that
		// same value back through the activity's setter.
		ShowMusicSwitcher(mMainActivity.GetMusicSetting());
		
		//PLAY
		Sprite _Play = new Sprite(265, 140, this.mMenu_PlayTextureRegion)
		{
			// Anonymous subclass so the play sprite can react to touches without a separate class.
			@Override
	        public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
	        {
	        	// Only ACTION_DOWN calls FromMenuToLevels, once per tap, as in MenuSwitcher.
	        	if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
	        	MainMenuScene.this.mMainActivity.FromMenuToLevels();
	        	// Returning true for every action, not only ACTION_DOWN, reports the touch as
	        	// handled.
	        	return true;
	        }
		};
		// Registration makes the scene route touches inside this sprite to onAreaTouched; adding
		// it to the top layer is what draws it.
		this.registerTouchArea(_Play);
		this.getTopLayer().addEntity(_Play);

		buildAnimations();
		// With the background disabled the scene draws no colour of its own behind the background
		// sprite.
		this.setBackgroundEnabled(false);
		
	}
	
	
	
	/**
	 * Loads three fonts and five level textures into public fields. All three fonts share the
	 * asset font named by a string resource; their point sizes are also string resources parsed
	 * with Integer.parseInt, so a non-numeric value throws NumberFormatException here and aborts
	 * the constructor. The first two fonts use the same size and differ only in colour; the third
	 * has its own size.
	 */
	public void LoadGametexture()
	{
		this.mFontTextureGame = new Texture(256, 256, TextureOptions.BILINEAR);
		this.mFontTextureInfo = new Texture(256, 256, TextureOptions.BILINEAR);
		this.mFontTextureInfoDO = new Texture(256, 256, TextureOptions.BILINEAR);

		
		// The base path is static on FontFactory, so it also applies to every later
		// createFromAsset call anywhere, and the font resource name is read relative to it.
		FontFactory.setAssetBasePath("font/"); 
		this.mFontGame = FontFactory.createFromAsset(this.mFontTextureGame, this.mMainActivity, this.mMainActivity.getString(R.string.font_level), Integer.parseInt(this.mMainActivity.getString(R.string.font_game_size)), true, Color.rgb(247, 207, 148));
		mEngine.getTextureManager().loadTexture(this.mFontTextureGame);
		// The font's texture is loaded first and then the font itself is registered with the font
		// manager.
		this.mEngine.getFontManager().loadFont(this.mFontGame);
		
		this.mFontInfo = FontFactory.createFromAsset(this.mFontTextureInfo, this.mMainActivity, this.mMainActivity.getString(R.string.font_level), Integer.parseInt(this.mMainActivity.getString(R.string.font_game_size)), true, Color.rgb(255, 255, 155));
		mEngine.getTextureManager().loadTexture(this.mFontTextureInfo);
		this.mEngine.getFontManager().loadFont(this.mFontInfo);
		
		this.mFontInfoDO = FontFactory.createFromAsset(this.mFontTextureInfoDO, this.mMainActivity, this.mMainActivity.getString(R.string.font_level), Integer.parseInt(this.mMainActivity.getString(R.string.font_infodo_size)), true, Color.rgb(255, 255, 155));
		mEngine.getTextureManager().loadTexture(this.mFontTextureInfoDO);
		this.mEngine.getFontManager().loadFont(this.mFontInfoDO);
		

		///////////////////////////////////////////////////////////////////////////////////
		// Last unlocked Level
		int lastLevel = mMainActivity.GetLastUnlockLevel();
		// These defaults cover any level above 100, which none of the branches below matches.
		String backTextureName = "game/game_back_4_720.png";
		String backPanelTextureName = "game/game_back_panel_4_720.png";
		
		// Bands of 25 choose the artwork set: level 30 fails < 25 and passes < 50, giving set 2;
		// level 100 gives set 4, as does 101 through the defaults; zero or negative gives set 1.
		if (lastLevel < 25)
		{
			backTextureName = "game/game_back_1_720.png";
			backPanelTextureName = "game/game_back_panel_1_720.png";
		}
		else if (lastLevel < 50)
		{
			backTextureName = "game/game_back_2_720.png";
			backPanelTextureName = "game/game_back_panel_2_720.png";
		}
		else if (lastLevel < 75)
		{
			backTextureName = "game/game_back_3_720.png";
			backPanelTextureName = "game/game_back_panel_3_720.png";
		}
		else if (lastLevel <= 100)
		{
			backTextureName = "game/game_back_4_720.png";
			backPanelTextureName = "game/game_back_panel_4_720.png";
		}
		
		//Back
		this.mLevel_BackgroundTexture = new Texture(1024, 1024, TextureOptions.DEFAULT);
		// Only the background and panel images depend on the level band; the info panel, cross and
		// finger images below are the same for every band.
		this.mLevel_BackgroundTextureRegion = TextureRegionFactory.createFromAsset(this.mLevel_BackgroundTexture, this.mMainActivity, backTextureName, 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mLevel_BackgroundTexture);
		//Panel
		this.mLevel_PanelTexture = new Texture(1024, 512, TextureOptions.DEFAULT);
		this.mLevel_PanelTextureRegion = TextureRegionFactory.createFromAsset(this.mLevel_PanelTexture, this.mMainActivity, backPanelTextureName, 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mLevel_PanelTexture);
		//Info panel
		this.mLevel_PanelInfoTexture = new Texture(1024, 64, TextureOptions.DEFAULT);
		this.mLevel_PanelInfoTextureRegion = TextureRegionFactory.createFromAsset(this.mLevel_PanelInfoTexture, this.mMainActivity, "game/game_back_panel_info.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mLevel_PanelInfoTexture);
		
		//Cross for tutorial
		this.mLevel_TutorialCrossTexture = new Texture(128, 128, TextureOptions.DEFAULT);
		this.mLevel_TutorialCrossTextureRegion = TextureRegionFactory.createFromAsset(this.mLevel_TutorialCrossTexture, this.mMainActivity, "game/cross128.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mLevel_TutorialCrossTexture);
		
		//Finger for tutorial
		this.mLevel_TutorialFingerTexture = new Texture(256, 256, TextureOptions.DEFAULT);
		this.mLevel_TutorialFingerTextureRegion = TextureRegionFactory.createFromAsset(this.mLevel_TutorialFingerTexture, this.mMainActivity, "game/finger256.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mLevel_TutorialFingerTexture);

		
	}
	
	/**
	 * Shows the sound toggle in the requested state at (250, 250): the new switcher is created,
	 * registered and added before the opposite one is detached, and then the state is passed to
	 * the activity.
	 */
	private void ShowSoundSwitcher(boolean bEnabled)
	{
		if (bEnabled)
		{
			// Sound
			this.mSoundEnabled = new MenuSwitcher(250, 250, this, SOUND_ENABLED, this.mMenu_SoundTextureRegion);
			this.registerTouchArea(this.mSoundEnabled);
			this.getTopLayer().addEntity(this.mSoundEnabled);

			// On the first call from the constructor the opposite switcher has never been created,
			// hence the null check.
			if(this.mSoundDisabled != null)
			{
				this.unregisterTouchArea(this.mSoundDisabled);
				this.getTopLayer().removeEntity(this.mSoundDisabled);
				this.mSoundDisabled = null;
			}
			
		}
		else
		{
			this.mSoundDisabled = new MenuSwitcher(250, 250, this, SOUND_DISABLED, this.mMenu_SoundTextureRegionDisable);
			this.registerTouchArea(this.mSoundDisabled);
			this.getTopLayer().addEntity(this.mSoundDisabled);
			if(this.mSoundEnabled != null)
			{
				this.unregisterTouchArea(this.mSoundEnabled);
				this.getTopLayer().removeEntity(this.mSoundEnabled);
				this.mSoundEnabled = null;
			}
		}
		
		// The setter runs on every call, including the constructor's, where it receives the value
		// just read from the activity.
		mMainActivity.SetSoundSetting(bEnabled);
	}
	/**
	 * Same scheme as ShowSoundSwitcher, for music at (380, 250).
	 */
	private void ShowMusicSwitcher(boolean bEnabled)
	{
		if (bEnabled)
		{
			// Music enabled
			this.mMusicEnabled = new MenuSwitcher(380, 250, this, MUSIC_ENABLED, this.mMenu_MusicTextureRegion);
			this.registerTouchArea(this.mMusicEnabled);
			this.getTopLayer().addEntity(this.mMusicEnabled);
			if(this.mMusicDisabled != null)
			{
				this.unregisterTouchArea(this.mMusicDisabled);
				this.getTopLayer().removeEntity(this.mMusicDisabled);
				this.mMusicDisabled = null;
			}
		}
		else
		{
			// Music disabled
			this.mMusicDisabled = new MenuSwitcher(380, 250, this, MUSIC_DISABLED, this.mMenu_MusicTextureRegionDisabled);
			this.registerTouchArea(this.mMusicDisabled);
			this.getTopLayer().addEntity(this.mMusicDisabled);
			if(this.mMusicEnabled != null)
			{
				this.unregisterTouchArea(this.mMusicEnabled);
				this.getTopLayer().removeEntity(this.mMusicEnabled);
				this.mMusicEnabled = null;
			}
		}
		
		mMainActivity.SetMusicSetting(bEnabled);
	}
		
	
	/**
	 * Called by a MenuSwitcher on touch-down with its code; each state flips to its opposite.
	 * Tapping the sound-on icon sends SOUND_ENABLED (1), which calls ShowSoundSwitcher(false),
	 * showing the off icon and passing false to SetSoundSetting. Codes other than the four
	 * constants do nothing.
	 */
	public void onMenuSwitcherClick(int _Code)
	{
		switch(_Code)
		{
			case SOUND_ENABLED:
			{
				ShowSoundSwitcher(false);
			}
			break;
			
			case SOUND_DISABLED:
			{
				ShowSoundSwitcher(true);
			}
			break;
				
			
			case MUSIC_ENABLED:
			{
				ShowMusicSwitcher(false);
			}
			break;
			
			case MUSIC_DISABLED:
			{
				ShowMusicSwitcher(true);
			}
			break;
			
		}
	}
	
}

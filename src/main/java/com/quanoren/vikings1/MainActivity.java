/*
 * Runs the whole game from one AndEngine activity: it sets up the engine, font, sounds and a root
 * scene, then swaps menu, level-select and game scenes in and out as the root scene's single
 * child. The engine calls onLoadEngine, onLoadResources, onLoadScene and onLoadComplete in that
 * order, so createMenuScene builds every scene before the startup splash is attached.
 * mCurrentState records which child is shown, and it drives both the per-frame GameLoop and the
 * BACK and MENU keys. Progress, bonus, feedback and audio choices persist in one private
 * SharedPreferences file, read lazily with defaults written on first access. A win or loss hands
 * off to WinDialogActivity, and its result code picks the next transition.
 */
package com.quanoren.vikings1;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.text.format.Time;
import android.view.KeyEvent;

import com.Leadbolt.AdController;
import com.airpush.android.Airpush;
import com.core.game.GameScene;
import com.core.menu.LevelMenuScene;
import com.core.menu.MainMenuScene;
import com.core.menu.StartUpScene;
import com.flurry.android.FlurryAgent;
import com.heyzap.sdk.HeyzapLib;

import java.io.IOException;
import java.util.Random;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.music.MusicFactory;
import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.util.FPSLogger;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.anddev.andengine.util.Debug;

/**
 * Each From...To... method clears the root scene's child, attaches the target scene and then
 * updates mCurrentState, so the key handling and GameLoop follow the new screen on the next event
 * or frame.
 */
public class MainActivity extends BaseGameActivity
{
/////////////////////////////////////////
//    PUBLIC
/////////////////////////////////////////
	public static final String SETTING_NAME = "VIKINGS_SETTING";
	/**
	 * Key names inside the SETTING_NAME preferences file; all integer keys use -1 to mean "never
	 * written".
	 */
	public static final String SETTING_LASTLEVEL = "VIKINGS_SETTINGLASTLEVEL";
	public static final String SETTING_BONUS = "VIKINGS_SETTINGBONUS";
	public static final String SETTING_FEEDBACKLEAVE = "VIKINGS_SETTINGFEEDBACK";
	public static final String SETTING_FLAG = "VIKINGS_SETTINGFLAG";
	/**
	 * Audio toggles are private, so other code reads and writes them only through the Get/Set
	 * Music and Sound methods, which also seed their first-run defaults.
	 */
	private static final String SETTING_MUSIC = "VIKINGS_SETTINGMUSIC";
	private static final String SETTING_SOUND = "VIKINGS_SETTINGSOUND";
	
	/**
	 * Request code for WinDialogActivity; onActivityResult acts only on results that carry it.
	 */
	public static final int RESULT_WINLOSEACTIVITY = 1;
	/**
	 * Result codes 100, 200 and 300 map to restart, next and menu. Any other result, such as the
	 * cancel code Android returns when the dialog is closed with BACK, is ignored and leaves the
	 * state at GAME_WINLOSE.
	 */
	public static final int RESULT_WINLOSEACTIVITY_RESTART = 100;
	public static final int RESULT_WINLOSEACTIVITY_NEXT = 200;
	public static final int RESULT_WINLOSEACTIVITY_MENU = 300;
	
	/**
	 * Static so the separately started WinDialogActivity can read the outcome without extras on
	 * the Intent; FromGameToWinLose fills all four fields before starting it.
	 */
	public static GameResult currentGameResult;
	
	// строка, которая показывается в диалоге
	public static String currentGameResult_Header;
	// сообщение, которое передаем в Heyzap
	public static String currentGameResult_HeyZapMessage;
	/**
	 * Free-form result text passed in by the game scene through FromGameToWinLose.
	 */
	public static String currentGameResult_Message;
	
	
	// разрешение экрана - ширина
	public static final int CAMERA_WIDTH = 720;
	// разрешение экрана - высота
	public static final int CAMERA_HEIGHT = 480;
	
	/**
	 * Values held in mCurrentState; onKeyDown switches on them to decide what BACK does.
	 */
	protected static final int GAME_MENU = 0;
	protected static final int GAME_LEVELS = 1;
	protected static final int GAME_GAME  = 2;
	protected static final int GAME_WINLOSE  = 3;
	
	/**
	 * Seeded from the clock in onLoadResources and used by playSound to vary the clips.
	 */
	public Random mRandom;
	
//	типы героев
	public enum ActorType {
		NORMAL,
		TANK,
		ENEMY,
		HIDDEN_BUG
	}
	
	public enum MenuTextType {
		MENUTEXT_RESTART,
		MENUTEXT_NEXT,
		MENUTEXT_MENU
	}
	
//	типы результата игры
	public enum GameResult {
		GAMERESULT_NONE,
		GAMERESULT_FAIL,
		GAMERESULT_WIN
	}
	
//	типы фона игры
	public enum BackgroundType {
		BACK_NORMAL,
		BACK_WIN,
		BACK_LOSE
	}
	
//	типы музыки
	public enum MusicType {
		NONE,
		MENU_MUSIC,
		GAME_MUSIC
	}
	
//	типы эффектов
	public enum SoundType {
		NONE,
		TANK_HIT,
		TANK_ATTACK,
		TANK_NO,
		OLDER_HIT,
		OLDER_ATTACK,
		OLDER_NO,
		NORMAL_HIT,
		NORMAL_ATTACK,
		NORMAL_NO
	}
	
//	типы движения
	public enum MoveType {
		STAY,
		LEFT,
		RIGHT,
		UP,
		DOWN,
		BREAK_LEFT,
		BREAK_RIGHT,
		BREAK_UP,
		BREAK_DOWN
	}
	
	public enum InfoPanelState {
		HIDDEN,
		VISIBLE
	}
	
	public MainMenuScene mMainMenu;
	
	
	/**
	 * Called every frame by the root scene's update handler; the game scene advances only while it
	 * is the active child, so menus and the win/lose screen freeze gameplay.
	 */
	public void GameLoop(){
		if (this.mCurrentState == GAME_GAME){
			this.mGameScene.GameLoop();
		}
	}

	
/////////////////////////////////////////
//    PRIVATE
/////////////////////////////////////////
	private Camera mCamera;
	/**
	 * Replaced on each PlayMusic call that starts a track; it stays null until the first track is
	 * created, which onResume and onPause check for.
	 */
	private Music mMusic;
	/**
	 * Two attack clips, one hit clip and three refusal clips per character type; playSound chooses
	 * among them.
	 */
	private Sound mSound_TankHit1, mSound_TankAttack1, mSound_TankAttack2,
		mSound_TankNo3, mSound_TankNo2, mSound_TankNo1;
	private Sound mSound_OlderHit1, mSound_OlderAttack1, mSound_OlderAttack2,
		mSound_OlderNo3, mSound_OlderNo2, mSound_OlderNo1;
	private Sound mSound_NormalHit1, mSound_NormalAttack1, mSound_NormalAttack2,
		mSound_NormalNo3, mSound_NormalNo2, mSound_NormalNo1;
	
	private StartUpScene mStartupScene;		// заставка
	protected Scene mMainScene;				// главная сцена
	protected LevelMenuScene mLevelMenu;	// менюшка
	protected GameScene mGameScene;			// игра
	
	/**
	 * Starts at GAME_MENU in onLoadEngine, even while the startup splash is still showing.
	 */
	protected int mCurrentState;			// состояние игры (в главном меню / на уровне)
	/**
	 * Set to this in createMenuScene; the settings getters and setters and the StartUpScene
	 * constructor read it, so they need createMenuScene to have run first.
	 */
	protected MainActivity mMainActivity;	// родительская Activity
	
	// ресурсы для шрифтов
	private Texture mFontTexture;
	/**
	 * A 32-pixel bold black font in a 256x256 bilinear texture; the texture and font must both be
	 * loaded into the engine's managers before text can draw.
	 */
	private Font mFont;
	
	
	public Engine onLoadEngine()
	{
		// Fixed 720x480 world coordinates; RatioResolutionPolicy scales this 3:2 area to fit the
		// screen.
		this.mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		this.mCurrentState = GAME_MENU;
		
		// The first argument requests fullscreen; the orientation is locked to landscape.
		EngineOptions engineOptions = new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), this.mCamera);
		engineOptions.setNeedsMusic(true);
		engineOptions.setNeedsSound(true);
		
		return new Engine(engineOptions);
	}
	
	
	/**
	 * Closes the analytics session started in onLoadComplete.
	 */
	@Override
	protected void onDestroy() {
		// закрываем журнал Flurry
		super.onDestroy();
		FlurryAgent.onEndSession(this);
	}
	
	
	public void onLoadResources() {
		// задаем параметры шрифтов
		this.mFontTexture = new Texture(256, 256, TextureOptions.BILINEAR);

		this.mFont = new Font(this.mFontTexture, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 32, true, Color.BLACK);
		
		mEngine.getTextureManager().loadTexture(this.mFontTexture);
		mEngine.getFontManager().loadFont(this.mFont);
		
		initSound();
		// Seeding with the current time in milliseconds gives a different clip sequence on each
		// launch.
		Time _myTime = new Time();
		_myTime.setToNow();
		
		mRandom = new Random(_myTime.toMillis(false));
	}
	
	
	/**
	 * createMenuScene runs before the root scene exists, so the menu, level and game scenes are
	 * built here but only attached later by onLoadComplete and the transition methods.
	 */
	public Scene onLoadScene()
	{
		this.mEngine.registerUpdateHandler(new FPSLogger());

		this.createMenuScene();

		// One-layer root scene that never draws game content itself; it only hosts a child scene
		// and ticks GameLoop.
		this.mMainScene = new Scene(1);
		mMainScene.registerUpdateHandler(new IUpdateHandler(){

			public void reset() {
			}

			public void onUpdate(float pSecondsElapsed) {
				GameLoop();
			}
		});
		
		return this.mMainScene;
	}
	
	/**
	 * Attaches the splash first; StartToMenu later replaces it with the main menu.
	 */
	public void onLoadComplete(){
		mStartupScene = new StartUpScene(this.mCamera, this.mEngine, this.mMainActivity);
		// Across these setChildScene calls the last flag makes the child scene take touch input
		// modally.
		this.mMainScene.setChildScene(mStartupScene, false, false, true);
	
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
		
		// Build.VERSION.SDK is a string, so it is parsed before comparing; the Airpush client
		// starts only on API levels above Cupcake (3).
		if (Integer.parseInt(Build.VERSION.SDK) > Build.VERSION_CODES.CUPCAKE) {
		     new Airpush(getApplicationContext(), "YOUR_AIRPUSH_APP_ID", "airpush", false, true, true);
		}
		
		// Leadbolt notification loading runs as an async task so it does not block the UI thread.
		AdController myController = new AdController(this.getApplicationContext(), "YOUR_LEADBOLT_SECTION_ID");
		myController.setAsynchTask(true);
		myController.loadNotification();
		
		// Heyzap
		HeyzapLib.load(this); 
	}

	/**
	 * Builds every scene ahead of use. It may show the review prompt at launch if the stored last
	 * level is a non-zero multiple of ten.
	 */
	protected void createMenuScene(){
		// задаем родительскую Activity
		this.mMainActivity = this;
		
		// создаем главное меню
		this.mMainMenu = new MainMenuScene(this.mCamera, this.mEngine, this);
		
		// подключаем уровни
		this.PrepareLevelScene();
		
		// подключаем игровую сцену
		this.PrepareGameScene();
		
		// диалог "Оставь отзыв"
		showAlert_NeedComment();
	}
	
	
	/**
	 * Returns true for MENU and BACK to consume them whatever the state; all other keys go to the
	 * default handling.
	 */
	@Override
	public boolean onKeyDown(int pKeyCode, KeyEvent pEvent) {
		boolean _return = true;
		
		if (pKeyCode == KeyEvent.KEYCODE_MENU){
			if (this.mCurrentState == GAME_GAME){
				// MENU opens the pause dialog only during gameplay; in other states the key is
				// consumed with no effect.
				showIngameDialog();
			}
		}
		else if (pKeyCode == KeyEvent.KEYCODE_BACK){
			switch (this.mCurrentState){
			case (GAME_MENU):
				// BACK from the main menu closes the activity. From any other state it goes back
				// to the menu through the matching transition.
				this.finish();
				break;
			case (GAME_LEVELS):
				this.FromLevelsToMenu();
				break;
			case (GAME_GAME):
				this.FromGameToMenu();
				break;
			case (GAME_WINLOSE):
				this.FromWinToMenu();
				break;
			}
		}
		else{
			_return = super.onKeyDown(pKeyCode, pEvent);
		}
		
		return _return;
	}

	
	/**
	 * Pauses the game clock, then offers restart or continue. Restart builds a fresh GameScene at
	 * the stored level before attaching it; continue re-enables the clock on the same scene.
	 */
	private void showIngameDialog(){
		// на паузе останавливаем обновление игрового времени
		this.mGameScene.isTimeUpdateEnabled = false;
		
		final String strTitle = this.getString(R.string.game_pause);
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle( strTitle );

		// Item order matters: index 0 is restart and index 1 is continue, as the onClick check
		// expects.
		final CharSequence[] items = {getString(R.string.game_restart), getString(R.string.game_continue)};

		alert.setItems(items, new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int item) {
		        if (item == 0){
		        	PrepareGameScene();
		        	FromWinToRestart();
		        }
		        else{
		        	mGameScene.isTimeUpdateEnabled = true;
		        }
		    }
		});
		alert.setIcon(R.drawable.icon);
		alert.show();
	}
	

	/**
	 * The null check makes this safe to call again after the splash has gone; FromGameToMenu
	 * reuses it for its scene swap.
	 */
	public void StartToMenu(){
		if (this.mStartupScene != null){
			this.mMainScene.clearChildScene();
			this.mStartupScene= null;
		}
		this.mMainScene.setChildScene(mMainMenu, false, false, true);
		this.mCurrentState = GAME_MENU;
	}

	
//	ответ от дочернего окна, когда возвращается результат
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		// если пришли с экрана win/lose
		if (requestCode == RESULT_WINLOSEACTIVITY){
			switch (resultCode){
			// перезапустим уровень
			case RESULT_WINLOSEACTIVITY_RESTART:
				this.FromWinToRestart();
				break;
				
			// переходим к следующему уровню
			case RESULT_WINLOSEACTIVITY_NEXT:
				this.FromWinToNext();
				break;
				
			// возвращаемся в меню
			case RESULT_WINLOSEACTIVITY_MENU:
				this.FromWinToMenu();
				break;
			}
		}
	}
	
	
	/**
	 * Resets the main menu before hiding it so it starts from its initial look when it is shown
	 * again.
	 */
	public void FromMenuToLevels(){
		this.mMainScene.clearChildScene();
		this.mMainMenu.reset();
		this.mMainScene.setChildScene(this.mLevelMenu, false, false, true);
		this.mCurrentState = GAME_LEVELS;
	}
	
	
	public void FromLevelsToMenu() {
		this.mMainScene.clearChildScene();
		this.mLevelMenu.reset();
		this.mMainScene.setChildScene(mMainMenu, false, false, true);
		this.mCurrentState = GAME_MENU;
	}
	
	
	/**
	 * Starts the timer of the prepared GameScene and switches to game music. That scene must
	 * already exist, which createMenuScene, FromGameToWinLose and FromGameToMenu ensure.
	 */
	public void FromLevelsToGame() {
		this.mMainScene.clearChildScene();
		this.mLevelMenu.reset();
		this.mGameScene.StartTimer();
		this.mMainScene.setChildScene(mGameScene, false, false, true);
		this.mCurrentState = GAME_GAME;
		PlayMusic(MusicType.GAME_MUSIC);
	}
	
	
	/**
	 * Each call replaces mGameScene with a new scene for the level currently stored under
	 * SETTING_LASTLEVEL, dropping any state of the previous one.
	 */
	public void PrepareGameScene() {
		// создаем игровую сцену
		this.mGameScene = new GameScene(this.mCamera, this.mEngine, this, this.GetLastUnlockLevel());
	}
	
	
	public void PrepareLevelScene() {
		// создаем окно выбора уровней
		this.mLevelMenu = new LevelMenuScene(this.mCamera, this.mEngine, this);
	}
	
	
	/**
	 * Rebuilds both the level menu and the game scene, so leaving a level part-way discards its
	 * progress.
	 */
	public void FromGameToMenu() {
		StartToMenu();
		this.PrepareLevelScene();
		this.PrepareGameScene();
	}
	
	
	/**
	 * Sets the state to GAME_WINLOSE, fills the static result fields and starts WinDialogActivity;
	 * onActivityResult then resumes the flow.
	 */
	public void FromGameToWinLose(boolean bWinMode, String strInfo) {
		String _Header = "";
		if (bWinMode){
			_Header = getString(R.string.game_win);
		}
		else{
			_Header = getString(R.string.game_lose);
		}
			
		this.mCurrentState = GAME_WINLOSE;

		
		if (bWinMode){
			currentGameResult = GameResult.GAMERESULT_WIN;
			currentGameResult_HeyZapMessage = "I beat the Vikings on level " + 
			String.valueOf(this.GetLastUnlockLevel()) + "!";
		}
		else{
			currentGameResult = GameResult.GAMERESULT_FAIL;
			currentGameResult_HeyZapMessage = "";
		}
		
		
		currentGameResult_Header = _Header;
		currentGameResult_Message = strInfo;

		Intent intent = new Intent();
		intent.setClass(this, WinDialogActivity.class);
		
		// startActivityForResult returns at once, so the fresh game scene built next is ready
		// before the dialog's result arrives and restart or next can attach it directly.
		startActivityForResult(intent, RESULT_WINLOSEACTIVITY);
		
		// создаем главную игровую сцену
		this.PrepareGameScene();
	}
	
	
	/**
	 * Returns true only when SETTING_FEEDBACKLEAVE holds 1. If the key is missing it stores 0
	 * first, so a first run reports false.
	 */
	private boolean IsFeedbackLeave()
	{
		SharedPreferences _setting = this.getSharedPreferences(SETTING_NAME, MODE_PRIVATE);
		
		int isFeedbackLeave = _setting.getInt(SETTING_FEEDBACKLEAVE, -1);
		if (isFeedbackLeave == -1){
			// пользователь впервые запустил программу
			Editor prefsEditor = _setting.edit();
			prefsEditor.putInt(SETTING_FEEDBACKLEAVE, 0);
			prefsEditor.commit();
			isFeedbackLeave = _setting.getInt(SETTING_FEEDBACKLEAVE, -1);
		}
		
		return (isFeedbackLeave == 1);
	}
	
	
	private void SetFeedbackLeave()
	{
		SharedPreferences _setting = this.getSharedPreferences(SETTING_NAME, MODE_PRIVATE);
		Editor prefsEditor = _setting.edit();
		prefsEditor.putInt(SETTING_FEEDBACKLEAVE, 1);
		prefsEditor.commit();
	}
	
	
	/**
	 * Returns 0 on first run after storing it, otherwise the saved value; UnlockLevel overwrites
	 * it without checking the new number.
	 */
	public int GetLastUnlockLevel()
	{
		SharedPreferences _setting = this.getSharedPreferences(SETTING_NAME, MODE_PRIVATE);
		
		int iCurrUnlockLevel = _setting.getInt(SETTING_LASTLEVEL, -1);
		if (iCurrUnlockLevel == -1){
			// пользователь впервые запустил программу
			Editor prefsEditor = _setting.edit();
			prefsEditor.putInt(SETTING_LASTLEVEL, 0);
			prefsEditor.commit();
			iCurrUnlockLevel = _setting.getInt(SETTING_LASTLEVEL, -1);
		}
		
		return iCurrUnlockLevel;
	}
	
	
	public void UnlockLevel(int _UnlockedLevel)
	{
		SharedPreferences _setting = this.getSharedPreferences(SETTING_NAME, MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = _setting.edit();
		prefsEditor.putInt(SETTING_LASTLEVEL, _UnlockedLevel);
		prefsEditor.commit();
	}
	
	
	/**
	 * Same first-run pattern as GetLastUnlockLevel: a missing key is stored as 0 and returned.
	 */
	public int GetBonus()
	{
		SharedPreferences _setting = this.getSharedPreferences(SETTING_NAME, MODE_PRIVATE);
		
		int iBonus = _setting.getInt(SETTING_BONUS, -1);
		if (iBonus == -1){
			// пользователь впервые запустил программу
			Editor prefsEditor = _setting.edit();
			prefsEditor.putInt(SETTING_BONUS, 0);
			prefsEditor.commit();
			iBonus = _setting.getInt(SETTING_BONUS, -1);
		}
		return iBonus;
	}
	
	
	public void UpdateBonus(int _newBonus)
	{
		SharedPreferences _setting = this.getSharedPreferences(SETTING_NAME, MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = _setting.edit();
		prefsEditor.putInt(SETTING_BONUS, _newBonus);
		prefsEditor.commit();
	}
	
	
	/**
	 * Shows the game scene at once; the result reset runs later on the engine's update thread,
	 * queued by runOnUpdateThread, not on the UI thread.
	 */
	public void ActivateLevelByCode(final int ilevelCode) {
		// запускаем уровень
		this.FromLevelsToGame();
		
		this.runOnUpdateThread(new Runnable() {
	        public void run() {
	        	CreateLevelByDefinition(ilevelCode, true);
	        }
	    });
	}
	
	
	/**
	 * Reuses the game scene that FromGameToWinLose rebuilt, then checks whether the review prompt
	 * is due.
	 */
	public void FromWinToNext() {
		mMainScene.clearChildScene();
		this.mGameScene.StartTimer();
		this.mMainScene.setChildScene(mGameScene, false, false, true);
		this.mCurrentState = GAME_GAME;
		
		showAlert_NeedComment();
	}

	
	/**
	 * Shows the prompt only when feedback has not been left and the last level is a non-zero
	 * multiple of ten. Example: level 20 gives 20 % 10 == 0, so it shows; level 15 does not, and
	 * neither does level 0.
	 */
	private void showAlert_NeedComment(){
		final int lastLevel = this.GetLastUnlockLevel();
		if (!IsFeedbackLeave() && (lastLevel != 0) && ((lastLevel % 10) == 0)){
			
			final String url = "market://details?id=" + MainActivity.class.getPackage().getName();

			final String strTitle = this.getString(R.string.game_name);
			final String strBody = this.getString(R.string.warning_body1) + " " +
			String.valueOf(lastLevel) + " " + this.getString(R.string.warning_body2);
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setTitle(strTitle);
			alert.setMessage(strBody);

			alert.setNegativeButton(this.getString(R.string.warning_buttonLater), null);
			alert.setPositiveButton(this.getString(R.string.warning_buttonLeaveFeedback),
					new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(url));
					startActivity(intent);
					// Only the positive button records feedback; "Later" leaves the flag at 0, so
					// the prompt shows again the next time the level count qualifies.
					SetFeedbackLeave();
				}
			});

			alert.setIcon(R.drawable.icon);
			alert.show();
		}
	}
	
	
	/**
	 * Attaches the existing mGameScene without rebuilding it; the pause-dialog path calls
	 * PrepareGameScene first and the win/lose path has already rebuilt it.
	 */
	public void FromWinToRestart() {
		mMainScene.clearChildScene();
		this.mGameScene.StartTimer();
		this.mMainScene.setChildScene(mGameScene, false, false, true);
		this.mCurrentState = GAME_GAME;
	}
	
	
	public void FromWinToMenu() {
		mMainScene.clearChildScene();
		this.mMainScene.setChildScene(mMainMenu, false, false, true);
		this.mCurrentState = GAME_MENU;
		PlayMusic(MusicType.MENU_MUSIC);
	
		// Replaces the level menu with a fresh one so the next FromMenuToLevels shows a newly
		// built scene.
		this.PrepareLevelScene();
	}

	
	// сброс результата игры перед запуском уровня
	public void CreateLevelByDefinition(final int ilevelCode, boolean _showInfo) {
		// The ilevelCode and _showInfo parameters are not read; the call only clears the previous
		// outcome to GAMERESULT_NONE.
		currentGameResult = GameResult.GAMERESULT_NONE;
	}


// //////////////////////////////////////////////////////////////
// Включает музыку в соответствии с настройками пользователя
	public void PlayMusic(MusicType _musicType){
		
		// если они не заданы, считываем из настроечного файла
		if (!GetMusicSetting()){
			// When music is disabled, any playing track is stopped and nothing new is loaded,
			// whatever type was asked for.
			if (mMusic != null) if (mMusic.isPlaying()) mMusic.stop();
			return;
		}
		
		String strOgg = "";
		// Maps the type to an asset under mfx/: GAME_MUSIC uses track2.ogg and MENU_MUSIC uses
		// track1.ogg.
		if (_musicType == MusicType.GAME_MUSIC) strOgg = "track2.ogg";
		else
		if (_musicType == MusicType.MENU_MUSIC) strOgg = "track1.ogg";
		
		if ((_musicType == MusicType.NONE) && (mMusic.isPlaying()))	mMusic.stop();
		else
		{
			// The old track is stopped before its reference is replaced, so two tracks never play
			// at once.
			if (mMusic != null) mMusic.stop();
			
			// Each start creates a new Music object that loops at 75% volume; if the asset fails
			// to load the error is logged and mMusic keeps the stopped previous track.
			MusicFactory.setAssetBasePath("mfx/");
			try {
				mMusic = MusicFactory.createMusicFromAsset(mEngine.getMusicManager(), this, strOgg);
				mMusic.setLooping(true);
				mMusic.setVolume(0.75f);
				
				mMusic.play();
			} catch (final IOException e) {
				Debug.e("Error", e);
			}
		}
	}
	
	
// //////////////////////////////////////////////////////////////////
// Возвращает статус проигрывания музыки
	public boolean GetMusicSetting(){
		// Writing SETTING_FLAG = 1 together with both toggles set to true means first-run defaults
		// are seeded once, by whichever getter runs first.
		SharedPreferences _setting = mMainActivity.getSharedPreferences(SETTING_NAME, MODE_PRIVATE);
		int flag = _setting.getInt(SETTING_FLAG, -1);
		if (flag != 1){
			// пользователь впервые запустил программу
			Editor prefsEditor = _setting.edit();
			prefsEditor.putInt(SETTING_FLAG, 1);
			prefsEditor.putBoolean(SETTING_SOUND, true);
			prefsEditor.putBoolean(SETTING_MUSIC, true);
			prefsEditor.commit();
		}
		
		return _setting.getBoolean(SETTING_MUSIC, true);
	}
	
	
	public boolean GetSoundSetting(){
		SharedPreferences _setting = mMainActivity.getSharedPreferences(SETTING_NAME, MODE_PRIVATE);
		int flag = _setting.getInt(SETTING_FLAG, -1);
		if (flag != 1){
			// пользователь впервые запустил программу
			Editor prefsEditor = _setting.edit();
			prefsEditor.putInt(SETTING_FLAG, 1);
			prefsEditor.putBoolean(SETTING_SOUND, true);
			prefsEditor.putBoolean(SETTING_MUSIC, true);
			prefsEditor.commit();
		}
		
		return _setting.getBoolean(SETTING_SOUND, true);
	}
	
	
	/**
	 * Saves the toggle, then calls PlayMusic with the menu track: turning music off stops it,
	 * turning it on starts menu music.
	 */
	public void SetMusicSetting(boolean _newSetting){
		SharedPreferences _setting = mMainActivity.getSharedPreferences(SETTING_NAME, MODE_PRIVATE);
		
		Editor prefsEditor = _setting.edit();
		prefsEditor.putBoolean(SETTING_MUSIC, _newSetting);
		prefsEditor.commit();
		
		PlayMusic(MusicType.MENU_MUSIC);
	}
	
	
	/**
	 * Saves the toggle only; GetSoundSetting reads it back.
	 */
	public void SetSoundSetting(boolean _newSetting){
		SharedPreferences _setting = mMainActivity.getSharedPreferences(SETTING_NAME, MODE_PRIVATE);
		
		Editor prefsEditor = _setting.edit();
		prefsEditor.putBoolean(SETTING_SOUND, _newSetting);
		prefsEditor.commit();
	}
	
	
	/**
	 * Loads all eighteen clips from the same mfx/ base path. If one fails, the IOException ends
	 * the block, so clips listed after it stay null.
	 */
	private void initSound() {
		SoundFactory.setAssetBasePath("mfx/");
		try {
			mSound_TankAttack1 = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "brutal_attack_1.ogg");
			mSound_TankAttack2 = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "brutal_attack_2.ogg");
			mSound_TankHit1 = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "brutal_hit_1.ogg");
			mSound_TankNo1 = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "brutal_refuse_1.ogg");
			mSound_TankNo2 = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "brutal_refuse_2.ogg");
			mSound_TankNo3 = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "brutal_refuse_3.ogg");
			
			mSound_OlderAttack1 = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "old_attack_1.ogg");
			mSound_OlderAttack2 = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "old_attack_2.ogg");
			mSound_OlderHit1 = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "old_hit_1.ogg");
			mSound_OlderNo1 = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "old_refuse_1.ogg");
			mSound_OlderNo2 = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "old_refuse_2.ogg");
			mSound_OlderNo3 = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "old_refuse_3.ogg");
			
			mSound_NormalAttack1 = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "young_attack_1.ogg");
			mSound_NormalAttack2 = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "young_attack_2.ogg");
			mSound_NormalHit1 = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "young_hit_1.ogg");
			mSound_NormalNo1 = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "young_refuse_1.ogg");
			mSound_NormalNo2 = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "young_refuse_2.ogg");
			mSound_NormalNo3 = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "young_refuse_3.ogg");
		} catch (final IOException e) {
			Debug.e("Error", e);
		}
	}
	
	
	// воспроизведение звуков в игре. Рандом для разнообразия
	public void playSound(SoundType _soundType){
		// One roll from 0 to 9 drives every choice. Refusal clips: 0–3 plays the first (40%), 4–6
		// the second (30%), 7–9 the third (30%). Attack clips: 0–5 plays the first (60%), 6–9 the
		// second (40%).
		int iRnd = mRandom.nextInt(10);
		
		// звук здоровяка
		if (_soundType == MainActivity.SoundType.TANK_HIT) mSound_TankHit1.play();
		// Java binds each else to the nearest if, so these elses belong to the iRnd checks and the
		// type check guards the whole chain.
		if (_soundType == MainActivity.SoundType.TANK_NO) if (iRnd <= 3) mSound_TankNo1.play() ;
		else
		if (iRnd <= 6) mSound_TankNo2.play() ;
		else
		mSound_TankNo3.play() ;
		
		if (_soundType == MainActivity.SoundType.TANK_ATTACK) if (iRnd <= 5) mSound_TankAttack1.play() ;
		else mSound_TankAttack2.play() ;
		
		// звук старика
		if (_soundType == MainActivity.SoundType.OLDER_HIT) mSound_OlderHit1.play();
		if (_soundType == MainActivity.SoundType.OLDER_NO) if (iRnd <= 3) mSound_OlderNo1.play() ;
		else
		if (iRnd <= 6) mSound_OlderNo2.play() ;
		else
		mSound_OlderNo3.play() ;
		
		if (_soundType == MainActivity.SoundType.OLDER_ATTACK) if (iRnd <= 5) mSound_OlderAttack1.play() ;
		else mSound_OlderAttack2.play() ;
		
		// звук парня
		if (_soundType == MainActivity.SoundType.NORMAL_HIT) mSound_NormalHit1.play();
		if (_soundType == MainActivity.SoundType.NORMAL_NO) if (iRnd <= 3) mSound_NormalNo1.play() ;
		else
		if (iRnd <= 6) mSound_NormalNo2.play() ;
		else
		mSound_NormalNo3.play() ;
		
		if (_soundType == MainActivity.SoundType.NORMAL_ATTACK) if (iRnd <= 5) mSound_NormalAttack1.play() ;
		else mSound_NormalAttack2.play() ;
	}


	@Override
	protected void onResume() {
		super.onResume();
		
		// Resumes only an existing track and only while music is enabled, so switching music off
		// while paused keeps it silent.
		if ((mMusic != null) && (GetMusicSetting())) mMusic.resume();
	}


	@Override
	protected void onPause() {
		super.onPause();
		
		// Pauses rather than stops, so onResume can continue the same track.
		if ((mMusic != null) && (mMusic.isPlaying())) mMusic.pause();
	}
}

/*
 * Launches the manifest's launcher activity under Robolectric and then drives it the way a player
 * would. It advances the main looper's clock, sends touches scaled from the 720x480 camera to the
 * content view's size, and dispatches key events. It also reads private fields by reflection. The
 * static controller holds the activity from the latest launch. Tests store a level with setLevel
 * before launch so the value is in place when the activity starts.
 */
package com.quanoren.vikings1;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.core.game.Actor;
import com.core.game.GameScene;

import java.lang.reflect.Field;
import java.time.Duration;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.text.ChangeableText;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Drives the game as a player does: launch, time, taps and swipes on the camera's 720x480. */
final class Player {
	/**
	 * Replaced by each launch; tests use it to pause, resume, stop and destroy the activity.
	 */
	static ActivityController<? extends MainActivity> controller;

	static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	static SharedPreferences settings() {
		return context().getSharedPreferences(MainActivity.SETTING_NAME, Context.MODE_PRIVATE);
	}

	/** Stores the last unlocked level, as a returning player has it. */
	static void setLevel(int level) {
		// commit writes before returning, unlike apply, so a launch right after sees the value.
		settings().edit()
				.putInt(MainActivity.SETTING_LASTLEVEL, level).commit();
	}

	/** Launches the launcher activity of the manifest and runs it through the splash. */
	static MainActivity launch() throws Exception {
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context().getPackageName());
		ResolveInfo info = context().getPackageManager().resolveActivity(intent, 0);
		// Whatever launcher class the manifest declares is used, provided it extends MainActivity;
		// otherwise asSubclass throws ClassCastException.
		Class<? extends MainActivity> launcher = Class.forName(info.activityInfo.name).asSubclass(MainActivity.class);
		controller = Robolectric.buildActivity(launcher, intent).setup();
		// Four seconds of looper time carry the activity through the splash, so the main menu is
		// showing when launch returns.
		run(4);
		return controller.get();
	}

	/** The screen the game shows: the main scene's child. */
	static Scene showing(MainActivity activity) throws Exception {
		// mMainScene is the root, and the screen on show is its child scene.
		return ((Scene) field(activity, "mMainScene")).getChildScene();
	}

	static void run(double seconds) {
		// Runs the main looper's tasks that fall due within that much simulated time. For example,
		// 0.5 becomes 500 ms, and anything under a millisecond is dropped.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	static void touch(MainActivity activity, int action, float x, float y) {
		View view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		long now = SystemClock.uptimeMillis();
		// Camera coordinates are scaled by the view's real size, so x = 360 on a view 1440 pixels
		// wide becomes 720.
		MotionEvent event = MotionEvent.obtain(now, now, action, x * view.getWidth() / 720f, y * view.getHeight() / 480f, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	static void tap(MainActivity activity, float x, float y) {
		touch(activity, MotionEvent.ACTION_DOWN, x, y);
		touch(activity, MotionEvent.ACTION_UP, x, y);
	}

	/** Swipes 20 camera pixels from a cell's middle in a direction: dx, dy of -1, 0 or 1. */
	static void swipe(MainActivity activity, int row, int column, int dx, int dy) {
		// For cell (2,3) this gives x = 122 + 120 + 32 = 274 and y = 55 + 180 + 32 = 267.
		float x = 122 + row * 60 + 32, y = 55 + column * 60 + 32;
		touch(activity, MotionEvent.ACTION_DOWN, x, y);
		// The touch goes down, makes one move and comes up at the end point, so the 20-pixel move
		// is the whole drag.
		touch(activity, MotionEvent.ACTION_MOVE, x + 20 * dx, y + 20 * dy);
		touch(activity, MotionEvent.ACTION_UP, x + 20 * dx, y + 20 * dy);
	}

	static void key(MainActivity activity, int keyCode) {
		// Only a down event is sent; no up follows.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
	}

	/** Starts the stored level from the main menu: Play, then the map's continue button. */
	static GameScene play(MainActivity activity) throws Exception {
		tap(activity, 300, 180);
		tap(activity, 500, 400);
		// A tenth of a second lets the scene switch run before mGameScene is read.
		run(0.1);
		return field(activity, "mGameScene");
	}

	static Actor actor(GameScene scene, int index) throws Exception {
		return ((Actor[]) field(scene, "mActorArray"))[index];
	}

	static String info(GameScene scene) throws Exception {
		return ((ChangeableText) field(scene, "mInfoPanelText1")).getText();
	}

	static int soundsPlayed(MainActivity activity) throws Exception {
		int plays = 0;
		// Sums play counts over every sound the engine's sound manager holds, so a rise shows that
		// at least one sound played.
		for (Sound sound : ((Engine) field(activity, "mEngine")).getSoundManager().getSounds()) plays += sound.getPlayCount();
		return plays;
	}

	@SuppressWarnings("unchecked")
	static <T> T field(Object owner, String name) throws Exception {
		// Walks up the class chain so that fields declared in a superclass are found too. Because
		// the cast to T is unchecked, a wrong type fails only where the caller uses the value.
		for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return (T) f.get(owner);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		throw new NoSuchFieldException(name);
	}
}

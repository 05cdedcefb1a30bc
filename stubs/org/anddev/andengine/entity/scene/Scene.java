// Stand-in for AndEngine's Scene: layers of shapes, update handlers, a child scene and touch areas.
// Each update runs the handlers, the layers and the child scene. A touch goes to a modal child
// scene alone; otherwise the newest touch area that contains it gets it in local coordinates.
package org.anddev.andengine.entity.scene;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.layer.Layer;
import org.anddev.andengine.input.touch.TouchEvent;

public class Scene {
	public interface ITouchArea {
		float getX();
		float getY();
		boolean contains(float pX, float pY);
		boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY);
	}

	private final Layer[] mLayers;
	private final List<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private final List<ITouchArea> mTouchAreas = new ArrayList<ITouchArea>();
	private Scene mChildScene;
	private boolean mChildSceneModalTouch;

	public Scene(final int pLayerCount) {
		this.mLayers = new Layer[pLayerCount];
		for (int i = 0; i < pLayerCount; i++) this.mLayers[i] = new Layer();
	}

	public Layer getTopLayer() { return this.mLayers[this.mLayers.length - 1]; }

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) { this.mUpdateHandlers.add(pUpdateHandler); }

	public void registerTouchArea(final ITouchArea pTouchArea) { this.mTouchAreas.add(pTouchArea); }
	public void unregisterTouchArea(final ITouchArea pTouchArea) { this.mTouchAreas.remove(pTouchArea); }

	public Scene getChildScene() { return this.mChildScene; }

	/**
	 * pModalDraw and pModalUpdate are ignored, so the parent's handlers and layers keep updating
	 * under any child scene; AndEngine skips the parent's own update while the child scene is
	 * modal for updates.
	 */
	public void setChildScene(final Scene pChildScene, final boolean pModalDraw, final boolean pModalUpdate, final boolean pModalTouch) {
		this.mChildScene = pChildScene;
		this.mChildSceneModalTouch = pModalTouch;
	}

	public void clearChildScene() { this.mChildScene = null; }

	/** The stand-in draws no background either way. */
	public void setBackgroundEnabled(final boolean pEnabled) { }

	public void reset() {
		for (final IUpdateHandler handler : this.mUpdateHandlers) handler.reset();
		this.clearChildScene();
	}

	public void onUpdate(final float pSecondsElapsed) { this.onManagedUpdate(pSecondsElapsed); }

	protected void onManagedUpdate(final float pSecondsElapsed) {
		for (final IUpdateHandler handler : new ArrayList<IUpdateHandler>(this.mUpdateHandlers)) handler.onUpdate(pSecondsElapsed);
		for (final Layer layer : this.mLayers) layer.onUpdate(pSecondsElapsed);
		final Scene child = this.mChildScene;
		if (child != null) child.onUpdate(pSecondsElapsed);
	}

	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		final Scene child = this.mChildScene;
		if (child != null && (child.onSceneTouchEvent(pSceneTouchEvent) || this.mChildSceneModalTouch)) return true;
		final float x = pSceneTouchEvent.getX();
		final float y = pSceneTouchEvent.getY();
		final List<ITouchArea> areas = new ArrayList<ITouchArea>(this.mTouchAreas);
		for (int i = areas.size() - 1; i >= 0; i--) {
			final ITouchArea area = areas.get(i);
			if (area.contains(x, y) && area.onAreaTouched(pSceneTouchEvent, x - area.getX(), y - area.getY())) return true;
		}
		return false;
	}
}

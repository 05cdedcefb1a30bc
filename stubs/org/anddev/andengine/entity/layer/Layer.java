// Stand-in for AndEngine's layer: the shapes of a scene, updated in the order they were added.
package org.anddev.andengine.entity.layer;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.shape.Shape;

public class Layer {
	private final List<Shape> mEntities = new ArrayList<Shape>();

	public void addEntity(final Shape pEntity) { this.mEntities.add(pEntity); }
	public boolean removeEntity(final Shape pEntity) { return this.mEntities.remove(pEntity); }
	public int getEntityCount() { return this.mEntities.size(); }
	public Shape getEntity(final int pIndex) { return this.mEntities.get(pIndex); }

	public void onUpdate(final float pSecondsElapsed) {
		for (final Shape entity : new ArrayList<Shape>(this.mEntities)) entity.onUpdate(pSecondsElapsed);
	}
}

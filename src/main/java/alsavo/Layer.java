package alsavo;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The enemies. Each is updated and rendered once a frame, and dropped once its render returns
 * false.
 */
public class Layer {
	private ArrayList<Object> objects = new ArrayList<Object>();

	public void add(Object object) {
		// Initialized before it joins the list.
		object.init();
		objects.add(object);
	}

	public void update() {
		// For-each: an update that adds to this layer would throw ConcurrentModificationException.
		for (Object object : objects)
			object.update();
	}

	public void render() {
		Iterator<Object> it = objects.iterator();
		while (it.hasNext()) {
			Object object = it.next();
			if (!object.render()) { //object finished
				object.destroy();
				it.remove();
			}
		}
	}

	/**
	 * Hands the box to each object; the first one hit credits the player.
	 */
	public boolean checkCollision(BoundingBox2 box, Player player) {
		// Stops at the first hit, so one box scores at most 100 and the oldest enemy hit takes it.
		for (Object object : objects)
			if (object.hit(box)) {
				player.addScore(100);
				return true;
			}
		return false;
	}

	/**
	 * Same rule as checkCollision, with a sphere instead of a box.
	 */
	public boolean checkSphereCollision(float sqrRad, Vector2 center, Player player) {
		for (Object object : objects)
			if (object.sphereHit(sqrRad, center)) {
				player.addScore(100);
				return true;
			}
		return false;
	}

}

/*
 * Abstract base for game entities: lifecycle hooks, per-frame update and render, plus two
 * collision tests.
 */
package alsavo;

public abstract class Object {

	Object() {
	}

	abstract public void init();

	abstract public void destroy();

	abstract public void update();
	
	abstract public boolean render();
	
	abstract public boolean hit(BoundingBox2 box);
	
	abstract public boolean sphereHit(float sqrRad, Vector2 point);

}

package alsavo;

/**
 * Two-component vector, used for positions, sizes and velocities.
 */
public class Vector2 {
	public float x;
	public float y;

	public Vector2(float x, float y) {
		this.x = x;
		this.y = y;
	}

	/**
	 * Narrows doubles, such as Math.random() results, to float.
	 */
	public Vector2(double x, double y) {
		this((float) x, (float) y);
	}

	/**
	 * Copies the two components.
	 */
	public Vector2(Vector2 v) {
		this(v.x, v.y);
	}

}

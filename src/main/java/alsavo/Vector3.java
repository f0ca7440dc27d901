package alsavo;

/**
 * Three-component vector, used for RGB colors.
 */
public class Vector3 {
	/**
	 * Used as red, green, blue.
	 */
	public float x;
	public float y;
	public float z;

	public Vector3(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	/**
	 * Copies the three components.
	 */
	public Vector3(Vector3 v) {
		this(v.x, v.y, v.z);
	}

}

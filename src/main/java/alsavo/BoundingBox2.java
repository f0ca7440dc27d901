package alsavo;

/**
 * Axis-aligned box with its top-left corner at pos.
 */
public class BoundingBox2 {
	private Vector2 pos;
	private Vector2 size;

	public BoundingBox2(Vector2 pos, Vector2 size) {
		this.pos = pos;
		this.size = size;
	}

	public boolean boxInBox(BoundingBox2 other) { //true if the two boxes overlap
		// Strict comparisons: boxes that only share an edge or a corner do not overlap.
		return pos.x < other.pos.x + other.size.x && other.pos.x < pos.x + size.x
				&& pos.y < other.pos.y + other.size.y && other.pos.y < pos.y + size.y;
	}

}

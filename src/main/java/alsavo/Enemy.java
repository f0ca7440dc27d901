package alsavo;

import static org.lwjgl.opengl.GL11.*;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Enemy ship: comes down from the top of the screen and fires at the player.
 */
public class Enemy extends Object {
	/**
	 * In microseconds, like Timer.frameTime, so 1500000 is 1.5 s.
	 */
	private static final float BULLET_REPEAT = 1500000.0f; //time between two bullets
	private static final float BULLET_SPEED = 0.4f;
	private static final float SPEED = 0.1f;
	
	private int scrWidth = 640;
	private int scrHeight = 480;
	
	private Player player;
	/**
	 * Declared before body and sqrRadius because their initializers read it, and field
	 * initializers run in order.
	 */
	private Vector2 size = new Vector2(35, 35);
	// The ship: the particle draws and moves it. Its texture runs the other way from the
	// player's ship, so the nose points down.
	private Particle body = new Particle("alsavo/Data/starship.png", new Vector2(Math.random() * (scrWidth - size.x), -size.y),
			size, new Vector2(0, SPEED), new Vector3(0.3f, 1, 0.3f), 1, 0);
	/**
	 * Square of half the diagonal: 35*35/4 + 35*35/4 = 612.5.
	 */
	private float sqrRadius = size.x * size.x / 4 + size.y * size.y / 4;
	private ArrayList<Particle> bullets = new ArrayList<Particle>();
	/**
	 * Starts at creation time, so the first bullet comes 1.5 s after the enemy appears.
	 */
	private long lastBulTime = Timer.frameTime; //time of last bullet
	private ParticleExplosion pExplosion; //set once hit
	
	Enemy(Player player) {
		super();
		this.player = player;
	}

	@Override
	public void init() {
	}

	@Override
	public void destroy() {
	}

	@Override
	public void update() {
		if (pExplosion == null) {
			if (Timer.frameTime - lastBulTime > BULLET_REPEAT) {
				lastBulTime = Timer.frameTime;
				// From the centre, at the centre of the ship: both ships are 35x35, so the line
				// between their corners is the line between their centres.
				Vector2 pos = body.getPos();
				Vector2 target = player.getPos();
				Vector2 dir = new Vector2(target.x - pos.x, target.y - pos.y);
				float len = (float) Math.sqrt(dir.x * dir.x + dir.y * dir.y);
				// The direction is scaled to length BULLET_SPEED: dir (300, 400) has len 500,
				// giving (0.24, 0.32).
				Vector2 vel = new Vector2(dir.x / len * BULLET_SPEED, dir.y / len * BULLET_SPEED);
				// The -5 centres the 10x10 bullet on the ship's centre.
				bullets.add(new Particle("alsavo/Data/particle.png", new Vector2(pos.x + size.x / 2 - 5, pos.y + size.y / 2 - 5),
						new Vector2(10, 10), vel, new Vector3(0, 1, 0), 0.9f, 0));
			}
		}
		// Runs even after the explosion, so bullets already fired are still checked and removed.
		Iterator<Particle> it = bullets.iterator();
		while (it.hasNext()) {
			Particle bullet = it.next();
			Vector2 posB = bullet.getPos();
			// On-screen bullets only reach player.hit, and a hit bullet is removed at once, so it
			// costs the player only once.
			if (posB.x < 0 || posB.y < 0 || posB.x > scrWidth || posB.y > scrHeight
					|| player.hit(new BoundingBox2(posB, bullet.getSize())))
				it.remove();
		}
	}

	@Override
	public boolean render() {
		boolean result = body.getPos().y < scrHeight; //set to false when gone
		glEnable(GL_BLEND);
		glBlendFunc(GL_SRC_ALPHA, GL_ONE);
		if (pExplosion != null) {
			// The explosion renders first so && never skips it; the enemy is dropped when it ends
			// or the ship has passed the bottom.
			result = pExplosion.render() && result;
		} else {
			body.render();
		}
		for (Particle bullet : bullets)
			bullet.render();
		glDisable(GL_BLEND);
		return result;
	}

	@Override
	public boolean hit(BoundingBox2 box) {
		// explode returns true only once, so an exploded enemy cannot be scored again.
		return explode(box.boxInBox(new BoundingBox2(body.getPos(), size)));
	}

	@Override
	public boolean sphereHit(float sqrRad, Vector2 point) {
		Vector2 pos = body.getPos();
		Vector2 offset = new Vector2(pos.x + size.x/2 - point.x, pos.y + size.y/2 - point.y);
		// Compares the squared centre distance with the sum of the two squared radii.
		return explode((offset.x * offset.x + offset.y * offset.y) < sqrRad + sqrRadius);
	}

	private boolean explode(boolean hit) { //only the first hit counts
		if (!hit || pExplosion != null)
			return false;
		// The explosion drifts down at the ship's speed from where the ship was hit.
		pExplosion = new ParticleExplosion(1.0f, 30, 0.5f, 0.1f, 0.008f, body.getPos(), new Vector2(20, 20), new Vector2(0, SPEED));
		return true;
	}

}

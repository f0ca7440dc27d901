package alsavo;

import static org.lwjgl.opengl.GL11.*;

/**
 * Player's rocket with its exhaust trail. It flies until it hits something or leaves the top of
 * the screen; render returns false once its explosion and trail are both done.
 */
public class Rocket {
	private Layer layer;
	private Player player;
	private Vector2 size = new Vector2(6, 14);
	/**
	 * Stays at (0, 0) with no velocity until setPos and setVelocity are called.
	 */
	private Particle body = new Particle("alsavo/Data/particle.png", new Vector2(0, 0), size, new Vector2(0, 0), new Vector3(1, 1, 1), 1, 0);
	/**
	 * 6*6/4 + 14*14/4 = 9 + 49 = 58.
	 */
	private float sqrRadius = size.x * size.x / 4 + size.y * size.y / 4;
	/**
	 * Until reset, render only plays out the trail and the explosion.
	 */
	private boolean live = false;
	private ParticleRocket pRocket = new ParticleRocket();
	private ParticleExplosion pExplosion = new ParticleExplosion(20);
	
	Rocket(Layer layer, Player player) {
		this.layer = layer;
		this.player = player;
		pRocket.init(20, "alsavo/Data/particle.png");
	}
	
	public void setPos(Vector2 newPos) {
		body.setPos(newPos);
	}
	
	public void setVelocity(Vector2 newVel) {
		body.setVelocity(newVel);
	}
	
	/**
	 * Call after setPos and setVelocity: the trail starts from the body's position and velocity
	 * here.
	 */
	public void reset() { //fires the rocket from its position
		live = true;
		pRocket.setCurPos(body.getPos());
		pRocket.setCurVel(body.getVelocity());
		pRocket.reInit();
	}
	
	public boolean render() { //returns false once the rocket is finished
		glEnable(GL_BLEND);
		glBlendFunc(GL_SRC_ALPHA, GL_ONE);
		if (live) {
			body.render(); // draws and moves it
			Vector2 pos = body.getPos();
			pRocket.setCurPos(new Vector2(pos.x + size.x / 2 - 5, pos.y + size.y)); //the trail's particles are 10x10
			pRocket.setCurVel(body.getVelocity());
			// Checked after body.render has moved the rocket, at its centre.
			if (layer.checkSphereCollision(sqrRadius, new Vector2(pos.x + size.x / 2, pos.y + size.y / 2), player)) {
				live = false;
				pExplosion.init(1.0f, 0.5f, 0.1f, 0.008f, pos, new Vector2(20, 20), body.getVelocity());
				// Both endings turn off regeneration, so render returns false only once the trail
				// and explosion are done.
				pRocket.setRegenerate(false);
			} else if (pos.y + size.y < 0) { //left the screen
				live = false;
				pRocket.setRegenerate(false);
			}
		}
		// Both render every call; computing them before || keeps short-circuit from skipping the
		// explosion.
		boolean trail = pRocket.render();
		boolean explosion = pExplosion.render();
		glDisable(GL_BLEND);
		return trail || explosion;
	}
	
}

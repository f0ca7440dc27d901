/*
 * Player-controlled ship. update reads the keyboard, integrates velocity, fires bullets and
 * rockets from fixed pools, tests layer collisions and clamps the ship to the screen. render draws
 * the HUD text, rockets, exhaust trail, then the ship or its explosion, then the bullets. Damage
 * comes through hit, which takes shield and ends the game through the menu at zero, or through a
 * true layer.checkCollision in update, which sets isHit directly. While isHit, update only waits
 * for TAB. Bullets, rockets and particle systems are created in the constructor and reused by
 * swap-removal on their active counts.
 */
package alsavo;

import static org.lwjgl.opengl.GL11.*;

import org.lwjgl.input.Keyboard;

public class Player extends Object {
	//class configuration consts
	private static final float BULLET_REPEAT = 350000.0f; //time between two bullets
	private static final int BULLET_DAMAGE = 50; //shield lost per hit
	private static final float ROCKET_REPEAT = 1000000.0f; //time between two rockets
	private static final int NEW_ROCKET_SCORE_SCALE = 1000; //gaining this much score -> you regain one rocket
	/**
	 * Shield gained per unit of Timer.frameInterval, up to MAX_SHIELD.
	 */
	private static final double SHIELD_REGENERATION = 1.0;
	private static final int MAX_SHIELD = 100;
	private static final int NUM_BULLETS = 20;
	private static final Vector2 BULLET_VEL = new Vector2(0, -0.5f);
	private static final int NUM_ROCKETS = 4;
	
	//internal configuration
	private int scrWidth = 640; //TODO get from Display
	private int scrHeight = 480; //TODO get from Display
	private int txtShip;
	private int txtMask;
	
	//internal data
	private Vector2 pos = new Vector2(0, 0);
	private Vector2 size = new Vector2(35, 35);
	private Vector2 v = new Vector2(0, 0);
	private float decSpeed = 0.008f;
	
	private boolean spaceDown = false; //space bar
	private boolean zDown = false; //Z button
	private Particle[] bullets = new Particle[NUM_BULLETS];
	private int numBullets = 0;
	private long lastBulTime = 0; //time of last bullet
	private long lastRocketTime = 0; //time of last rocket
	private ParticleRocket pRocket = new ParticleRocket();
	private ParticleExplosion pExplosion = new ParticleExplosion(30);
	private Rocket[] rockets = new Rocket[NUM_ROCKETS];
	private int numRockets = 0;
	/**
	 * Rockets launched and not yet refunded, so NUM_ROCKETS - rocketCount is the stock shown.
	 * numRockets instead counts rockets in flight.
	 */
	private int rocketCount = 0;
	private boolean isHit = false;
	private Layer layer;
	private GameMenu menu;
	private float sqrRadius = 0.0f;
	private long score = 0;
	private long lastNewRocketScore = 0;
	private OGLFont font = new OGLFont();
	private double shield = MAX_SHIELD;
	private float hitColorFade = 1.0f;
	
	Player(Layer layer, GameMenu menu) {
		super();
		this.menu = menu;
		this.layer = layer;
		//load textures
		txtShip = Texture.loadTexture("alsavo/Data/starship.png");
		txtMask = Texture.loadTexture("alsavo/Data/starshipmask.png");
		for (int i = 0; i < NUM_BULLETS; i++)
			bullets[i] = new Particle("alsavo/Data/particle.png", new Vector2(-100, -100), new Vector2(20, 20), new Vector2(0, 0), new Vector3(1, 0, 0), 0.9f, 0);
		for(int i = 0; i < NUM_ROCKETS; i++) {
			rockets[i] = new Rocket(this.layer, this);
			rockets[i].setVelocity(new Vector2(0, 0));
			rockets[i].setPos(new Vector2(100, 100));
		}
		pRocket.init(50, "alsavo/Data/particle.png");
		// Squared half-diagonal of the ship box: 35 by 35 gives 306.25 + 306.25 = 612.5, used by
		// sphereHit.
		sqrRadius = size.x * size.x / 4 + size.y * size.y / 4;
		// Puts the ship's top-left corner at the screen centre, (320, 240).
		pos = new Vector2(scrWidth/2, scrHeight/2);
		// buildFont issues GL calls, so the constructor needs a current GL context.
		font.buildFont("Courier New", 24);
	}

	@Override
	protected void finalize() throws Throwable{
		// Runs only if and when the garbage collector finalizes this object; super.finalize runs
		// even if printing throws.
		try {
			System.out.println("Player score was: " + score);
		} finally {
			super.finalize();
		}
	}
	
	public Vector2 getPos() {
		// Returns a new vector, not the position field itself.
		return new Vector2(pos);
	}
	
	public void addScore(int num) {
		score += num;
	}
	
	public long getScore() {
		return score;
	}
	
	public OGLFont getFont() {
		return font;
	}
	
	@Override
	public void init() {
	}
	
	@Override
	public boolean render() {
		boolean result = true; //set to false when the explosion has finished
		font.print("Score: " + score, new Vector2(0, 450));
		font.print("Rockets: " + (NUM_ROCKETS - rocketCount), new Vector2(200, 450));
		font.print("Shield: " + (int)shield, new Vector2(400, 450));
		
		for(int i = 0; i < numRockets; i++) {
			if(!rockets[i].render()) {//rocket dead
				// A dead rocket is swapped out of the active range, and the slot is checked again,
				// so the rocket swapped in is rendered this same frame.
				Rocket temp = rockets[i];
				rockets[i] = rockets[numRockets-1];
				rockets[numRockets - 1] = temp;
				--numRockets;
				--i;
			}
		}
		
		glEnable(GL_BLEND);
		// Additive blending for the exhaust trail.
		glBlendFunc(GL_SRC_ALPHA, GL_ONE);
		pRocket.render();
		
		if (isHit) {
			// While destroyed, only the explosion is drawn; its false result after the last
			// particle dies becomes this method's return value.
			result = pExplosion.render();
		} else {
			glPushMatrix();
			{
				// Red stays full while green and blue follow hitColorFade, so a hit flashes the
				// ship red, and update fades it back to white.
				glColor3f(1, hitColorFade, hitColorFade);
				glTranslatef(pos.x, pos.y, 0);
				// Turns the quad about the y axis through its left edge by 50 degrees per unit of
				// horizontal speed.
				glRotatef(v.x*50, 0, 1, 0);
				// The mask pass multiplies the framebuffer by the mask colour; the ship pass that
				// follows adds its own colour on top.
				glBlendFunc(GL_DST_COLOR, GL_ZERO);
				glBindTexture(GL_TEXTURE_2D, txtMask);
				glBegin(GL_QUADS);
				{
					glTexCoord2f(0, 0);
					glVertex2f(0.0f, 0);
					glTexCoord2f(0, -1);
					glVertex2f(0, size.y);
					glTexCoord2f(-1, -1);
					glVertex2f(size.x, size.y);
					glTexCoord2f(-1, 0);
					glVertex2f(size.x, 0);
				}
				glEnd();
				glBlendFunc(GL_ONE, GL_ONE);
				glBindTexture(GL_TEXTURE_2D, txtShip);
				glBegin(GL_QUADS);
				{
					glTexCoord2f(0, 0);
					glVertex2f(0, 0);
					glTexCoord2f(0, -1);
					glVertex2f(0, size.y);
					glTexCoord2f(-1, -1);
					glVertex2f(size.x, size.y);
					glTexCoord2f(-1, 0);
					glVertex2f(size.x, 0);
				}
				glEnd();
				glColor3f(1, 1, 1);
			}
			glPopMatrix();
		}
		glBlendFunc(GL_SRC_ALPHA, GL_ONE);
		// Bullets move inside Particle.render here. Their decLife of 0 keeps life at 0.9, so only
		// update removes them.
		for (int i = 0; i < numBullets; i++) {
			bullets[i].render();
		}
		glDisable(GL_BLEND);
		return result;
	}

	@Override
	public void update() {
		
		//experimental event handling
		Keyboard.poll();
		// After death, updates stop until TAB is pressed, which brings the ship back with a full shield.
		if (isHit) {
			if (!Keyboard.isKeyDown(Keyboard.KEY_TAB)) 
				return;
			else {
				isHit = false;
				shield = MAX_SHIELD;
			}
		}
		
		// Each held direction, on the arrows or E, D, S, F, adds 1.5 per unit of frameInterval to
		// velocity.
		float acceleration = Timer.frameInterval * 1.5f;
	
		if (Keyboard.isKeyDown(Keyboard.KEY_UP) || Keyboard.isKeyDown(Keyboard.KEY_E))
			v.y -= acceleration;
		if (Keyboard.isKeyDown(Keyboard.KEY_DOWN) || Keyboard.isKeyDown(Keyboard.KEY_D))
			v.y += acceleration;
		if (Keyboard.isKeyDown(Keyboard.KEY_RIGHT) || Keyboard.isKeyDown(Keyboard.KEY_F))
			v.x += acceleration;
		if (Keyboard.isKeyDown(Keyboard.KEY_LEFT) || Keyboard.isKeyDown(Keyboard.KEY_S))
			v.x -= acceleration;
		if (!Keyboard.isKeyDown(Keyboard.KEY_SPACE))
			spaceDown = false;
		// spaceDown follows the current state of the key, so holding space fires repeatedly at the
		// BULLET_REPEAT rate.
		if (Keyboard.isKeyDown(Keyboard.KEY_SPACE) && spaceDown == false)
			spaceDown = true;
		if (Keyboard.isKeyDown(Keyboard.KEY_Z) && zDown == false)
			zDown = true;
		if (!Keyboard.isKeyDown(Keyboard.KEY_Z))
			zDown = false;
		
		// The cooldown restarts once ROCKET_REPEAT has passed, even when no rocket launches. A
		// launch needs unused stock (rocketCount) and a free in-flight slot (numRockets).
		if (zDown)
			if (Timer.frameTime - lastRocketTime > ROCKET_REPEAT) {
				lastRocketTime = Timer.frameTime;
				if (rocketCount < NUM_ROCKETS && numRockets < NUM_ROCKETS) {
					rockets[numRockets].setVelocity(new Vector2(0, -0.1f));
					rockets[numRockets].setPos(new Vector2(pos.x - 15, pos.y));			
					rockets[numRockets].reset();
					++numRockets;
					++rocketCount;
				}				
			}
			
		
		// lastBulTime moves only when a slot is free, so a full pool does not delay the next shot.
		if (spaceDown)
			if (Timer.frameTime - lastBulTime > BULLET_REPEAT)
				if (numBullets < NUM_BULLETS) {
					lastBulTime = Timer.frameTime;
					bullets[numBullets].setPos(new Vector2(pos.x + 8, pos.y));
					bullets[numBullets].setVelocity(new Vector2(0, BULLET_VEL.y));
					if (numBullets + 1 <= NUM_BULLETS) ++numBullets;
					else System.out.println("ERROR bullets out of bounds");
				}
		// Same move-then-damp integration as Particle.render.
		pos.x += v.x * (Timer.frameInterval * 500.0f);
		pos.y += v.y * (Timer.frameInterval * 500.0f);
		v.x -= v.x * decSpeed * (Timer.frameInterval * 300.0f);
		v.y -= v.y * decSpeed * (Timer.frameInterval * 300.0f);
		
		//fade color when hit
		if (hitColorFade < 1.0f)
			hitColorFade += 3 * Timer.frameInterval;
		
		//checking layer collision
		if (!isHit && layer.checkCollision(new BoundingBox2(pos, size), this)) {
			isHit = true;
			pExplosion.init(1.0f, 0.5f, 0.1f, decSpeed, pos, new Vector2(20, 20), v);
			pRocket.setRegenerate(false);
			menu.setEnd(true);
		}
		
		
		//check border
		pos.x = pos.x > scrWidth - size.x ? scrWidth - size.x: pos.x;
		pos.y = pos.y > scrHeight - size.y ? scrHeight - size.y: pos.y;
		pos.x = pos.x < 0.0f ? 0.0f : pos.x;
		pos.y = pos.y < 0.0f ? 0.0f : pos.y;
		pRocket.setCurVel(v);
		// The trail source sits near the bottom of the ship, 12 right of and 33 below its corner.
		pRocket.setCurPos(new Vector2(pos.x + 12, pos.y + 33));
		
		for (int i = 0; i < numBullets; i++) {
			Vector2 posP = bullets[i].getPos();
			Vector2 sizeP = bullets[i].getSize();
			BoundingBox2 bb2 = new BoundingBox2(posP, sizeP);
			if (posP.y < 0 || layer.checkCollision(bb2, this)) {//destroy bullet (out of display field or hit something)
				Particle temp = bullets[i];
				// Same swap-remove as the other pools. The slot is checked again, because the
				// bullet swapped into it has not been checked yet.
				bullets[i] = bullets[numBullets-1];
				bullets[numBullets-1] = temp;
				--numBullets;
				--i;
			}
		}
		
		// Every NEW_ROCKET_SCORE_SCALE points since the last refund return one used rocket.
		// lastNewRocketScore moves only on a refund: at score 1500 with rocketCount 0, the first
		// launch is refunded on the next update, and the next refund needs 2500.
		if (score >= lastNewRocketScore + NEW_ROCKET_SCORE_SCALE && rocketCount > 0) {
			--rocketCount;
			lastNewRocketScore = score;
		}
		
		if (shield < MAX_SHIELD)
			shield += SHIELD_REGENERATION * Timer.frameInterval;
	}

	@Override
	public void destroy() {
	}

	@Override
	public boolean hit(BoundingBox2 box) {
		// A destroyed ship ignores hits and reports none.
		if (isHit)
			return false;
		boolean result = box.boxInBox(new BoundingBox2(pos, size));
		if (result) {
			// Two hits in a row take the shield from 100 to 0 and destroy the ship, but
			// regeneration in between saves it: 100, 50, regrown to 50.4, then 0.4, which is not
			// below 0.001.
			shield-=BULLET_DAMAGE;
			hitColorFade = 0;
			isHit = shield < 0.001;
		}
		if (isHit) {
			// Same wreck setup as the layer collision in update, except the debris gets decSpeed
			// 0, so it keeps its speed.
			pExplosion.init(1.0f, 0.5f, 0.1f, 0, pos, new Vector2(20, 20), v);
			pRocket.setRegenerate(false);
			menu.setEnd(true);
		}
		return result;
	}

	@Override
	public boolean sphereHit(float sqrRad, Vector2 pos2) {
		// Offset from the ship's centre to pos2, whose squared length is compared with the sum of
		// the two squared radii. With sqrRad 100, a point within about 26.7 of the centre (the
		// square root of 712.5) is a hit.
		Vector2 offset = new Vector2(pos.x + size.x/2 - pos2.x, pos.y + size.y/2 - pos2.y);
		return (offset.x * offset.x + offset.y * offset.y) < sqrRad + sqrRadius;
	}

}

/*
 * One textured quad whose life value doubles as its alpha. render draws it and then advances it by
 * Timer.frameInterval, so drawing and simulation happen in the same call. The setters store newly
 * built vectors, while the seven-argument constructor keeps the caller's objects.
 */
package alsavo;

import org.lwjgl.opengl.GL11;

public class Particle {
	private Vector2 pos = new Vector2(0, 0);
	private Vector2 size = new Vector2(0, 0);
	private Vector2 vel = new Vector2(0, 0);
	private Vector3 color = new Vector3(0, 0, 0);
	private double life;
	private double decLife;
	private float decSpeed = 0;
	private int texture;
	
	/**
	 * No texture is loaded here, so texture stays 0 until setTexture runs.
	 */
	Particle() {
	}
	
	
	Particle(String path) { //common particle
		setTexture(path);
	}
	
	Particle(String path, Vector2 pos, Vector2 size, Vector2 vel, Vector3 color, float life, float decLife) {
		setTexture(path);
		this.pos = pos;
		this.size = size;
		this.vel = vel;
		this.color = color;
		this.life = life;
		this.decLife = decLife;
	}
	
	public void setTexture(String filename) {
		texture = Texture.loadTexture(filename);
	}
	
	public Vector2 getPos() {
		return pos;
	}
	
	public void setPos(Vector2 newPos) {
		pos = new Vector2(newPos);
	}
	
	public Vector2 getSize() {
		return size;
	}
	
	public void setSize(Vector2 newSize) {
		size = new Vector2(newSize);
	}
	
	public Vector2 getVelocity() {
		return vel;
	}
	
	public void setVelocity(Vector2 newVel) {
		vel = new Vector2(newVel);
	}
	
	public Vector3 getColor() {
		return color;
	}
	
	public void setColor(Vector3 newColor) {
		color = new Vector3(newColor);
	}

	public double getLife() {
		return life;
	}
	
	public void setLife(float newLife) {
		life = newLife;
	}
	
	public double getDecLife() {
		return decLife;
	}

	public void setDecLife(float newDecLife) {
		decLife = newDecLife;
	}

	public float getDecSpeed() {
		return decSpeed;
	}

	public void setDecSpeed(float decSpeed) {
		this.decSpeed = decSpeed;
	}

	public boolean render() { //returns false if particle is dead
		GL11.glPushMatrix();
		{
			GL11.glTranslatef(pos.x, pos.y, 0);

			GL11.glBindTexture(GL11.GL_TEXTURE_2D, texture);
			// Alpha is the remaining life, so the quad fades as life falls from 1 toward 0.
			GL11.glColor4f(color.x, color.y, color.z, (float) life);
			GL11.glBegin(GL11.GL_QUADS);
			{
				GL11.glTexCoord2f(0.0f, 0.0f);
				GL11.glVertex2f(0.0f, 0);
				GL11.glTexCoord2f(0.0f, 1.0f);
				GL11.glVertex2f(0, size.y);
				GL11.glTexCoord2f(1.0f, 1.0f);
				GL11.glVertex2f(size.x, size.y);
				GL11.glTexCoord2f(1.0f, 0.0f);
				GL11.glVertex2f(size.x, 0.0f);
			}
			GL11.glEnd();
			
			// Restores white so later draws are not tinted.
			GL11.glColor3f(1, 1, 1);
		}
		GL11.glPopMatrix();
		
		// Simulation runs after drawing, so the first frame shows the initial state. Example at
		// frameInterval 0.01: decLife 0.5 removes 0.005 life, velocity 0.1 moves 0.5 units, and
		// decSpeed 0.008 trims velocity by 2.4 percent.
		life -= decLife * Timer.frameInterval;
		pos.x += vel.x * (Timer.frameInterval * 500.0f);
		pos.y += vel.y * (Timer.frameInterval * 500.0f);
		vel.x -= vel.x * decSpeed * (Timer.frameInterval * 300.0f);
		vel.y -= vel.y * decSpeed * (Timer.frameInterval * 300.0f);

		// A life of exactly 0 still counts as alive; only a negative value reports death.
		if (life < 0)
			return false;
		return true;
	}
	
}

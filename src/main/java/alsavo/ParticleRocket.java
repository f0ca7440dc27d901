/*
 * Exhaust trail in which each particle starts at curPos with curVel. While regenerate is true, a
 * particle respawns there when its life runs out. Once regenerate is false, dead particles are
 * swapped to the end and numParticles shrinks until render reports false. reInit restores the full
 * count and turns regeneration back on.
 */
package alsavo;

public class ParticleRocket {
	private int numParticles;
	private Vector2 curVel = new Vector2(0, 0);
	private Vector2 curPos = new Vector2(0, 0);
	private Particle[] particles;
	private float tailMul = 20.0f;
	private float tailAdd = 17.0f;
	private boolean regenerate = true;
	
	/**
	 * Leaves particles null; init must run before render or reInit.
	 */
	ParticleRocket(){};
	
	ParticleRocket(int numParticles, String filename) {
		init(numParticles, filename);	
	}
	
	public void reInit() {
		regenerate  = true;
		numParticles = particles.length;
		for (int i = 0; i < numParticles; i++) {
			generateNewParticle(i);
			particles[i].setColor(new Vector3(0.6f, 0.2f, 0.6f));
			particles[i].setSize(new Vector2(10, 10));
		}	
	}
	
	public void init(int numParticles, String filename) {
		this.numParticles = numParticles;
		particles = new Particle[this.numParticles];
		for (int i = 0; i < this.numParticles; i++) {
			particles[i] = new Particle(filename);
			generateNewParticle(i);
			particles[i].setColor(new Vector3(0.6f, 0.2f, 0.6f));
			particles[i].setSize(new Vector2(10, 10));
		}	
	}
	
	public void setCurVel(Vector2 curVel) {
		// The velocity is negated so the trail streams opposite to the mover.
		this.curVel = new Vector2(-curVel.x, -curVel.y);
	}
	
	public void setCurPos(Vector2 curPos) {
		this.curPos = new Vector2(curPos.x, curPos.y);
	}
	
	public void setTailProp(float mul, float add) {
		tailMul = mul;
		tailAdd = add;
	}
	
	public void setRegenerate(boolean regenerate) {
		this.regenerate = regenerate;
	}
	
	public boolean render() { //returns false if all particles are dead
		for (int i = 0; i < numParticles; i++) {
			if (particles[i].render() == false) {//particle is dead
				if (regenerate) {
					generateNewParticle(i);
				} else {
					Particle temp = particles[i];
					particles[i] = particles[numParticles - 1];
					particles[numParticles - 1] = temp;
					--numParticles;
					--i;
				}
			}
		}
		if (numParticles > 0) return true;
		return false;
	}
	
	private void generateNewParticle(int i) {
		particles[i].setPos(curPos);
		particles[i].setVelocity(curVel);
		particles[i].setLife(1);
		// Life drain is uniform in [tailAdd, tailAdd + tailMul). With the defaults 17 and 20, a
		// particle lasts a frameInterval total between 1/37 and 1/17.
		particles[i].setDecLife((float) Math.random() * tailMul + tailAdd);
	}	
	
}

/*
 * Fixed pool of particles that bursts outward from one point. init revives every particle with a
 * random direction, and render draws the live ones and swaps dead ones past curParticles. Calling
 * init again replays the burst with the same pool.
 */
package alsavo;

public class ParticleExplosion {
	private int numParticles;
	private int curParticles;
	private Particle[] particles;
	
	public ParticleExplosion(int numParticles) {
		this.numParticles = numParticles;
		particles = new Particle[this.numParticles];
		// Until init runs, curParticles is 0 and render reports false.
		curParticles = 0;
		for (int i = 0; i < this.numParticles; i++) {
			particles[i] = new Particle("alsavo/Data/particle.png");
		}	
	}
	
	public ParticleExplosion(float startSpeed, int numParticles, float decLife, float sizeVelMul, float decSpeed, Vector2 startPos, Vector2 particleSize, Vector2 startVelVector) {
		this.numParticles = numParticles;
		particles = new Particle[this.numParticles];
		for (int i = 0; i < this.numParticles; i++) {
			particles[i] = new Particle("alsavo/Data/particle.png");
		}
		init(startSpeed, decLife, sizeVelMul, decSpeed, startPos, particleSize, startVelVector);
	}
	
	public void init(float startSpeed, float decLife, float sizeVelMul, float decSpeed, Vector2 startPos, Vector2 particleSize, Vector2 startVelVector) {
		curParticles = this.numParticles;
		for (int i = 0; i < this.numParticles; i++) {
			generateParticle(startSpeed, decLife, sizeVelMul, decSpeed, startPos, particleSize, startVelVector, i);
		}
	}
	
	public boolean render() { //returns false if all particles are dead
		int i = 0;
		// The index is not advanced after a swap, so the particle moved into slot i is still drawn
		// in this pass.
		while (i < curParticles) {
			if (particles[i].render() == false) {//particle is dead
				Particle temp = particles [i];
				particles[i] = particles[curParticles-1];
				particles[curParticles-1] = temp;
				--curParticles;
			} else ++i;
		}
		if (curParticles > 0) return true;
		return false;
	}
	
	private void generateParticle(float startSpeed, float decLife, float sizeVelMul, float decSpeed, Vector2 startPos, Vector2 particleSize, Vector2 startVelVector, int i) {
		// The angle is uniform in [0, 2*3.14). The spawn point lies startSpeed from startPos in
		// that direction. The velocity is that direction times startSpeed * sizeVelMul, plus
		// startVelVector. With startSpeed 1 and sizeVelMul 0.1, particles start on a radius-1
		// ring, drift outward at 0.1, and carry the given velocity.
		double angle = Math.random() * 2 * 3.14f;
		Vector2 vel = new Vector2(Math.cos(angle) * startSpeed, Math.sin(angle) * startSpeed);
		Vector2 velWithMul = new Vector2(vel.x * sizeVelMul + startVelVector.x, vel.y * sizeVelMul + startVelVector.y);

		Vector2 pos = new Vector2(vel.x + startPos.x, vel.y + startPos.y);
		particles[i].setPos(pos);
		particles[i].setSize(particleSize);
		particles[i].setVelocity(velWithMul);
		particles[i].setColor(new Vector3 (0.6f, 0.2f, 0.6f));
		particles[i].setLife(1);
		particles[i].setDecLife(decLife);
		particles[i].setDecSpeed(decSpeed);		
	}	
	
}

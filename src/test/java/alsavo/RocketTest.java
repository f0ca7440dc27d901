/*
 * Checks that Z fires rockets, that a rocket hitting an enemy scores 100, and that rocketCount
 * stops at four.
 */
package alsavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;

import org.junit.Test;
import org.lwjgl.input.Keyboard;

public class RocketTest extends GameCase {

	@Test
	public void zFiresRocketThatDestroysEnemyAbove() {
		// The enemy stands 50 to the left of the ship's x, where the rocket flies.
		enemyAt(player.getPos().x - 50, 60); // beside the ship, in the rocket's path
		press(KeyEvent.VK_Z, Keyboard.KEY_Z);
		frame();
		release(KeyEvent.VK_Z, Keyboard.KEY_Z);
		until(() -> player.getScore() == 100);
		assertEquals(1, get(player, "rocketCount"));
		until(() -> (int) get(player, "numRockets") == 0);
	}

	@Test
	public void fourRocketsUntilPointsBringOneBack() {
		press(KeyEvent.VK_Z, Keyboard.KEY_Z);
		frames(6.5f); // the first rockets have left the screen by now
		assertEquals(4, get(player, "rocketCount"));
		assertTrue((int) get(player, "numRockets") < 4);
		// The 1000 points lower rocketCount from four to three, and the held Z brings it back up
		// to four.
		player.addScore(1000);
		frame();
		assertEquals(3, get(player, "rocketCount"));
		until(() -> (int) get(player, "rocketCount") == 4);
	}
}

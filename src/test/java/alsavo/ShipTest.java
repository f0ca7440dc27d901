/*
 * Checks that the ship stops at the screen's edges, that space fires bullets, and that flying into
 * an enemy ends the game until TAB is pressed.
 */
package alsavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;

import org.junit.Test;
import org.lwjgl.input.Keyboard;

public class ShipTest extends GameCase {

	@Test
	public void keysMoveShipWithinScreen() {
		press(KeyEvent.VK_LEFT, Keyboard.KEY_LEFT);
		press(KeyEvent.VK_E, Keyboard.KEY_E);
		// LEFT and E together take the ship to the top-left corner. The ten frames after that show
		// that it stays there.
		until(() -> player.getPos().x == 0 && player.getPos().y == 0);
		frames(0.5f);
		assertEquals(0, player.getPos().x, 0);
		assertEquals(0, player.getPos().y, 0);
		release(KeyEvent.VK_LEFT, Keyboard.KEY_LEFT);
		release(KeyEvent.VK_E, Keyboard.KEY_E);
		press(KeyEvent.VK_RIGHT, Keyboard.KEY_RIGHT);
		press(KeyEvent.VK_D, Keyboard.KEY_D);
		// The ship is 35x35, so its corner stops at 640-35 and 480-35.
		until(() -> player.getPos().x == 640 - 35 && player.getPos().y == 480 - 35);
		frames(0.5f);
		assertEquals(640 - 35, player.getPos().x, 0);
		assertEquals(480 - 35, player.getPos().y, 0);
	}

	@Test
	public void spaceFiresBulletThatDestroysEnemyAbove() {
		enemyAt(player.getPos().x, 60);
		press(KeyEvent.VK_SPACE, Keyboard.KEY_SPACE);
		frame();
		release(KeyEvent.VK_SPACE, Keyboard.KEY_SPACE);
		until(() -> player.getScore() == 100);
		until(() -> ((java.util.List<?>) get(game.layer, "objects")).isEmpty());
		assertEquals(0, get(player, "numBullets"));
	}

	@Test
	public void bulletsLeavingTopInOneFrameAreAllRemoved() {
		press(KeyEvent.VK_SPACE, Keyboard.KEY_SPACE);
		until(() -> (int) get(player, "numBullets") == 2);
		release(KeyEvent.VK_SPACE, Keyboard.KEY_SPACE);
		// game.frame is called directly without moving frameTime on, so this one frame moves both
		// bullets by 2 seconds.
		Timer.frameInterval = 2;
		game.frame(); // both bullets fly past the top
		frame();
		assertEquals(0, get(player, "numBullets"));
	}

	@Test
	public void shipFlownIntoEnemyIsDestroyedUntilTab() {
		// The enemy is placed on the ship, so the first frame both ends the game and scores 100.
		enemyAt(player.getPos().x, player.getPos().y);
		frame();
		assertTrue((boolean) get(game.menu, "end"));
		assertEquals(100, player.getScore());
		Vector2 pos = player.getPos();
		press(KeyEvent.VK_LEFT, Keyboard.KEY_LEFT);
		frames(0.5f);
		// While the game-over screen is shown, the held LEFT does not move the ship.
		assertEquals(pos.x, player.getPos().x, 0);
		press(KeyEvent.VK_TAB, Keyboard.KEY_TAB);
		frames(0.5f);
		assertFalse((boolean) get(game.menu, "end"));
		assertTrue(player.getPos().x < pos.x);
		assertEquals(100, player.getScore());
	}
}

/*
 * Checks the enemy's bullets against the ship's shield, the game-over screen that a second hit
 * opens, and that the layer drops an enemy that leaves the screen.
 */
package alsavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.util.List;

import org.junit.Test;
import org.lwjgl.input.Keyboard;

public class EnemyTest extends GameCase {

	@Test
	public void enemyBulletCostsShieldSecondHitDestroysShipTabRestoresShield() {
		Vector2 pos = player.getPos();
		Vector2 size = new Vector2(10, 10);
		// Boxes that only touch the ship's edges or corner do not hit it.
		assertFalse(player.hit(new BoundingBox2(new Vector2(pos.x + 35, pos.y), size)));
		// This 10x10 box ends exactly at the ship's top-left corner.
		assertFalse(player.hit(new BoundingBox2(new Vector2(pos.x - 10, pos.y - 10), size)));
		assertFalse(player.hit(new BoundingBox2(new Vector2(pos.x, pos.y + 35), size)));
		assertEquals(100.0, get(player, "shield"));

		// The enemy fires only once more than 1500000 µs have passed, so the first bullet comes on
		// the 31st 50 ms frame (31 × 50000 = 1550000).
		enemyAt(pos.x + 100, 60);
		until(() -> (double) get(player, "shield") < 100);
		assertEquals(50.0, (double) get(player, "shield"), 1);
		assertFalse((boolean) get(game.menu, "end"));

		// This box spans x from -9 to +1 and y from 34 to 44 against the 35x35 ship, so it
		// overlaps by one pixel each way. With the shield at 50, this hit ends the game.
		assertTrue(player.hit(new BoundingBox2(new Vector2(pos.x - 9, pos.y + 34), size)));
		assertTrue((boolean) get(game.menu, "end"));

		// GameMenu.render clears end during the next frame while TAB is held.
		press(KeyEvent.VK_TAB, Keyboard.KEY_TAB);
		frame();
		assertFalse((boolean) get(game.menu, "end"));
		assertEquals(100.0, (double) get(player, "shield"), 0);
	}

	@Test
	public void layerDropsEnemyThatLeftScreen() {
		// Enemy.render returns false once the enemy's y reaches the screen height of 480, and the
		// layer then drops it.
		enemyAt(100, 470);
		frame();
		List<?> objects = (List<?>) get(game.layer, "objects");
		assertEquals(1, objects.size());
		until(() -> objects.isEmpty());
		// A box covering the whole screen hits nothing once the layer is empty.
		assertFalse(game.layer.checkCollision(new BoundingBox2(new Vector2(0, 0), new Vector2(640, 480)), player));
	}
}

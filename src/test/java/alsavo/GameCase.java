package alsavo;

import static org.junit.Assert.assertTrue;

import java.awt.Robot;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.Display;

/**
 * Opens the game as the start does, with no enemies but the test's own, and runs its frames on a
 * test clock of 50 ms a frame. Keys are pressed with Robot in the Xvfb window.
 */
public abstract class GameCase {
	Game game;
	Player player;
	private Robot robot;
	private ArrayList<Integer> held = new ArrayList<Integer>();

	@Before
	public void open() throws Exception {
		robot = new Robot();
		game = new Game();
		// frameTime minus Long.MAX_VALUE stays negative, so Game.frame never adds its own enemies.
		game.lastEnemyTime = Long.MAX_VALUE;
		player = game.player;
	}

	@After
	public void close() {
		for (int awtKey : held)
			robot.keyRelease(awtKey);
		Display.destroy();
	}

	void frames(float seconds) {
		// About 20 frames a second of game time, so 0.5f runs about 10 frames.
		for (float t = 0; t < seconds; t += 0.05f)
			frame();
	}

	void frame() {
		// Fixed steps: the interval in seconds, the time in microseconds.
		Timer.frameInterval = 0.05f;
		Timer.frameTime += 50000;
		game.frame();
	}

	/** Runs frames until the condition holds, for at most 10 s of game time. */
	void until(BooleanSupplier condition) {
		// 200 frames of 50 ms is 10 s.
		for (int i = 0; !condition.getAsBoolean(); i++) {
			assertTrue("condition not reached", i < 200);
			frame();
		}
	}

	void press(int awtKey, int key) {
		robot.keyPress(awtKey);
		// Recorded so close releases it even when the test fails.
		held.add(awtKey);
		await(key, true);
	}

	void release(int awtKey, int key) {
		robot.keyRelease(awtKey);
		// The Integer cast calls remove(Object), not remove(int index).
		held.remove((Integer) awtKey);
		await(key, false);
	}

	private void await(int key, boolean down) {
		// Robot events arrive later; polls the window every 10 ms, for up to 5 s.
		for (int i = 0; Keyboard.isKeyDown(key) != down; i++) {
			assertTrue("key state not reached", i < 500);
			robot.delay(10);
			Display.processMessages();
		}
	}

	Enemy enemyAt(float x, float y) {
		Enemy enemy = new Enemy(player);
		((Particle) get(enemy, "body")).setPos(new Vector2(x, y));
		game.layer.add(enemy);
		return enemy;
	}

	/**
	 * Fully qualified, since Object in this package names the game's own class.
	 */
	static java.lang.Object get(java.lang.Object object, String name) {
		try {
			// getDeclaredField sees only fields of the object's own class, not inherited ones.
			Field field = object.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return field.get(object);
		} catch (ReflectiveOperationException e) {
			// A renamed field fails the test.
			throw new AssertionError(e);
		}
	}
}

package alsavo;

import static org.lwjgl.opengl.GL11.*;

import org.lwjgl.LWJGLException;
import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;

/**
 * The start: opens the window, creates the game and runs its frames until ESC or the window is
 * closed.
 */
public class Game {
	/**
	 * In microseconds, so 2 s.
	 */
	private static final long ENEMY_REPEAT = 2000000; //time between two enemies
	
	Layer layer;
	GameMenu menu;
	Player player;
	/**
	 * With Long.MAX_VALUE here, the difference below stays negative and no enemy ever spawns.
	 */
	long lastEnemyTime = Timer.frameTime; //time of last enemy
	
	Game() throws LWJGLException {
		Display.setDisplayMode(new DisplayMode(640, 480));
		Display.setTitle("alsavo");
		Display.create();
		glMatrixMode(GL_PROJECTION);
		glLoadIdentity();
		// y grows downwards; the depth range holds the ship's banking turn about Y.
		glOrtho(0, 640, 480, 0, -100, 100);
		glMatrixMode(GL_MODELVIEW);
		glEnable(GL_TEXTURE_2D);
		// After the Display: they load textures and build the font.
		layer = new Layer();
		menu = new GameMenu();
		player = new Player(layer, menu);
	}
	
	/**
	 * One frame at the current Timer. Returns false once ESC is pressed or the window is closed.
	 */
	boolean frame() {
		if (Timer.frameTime - lastEnemyTime > ENEMY_REPEAT) {
			lastEnemyTime = Timer.frameTime;
			layer.add(new Enemy(player));
		}
		player.update();
		layer.update();
		// Order: clear, enemies, ship, then the menu last so it is drawn on top.
		glClear(GL_COLOR_BUFFER_BIT);
		layer.render();
		player.render();
		menu.render(player);
		Display.update();
		// Caps the loop at 60 frames a second.
		Display.sync(60);
		return !Display.isCloseRequested() && !Keyboard.isKeyDown(Keyboard.KEY_ESCAPE);
	}
	
	public static void main(String[] args) throws LWJGLException {
		Game game = new Game();
		do {
			// Runs before every frame, including the first, so each frame sees its own time.
			Timer.update();
		} while (game.frame());
		Display.destroy();
		game = null; //lets go of the player and the layer, so that the player's finalize runs
		System.gc();
		// Asks the JVM to run pending finalizers before main returns.
		System.runFinalization();
	}
	
}

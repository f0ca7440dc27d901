package alsavo;

import org.lwjgl.input.Keyboard;

/**
 * Game over screen, shown over the game once the ship is destroyed, until TAB brings it back.
 */
public class GameMenu {
	/**
	 * True while the game over screen shows.
	 */
	private boolean end = false;
	
	public void setEnd(boolean end) {
		this.end = end;
	}
	
	public void render(Player player) {
		if (end && Keyboard.isKeyDown(Keyboard.KEY_TAB)) //Player.update brings the ship back
			end = false;
		// In the frame where TAB clears end, nothing is drawn.
		if (!end)
			return;
		OGLFont font = player.getFont();
		font.print("GAME OVER", new Vector2(250, 170));
		font.print("Score: " + player.getScore(), new Vector2(250, 210));
		font.print("TAB continue, ESC quit", new Vector2(150, 250));
	}
	
}

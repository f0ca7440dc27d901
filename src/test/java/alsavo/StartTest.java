/*
 * Runs Game.main on its own thread and presses ESC. It then expects the thread to end and the
 * score to be printed to standard output.
 */
package alsavo;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Robot;
import java.awt.event.KeyEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.lwjgl.opengl.Display;

public class StartTest {

	@Test
	public void startRunsFramesUntilEscAndPrintsScore() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		Thread start = new Thread(() -> {
			try {
				Game.main(new String[0]);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		Robot robot = new Robot();
		// Output is redirected before the thread starts, so the printing at shutdown is captured.
		System.setOut(new PrintStream(printed, true));
		try {
			start.start();
			// This waits up to 10 seconds for the window to open.
			for (int i = 0; i < 100 && !Display.isCreated(); i++)
				Thread.sleep(100);
			Thread.sleep(1000);
			assertTrue(start.isAlive());
			robot.keyPress(KeyEvent.VK_ESCAPE);
			start.join(10000);
			robot.keyRelease(KeyEvent.VK_ESCAPE);
		} finally {
			System.setOut(out);
		}
		assertFalse(start.isAlive());
		assertTrue(printed.toString(), printed.toString().contains("Player score was: 0"));
	}
}

package alsavo;

/**
 * Frame clock. frameTime is the current frame's time in microseconds, frameInterval the seconds
 * since the previous frame.
 */
public class Timer {
	/**
	 * Microseconds in a long.
	 */
	public static long frameTime = System.nanoTime() / 1000;
	public static float frameInterval = 0;

	public static void update() { //called once per frame
		long now = System.nanoTime() / 1000;
		// 16667 microseconds gives 0.016667 s.
		frameInterval = (now - frameTime) / 1000000.0f;
		frameTime = now;
	}

}

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class StarterTest {

	// red, green / blue, white
	static final int[] COLOURS = {0xff0000, 0x00ff00, 0x0000ff, 0xffffff};

	static void writeScreenshot(Path dir) throws Exception {
		byte[] b = {2, 0, 0, 0, 2, 0, 0, 0, 0, 0, -1, 0, 0, -1, 0, 0, -1, 0, 0, 0, -1, -1, -1, 0};
		Files.createDirectories(dir.resolve("bin"));
		Files.write(dir.resolve("bin/screenshot.img"), b);
	}

	static Frame window() {
		for (Frame f : Frame.getFrames())
			if (f.isShowing() && f.getTitle().equals("Screen Shot")) return f;
		return null;
	}

	// Child JVM for job 2: starts the program, then closes its window
	public static void main(String[] args) {
		Starter.main(args);
		Frame f = window();
		// The parent test looks for this title in the child's output.
		System.out.println(f.getTitle());
		f.dispatchEvent(new WindowEvent(f, WindowEvent.WINDOW_CLOSING));
	}

	static Process child(Path dir, String main) throws Exception {
		// Runs the same JVM with this classpath, started in dir so the relative bin/screenshot.img
		// resolves there.
		return new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"), main)
				.directory(dir.toFile()).redirectErrorStream(true).start();
	}

	static void checkPainted(Frame f) throws Exception {
		BufferedImage img = new BufferedImage(f.getWidth(), f.getHeight(), BufferedImage.TYPE_INT_RGB);
		SwingUtilities.invokeAndWait(() -> f.paint(img.getGraphics()));
		// Samples each quadrant's centre: at 400x300, x is 100 or 300 and h is 268, so y is 67 or
		// 201.
		int w = f.getWidth(), h = f.getHeight() - 32;
		for (int i = 0; i < 4; i++)
			assertEquals(COLOURS[i], img.getRGB(w / 4 + i % 2 * w / 2, h / 4 + i / 2 * h / 2) & 0xffffff);
	}

	@Test
	public void showsScreenshotScaledToWindow() throws Exception {
		writeScreenshot(Path.of(""));
		Starter.main(new String[0]);
		Frame f = window();
		checkPainted(f);
		SwingUtilities.invokeAndWait(() -> f.setSize(400, 300));
		checkPainted(f);
	}

	@Test
	public void closingWindowEndsProgram() throws Exception {
		Path dir = Files.createTempDirectory("close");
		writeScreenshot(dir);
		Process p = child(dir, "StarterTest");
		assertTrue(p.waitFor(30, TimeUnit.SECONDS));
		// Closing the window must end the JVM with status 0.
		assertEquals(0, p.exitValue());
		assertTrue(new String(p.getInputStream().readAllBytes()).contains("Screen Shot"));
	}

	@Test
	public void endsAtOnceWithoutScreenshot() throws Exception {
		// An empty directory has no screenshot file, so the program must exit promptly with status
		// 0.
		Process p = child(Files.createTempDirectory("none"), "Starter");
		assertTrue(p.waitFor(10, TimeUnit.SECONDS));
		assertEquals(0, p.exitValue());
	}
}

/*
 * Runs the example into a temporary PNG and samples one pixel from each of: the filled path, its
 * gradient copy near the red end, and the two images drawn halfway through their animation, the
 * second with red and blue swapped.
 */
package ej.microvg.example;

import static ej.microvg.Pixels.assertNear;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;
import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DrawExampleTest {

	@Test
	void writesThePathTheGradientAndTheImage(@TempDir Path dir) throws Exception {
		File png = dir.resolve("out.png").toFile();
		DrawExample.main(new String[] { png.getPath() });
		BufferedImage image = ImageIO.read(png);
		assertNear(0xFF2060C0, image.getRGB(50, 50));
		assertNear(0xFFFB0100, image.getRGB(191, 50));
		assertNear(0xBFFF8000, image.getRGB(190, 180));
		assertNear(0xBF0080FF, image.getRGB(260, 180));
	}
}

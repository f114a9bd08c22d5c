/*
 * Example that plays the host's part: it draws a path, a gradient, two strings and a vector image
 * through the path engine of this run, then writes the image to the PNG file given as argument.
 */
package ej.microvg.example;

import ej.microui.display.MicroUIGraphicsContext;
import ej.microvg.PathEngine;
import ej.microvg.PathNatives;
import ej.microvg.VGDrawer;
import ej.microvg.image.VectorImage;
import ej.microvg.image.raw.AnimatedColorElement;
import ej.microvg.image.raw.AlphaAnimation;
import ej.microvg.image.raw.ColorAnimation;
import ej.microvg.image.raw.ImageElement;
import ej.microvg.image.raw.PathDataAnimation;
import ej.microvg.image.raw.PathInterpolator;

import java.awt.Font;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import javax.imageio.ImageIO;

public class DrawExample {

	private static final float[] IDENTITY = { 1, 0, 0, 0, 1, 0, 0, 0, 1 };

	public static void main(String[] args) throws IOException {
		PathEngine engine = PathNatives.getPathEngine();
		MicroUIGraphicsContext gc = new MicroUIGraphicsContext(320, 240);

		// a closed shape: move, line, quad, cubic, close
		byte[] path = new byte[engine.getPathHeaderSize()];
		engine.initializePath(path, path.length, engine.getPathEncoderFormat());
		path = append(engine, path, 1, 10, 10);
		path = append(engine, path, 3, 90, 10);
		path = append(engine, path, 5, 110, 50, 90, 90);
		path = append(engine, path, 7, 60, 110, 30, 60, 10, 90);
		path = append(engine, path, 0);
		engine.finalizePath(path, 10, 10, 110, 110);
		engine.drawPath(gc, path, 0, 0, IDENTITY, 0, 1, 0xFF2060C0);

		// the same shape elsewhere, with a two-color linear gradient
		int[] colors = { 0xFFFF0000, 0xFF00C000 };
		float[] positions = { 0, 1 };
		int[] gradient = new int[engine.initializeGradient(new int[0], 0, colors, 2, positions, 10, 0, 110, 0)];
		engine.initializeGradient(gradient, gradient.length, colors, 2, positions, 10, 0, 110, 0);
		engine.drawGradient(gc, path, 180, 0, IDENTITY, 0, 1, gradient, IDENTITY, 0xFF);

		// a string straight, then one on a circle
		int face = VGDrawer.addFont(new Font(Font.SANS_SERIF, Font.PLAIN, 1));
		gc.setColor(0x000000);
		char[] text = "Vector text".toCharArray();
		engine.drawCharArray(gc, text, face, 20, 10, 120, IDENTITY, 1, 0, 0, 0, 0xFF000000, 0xFF);
		engine.drawCharArray(gc, text, face, 14, 80, 190, IDENTITY, 1, 1, 35, 0, 0xFF800080, 0xFF);

		// a small image whose one element changes its color, alpha and shape over time
		byte[] small = square(engine, 0, 0, 40);
		byte[] big = square(engine, 0, 0, 60);
		PathInterpolator linear = new PathInterpolator(0, 0, 1, 1);
		AnimatedColorElement element = new AnimatedColorElement(small, 0, 0xFFFF0000,
				new ColorAnimation[] { new ColorAnimation(0, 1000, -1, linear, 0xFFFF0000, 0xFFFFFF00) },
				new AlphaAnimation[] { new AlphaAnimation(0, 1000, -1, linear, (byte) 0xFF, (byte) 0x80) },
				new PathDataAnimation[] { new PathDataAnimation(0, 1000, -1, linear, small, big) });
		VectorImage image = new VectorImage(60, 60, 1000, new ImageElement[] { element });
		engine.drawImage(gc, image, new float[] { 1, 0, 170, 0, 1, 160, 0, 0, 1 }, 0xFF, 500, null);
		float[] swapRedBlue = { 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 1, 0 };
		engine.drawImage(gc, image, new float[] { 1, 0, 240, 0, 1, 160, 0, 0, 1 }, 0xFF, 500, swapRedBlue);

		ImageIO.write(gc.getImage(), "png", new File(args[0]));
	}

	/**
	 * Appends a generic command and its parameters, extending the array when it is too short.
	 */
	public static byte[] append(PathEngine engine, byte[] path, int command, float... params) {
		int length = engine.extendPath(path, path.length, command, params.length);
		byte[] extended = length > 0 ? Arrays.copyOf(path, length) : path;
		int offset = engine.getPathFreeOffset(extended);
		switch (params.length) {
		case 0:
			engine.appendPathCommand(extended, offset, command);
			break;
		case 2:
			engine.appendPathCommand(extended, offset, command, params[0], params[1]);
			break;
		case 4:
			engine.appendPathCommand(extended, offset, command, params[0], params[1], params[2], params[3]);
			break;
		default:
			engine.appendPathCommand(extended, offset, command, params[0], params[1], params[2], params[3], params[4],
					params[5]);
		}
		return extended;
	}

	/**
	 * Builds a square path.
	 */
	public static byte[] square(PathEngine engine, float x, float y, float size) {
		byte[] path = new byte[engine.getPathHeaderSize()];
		engine.initializePath(path, path.length, engine.getPathEncoderFormat());
		path = append(engine, path, 1, x, y);
		path = append(engine, path, 3, x + size, y);
		path = append(engine, path, 3, x + size, y + size);
		path = append(engine, path, 3, x, y + size);
		path = append(engine, path, 0);
		engine.finalizePath(path, x, y, x + size, y + size);
		return path;
	}
}

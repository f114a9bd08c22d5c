package ej.microvg;

import static org.junit.jupiter.api.Assertions.assertTrue;

import ej.microui.display.MicroUIGraphicsContext;

import java.awt.Shape;
import java.awt.geom.PathIterator;
import java.util.Arrays;

/**
 * Reads the pixels and the paths that the tests draw.
 */
public final class Pixels {

	/**
	 * This is a row-major 3x3 matrix that maps each point to itself.
	 */
	public static final float[] IDENTITY = { 1, 0, 0, 0, 1, 0, 0, 0, 1 };

	private Pixels() {
	}

	/**
	 * Asserts that each of A, R, G and B is within 5 of the expected color's.
	 */
	public static void assertNear(int expected, int actual) {
		for (int shift = 0; shift < 32; shift += 8) {
			assertTrue(Math.abs((expected >>> shift & 0xFF) - (actual >>> shift & 0xFF)) <= 5,
					String.format("expected %08X, was %08X", expected, actual));
		}
	}

	public static void assertNear(int expected, MicroUIGraphicsContext gc, int x, int y) {
		assertNear(expected, gc.getImage().getRGB(x, y));
	}

	/**
	 * Counts the pixels that are not fully transparent in [x1, x2) x [y1, y2).
	 */
	public static int count(MicroUIGraphicsContext gc, int x1, int y1, int x2, int y2) {
		int count = 0;
		for (int y = y1; y < y2; y++) {
			for (int x = x1; x < x2; x++) {
				if (gc.getImage().getRGB(x, y) >>> 24 != 0) {
					count++;
				}
			}
		}
		return count;
	}

	/**
	 * Lists the segments of the shape: each type with its coordinates.
	 */
	public static String segments(Shape shape) {
		StringBuilder builder = new StringBuilder();
		float[] coords = new float[6];
		// A null transform iterates the shape's own coordinates.
		for (PathIterator it = shape.getPathIterator(null); !it.isDone(); it.next()) {
			builder.append(it.currentSegment(coords)).append(Arrays.toString(coords)).append(' ');
			// currentSegment fills only the coordinates its segment type uses. Clearing keeps an
			// earlier segment's values out of the next one, such as a close that writes none.
			Arrays.fill(coords, 0);
		}
		return builder.toString();
	}
}

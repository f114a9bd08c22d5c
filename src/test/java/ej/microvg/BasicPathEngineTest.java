/*
 * Tests the VGLite path engine directly: it builds path bytes command by command and reads them
 * back, fills paths under both fill rules and a clip, lays out and draws a gradient, and draws
 * text both straight and on a circle. A last test checks that the minimal engine draws text in the
 * context color and a gradient in its first color.
 */
package ej.microvg;

import static ej.microvg.Pixels.IDENTITY;
import static ej.microvg.Pixels.assertNear;
import static ej.microvg.Pixels.count;
import static ej.microvg.Pixels.segments;
import static ej.microvg.example.DrawExample.append;
import static ej.microvg.example.DrawExample.square;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ej.microui.display.MicroUIGraphicsContext;

import java.awt.Font;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

class BasicPathEngineTest {

	private final ej.microvg.vglite.PathEngine engine = new ej.microvg.vglite.PathEngine();

	@Test
	void pathBuiltCommandByCommandReadsBack() {
		byte[] path = new byte[4];
		// When the array is shorter than the header, initializePath writes nothing and returns the
		// size it needs. With a large enough array it returns 0.
		assertEquals(engine.getPathHeaderSize(), engine.initializePath(path, path.length, (byte) 3));
		path = new byte[engine.getPathHeaderSize()];
		assertEquals(0, engine.initializePath(path, path.length, engine.getPathEncoderFormat()));
		// extendPath returns the length the array must grow to, which here is 12 more bytes for a
		// command with two parameters.
		assertEquals(path.length + 12, engine.extendPath(path, path.length, 1, 2));
		// The expected shape shows that commands 4 and 6 are relative. (10,20) plus (30,0) ends
		// the line at (40,20), and from there (0,10,0,20) gives control (40,30) and end (40,40).
		path = append(engine, path, 1, 10, 20);
		path = append(engine, path, 4, 30, 0);
		path = append(engine, path, 6, 0, 10, 0, 20);
		path = append(engine, path, 7, 20, 60, 0, 60, 10, 40);
		int free = engine.getPathFreeOffset(path);
		path = append(engine, path, 3, 99, 99);
		// Reducing removes the last command, command 3 with its two parameters, so the free offset
		// goes back to its value before that append.
		engine.reducePath(path, 3, 2);
		assertEquals(free, engine.getPathFreeOffset(path));
		engine.finalizePath(path, 10, 20, 40, 60);

		Path2D expected = new Path2D.Float();
		expected.moveTo(10, 20);
		expected.lineTo(40, 20);
		expected.quadTo(40, 30, 40, 40);
		expected.curveTo(20, 60, 0, 60, 10, 40);
		expected.closePath();
		// The read-back path ends with a close segment even though no close command was appended.
		assertEquals(segments(expected), segments(engine.createGeneralPath(path)));
		assertEquals(new Rectangle2D.Float(10, 20, 30, 40), new Rectangle2D.Float(engine.getPathBoundsXmin(path),
				engine.getPathBoundsYmin(path), engine.getPathBoundsXmax(path) - engine.getPathBoundsXmin(path),
				engine.getPathBoundsYmax(path) - engine.getPathBoundsYmin(path)));
	}

	@Test
	void drawPathFillsInsideWithTheFillRuleAndTheClip() {
		// The inner square runs in the same direction as the outer one, so the centre has winding
		// 2. It is filled under non-zero and left as a hole under even-odd.
		byte[] ring = square(engine, 10, 10, 80);
		ring = append(engine, ring, 1, 30, 30);
		ring = append(engine, ring, 3, 70, 30);
		ring = append(engine, ring, 3, 70, 70);
		ring = append(engine, ring, 3, 30, 70);
		MicroUIGraphicsContext nonZero = new MicroUIGraphicsContext(100, 100);
		engine.drawPath(nonZero, ring, 0, 0, IDENTITY, 0, 1, 0xFF2060C0);
		assertEquals(0xFF2060C0, nonZero.getImage().getRGB(50, 50));
		assertEquals(0, nonZero.getImage().getRGB(5, 5));

		MicroUIGraphicsContext evenOdd = new MicroUIGraphicsContext(100, 100);
		// Clip corners are inclusive, so column 49 is the last one drawn and every pixel from
		// column 50 on stays empty.
		evenOdd.setClip(0, 0, 49, 99);
		engine.drawPath(evenOdd, ring, 0, 0, IDENTITY, 1, 1, 0xFF2060C0);
		assertEquals(0xFF2060C0, evenOdd.getImage().getRGB(20, 20));
		assertEquals(0, evenOdd.getImage().getRGB(40, 50));
		assertEquals(0, count(evenOdd, 50, 0, 100, 100));
	}

	@Test
	void gradientLayoutAndDrawnEnds() {
		int[] colors = { 0xFFFF0000, 0xFF0000FF };
		float[] positions = { 0, 1 };
		// With an empty array the call returns the length it needs: the header plus 4 ints, which
		// the offsets read below use for the two colors and the two positions.
		int length = engine.initializeGradient(new int[0], 0, colors, 2, positions, 0, 0, 50, 0);
		assertEquals(engine.getGradientHeaderSize() + 4, length);
		int[] gradient = new int[length];
		assertEquals(0, engine.initializeGradient(gradient, length, colors, 2, positions, 0, 0, 50, 0));
		assertEquals(2, engine.getGradientNbColors(gradient));
		int colorsOffset = engine.getGradientColorsOffset(gradient);
		assertArrayEquals(colors, Arrays.copyOfRange(gradient, colorsOffset, colorsOffset + 2));
		assertEquals(256, gradient[engine.getGradientPositionsOffset(gradient) + 1]);

		MicroUIGraphicsContext gc = new MicroUIGraphicsContext(100, 10);
		float[] doubleWidth = { 2, 0, 0, 0, 1, 0, 0, 0, 1 };
		// The gradient runs from x 0 to 50, and the matrix doubles x, so it spans all 100 pixels.
		// Pixel 50 is then half red and half blue, and the last argument 0x80 becomes each pixel's
		// alpha.
		engine.drawGradient(gc, square(engine, 0, 0, 100), 0, 0, IDENTITY, 0, 1, gradient, doubleWidth, 0x80);
		assertNear(0x80FF0000, gc, 0, 5);
		assertNear(0x800000FF, gc, 99, 5);
		assertNear(0x80800080, gc, 50, 5);
	}

	@Test
	void textLandsNearItsPositionStraightAndOnACircle() {
		int face = VGDrawer.addFont(new Font(Font.SANS_SERIF, Font.PLAIN, 1));
		char[] text = "HH".toCharArray();
		MicroUIGraphicsContext straight = new MicroUIGraphicsContext(100, 100);
		engine.drawCharArray(straight, text, face, 20, 20, 20, IDENTITY, 1, 5, 0, 0, 0xFF00FF00, 0xFF);
		int inside = count(straight, 20, 20, 60, 45);
		assertTrue(inside > 50);
		assertEquals(inside, count(straight, 0, 0, 100, 100));

		MicroUIGraphicsContext clockwise = new MicroUIGraphicsContext(100, 100);
		// With 30 as the tenth argument the text lies on a circle around (50,50). The next
		// argument, 0, puts it in the upper right with nothing left of x 48, and 1 below mirrors
		// it to the upper left.
		engine.drawCharArray(clockwise, text, face, 20, 50, 50, IDENTITY, 1, 0, 30, 0, 0xFF00FF00, 0xFF);
		assertTrue(count(clockwise, 50, 0, 100, 30) > 50);
		assertEquals(0, count(clockwise, 0, 0, 48, 100));

		MicroUIGraphicsContext counterClockwise = new MicroUIGraphicsContext(100, 100);
		engine.drawCharArray(counterClockwise, text, face, 20, 50, 50, IDENTITY, 1, 0, 30, 1, 0xFF00FF00, 0xFF);
		assertTrue(count(counterClockwise, 0, 0, 50, 30) > 50);
		assertEquals(0, count(counterClockwise, 52, 0, 100, 100));
	}

	@Test
	void minimalEngineDrawsTextInTheContextColorAndKeepsTheFirstGradientColor() {
		ej.microvg.minimal.PathEngine minimal = new ej.microvg.minimal.PathEngine();
		int face = VGDrawer.addFont(new Font(Font.SANS_SERIF, Font.BOLD, 1));
		char[] text = "HH".toCharArray();
		MicroUIGraphicsContext gc = new MicroUIGraphicsContext(100, 50);
		gc.setColor(0x00FF00);
		// The minimal engine ignores the red color argument: the text comes out in the context
		// color 0x00FF00, made opaque, with alpha 0x80.
		minimal.drawCharArray(gc, text, face, 30, 10, 10, IDENTITY, 1, 0, 0, 0, 0xFFFF0000, 0x80);
		assertNear(0x8000FF00, gc, 14, 25);

		int[] colors = { 0xFF0000FF, 0xFFFF0000 };
		// This engine needs only one int for a gradient and accepts null positions. Drawing with
		// that gradient gives the first color, blue.
		assertEquals(1, minimal.initializeGradient(new int[0], 0, colors, 2, null, 0, 0, 1, 0));
		int[] gradient = new int[1];
		assertEquals(0, minimal.initializeGradient(gradient, 1, colors, 2, null, 0, 0, 1, 0));
		gc = new MicroUIGraphicsContext(100, 50);
		minimal.drawCharArray(gc, text, face, 30, 10, 10, IDENTITY, 1, 0, 0, 0, gradient, IDENTITY, 0x80);
		assertNear(0x800000FF, gc, 14, 25);
	}
}

/*
 * Builds vector images by hand from color, gradient and group elements and draws them through the
 * platform path engine. The tests check group translation, global alpha and the color matrix, then
 * animated states during an animation, after it ends and at a later time. They also check that a
 * transformed copy draws exactly like drawing with the transformer, and that the image is clipped
 * to its transformed bounds.
 */
package ej.microvg.image.raw;

import static ej.microvg.Pixels.IDENTITY;
import static ej.microvg.Pixels.assertNear;
import static ej.microvg.Pixels.count;
import static ej.microvg.example.DrawExample.square;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import ej.microui.display.MicroUIGraphicsContext;
import ej.microvg.Gradient;
import ej.microvg.PathEngine;
import ej.microvg.PathNatives;
import ej.microvg.image.ImageElementTransformer;
import ej.microvg.image.VectorImage;

import org.junit.jupiter.api.Test;

class VectorImageTest {

	private static final PathInterpolator LINEAR = new PathInterpolator(0, 0, 1, 1);
	private static final GroupAnimation[] NONE = {};
	/**
	 * Alpha and green stay in place while red (bits 16 to 23) and blue (bits 0 to 7) swap
	 * positions.
	 */
	private static final ImageElementTransformer SWAP_RED_BLUE = color -> (color & 0xFF00FF00)
			| (color >> 16 & 0xFF) | (color & 0xFF) << 16;

	private final PathEngine engine = PathNatives.getPathEngine();

	/**
	 * A red square at (0, 0) and a red to blue gradient square at (10, 0), in a group translated by
	 * 20.
	 */
	private VectorImage stillImage() {
		AnimatedGroupElement group = new AnimatedGroupElement(NONE, NONE, NONE, 1, 1, 20, 0, 0, 0, 0);
		group.addChild(new ColorElement(square(engine, 0, 0, 10), 0, 0xFFFF0000));
		group.addChild(new GradientElement(square(engine, 10, 0, 10), 0,
				new Gradient(new int[] { 0xFFFF0000, 0xFF0000FF }, new float[] { 0, 1 }, 10, 0, 20, 0)));
		return new VectorImage(40, 10, 0, new ImageElement[] { group });
	}

	private MicroUIGraphicsContext draw(VectorImage image, int alpha, long time, float[] colorMatrix) {
		MicroUIGraphicsContext gc = new MicroUIGraphicsContext(100, 100);
		assertEquals(0, engine.drawImage(gc, image, IDENTITY, alpha, time, colorMatrix));
		return gc;
	}

	@Test
	void stillImageDrawsItsElementsInTheTranslatedGroup() {
		MicroUIGraphicsContext gc = draw(stillImage(), 0xFF, 0, null);
		assertEquals(0, count(gc, 0, 0, 20, 10));
		assertNear(0xFFFF0000, gc, 25, 5);
		assertNear(0xFFFF0000, gc, 30, 5);
		// Pixel x 39 is local x 19 after the translation by 20, nine tenths of the way along the
		// gradient from 10 to 20. That gives red 0x1A and blue 0xE5.
		assertNear(0xFF1A00E5, gc, 39, 5);
	}

	@Test
	void alphaAndColorMatrix() {
		MicroUIGraphicsContext gc = draw(stillImage(), 0x80, 0, null);
		assertNear(0x80FF0000, gc, 25, 5);
		assertNear(0x801A00E5, gc, 39, 5);

		// The matrix is read here as four rows of R, G, B, A and offset. Red 0xFF0000 becomes
		// R=B=0, G=0.5*0+64=0x40, B=R=0xFF, and the gradient pixel 1A00E5 becomes E5401A.
		float[] swapRedBlueHalfGreen = { 0, 0, 1, 0, 0, 0, 0.5f, 0, 0, 64, 1, 0, 0, 0, 0, 0, 0, 0, 1, 0 };
		gc = draw(stillImage(), 0x80, 0, swapRedBlueHalfGreen);
		assertNear(0x800040FF, gc, 25, 5);
		assertNear(0x80E5401A, gc, 39, 5);
	}

	/**
	 * Over [0, 100), kept until 150: a square that grows from 10 to 20 and turns from red to blue and
	 * from opaque to half transparent in a group translated from 0 to 40; a green square rotated from
	 * 0 to 180 degrees around (50, 50); a blue square scaled from 1 to 2 around (80, 80); a green
	 * gradient square that turns half transparent.
	 */
	private GroupElement animatedRoot() {
		GroupElement root = new GroupElement();
		AnimatedGroupElement translated = new AnimatedGroupElement(NONE, NONE,
				new GroupAnimation[] { new GroupAnimation.Translate(0, 100, 50, LINEAR, 0, 0, 40, 0) }, 1, 1, 0, 0,
				0, 0, 0);
		byte[] small = square(engine, 0, 0, 10);
		translated.addChild(new AnimatedColorElement(small, 0, 0xFFFF0000,
				new ColorAnimation[] { new ColorAnimation(0, 100, 50, LINEAR, 0xFFFF0000, 0xFF0000FF) },
				new AlphaAnimation[] { new AlphaAnimation(0, 100, 50, LINEAR, (byte) 0xFF, (byte) 0x80) },
				new PathDataAnimation[] {
						new PathDataAnimation(0, 100, 50, LINEAR, small, square(engine, 0, 0, 20)) }));
		root.addChild(translated);
		AnimatedGroupElement rotated = new AnimatedGroupElement(NONE,
				new GroupAnimation[] { new GroupAnimation.Rotate(0, 100, 50, LINEAR, 0, 180, 50, 50) }, NONE, 1, 1, 0,
				0, 0, 0, 0);
		rotated.addChild(new ColorElement(square(engine, 60, 40, 10), 0, 0xFF00FF00));
		root.addChild(rotated);
		AnimatedGroupElement scaled = new AnimatedGroupElement(
				new GroupAnimation[] { new GroupAnimation.Scale(0, 100, 50, LINEAR, 1, 1, 2, 2, 80, 80) }, NONE, NONE,
				1, 1, 0, 0, 0, 0, 0);
		scaled.addChild(new ColorElement(square(engine, 80, 80, 10), 0, 0xFF0000FF));
		root.addChild(scaled);
		root.addChild(new AnimatedGradientElement(square(engine, 0, 60, 10), 0,
				new Gradient(new int[] { 0xFF00FF00, 0xFF00FF00 }, new float[] { 0, 1 }, 0, 0, 10, 0),
				new AlphaAnimation[] { new AlphaAnimation(0, 100, 50, LINEAR, (byte) 0xFF, (byte) 0x80) },
				new PathDataAnimation[0]));
		return root;
	}

	@Test
	void animatedImageDuringKeptAndReset() {
		VectorImage image = new VectorImage(100, 100, 200, new ImageElement[] { animatedRoot() });
		// At time 50 every animation is halfway through. The red square is translated by 20 and 15
		// wide, mixed to 0x800080 with alpha 0xBF. The green square is rotated 90 degrees onto
		// [50,60) x [60,70), and the blue square is scaled 1.5 to span 80 to 95.
		MicroUIGraphicsContext gc = draw(image, 0xFF, 50, null);
		assertEquals(0, count(gc, 0, 0, 20, 20));
		assertNear(0xBF800080, gc, 27, 7);
		assertNear(0xFF00FF00, gc, 55, 65);
		assertNear(0xFF0000FF, gc, 92, 92);

		// At 120 the animations have ended but their final values are kept. The square is 20 wide
		// at x 40, blue at alpha 0x80, the rotated square sits at [30,40) x [50,60), and the
		// scaled one reaches 100.
		gc = draw(image, 0xFF, 120, null);
		assertNear(0x800000FF, gc, 50, 10);
		assertNear(0xFF00FF00, gc, 35, 55);
		assertNear(0xFF0000FF, gc, 97, 97);
		assertNear(0x8000FF00, gc, 5, 65);

		// At 200, past the time until which the end values were kept, every element draws as it
		// does at time 0.
		gc = draw(image, 0xFF, 200, null);
		assertNear(0xFFFF0000, gc, 5, 5);
		assertEquals(0, count(gc, 10, 0, 60, 10));
		assertNear(0xFF00FF00, gc, 65, 45);
		assertEquals(0, count(gc, 90, 90, 100, 100));
		assertNear(0xFF00FF00, gc, 5, 65);
	}

	@Test
	void transformGivesACopyThatDrawsAsDrawTransformed() {
		GroupElement root = animatedRoot();
		// The still group is drawn last, so its red square covers pixel (25,5), and the copy must
		// show it as blue.
		root.addChild(stillImage().getElements()[0]);
		ImageElement copy = root.transform(SWAP_RED_BLUE);

		MicroUIGraphicsContext fromCopy = new MicroUIGraphicsContext(100, 100);
		MicroUIGraphicsContext transformed = new MicroUIGraphicsContext(100, 100);
		copy.drawAnimated(fromCopy, IDENTITY, 50);
		root.drawTransformedAnimated(transformed, IDENTITY, 50, SWAP_RED_BLUE);
		assertArrayEquals(pixels(transformed), pixels(fromCopy));
		assertNear(0xFF0000FF, fromCopy, 25, 5);

		fromCopy = new MicroUIGraphicsContext(100, 100);
		transformed = new MicroUIGraphicsContext(100, 100);
		copy.draw(fromCopy, IDENTITY);
		root.drawTransformed(transformed, IDENTITY, SWAP_RED_BLUE);
		assertArrayEquals(pixels(transformed), pixels(fromCopy));

		MicroUIGraphicsContext original = new MicroUIGraphicsContext(100, 100);
		// Drawing the root untransformed still gives red, which shows the transform left the
		// original elements unchanged.
		root.draw(original, IDENTITY);
		assertNear(0xFFFF0000, original, 25, 5);
	}

	private static int[] pixels(MicroUIGraphicsContext gc) {
		return gc.getImage().getRGB(0, 0, 100, 100, null, 0, 100);
	}

	@Test
	void imageClipsToItsTransformedBoundsAndSkipsPastTheClip() {
		VectorImage image = new VectorImage(20, 10, 0,
				new ImageElement[] { new ColorElement(square(engine, 0, 0, 50), 0, 0xFFFF0000) });
		MicroUIGraphicsContext gc = new MicroUIGraphicsContext(100, 100);
		gc.setClip(0, 0, 29, 99);
		// The matrix maps the 20 by 10 image onto [10,50) x [10,30). The clip up to column 29
		// leaves 20 by 20 pixels, even though the element's square is larger than the image.
		engine.drawImage(gc, image, new float[] { 2, 0, 10, 0, 2, 10, 0, 0, 1 }, 0xFF, 0, null);
		assertEquals(20 * 20, count(gc, 0, 0, 100, 100));
		assertNear(0xFFFF0000, gc, 10, 10);
		assertNear(0xFFFF0000, gc, 29, 29);
		// Translated by 30, the image starts beyond the last clip column, 29, so apply returns
		// false.
		assertFalse(ImageClip.apply(gc, new float[] { 1, 0, 30, 0, 1, 0, 0, 0, 1 }, 0, 0, 20, 10));
	}
}

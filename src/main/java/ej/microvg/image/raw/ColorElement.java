/*
 * Draws a path filled with one fixed color. The draw variants differ in four ways: plain, with an
 * extra alpha merged by Util.deriveColor, animated through the getColorAtTime and getPathAtTime
 * hooks, or with a transformer applied on each call. transform applies the transformer once to
 * make a new element. The hooks here return the stored color and path, and subclasses override
 * them to animate. Every variant ends in drawWithColor, which hands the path, matrix, fill rule
 * and final color to the native path engine.
 */
package ej.microvg.image.raw;

import ej.microui.display.MicroUIGraphicsContext;
import ej.microvg.PathNatives;
import ej.microvg.Util;
import ej.microvg.image.ImageElementTransformer;

/**
 * Draws a shape path with a color.
 */
public class ColorElement extends PathElement {

	final int color;

	public ColorElement(byte[] path, int fillRule, int color) {
		super(path, fillRule);
		this.color = color;
	}

	/**
	 * The path array is shared by reference. The transformer runs once, here, so later plain draws
	 * need no per-call transformation.
	 */
	public ColorElement(ColorElement element, ImageElementTransformer transformer) {
		super(element.path, element.fillRule);
		this.color = transformer.transformColor(element.color);
	}

	@Override
	public void draw(MicroUIGraphicsContext g, float[] matrix) {
		drawWithColor(g, this.path, matrix, this.color);
	}

	@Override
	public void draw(MicroUIGraphicsContext g, float[] matrix, int alpha) {
		final int colorWithAlpha = Util.deriveColor(this.color, alpha);
		drawWithColor(g, this.path, matrix, colorWithAlpha);
	}

	@Override
	public void drawAnimated(MicroUIGraphicsContext g, float[] matrix, long atTime) {
		final int colorAtTime = getColorAtTime(atTime);
		drawWithColor(g, getPathAtTime(atTime), matrix, colorAtTime);
	}

	@Override
	public void drawAnimated(MicroUIGraphicsContext g, float[] matrix, int alpha, long atTime) {
		// The color is resolved for the given time first, and then the caller's alpha is merged
		// in, so that alpha applies on top of any animated alpha.
		final int colorAtTime = getColorAtTime(atTime);
		final int colorWithAlpha = Util.deriveColor(colorAtTime, alpha);
		drawWithColor(g, getPathAtTime(atTime), matrix, colorWithAlpha);
	}

	@Override
	public void drawTransformed(MicroUIGraphicsContext g, float[] matrix, ImageElementTransformer transformer) {
		final int color = transformer.transformColor(this.color);
		drawWithColor(g, this.path, matrix, color);
	}

	@Override
	public void drawTransformedAnimated(MicroUIGraphicsContext g, float[] matrix, long atTime,
			ImageElementTransformer transformer) {
		// The transformer is applied after the animation, so it sees the interpolated color for
		// each frame rather than the animation's end points.
		final int transformedColor = transformer.transformColor(getColorAtTime(atTime));

		drawWithColor(g, getPathAtTime(atTime), matrix, transformedColor);
	}

	@Override
	public PathElement transform(ImageElementTransformer transformer) {
		return new ColorElement(this, transformer);
	}

	private void drawWithColor(MicroUIGraphicsContext g, byte[] path, float[] matrix, int color) {
		// The path is drawn at offset 0,0, so all positioning comes from the matrix.
		PathNatives.getPathEngine().drawPath(g, path, 0, 0, matrix, this.fillRule, 1, color);
	}

	/**
	 * Replies the color to use at the given time.
	 * 
	 * @param atTime
	 * @return the color at the given time.
	 */
	int getColorAtTime(long atTime) {
		// This is an override point for animated subclasses. Here the result ignores atTime.
		return this.color;
	}

	byte[] getPathAtTime(long atTime) {
		return this.path;
	}

}

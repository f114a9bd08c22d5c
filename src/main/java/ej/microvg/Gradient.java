/*
 * Holds a linear gradient's ARGB stops, positions and end points, and builds an AWT
 * LinearGradientPaint from them on each getPaint call; transform returns a new Gradient with
 * recolored stops.
 */
package ej.microvg;

import ej.microvg.image.ImageElementTransformer;

import java.awt.Color;
import java.awt.LinearGradientPaint;
import java.awt.Paint;

/**
 * A linear gradient of ARGB colors at positions 0..1 from a start point to an end point.
 */
public class Gradient implements PaintHolder {

	private final int[] colors;
	private final float[] positions;
	private final float xStart;
	private final float yStart;
	private final float xEnd;
	private final float yEnd;

	public Gradient(int[] colors, float[] positions, float xStart, float yStart, float xEnd, float yEnd) {
		this.colors = colors;
		this.positions = positions;
		this.xStart = xStart;
		this.yStart = yStart;
		this.xEnd = xEnd;
		this.yEnd = yEnd;
	}

	@Override
	public PaintHolder transform(ImageElementTransformer transformer) {
		int[] transformed = new int[this.colors.length];
		for (int i = 0; i < transformed.length; i++) {
			transformed[i] = transformer.transformColor(this.colors[i]);
		}
		// Positions and end points carry over unchanged, and the positions array is shared with
		// the copy.
		return new Gradient(transformed, this.positions, this.xStart, this.yStart, this.xEnd, this.yEnd);
	}

	@Override
	public Paint getPaint() {
		Color[] awtColors = new Color[this.colors.length];
		for (int i = 0; i < awtColors.length; i++) {
			awtColors[i] = new Color(this.colors[i], true);
		}
		// LinearGradientPaint rejects fewer than two colors, arrays of different lengths and
		// positions that do not increase.
		return new LinearGradientPaint(this.xStart, this.yStart, this.xEnd, this.yEnd, this.positions, awtColors);
	}
}

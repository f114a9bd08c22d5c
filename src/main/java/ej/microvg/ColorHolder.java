/*
 * Wraps one AWT color as a paint, and makes a new holder when its color is transformed.
 */
package ej.microvg;

import ej.microvg.image.ImageElementTransformer;

import java.awt.Color;
import java.awt.Paint;

/**
 * Fills with one color.
 */
public class ColorHolder implements PaintHolder {

	private final Color color;

	public ColorHolder(Color color) {
		this.color = color;
	}

	@Override
	public PaintHolder transform(ImageElementTransformer transformer) {
		// getRGB gives ARGB, so alpha also passes through transformColor.
		return new ColorHolder(new Color(transformer.transformColor(this.color.getRGB()), true));
	}

	@Override
	public Paint getPaint() {
		return this.color;
	}
}

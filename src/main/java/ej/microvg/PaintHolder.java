package ej.microvg;

import ej.microvg.image.ImageElementTransformer;

import java.awt.Paint;

/**
 * What a path or a text is filled with.
 */
public interface PaintHolder {

	/**
	 * Replies a copy with each color transformed.
	 */
	PaintHolder transform(ImageElementTransformer transformer);

	/**
	 * Replies the Java2D paint used to fill.
	 */
	Paint getPaint();
}

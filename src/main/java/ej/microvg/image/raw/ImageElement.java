package ej.microvg.image.raw;

import ej.microui.display.MicroUIGraphicsContext;
import ej.microvg.image.ImageElementTransformer;

/**
 * An element of a vector image.
 */
public interface ImageElement {

	/**
	 * The alpha variants scale the elements' alpha, and 255 leaves it unchanged. The animated
	 * variants draw the state at elapsedTime.
	 */
	void draw(MicroUIGraphicsContext g, float[] matrix);

	void draw(MicroUIGraphicsContext g, float[] matrix, int alpha);

	void drawAnimated(MicroUIGraphicsContext g, float[] matrix, long elapsedTime);

	void drawAnimated(MicroUIGraphicsContext g, float[] matrix, int alpha, long elapsedTime);

	void drawTransformed(MicroUIGraphicsContext g, float[] matrix, ImageElementTransformer transformer);

	void drawTransformedAnimated(MicroUIGraphicsContext g, float[] matrix, long elapsedTime,
			ImageElementTransformer transformer);

	/**
	 * Replies a copy of this element with the transformer applied to its colors.
	 */
	ImageElement transform(ImageElementTransformer transformer);
}

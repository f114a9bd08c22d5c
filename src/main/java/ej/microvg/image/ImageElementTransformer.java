package ej.microvg.image;

/**
 * Transforms the colors of an image's elements.
 */
public interface ImageElementTransformer {

	/**
	 * Replies the ARGB color to draw in place of argb.
	 */
	int transformColor(int argb);
}

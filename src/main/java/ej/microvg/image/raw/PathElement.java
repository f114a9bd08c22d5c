package ej.microvg.image.raw;

/**
 * An element that fills a path, given in the path engine's format.
 */
public abstract class PathElement implements ImageElement {

	final byte[] path;
	final int fillRule;

	/**
	 * The path array is kept as given, not copied.
	 */
	PathElement(byte[] path, int fillRule) {
		this.path = path;
		this.fillRule = fillRule;
	}
}

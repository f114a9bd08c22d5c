package ej.microvg.image;

import ej.microvg.image.raw.ImageElement;

/**
 * A vector image: its size, its duration (0 for a still image) and its root elements.
 */
public class VectorImage {

	private final float width;
	private final float height;
	private final long duration;
	private final ImageElement[] elements;

	/**
	 * The elements array is stored as given, and getElements replies that same array. A duration
	 * above 0 makes drawImage draw it as animated.
	 */
	public VectorImage(float width, float height, long duration, ImageElement[] elements) {
		this.width = width;
		this.height = height;
		this.duration = duration;
		this.elements = elements;
	}

	public float getWidth() {
		return this.width;
	}

	public float getHeight() {
		return this.height;
	}

	public long getDuration() {
		return this.duration;
	}

	public ImageElement[] getElements() {
		return this.elements;
	}
}

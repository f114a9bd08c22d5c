package ej.microvg.image;

/**
 * Reads and builds ARGB colors, each component in 0..255.
 */
public class ColorHelper {

	private ColorHelper() {
	}

	public static int getAlpha(int color) {
		// The unsigned shift keeps the alpha in 0..255, never negative.
		return color >>> 24;
	}

	public static int getRed(int color) {
		return (color >> 16) & 0xFF;
	}

	public static int getGreen(int color) {
		return (color >> 8) & 0xFF;
	}

	public static int getBlue(int color) {
		return color & 0xFF;
	}

	public static int getColor(int alpha, int red, int green, int blue) {
		// Components are not masked, so values outside 0..255 spill into the other channels.
		return (alpha << 24) | (red << 16) | (green << 8) | blue;
	}

	/**
	 * Replies the color with the given alpha, the byte read as 0..255.
	 */
	public static int updateAlpha(int color, byte alpha) {
		// The mask stops bytes of 128 and above from sign-extending.
		return ((alpha & 0xFF) << 24) | (color & 0xFFFFFF);
	}
}

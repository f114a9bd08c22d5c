package ej.microvg;

/**
 * Color utilities.
 */
public class Util {

	public static final int ALPHA_FULLY_OPAQUE = 0xFF;

	private Util() {
	}

	/**
	 * Replies the color with its alpha scaled by alpha / 255.
	 */
	public static int deriveColor(int color, int alpha) {
		// The >>> shift keeps the alpha in 0..255. For example, alpha 0x80 on alpha 0xFF gives
		// 0x80. alpha is expected in 0..255.
		int newAlpha = (color >>> 24) * alpha / ALPHA_FULLY_OPAQUE;
		return (newAlpha << 24) | (color & 0xFFFFFF);
	}
}

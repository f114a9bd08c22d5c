package ej.microvg.image.raw;

import ej.microvg.image.ColorHelper;

/**
 * Interpolates ARGB colors.
 */
public class ArgbEvaluator {

	private ArgbEvaluator() {
	}

	/**
	 * Replies the color at ratio between start and end, each of A, R, G and B interpolated linearly.
	 */
	public static int interpolateColor(float ratio, int start, int end) {
		// Each channel is interpolated separately. Red from 0 to 255 at 0.5 is 127.5, which rounds
		// to 128.
		return ColorHelper.getColor(interpolate(ratio, ColorHelper.getAlpha(start), ColorHelper.getAlpha(end)),
				interpolate(ratio, ColorHelper.getRed(start), ColorHelper.getRed(end)),
				interpolate(ratio, ColorHelper.getGreen(start), ColorHelper.getGreen(end)),
				interpolate(ratio, ColorHelper.getBlue(start), ColorHelper.getBlue(end)));
	}

	private static int interpolate(float ratio, int start, int end) {
		return Math.round(Animation.interpolate(start, end, ratio));
	}
}

package ej.microvg.image.raw;

import ej.microvg.Util;
import ej.microvg.image.ColorHelper;
import ej.microvg.image.ImageElementTransformer;

/**
 * Animates a full ARGB color from startColor to endColor. The ratio comes from
 * getTransformRatioAtTime, measured over [begin, begin + duration).
 */
public class ColorAnimation extends Animation {

	private final int startColor;
	private final int endColor;

	/**
	 * Creates a new instance.
	 * 
	 * @param begin
	 *            the timestamp (in ms) at which to begin the animation
	 * @param duration
	 *            the duration (in ms) of the animation
	 * @param keepDuration
	 *            the duration (in ms) during which to keep the end color once the
	 *            elapsed time is greater than begin + duration. If
	 *            keep duration equals -1 then the animation never resets.
	 * @param pathInterpolator
	 *            the interpolator of the animation
	 * @param startColor
	 *            the starting color value
	 * @param endColor
	 *            the ending color value
	 */
	public ColorAnimation(int begin, int duration, int keepDuration, PathInterpolator pathInterpolator, int startColor,
			int endColor) {
		super(begin, duration, keepDuration, pathInterpolator);

		this.startColor = startColor;
		this.endColor = endColor;
	}

	/**
	 * Creates a new instance of the color animation, deriving it from the given
	 * element.
	 * <p>
	 * The given transformer is used to derive the start and end color values.
	 * 
	 * @param element
	 *                   the element from which to read the properties of the
	 *                   animation to create.
	 * @param transformer
	 *                   the transformer to apply to the colors.
	 */
	public ColorAnimation(ColorAnimation element, ImageElementTransformer transformer) {
		super(element.begin, element.duration, element.keepDuration, element.pathInterpolator);

		this.startColor = transformer.transformColor(element.startColor);
		this.endColor = transformer.transformColor(element.endColor);
	}

	/**
	 * Replies the color at the given time <code>atTime</code> starting from the
	 * given <code>color</code>.
	 * <p>
	 * If <i>atTime</i> is smaller than the beginning of the animation, returns
	 * <code>color</code> instead.
	 * 
	 * @param atTime
	 * @param color
	 * @return the updated color.
	 */
	public int updateColorAtTime(long atTime, int color) {
		final int begin = this.begin;
		final int duration = this.duration;
		final int keepDuration = this.keepDuration;
		final int startColor = this.startColor;
		final int endColor = this.endColor;

		if (atTime >= begin) {
			if (atTime < begin + duration) {
				final float transformRatio = getTransformRatioAtTime(atTime - begin);

				return ArgbEvaluator.interpolateColor(transformRatio, startColor, endColor);
			} else if (atTime < begin + duration + keepDuration || -1 == keepDuration) {
				// Only the red, green and blue of endColor are kept here; the alpha byte of the
				// returned color is 0.
				final int red = ColorHelper.getRed(endColor);
				final int green = ColorHelper.getGreen(endColor);
				final int blue = ColorHelper.getBlue(endColor);
				return ColorHelper.getColor(0, red, green, blue);
			}
		}
		return color;
	}

	public ColorAnimation transform(ImageElementTransformer transformer) {
		// The alpha is forced to 0xFF so the transformer works on an opaque color, and the mask
		// then removes alpha from the result. Example: 0x12345678 goes in as 0xFF345678, and only
		// the low 24 bits of the result are kept.
		final int startColor = transformer.transformColor(
				ColorHelper.updateAlpha(this.startColor, (byte) Util.ALPHA_FULLY_OPAQUE)) & 0x00FF_FFFF;
		final int endColor = transformer.transformColor(
				ColorHelper.updateAlpha(this.endColor, (byte) Util.ALPHA_FULLY_OPAQUE)) & 0x00FF_FFFF;

		return new ColorAnimation(begin, duration, keepDuration, pathInterpolator, startColor, endColor);
	}
}

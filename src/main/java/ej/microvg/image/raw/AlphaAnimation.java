package ej.microvg.image.raw;

import ej.microvg.image.ColorHelper;
import ej.microvg.image.ImageElementTransformer;

/**
 * Animates only the alpha byte. The ratio comes from getTransformRatioAtTime, measured over
 * [begin, begin + duration).
 */
public class AlphaAnimation extends Animation {

	private final byte startAlpha;
	private final byte endAlpha;

	/**
	 * Creates a new instance.
	 * 
	 * @param begin
	 *            the timestamp (in ms) at which to begin the animation
	 * @param duration
	 *            the duration (in ms) of the animation
	 * @param keepDuration
	 *            the duration (in ms) during which to keep the end alpha once the
	 *            elapsed time is greater than begin + duration.
	 *            If keep duration equals -1 then the animation never resets.
	 * @param pathInterpolator
	 *            the interpolator of the animation
	 * @param startAlpha
	 *            the starting alpha value
	 * @param endAlpha
	 *            the ending alpha value
	 */
	public AlphaAnimation(int begin, int duration, int keepDuration, PathInterpolator pathInterpolator, byte startAlpha,
			byte endAlpha) {
		super(begin, duration, keepDuration, pathInterpolator);

		this.startAlpha = startAlpha;
		this.endAlpha = endAlpha;
	}

	/**
	 * Creates a new instance of the alpha animation, deriving it from the given
	 * element.
	 * <p>
	 * The given transformer is used to derive the start and end alpha values.
	 * 
	 * @param element
	 *                   the element from which to read the properties of the
	 *                   animation to create.
	 * @param transformer
	 *                   the transformer to apply to the alpha values.
	 */
	public AlphaAnimation(AlphaAnimation element, ImageElementTransformer transformer) {
		super(element.begin, element.duration, element.keepDuration, element.pathInterpolator);

		// Moves the alpha into the top byte of a color with zero RGB, so the transformer sees an
		// ordinary ARGB value; >>> 24 reads the new alpha back. The byte's sign extension is
		// shifted out, so 0x80 becomes 0x80000000.
		this.startAlpha = (byte) (transformer.transformColor(element.startAlpha << 24) >>> 24);
		this.endAlpha = (byte) (transformer.transformColor(element.endAlpha << 24) >>> 24);
	}

	/**
	 * Replies the alpha at the given time <code>atTime</code> starting from the
	 * given <code>alpha</code>.
	 * <p>
	 * If <i>atTime</i> is smaller than the beginning of the animation, returns
	 * <code>alpha</code> instead.
	 * 
	 * @param atTime
	 * @param alpha
	 * @return the updated alpha.
	 */
	public byte updateAlphaAtTime(long atTime, byte alpha) {
		final int begin = this.begin;
		final int duration = this.duration;
		final int keepDuration = this.keepDuration;
		final byte startAlpha = this.startAlpha;
		final byte endAlpha = this.endAlpha;

		if (atTime >= begin) {
			if (atTime < begin + duration) {
				final float transformRatio = getTransformRatioAtTime(atTime - begin);
				// 0xff & reads both bytes as 0..255, not as signed values. Example: start 0, end
				// 255, ratio 0.5 gives 127.5, which is narrowed to 127.
				return (byte) (transformRatio * (0xff & endAlpha) + (1.f - transformRatio) * (0xff & startAlpha));
			} else if (atTime < begin + duration + keepDuration || -1 == keepDuration) {
				return endAlpha;
			}
		}
		return alpha;
	}

	public AlphaAnimation transform(ImageElementTransformer transformer) {
		// Does the same as the transforming constructor, through ColorHelper, starting from a
		// color with zero RGB.
		byte startAlpha = (byte) ColorHelper.getAlpha(transformer.transformColor(
				ColorHelper.updateAlpha(0, this.startAlpha)));
		byte endAlpha = (byte) ColorHelper.getAlpha(transformer.transformColor(
				ColorHelper.updateAlpha(0, this.endAlpha)));

		return new AlphaAnimation(begin, duration, keepDuration, pathInterpolator, 
				startAlpha, endAlpha);
	}
	
}

package ej.microvg.image.raw;

/**
 * An animation that runs over [begin, begin + duration), then keeps its end value for keepDuration
 * (ever when -1).
 */
public abstract class Animation {

	final int begin;
	final int duration;
	final int keepDuration;
	final PathInterpolator pathInterpolator;

	Animation(int begin, int duration, int keepDuration, PathInterpolator pathInterpolator) {
		this.begin = begin;
		this.duration = duration;
		this.keepDuration = keepDuration;
		this.pathInterpolator = pathInterpolator;
	}

	/**
	 * Replies the interpolator's value at elapsed / duration.
	 */
	float getTransformRatioAtTime(long elapsed) {
		// getRatioAtTime only calls this with duration above 0, since the running window is empty
		// when duration is 0.
		return this.pathInterpolator.getInterpolation((float) elapsed / this.duration);
	}

	/**
	 * Replies the ratio at the given time: interpolated during the animation, 1 while the end value
	 * is kept, else NaN.
	 */
	float getRatioAtTime(long atTime) {
		if (atTime >= this.begin) {
			if (atTime < this.begin + this.duration) {
				return getTransformRatioAtTime(atTime - this.begin);
			} else if (atTime < this.begin + this.duration + this.keepDuration || -1 == this.keepDuration) {
				return 1f;
			}
		}
		return Float.NaN;
	}

	static float interpolate(float start, float end, float ratio) {
		// Ratio 0 gives start and 1 gives end. From 10 to 20 at 0.25 gives 12.5.
		return start * (1 - ratio) + end * ratio;
	}
}

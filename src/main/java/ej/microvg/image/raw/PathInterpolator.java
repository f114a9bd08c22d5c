package ej.microvg.image.raw;

/**
 * An easing curve from (0,0) to (1,1): a cubic Bezier curve given by its two control points.
 */
public class PathInterpolator {

	private static final int ITERATIONS = 24;

	private final float x1;
	private final float y1;
	private final float x2;
	private final float y2;

	public PathInterpolator(float x1, float y1, float x2, float y2) {
		this.x1 = x1;
		this.y1 = y1;
		this.x2 = x2;
		this.y2 = y2;
	}

	/**
	 * Replies the curve's y at the given x in 0..1.
	 */
	public float getInterpolation(float x) {
		float low = 0;
		float high = 1;
		float t = x;
		// Bisection on t: 24 halvings narrow it to 2^-24, about float precision. This needs x(t)
		// to be increasing, as it is when x1 and x2 are in 0..1.
		for (int i = 0; i < ITERATIONS; i++) {
			t = (low + high) / 2;
			if (bezier(t, this.x1, this.x2) < x) {
				low = t;
			} else {
				high = t;
			}
		}
		return bezier(t, this.y1, this.y2);
	}

	private static float bezier(float t, float p1, float p2) {
		float u = 1 - t;
		// A cubic Bezier curve with its ends fixed at 0 and 1. At t = 0.5 with p1 = p2 = 0.5, it
		// gives 0.5.
		return 3 * u * u * t * p1 + 3 * u * t * t * p2 + t * t * t;
	}
}

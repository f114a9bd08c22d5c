package ej.microvg.image.raw;

import ej.microvg.MatrixHelper;

/**
 * Animates the transform of a group: translate, rotate or scale.
 */
public abstract class GroupAnimation extends Animation {

	GroupAnimation(int begin, int duration, int keepDuration, PathInterpolator pathInterpolator) {
		super(begin, duration, keepDuration, pathInterpolator);
	}

	/**
	 * Concatenates the transform at the given time onto the matrix: the end transform while it is
	 * kept, and nothing before the animation begins or after its keep time.
	 */
	public void updateMatrix(float[] matrix, long atTime) {
		// NaN, outside the running and keep windows, leaves the matrix unchanged.
		float ratio = getRatioAtTime(atTime);
		if (!Float.isNaN(ratio)) {
			apply(matrix, ratio);
		}
	}

	/**
	 * Concatenates the transform at ratio after the matrix.
	 */
	abstract void apply(float[] matrix, float ratio);

	/**
	 * Translates from (fromX, fromY) to (toX, toY).
	 */
	public static class Translate extends GroupAnimation {

		private final float fromX;
		private final float fromY;
		private final float toX;
		private final float toY;

		public Translate(int begin, int duration, int keepDuration, PathInterpolator pathInterpolator, float fromX,
				float fromY, float toX, float toY) {
			super(begin, duration, keepDuration, pathInterpolator);
			this.fromX = fromX;
			this.fromY = fromY;
			this.toX = toX;
			this.toY = toY;
		}

		@Override
		void apply(float[] matrix, float ratio) {
			// From 0 to 100 at ratio 0.3, the offset is 30.
			MatrixHelper.translate(matrix, interpolate(this.fromX, this.toX, ratio),
					interpolate(this.fromY, this.toY, ratio));
		}
	}

	/**
	 * Rotates from one angle to another (in degrees) around a pivot.
	 */
	public static class Rotate extends GroupAnimation {

		private final float fromAngle;
		private final float toAngle;
		private final float pivotX;
		private final float pivotY;

		public Rotate(int begin, int duration, int keepDuration, PathInterpolator pathInterpolator, float fromAngle,
				float toAngle, float pivotX, float pivotY) {
			super(begin, duration, keepDuration, pathInterpolator);
			this.fromAngle = fromAngle;
			this.toAngle = toAngle;
			this.pivotX = pivotX;
			this.pivotY = pivotY;
		}

		@Override
		void apply(float[] matrix, float ratio) {
			// Each step post-multiplies, so moving to the pivot, rotating and moving back keeps
			// the pivot fixed. In any other order the rotation would be around the origin.
			MatrixHelper.translate(matrix, this.pivotX, this.pivotY);
			MatrixHelper.rotate(matrix, interpolate(this.fromAngle, this.toAngle, ratio));
			MatrixHelper.translate(matrix, -this.pivotX, -this.pivotY);
		}
	}

	/**
	 * Scales from (fromX, fromY) to (toX, toY) around a pivot.
	 */
	public static class Scale extends GroupAnimation {

		private final float fromX;
		private final float fromY;
		private final float toX;
		private final float toY;
		private final float pivotX;
		private final float pivotY;

		public Scale(int begin, int duration, int keepDuration, PathInterpolator pathInterpolator, float fromX,
				float fromY, float toX, float toY, float pivotX, float pivotY) {
			super(begin, duration, keepDuration, pathInterpolator);
			this.fromX = fromX;
			this.fromY = fromY;
			this.toX = toX;
			this.toY = toY;
			this.pivotX = pivotX;
			this.pivotY = pivotY;
		}

		@Override
		void apply(float[] matrix, float ratio) {
			// Same order as for rotation. Scaling by 2 around (10, 10) keeps (10, 10) and sends
			// (20, 10) to (30, 10).
			MatrixHelper.translate(matrix, this.pivotX, this.pivotY);
			MatrixHelper.scale(matrix, interpolate(this.fromX, this.toX, ratio),
					interpolate(this.fromY, this.toY, ratio));
			MatrixHelper.translate(matrix, -this.pivotX, -this.pivotY);
		}
	}
}

package ej.microvg.image.raw;

import ej.microvg.MatrixHelper;
import ej.microvg.image.ImageElementTransformer;

/**
 * Group whose translation, rotation and scale can each be animated. Each static value is applied
 * after its matching animations.
 */
public class AnimatedGroupElement extends GroupElement {

	final GroupAnimation[] scaleAnimations;
	final GroupAnimation[] rotateAnimations;
	final GroupAnimation[] translateAnimations;

	final float scaleX;
	final float scaleY;
	final float translateX;
	final float translateY;
	final float rotation;
	final float pivotX;
	final float pivotY;

	public AnimatedGroupElement(GroupAnimation[] scaleAnimations, GroupAnimation[] rotateAnimations,
			GroupAnimation[] translateAnimations, float scaleX, float scaleY, float translateX, float translateY,
			float rotation, float pivotX, float pivotY) {

		// No explicit super call, so the group starts with no children; they are added through
		// addChild.
		this.scaleAnimations = scaleAnimations;
		this.rotateAnimations = rotateAnimations;
		this.translateAnimations = translateAnimations;

		this.scaleX = scaleX;
		this.scaleY = scaleY;
		this.translateX = translateX;
		this.translateY = translateY;
		this.rotation = rotation;
		this.pivotX = pivotX;
		this.pivotY = pivotY;

	}

	private AnimatedGroupElement(AnimatedGroupElement element, ImageElementTransformer transformer) {
		// The superclass copies and transforms the children. The animations and static values hold
		// no color, so they are reused as they are.
		super(element, transformer);

		this.scaleAnimations = element.scaleAnimations;
		this.rotateAnimations = element.rotateAnimations;
		this.translateAnimations = element.translateAnimations;

		this.scaleX = element.scaleX;
		this.scaleY = element.scaleY;
		this.translateX = element.translateX;
		this.translateY = element.translateY;
		this.rotation = element.rotation;
		this.pivotX = element.pivotX;
		this.pivotY = element.pivotY;
	}

	/**
	 * Updates the local matrix for the group, with possible transformations to
	 * apply.
	 * 
	 * @param globalMatrix
	 * @param atTime
	 *            if applyAnimations is true, time since the beginning of the
	 *            animation. Not used otherwise.
	 * @param applyAnimations
	 *            true if the drawing is animated, which means we want to perform
	 *            the drawing considering the animation elements.
	 * @return the local matrix.
	 */
	@Override
	public float[] updateMatrix(float[] globalMatrix, long atTime, boolean applyAnimations) {
		// Order matters: translation, then rotation, then scale, with each animation set applied
		// just before its static counterpart. Reordering these steps changes the composed matrix.
		// All steps act on the matrix returned by MatrixHelper.create, not on globalMatrix itself.
		final float[] matrix = MatrixHelper.create(globalMatrix);

		if (applyAnimations) {
			applyAnimation(matrix, atTime, this.translateAnimations);
		}
		preTranslate(matrix);
		if (applyAnimations) {
			applyAnimation(matrix, atTime, this.rotateAnimations);
		}
		preRotate(matrix);
		if (applyAnimations) {
			applyAnimation(matrix, atTime, this.scaleAnimations);
		}
		preScale(matrix);

		return matrix;
	}

	/**
	 * Apply the animations from the array onto the matrix
	 * 
	 * @param matrix
	 *            the matrix to transform
	 * @param atTime
	 *            time since beginning of the animation
	 * @param arrayOfAnimations
	 *            animations to apply
	 */
	private void applyAnimation(float[] matrix, long atTime, GroupAnimation[] arrayOfAnimations) {
		for (final GroupAnimation animation : arrayOfAnimations) {
			animation.updateMatrix(matrix, atTime);
		}
	}

	/**
	 * Keeps the pivot point fixed: translate to the pivot, scale, then translate back. preRotate
	 * follows the same pattern.
	 */
	private void preScale(float[] matrix) {
		final float px = this.pivotX;
		final float py = this.pivotY;

		MatrixHelper.translate(matrix, px, py);
		MatrixHelper.scale(matrix, this.scaleX, this.scaleY);
		MatrixHelper.translate(matrix, -px, -py);
	}

	private void preRotate(float[] matrix) {
		final float px = this.pivotX;
		final float py = this.pivotY;

		MatrixHelper.translate(matrix, px, py);
		MatrixHelper.rotate(matrix, this.rotation);
		MatrixHelper.translate(matrix, -px, -py);
	}

	private void preTranslate(float[] matrix) {
		final float tx = this.translateX;
		final float ty = this.translateY;

		// A zero translation is skipped because it would leave the matrix unchanged.
		if (0.f != tx || 0.f != ty) {
			MatrixHelper.translate(matrix, tx, ty);
		}
	}

	@Override
	public ImageElement transform(ImageElementTransformer transformer) {
		return new AnimatedGroupElement(this, transformer);
	}

}

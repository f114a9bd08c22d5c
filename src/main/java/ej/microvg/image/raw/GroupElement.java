package ej.microvg.image.raw;

import ej.microui.display.MicroUIGraphicsContext;
import ej.microvg.image.ImageElementTransformer;

import java.util.ArrayList;

/**
 * Container that draws its children in insertion order, using the matrix returned by updateMatrix.
 */
public class GroupElement implements ImageElement {

	/**
	 * Starts empty with capacity 0; children come from addChild or the copy constructor.
	 */
	final ArrayList<ImageElement> children = new ArrayList<>(0);

	/**
	 * Creates a new instance of the group element, performing a deep copy of
	 * the transmitted element.
	 * <p>
	 * The given transformer is applied to all colors of all elements that need
	 * colors.
	 * 
	 * @param element
	 *                   the element from which to deep copy the properties.
	 * @param transformer
	 *                   the transformer to apply to the children.
	 */
	public GroupElement(GroupElement element, ImageElementTransformer transformer) {
		// Each child is copied through its own transform, so nested groups are copied recursively.
		this();

		for (final ImageElement imageElement : element.children) {
			this.children.add(imageElement.transform(transformer));
		}

	}

	public GroupElement() {
	}

	public void addChild(ImageElement child) {
		this.children.add(child);
	}

	@Override
	public void draw(MicroUIGraphicsContext g, float[] matrix) {

		// update the matrix:
		float[] localMatrix = updateMatrix(matrix, 0L, false);

		for (ImageElement child : this.children) {
			child.draw(g, localMatrix);
		}
	}

	@Override
	public void draw(MicroUIGraphicsContext g, float[] matrix, int alpha) {
		float[] localMatrix = updateMatrix(matrix, 0L, false);

		for (ImageElement child : this.children) {
			child.draw(g, localMatrix, alpha);
		}
	}

	@Override
	public void drawAnimated(MicroUIGraphicsContext g, float[] matrix, long elapsedTime) {
		// update the matrix:
		float[] localMatrix = updateMatrix(matrix, elapsedTime, true);

		for (final ImageElement child : this.children) {
			child.drawAnimated(g, localMatrix, elapsedTime);
		}
	}

	@Override
	public void drawAnimated(MicroUIGraphicsContext g, float[] matrix, int alpha, long elapsedTime) {

		float[] localMatrix = updateMatrix(matrix, elapsedTime, true);

		for (final ImageElement child : this.children) {
			child.drawAnimated(g, localMatrix, alpha, elapsedTime);
		}
	}

	@Override
	public void drawTransformed(MicroUIGraphicsContext g, float[] matrix, ImageElementTransformer transformer) {

		// update the matrix:
		float[] localMatrix = updateMatrix(matrix, 0L, false);

		for (final ImageElement child : this.children) {
			child.drawTransformed(g, localMatrix, transformer);
		}
	}

	@Override
	public void drawTransformedAnimated(MicroUIGraphicsContext g, float[] matrix, long elapsedTime,
			ImageElementTransformer transformer) {

		// update the matrix:
		float[] localMatrix = updateMatrix(matrix, elapsedTime, true);

		for (final ImageElement child : this.children) {
			child.drawTransformedAnimated(g, localMatrix, elapsedTime, transformer);
		}
	}

	/**
	 * The base group adds no transform and returns the same array, so children draw with the
	 * parent matrix.
	 */
	public float[] updateMatrix(float[] globalMatrix, long atTime, boolean applyAnimations) {
		return globalMatrix;
	}

	@Override
	public ImageElement transform(ImageElementTransformer transformer) {
		return new GroupElement(this, transformer);
	}

}

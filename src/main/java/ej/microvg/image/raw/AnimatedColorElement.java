/*
 * A path element filled with a color, where the fill color, its alpha and the path geometry can
 * all change over time. getColorAtTime starts from the base color and passes it through each color
 * animation in turn. It runs a separate chain of alpha animations that starts from the base
 * color's alpha, then joins the two with ColorHelper.updateAlpha. getPathAtTime chains the
 * path-data animations in the same way. transform builds a copy in which every color and alpha
 * animation is rebuilt through the transformer and the path animations are shared.
 */
package ej.microvg.image.raw;

import ej.microvg.image.ColorHelper;
import ej.microvg.image.ImageElementTransformer;

public class AnimatedColorElement extends ColorElement {

	private final ColorAnimation[] colorAnimations;
	private final AlphaAnimation[] alphaAnimations;
	private final PathDataAnimation[] pathDataAnimations;

	public AnimatedColorElement(byte[] path, int fillRule, int color, ColorAnimation[] colorAnimations,
			AlphaAnimation[] alphaAnimations, PathDataAnimation[] pathDataAnimations) {
		super(path, fillRule, color);
		this.colorAnimations = colorAnimations;
		this.alphaAnimations = alphaAnimations;
		this.pathDataAnimations = pathDataAnimations;
	}

	/**
	 * The superclass constructor transforms the base color. Each animation array is rebuilt at the
	 * same length with new instances made by the copying constructors. The asserts reject null
	 * entries only when assertions are enabled. The path-data array is shared by reference and is
	 * not copied.
	 */
	private AnimatedColorElement(AnimatedColorElement element, ImageElementTransformer transformer) {
		super(element, transformer);

		final ColorAnimation[] elementColorAnimations = element.colorAnimations;
		final int colorAnimationsLength = elementColorAnimations.length;
		colorAnimations = new ColorAnimation[colorAnimationsLength];
		for (int i = 0; i < colorAnimationsLength; i++) {
			final ColorAnimation colorAnimation = elementColorAnimations[i];
			assert colorAnimation != null;
			colorAnimations[i] = new ColorAnimation(colorAnimation, transformer);
		}

		final AlphaAnimation[] elementAlphaAnimations = element.alphaAnimations;
		final int alphaAnimationsLength = elementAlphaAnimations.length;
		alphaAnimations = new AlphaAnimation[alphaAnimationsLength];
		for (int i = 0; i < alphaAnimationsLength; i++) {
			final AlphaAnimation alphaAnimation = elementAlphaAnimations[i];
			assert alphaAnimation != null;
			alphaAnimations[i] = new AlphaAnimation(alphaAnimation, transformer);
		}

		pathDataAnimations = element.pathDataAnimations;
	}

	@Override
	public int getColorAtTime(long atTime) {
		int currentColor = color;
		byte alpha = (byte) ColorHelper.getAlpha(currentColor);

		// Each animation receives the previous output, so where active windows overlap, the last
		// active animation in the array wins. An animation outside its window returns its input
		// unchanged.
		for (ColorAnimation colorAnimation : this.colorAnimations) {
			currentColor = colorAnimation.updateColorAtTime(atTime, currentColor);
		}

		for (AlphaAnimation alphaAnimation : this.alphaAnimations) {
			alpha = alphaAnimation.updateAlphaAtTime(atTime, alpha);
		}

		// The RGB part comes from the color chain and the alpha from the alpha chain, so alpha
		// values produced by color animations do not reach the result.
		return ColorHelper.updateAlpha(currentColor, alpha);
	}

	@Override
	public byte[] getPathAtTime(long atTime) {
		byte[] pathToDraw = path;

		for (PathDataAnimation pathDataAnimation : pathDataAnimations) {
			pathToDraw = pathDataAnimation.updatePathAtTime(atTime, pathToDraw);
		}

		return pathToDraw;
	}

	@Override
	public PathElement transform(ImageElementTransformer transformer) {
		return new AnimatedColorElement(this, transformer);
	}

}

/*
 * A path element filled with a gradient, whose opacity and geometry can change over time while the
 * gradient's own colors stay fixed. getAlphaAtTime scales the caller's alpha by the result of the
 * alpha-animation chain. transform changes only the gradient, through the superclass, and shares
 * both animation arrays by reference.
 */
package ej.microvg.image.raw;

import ej.microvg.Gradient;
import ej.microvg.Util;
import ej.microvg.image.ImageElementTransformer;

public class AnimatedGradientElement extends GradientElement {

	private final AlphaAnimation[] alphaAnimations;
	private final PathDataAnimation[] pathDataAnimations;

	public AnimatedGradientElement(byte[] path, int fillRule, Gradient gradient, AlphaAnimation[] alphaAnimations,
			PathDataAnimation[] pathDataAnimations) {
		super(path, fillRule, gradient);
		this.alphaAnimations = alphaAnimations;
		this.pathDataAnimations = pathDataAnimations;
	}

	private AnimatedGradientElement(AnimatedGradientElement element, ImageElementTransformer transformer) {
		super(element, transformer);

		this.alphaAnimations = element.alphaAnimations;
		this.pathDataAnimations = element.pathDataAnimations;
	}

	@Override
	int getAlphaAtTime(int alpha, long atTime) {
		if (alphaAnimations.length > 0) {
			// The chain starts at fully opaque, so before any animation begins the factor is one
			// and the incoming alpha comes back unchanged.
			byte animAlpha = (byte) Util.ALPHA_FULLY_OPAQUE;

			for (AlphaAnimation alphaAnimation : alphaAnimations) {
				animAlpha = alphaAnimation.updateAlphaAtTime(atTime, animAlpha);
			}

			// Byte.toUnsignedInt is needed because a byte above 127 is negative in Java. Integer
			// division truncates, so an animation alpha of half opacity roughly halves the
			// incoming alpha.
			return Byte.toUnsignedInt(animAlpha) * alpha / Util.ALPHA_FULLY_OPAQUE;
		} else {
			return alpha;
		}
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
		return new AnimatedGradientElement(this, transformer);
	}

}

/*
 * Draws a path filled with a gradient held as a PaintHolder. The draw variants mirror those of the
 * color element. Non-alpha variants pass fully-opaque alpha. Animated variants ask getAlphaAtTime
 * and getPathAtTime, which return their inputs here and are overridden by animated subclasses.
 * Transformed variants call transform on the gradient at each draw, while transform applies it
 * once to build a new element. Every variant reaches the private draw, which hands path, matrix,
 * fill rule, gradient and alpha to the native engine's gradient drawing.
 */
package ej.microvg.image.raw;

import ej.microui.display.MicroUIGraphicsContext;
import ej.microvg.Gradient;
import ej.microvg.PaintHolder;
import ej.microvg.PathNatives;
import ej.microvg.Util;
import ej.microvg.image.ImageElementTransformer;

/**
 * Draws a shape path with a gradient.
 */
public class GradientElement extends PathElement {

    /**
     * A Gradient is stored directly, and transformed copies hold whatever PaintHolder.transform
     * returns.
     */
    final PaintHolder gradient;

    public GradientElement(byte[] path, int fillRule, Gradient gradient) {
        super(path, fillRule);
        this.gradient = gradient;
    }

    public GradientElement(GradientElement element, ImageElementTransformer transformer) {
        super(element.path, element.fillRule);
        // The path is shared by reference, and only the gradient is transformed.
        this.gradient = element.gradient.transform(transformer);
    }

    @Override
    public void draw(MicroUIGraphicsContext g, float[] matrix) {
        draw(g, this.path, matrix, this.gradient, Util.ALPHA_FULLY_OPAQUE);
    }

    @Override
    public void draw(MicroUIGraphicsContext g, float[] matrix, int alpha) {
        draw(g, this.path, matrix, this.gradient, alpha);
    }

    @Override
    public void drawAnimated(MicroUIGraphicsContext g, float[] matrix, long atTime) {
        // Full opacity is the base, so an element without alpha animation draws at the same alpha
        // as the non-animated draw.
        final int alphaAtTime = getAlphaAtTime(Util.ALPHA_FULLY_OPAQUE, atTime);
        draw(g, getPathAtTime(atTime), matrix, this.gradient, alphaAtTime);
    }

    @Override
    public void drawAnimated(MicroUIGraphicsContext g, float[] matrix, int alpha, long atTime) {
        final int alphaAtTime = getAlphaAtTime(alpha, atTime);
        draw(g, getPathAtTime(atTime), matrix, this.gradient, alphaAtTime);
    }

    @Override
    public void drawTransformed(MicroUIGraphicsContext g, float[] matrix, ImageElementTransformer transformer) {
        // A new transformed gradient is built on every call. transform avoids this repeated work
        // when the same transformer is reused.
        final PaintHolder gradient = this.gradient.transform(transformer);
        draw(g, this.path, matrix, gradient, Util.ALPHA_FULLY_OPAQUE);
    }

    @Override
    public void drawTransformedAnimated(MicroUIGraphicsContext g, float[] matrix, long atTime,
            ImageElementTransformer transformer) {
        // The transformer acts only on the gradient, so the animated alpha passed to the engine is
        // left untouched by it.
        final int alphaAtTime = getAlphaAtTime(Util.ALPHA_FULLY_OPAQUE, atTime);

        final PaintHolder gradient = this.gradient.transform(transformer);
        draw(g, getPathAtTime(atTime), matrix, gradient, alphaAtTime);
    }

    @Override
    public PathElement transform(ImageElementTransformer transformer) {
        return new GradientElement(this, transformer);
    }

    private void draw(MicroUIGraphicsContext g, byte[] path, float[] matrix, PaintHolder gradient, int alpha) {
        PathNatives.getPathEngine().drawGradient(g, path, 0, 0, matrix, this.fillRule, 1, gradient, alpha);
    }

    /**
     * Replies the path to use at the given time.
     *
     * @param atTime
     * @return the path at the given time.
     */
    byte[] getPathAtTime(long atTime) {
        return this.path;
    }

    /**
     * Replies the gradient alpha to use at the given time.
     *
     * @param alpha
     * @param atTime
     * @return the alpha at the given time.
     */
    int getAlphaAtTime(int alpha, long atTime) {
        // The caller's alpha is returned as is. Subclasses scale it by their animation.
        return alpha;
    }

}

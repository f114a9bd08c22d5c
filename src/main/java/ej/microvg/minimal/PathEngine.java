/*
 * Implements a path engine that builds and stores no path data. Every path-building, size, offset
 * and bounds method returns 0 or does nothing, and drawing paths, gradients and images draws
 * nothing. Only text is drawn, through VGDrawer in one solid color. A gradient is reduced to its
 * first color by initializeGradient, and gradient text reads that same color back from slot 0.
 */
package ej.microvg.minimal;

import ej.microui.display.MicroUIGraphicsContext;
import ej.microvg.ColorHolder;
import ej.microvg.PaintHolder;
import ej.microvg.Util;
import ej.microvg.VGDrawer;
import ej.microvg.image.VectorImage;

import java.awt.Color;

/**
 * Dummy path engine.
 */
public class PathEngine implements ej.microvg.PathEngine {

	/**
	 * Nothing is written into path, and 0 is returned for any length or format.
	 */
	@Override
	public int initializePath(byte[] path, int length, byte format) {
		return 0;
	}

	@Override
	public int getPathHeaderSize() {
		return 0;
	}

	/**
	 * Encoder format, header size, data size, data offset and free offset all come out as 0,
	 * whatever array is passed.
	 */
	@Override
	public byte getPathEncoderFormat() {
		return 0;
	}

	@Override
	public int getPathDataSize(byte[] path) {
		return 0;
	}

	@Override
	public int getPathDataOffset(byte[] path) {
		return 0;
	}

	@Override
	public int getPathFreeOffset(byte[] path) {
		return 0;
	}

	@Override
	public int getPathCommandSize(int command, int nbParams) {
		return 0;
	}

	/**
	 * Extending and the appendPathCommand overloads return 0 without writing into path; reducePath
	 * and finalizePath leave it as it is.
	 */
	@Override
	public int extendPath(byte[] path, int length, int cmd, int nbFields) {
		return 0;
	}

	@Override
	public void reducePath(byte[] path, int cmd, int nbFields) {
	}

	@Override
	public int appendPathCommand(byte[] path, int offset, int cmd) {
		return 0;
	}

	@Override
	public int appendPathCommand(byte[] path, int offset, int cmd, float x, float y) {
		return 0;
	}

	@Override
	public int appendPathCommand(byte[] path, int offset, int cmd, float x1, float y1, float x2, float y2) {
		return 0;
	}

	@Override
	public int appendPathCommand(byte[] path, int offset, int cmd, float x1, float y1, float x2, float y2, float x3,
			float y3) {
		return 0;
	}

	@Override
	public void finalizePath(byte[] path, float xmin, float ymin, float xmax, float ymax) {
	}

	/**
	 * Reads colors[0] whatever count is, so colors must hold at least one entry; positions and the
	 * start and end points are ignored.
	 */
	@Override
	public int initializeGradient(int[] gradient, int length, int[] colors, int count, float[] positions, float xStart,
			float yStart, float xEnd, float yEnd) {
		// the gradient needs room for one color
		if (length<1)
			return 1;

		// only the first color is kept
		gradient[0] = colors[0];

		// Example: colors {0xFFFF0000, 0xFF0000FF} with length 4 leave gradient[0] as 0xFFFF0000
		// and return 0, while length 0 returns 1 and writes nothing.
		return 0;
	}

	/**
	 * No fill is drawn; in this engine only text reaches the graphics context.
	 */
	@Override
	public void drawPath(MicroUIGraphicsContext gc, byte[] path, int x, int y, float[] matrix, int fillRule, int blend,
			int color) {
	}

	@Override
	public int getGradientHeaderSize() {
		return 0;
	}

	@Override
	public int getGradientNbColors(int[] gradient) {
		// a single color is stored
		return 1;
	}

	/**
	 * Colors start at index 0, which is where initializeGradient stores its one color; no
	 * positions are ever stored.
	 */
	@Override
	public int getGradientColorsOffset(int[] gradient) {
		return 0;
	}

	@Override
	public int getGradientPositionsOffset(int[] gradient) {
		return 0;
	}

	/**
	 * Both gradient fill overloads draw nothing.
	 */
	@Override
	public void drawGradient(MicroUIGraphicsContext gc, byte[] path, int x, int y, float[] matrix, int fillRule, int blend,
			int[] gradientData, float[] gradientMatrix, int alpha) {
	}

	@Override
	public void drawGradient(MicroUIGraphicsContext gc, byte[] path, int x, int y, float[] matrix, int fillRule, int blend,
			PaintHolder gradient, int alpha) {
	}

	@Override
	public int getPathCommandParametersNumber(int command) {
		return 0;
	}

	/**
	 * Bounds always read as 0 and the setters below drop their value, so bounds passed to
	 * finalizePath are not kept.
	 */
	@Override
	public float getPathBoundsXmin(byte[] path) {
		return 0;
	}

	@Override
	public float getPathBoundsYmin(byte[] path) {
		return 0;
	}

	@Override
	public float getPathBoundsXmax(byte[] path) {
		return 0;
	}

	@Override
	public float getPathBoundsYmax(byte[] path) {
		return 0;
	}

	@Override
	public void setPathBoundsXmin(byte[] path, float xmin) {
	}

	@Override
	public void setPathBoundsYmin(byte[] path, float ymin) {
	}

	@Override
	public void setPathBoundsXmax(byte[] path, float xmax) {
	}

	@Override
	public void setPathBoundsYmax(byte[] path, float ymax) {
	}

	@Override
	public void drawCharArray(MicroUIGraphicsContext gc, char[] string, int face, float size, float x, float y,
			float[] matrix, int blend, float letterSpacing, float radius, int direction, int color, int alpha) {
		// The color is built from the context's MicroUI color and alpha by Util.deriveColor, not
		// from the color argument; the true flag makes Color read the top 8 bits as alpha.
		var gcColor = new Color(Util.deriveColor(gc.getMicroUIColor(), alpha), true);
		VGDrawer.drawString(gc, string, face, size, x, y, matrix, blend, new ColorHolder(gcColor), letterSpacing, radius, direction);
	}

	@Override
	public void drawCharArray(MicroUIGraphicsContext gc, char[] string, int face, float size, float x, float y,
			float[] matrix, int blend, float letterSpacing, float radius, int direction, int[] gradientData,
			float[] gradientMatrix, int alpha) {
		// gradientData[0] is the single color stored by initializeGradient, so gradient text is
		// drawn in that solid color with alpha applied; gradientMatrix is not used.
		var gradientColor = new Color(Util.deriveColor(gradientData[0], alpha), true);
		VGDrawer.drawString(gc, string, face, size, x, y, matrix, blend, new ColorHolder(gradientColor), letterSpacing, radius, direction);
	}

	/**
	 * Vector images are not drawn, and 0 is returned for any image.
	 */
	@Override
	public int drawImage(MicroUIGraphicsContext gc, VectorImage image, float[] matrix, int alpha, long elapsedTime, float[] colorMatrix) {
		return 0;
	}
}

/*
 * Gives every method of the path engine interface an empty body. Each int, byte or float query
 * returns 0, and each void method, drawing included, returns at once without touching its
 * arguments. The minimal engine in ej.microvg.minimal differs here: this one stores no gradient
 * color, reports 0 gradient colors and draws no text, so nothing at all reaches the graphics
 * context.
 */
package ej.microvg.stub;

import ej.microui.display.MicroUIGraphicsContext;
import ej.microvg.PaintHolder;
import ej.microvg.image.VectorImage;

/**
 * Dummy path engine.
 */
public class PathEngine implements ej.microvg.PathEngine {

	/**
	 * path is left unchanged for any length and format, and 0 is returned.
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
	 * Encoder format, header size, data size, data offset and free offset are all 0, whatever
	 * array is given.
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

	/**
	 * Command sizes are 0 for any command and parameter count.
	 */
	@Override
	public int getPathCommandSize(int command, int nbParams) {
		return 0;
	}

	/**
	 * Extending and appending return 0 without writing into path; reducePath and finalizePath
	 * change nothing.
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
	public int appendPathCommand(byte[] path, int offset, int cmd, float x1, float y1, float x2, float y2,
			float x3, float y3) {
		return 0;
	}

	@Override
	public void finalizePath(byte[] path, float xmin, float ymin, float xmax, float ymax) {
	}

	/**
	 * No color is copied into gradient, so its contents stay as the caller left them.
	 */
	@Override
	public int initializeGradient(int[] gradient, int length, int[] colors, int count, float[] positions, float xStart,
			float yStart, float xEnd, float yEnd) {
		return 0;
	}

	@Override
	public void drawPath(MicroUIGraphicsContext gc, byte[] path, int x, int y, float[] matrix, int fillRule,
			int blend, int color) {
	}

	@Override
	public int getGradientHeaderSize() {
		return 0;
	}

	/**
	 * Reports 0 colors, where the minimal engine reports 1.
	 */
	@Override
	public int getGradientNbColors(int[] gradient) {
		return 0;
	}

	@Override
	public int getGradientColorsOffset(int[] gradient) {
		return 0;
	}

	@Override
	public int getGradientPositionsOffset(int[] gradient) {
		return 0;
	}

	@Override
	public void drawGradient(MicroUIGraphicsContext gc, byte[] path, int x, int y, float[] matrix, int fillRule, int blend,
			int[] gradientData, float[] gradientMatrix, int alpha) {
	}

	@Override
	public void drawGradient(MicroUIGraphicsContext gc, byte[] path, int x, int y, float[] matrix, int fillRule, int blend,
			PaintHolder gradient, int alpha) {
	}

	/**
	 * Each command is reported with 0 parameters.
	 */
	@Override
	public int getPathCommandParametersNumber(int command) {
		return 0;
	}

	/**
	 * Bounds read back as 0, and the setters below drop the value they receive.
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

	/**
	 * Neither text overload draws; color, gradient and alpha are ignored.
	 */
	@Override
	public void drawCharArray(MicroUIGraphicsContext gc, char[] string, int face, float size, float x, float y,
			float[] matrix, int blend, float letterSpacing, float radius, int direction, int color, int alpha) {
	}

	@Override
	public void drawCharArray(MicroUIGraphicsContext gc, char[] string, int face, float size, float x, float y,
			float[] matrix, int blend, float letterSpacing, float radius, int direction,
			int[] gradientData, float[] gradientMatrix, int alpha) {
	}

	/**
	 * Vector images are not drawn, and 0 is returned.
	 */
	@Override
	public int drawImage(MicroUIGraphicsContext gc, VectorImage image, float[] matrix, int alpha, long elapsedTime,
			float[] colorMatrix) {
		return 0;
	}

}

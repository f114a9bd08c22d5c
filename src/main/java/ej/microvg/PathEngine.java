/*
 * Declares what a path engine offers: growing and writing paths in a byte array, storing their
 * bounds, encoding gradients in an int array, and drawing paths, text and vector images. Sizes and
 * offsets come from the engine rather than a fixed layout; PathDataAnimation walks path data from
 * getPathDataOffset for getPathDataSize bytes, stepping over each command's parameters with
 * getPathCommandParametersNumber.
 */
package ej.microvg;

import ej.microui.display.MicroUIGraphicsContext;
import ej.microvg.image.VectorImage;

/**
 * Builds paths and gradients in the engine's own format and draws paths, text and vector images.
 */
public interface PathEngine {

	/**
	 * BasicPathEngine returns 0 after writing the header, or the needed byte count when length is
	 * too small; extendPath and initializeGradient report missing room the same way.
	 */
	int initializePath(byte[] path, int length, byte format);

	int getPathHeaderSize();

	byte getPathEncoderFormat();

	int getPathDataSize(byte[] path);

	int getPathDataOffset(byte[] path);

	int getPathFreeOffset(byte[] path);

	int getPathCommandSize(int command, int nbParams);

	int extendPath(byte[] path, int length, int cmd, int nbFields);

	void reducePath(byte[] path, int cmd, int nbFields);

	int appendPathCommand(byte[] path, int offset, int cmd);

	int appendPathCommand(byte[] path, int offset, int cmd, float x, float y);

	int appendPathCommand(byte[] path, int offset, int cmd, float x1, float y1, float x2, float y2);

	int appendPathCommand(byte[] path, int offset, int cmd, float x1, float y1, float x2, float y2, float x3,
			float y3);

	void finalizePath(byte[] path, float xmin, float ymin, float xmax, float ymax);

	int initializeGradient(int[] gradient, int length, int[] colors, int count, float[] positions, float xStart,
			float yStart, float xEnd, float yEnd);

	void drawPath(MicroUIGraphicsContext gc, byte[] path, int x, int y, float[] matrix, int fillRule, int blend,
			int color);

	int getGradientHeaderSize();

	int getGradientNbColors(int[] gradient);

	int getGradientColorsOffset(int[] gradient);

	int getGradientPositionsOffset(int[] gradient);

	void drawGradient(MicroUIGraphicsContext gc, byte[] path, int x, int y, float[] matrix, int fillRule, int blend,
			int[] gradientData, float[] gradientMatrix, int alpha);

	void drawGradient(MicroUIGraphicsContext gc, byte[] path, int x, int y, float[] matrix, int fillRule, int blend,
			PaintHolder gradient, int alpha);

	/**
	 * Tells how many float parameters follow a stored command, which lets path data be walked
	 * command by command.
	 */
	int getPathCommandParametersNumber(int command);

	float getPathBoundsXmin(byte[] path);

	float getPathBoundsYmin(byte[] path);

	float getPathBoundsXmax(byte[] path);

	float getPathBoundsYmax(byte[] path);

	void setPathBoundsXmin(byte[] path, float xmin);

	void setPathBoundsYmin(byte[] path, float ymin);

	void setPathBoundsXmax(byte[] path, float xmax);

	void setPathBoundsYmax(byte[] path, float ymax);

	void drawCharArray(MicroUIGraphicsContext gc, char[] string, int face, float size, float x, float y,
			float[] matrix, int blend, float letterSpacing, float radius, int direction, int color, int alpha);

	void drawCharArray(MicroUIGraphicsContext gc, char[] string, int face, float size, float x, float y,
			float[] matrix, int blend, float letterSpacing, float radius, int direction, int[] gradientData,
			float[] gradientMatrix, int alpha);

	/**
	 * Returns an int status; BasicPathEngine always returns 0.
	 */
	int drawImage(MicroUIGraphicsContext gc, VectorImage image, float[] matrix, int alpha, long elapsedTime,
			float[] colorMatrix);
}

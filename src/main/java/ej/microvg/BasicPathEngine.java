/*
 * Builds vector paths in a little-endian byte array and gradients in an int array, then draws
 * them, text and vector images with Java2D through VGDrawer. A path is started by initializePath;
 * extendPath tells whether the buffer must grow before appendPathCommand writes a command at the
 * free offset and updates the data size; finalizePath then stores the bounds. Subclasses supply
 * the command encoding, the conversion to a GeneralPath and the scale for gradient positions.
 * Alpha and color matrices are applied by mapping every paint or element color through a
 * transformer.
 */
package ej.microvg;

import ej.microui.display.MicroUIGraphicsContext;
import ej.microvg.image.ColorHelper;
import ej.microvg.image.ImageElementTransformer;
import ej.microvg.image.VectorImage;
import ej.microvg.image.raw.ImageClip;
import ej.microvg.image.raw.ImageElement;

import java.awt.Color;
import java.awt.geom.GeneralPath;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Path engine that builds, stores and draws paths and gradients.
 * <p>
 * A path is a header (format, data size, then the bounds xmin, ymin, xmax, ymax), followed by the
 * data: each command is a 32-bit int followed by its parameters as 32-bit floats, all little-endian.
 * <p>
 * A gradient is a header (number of colors, then the bits of xStart, yStart, xEnd, yEnd), followed
 * by the colors, then the positions on a scale of getGradientScaleSize().
 */
public abstract class BasicPathEngine implements PathEngine {

	private static final int PATH_FORMAT_OFFSET = 0;
	private static final int PATH_SIZE_OFFSET = 4;
	private static final int PATH_BOUNDS_OFFSET = 8;
	/**
	 * Bytes 0-3 hold the format, 4-7 the data size and 8-23 the four float bounds, so commands
	 * start at byte 24.
	 */
	private static final int PATH_HEADER_SIZE = 24;

	/**
	 * Counted in ints, not bytes: the color count followed by the raw bits of the four float end
	 * points.
	 */
	private static final int GRADIENT_HEADER_SIZE = 5;

	/**
	 * Converts a generic path command (0 close, 1 move, 2 move relative, 3 line, 4 line relative, 5 quad,
	 * 6 quad relative, 7 cubic, 8 cubic relative) to the engine's own value.
	 */
	public abstract int convertPathCommand(int command);

	public abstract GeneralPath createGeneralPath(byte[] path);

	/**
	 * Positions are multiplied by this value when stored as ints and divided by it when read, so
	 * it sets how finely stops can be placed.
	 */
	protected abstract float getGradientScaleSize();

	/**
	 * ByteBuffer.wrap shares the array, so every put through the returned buffer writes straight
	 * into path; a new buffer per call leaves no position state shared between calls.
	 */
	private static ByteBuffer buffer(byte[] path) {
		return ByteBuffer.wrap(path).order(ByteOrder.LITTLE_ENDIAN);
	}

	@Override
	public int initializePath(byte[] path, int length, byte format) {
		// Returns the byte count the caller must provide when the header does not fit; 0 means the
		// path was initialized.
		if (length < PATH_HEADER_SIZE) {
			return PATH_HEADER_SIZE;
		}
		// The format byte is widened to an int, so a negative byte reads back negative; a data
		// size of 0 makes the free offset equal the header size.
		buffer(path).putInt(PATH_FORMAT_OFFSET, format).putInt(PATH_SIZE_OFFSET, 0);
		finalizePath(path, 0, 0, 0, 0);
		return 0;
	}

	@Override
	public int getPathHeaderSize() {
		return PATH_HEADER_SIZE;
	}

	public int getPathFormat(byte[] path) {
		return buffer(path).getInt(PATH_FORMAT_OFFSET);
	}

	@Override
	public int getPathDataSize(byte[] path) {
		return buffer(path).getInt(PATH_SIZE_OFFSET);
	}

	@Override
	public int getPathDataOffset(byte[] path) {
		return PATH_HEADER_SIZE;
	}

	@Override
	public int getPathFreeOffset(byte[] path) {
		// The next command goes right after the recorded data: 24 plus 12 after one two-parameter
		// command gives 36.
		return getPathDataOffset(path) + getPathDataSize(path);
	}

	@Override
	public int getPathCommandSize(int command, int nbParams) {
		// The command code is not used: one int plus four bytes per parameter, so a six-parameter
		// command takes 4 + 24 = 28 bytes.
		return Integer.BYTES + nbParams * Float.BYTES;
	}

	@Override
	public int extendPath(byte[] path, int length, int cmd, int nbFields) {
		// Returns the total length required when the command would not fit, else 0: on an empty
		// path a two-parameter command needs 36, so a 32-byte buffer yields 36 and a 40-byte one
		// yields 0.
		int needed = getPathFreeOffset(path) + getPathCommandSize(cmd, nbFields);
		return needed > length ? needed : 0;
	}

	@Override
	public void reducePath(byte[] path, int cmd, int nbFields) {
		// Only the recorded size shrinks by one command of the given shape; its bytes stay and are
		// overwritten by the next append at the free offset.
		buffer(path).putInt(PATH_SIZE_OFFSET, getPathDataSize(path) - getPathCommandSize(cmd, nbFields));
	}

	@Override
	public int appendPathCommand(byte[] path, int offset, int cmd) {
		return append(path, offset, cmd);
	}

	@Override
	public int appendPathCommand(byte[] path, int offset, int cmd, float x, float y) {
		return append(path, offset, cmd, x, y);
	}

	@Override
	public int appendPathCommand(byte[] path, int offset, int cmd, float x1, float y1, float x2, float y2) {
		return append(path, offset, cmd, x1, y1, x2, y2);
	}

	@Override
	public int appendPathCommand(byte[] path, int offset, int cmd, float x1, float y1, float x2, float y2, float x3,
			float y3) {
		return append(path, offset, cmd, x1, y1, x2, y2, x3, y3);
	}

	/**
	 * Writes the converted command at offset and each parameter after it, returning the offset
	 * just past the last: from 24 with two floats, the command goes to 24, the floats to 28 and
	 * 32, and 36 is returned.
	 */
	private int append(byte[] path, int offset, int cmd, float... params) {
		ByteBuffer bb = buffer(path);
		bb.putInt(offset, convertPathCommand(cmd));
		int end = offset + Integer.BYTES;
		for (float param : params) {
			bb.putFloat(end, param);
			end += Float.BYTES;
		}
		// The size is set from where writing stopped, not added to, so appending at an earlier
		// offset makes the recorded data end there.
		bb.putInt(PATH_SIZE_OFFSET, end - getPathDataOffset(path));
		return end;
	}

	@Override
	public void finalizePath(byte[] path, float xmin, float ymin, float xmax, float ymax) {
		setPathBoundsXmin(path, xmin);
		setPathBoundsYmin(path, ymin);
		setPathBoundsXmax(path, xmax);
		setPathBoundsYmax(path, ymax);
	}

	@Override
	public float getPathBoundsXmin(byte[] path) {
		return buffer(path).getFloat(PATH_BOUNDS_OFFSET);
	}

	@Override
	public float getPathBoundsYmin(byte[] path) {
		return buffer(path).getFloat(PATH_BOUNDS_OFFSET + 4);
	}

	@Override
	public float getPathBoundsXmax(byte[] path) {
		return buffer(path).getFloat(PATH_BOUNDS_OFFSET + 8);
	}

	@Override
	public float getPathBoundsYmax(byte[] path) {
		return buffer(path).getFloat(PATH_BOUNDS_OFFSET + 12);
	}

	@Override
	public void setPathBoundsXmin(byte[] path, float xmin) {
		buffer(path).putFloat(PATH_BOUNDS_OFFSET, xmin);
	}

	@Override
	public void setPathBoundsYmin(byte[] path, float ymin) {
		buffer(path).putFloat(PATH_BOUNDS_OFFSET + 4, ymin);
	}

	@Override
	public void setPathBoundsXmax(byte[] path, float xmax) {
		buffer(path).putFloat(PATH_BOUNDS_OFFSET + 8, xmax);
	}

	@Override
	public void setPathBoundsYmax(byte[] path, float ymax) {
		buffer(path).putFloat(PATH_BOUNDS_OFFSET + 12, ymax);
	}

	@Override
	public void drawPath(MicroUIGraphicsContext gc, byte[] path, int x, int y, float[] matrix, int fillRule, int blend,
			int color) {
		// new Color(color, true) keeps the top byte of the ARGB int as alpha instead of forcing it
		// opaque.
		VGDrawer.drawPath(gc, createGeneralPath(path), x, y, matrix, fillRule, blend,
				new ColorHolder(new Color(color, true)));
	}

	@Override
	public int initializeGradient(int[] gradient, int length, int[] colors, int count, float[] positions, float xStart,
			float yStart, float xEnd, float yEnd) {
		// Header plus one color and one position per stop: three stops need 5 + 6 = 11 ints.
		int needed = GRADIENT_HEADER_SIZE + 2 * count;
		if (length < needed) {
			return needed;
		}
		// Layout: count at 0, the float bits of xStart, yStart, xEnd, yEnd at 1 to 4, colors from
		// 5, positions from 5 + count.
		gradient[0] = count;
		gradient[1] = Float.floatToIntBits(xStart);
		gradient[2] = Float.floatToIntBits(yStart);
		gradient[3] = Float.floatToIntBits(xEnd);
		gradient[4] = Float.floatToIntBits(yEnd);
		float scale = getGradientScaleSize();
		for (int i = 0; i < count; i++) {
			gradient[GRADIENT_HEADER_SIZE + i] = colors[i];
			// The cast truncates toward zero: with a scale of 100, position 0.257 is stored as 25.
			gradient[GRADIENT_HEADER_SIZE + count + i] = (int) (positions[i] * scale);
		}
		return 0;
	}

	@Override
	public int getGradientHeaderSize() {
		return GRADIENT_HEADER_SIZE;
	}

	@Override
	public int getGradientNbColors(int[] gradient) {
		return gradient[0];
	}

	@Override
	public int getGradientColorsOffset(int[] gradient) {
		return GRADIENT_HEADER_SIZE;
	}

	@Override
	public int getGradientPositionsOffset(int[] gradient) {
		return GRADIENT_HEADER_SIZE + getGradientNbColors(gradient);
	}

	/**
	 * Makes a Gradient of the data, its start and end points mapped through the matrix.
	 */
	private Gradient createGradient(int[] gradientData, float[] m) {
		int count = getGradientNbColors(gradientData);
		int colorsOffset = getGradientColorsOffset(gradientData);
		int positionsOffset = getGradientPositionsOffset(gradientData);
		int[] colors = new int[count];
		float[] positions = new float[count];
		for (int i = 0; i < count; i++) {
			colors[i] = gradientData[colorsOffset + i];
			positions[i] = gradientData[positionsOffset + i] / getGradientScaleSize();
		}
		float xStart = Float.intBitsToFloat(gradientData[1]);
		float yStart = Float.intBitsToFloat(gradientData[2]);
		float xEnd = Float.intBitsToFloat(gradientData[3]);
		float yEnd = Float.intBitsToFloat(gradientData[4]);
		// Each end point goes through the first two matrix rows: with m[0] = m[4] = 1, m[1] = m[3]
		// = m[5] = 0 and m[2] = 10, a start of (0, 5) becomes (10, 5).
		return new Gradient(colors, positions, m[0] * xStart + m[1] * yStart + m[2],
				m[3] * xStart + m[4] * yStart + m[5], m[0] * xEnd + m[1] * yEnd + m[2], m[3] * xEnd + m[4] * yEnd + m[5]);
	}

	private static PaintHolder applyAlpha(PaintHolder paint, int alpha) {
		// Scales the alpha of every color in the paint by alpha / 255, leaving the RGB bits
		// unchanged.
		return paint.transform(color -> Util.deriveColor(color, alpha));
	}

	@Override
	public void drawGradient(MicroUIGraphicsContext gc, byte[] path, int x, int y, float[] matrix, int fillRule,
			int blend, int[] gradientData, float[] gradientMatrix, int alpha) {
		drawGradient(gc, path, x, y, matrix, fillRule, blend, createGradient(gradientData, gradientMatrix), alpha);
	}

	@Override
	public void drawGradient(MicroUIGraphicsContext gc, byte[] path, int x, int y, float[] matrix, int fillRule,
			int blend, PaintHolder gradient, int alpha) {
		VGDrawer.drawPath(gc, createGeneralPath(path), x, y, matrix, fillRule, blend, applyAlpha(gradient, alpha));
	}

	@Override
	public void drawCharArray(MicroUIGraphicsContext gc, char[] string, int face, float size, float x, float y,
			float[] matrix, int blend, float letterSpacing, float radius, int direction, int color, int alpha) {
		PaintHolder paint = new ColorHolder(new Color(Util.deriveColor(color, alpha), true));
		VGDrawer.drawString(gc, string, face, size, x, y, matrix, blend, paint, letterSpacing, radius, direction);
	}

	@Override
	public void drawCharArray(MicroUIGraphicsContext gc, char[] string, int face, float size, float x, float y,
			float[] matrix, int blend, float letterSpacing, float radius, int direction, int[] gradientData,
			float[] gradientMatrix, int alpha) {
		PaintHolder paint = applyAlpha(createGradient(gradientData, gradientMatrix), alpha);
		VGDrawer.drawString(gc, string, face, size, x, y, matrix, blend, paint, letterSpacing, radius, direction);
	}

	/**
	 * Draws the image's root elements inside the image's clip, at elapsedTime when it is animated.
	 * The color matrix, when given, holds 4 rows (R, G, B, A) over r, g, b, a and an offset.
	 */
	@Override
	public int drawImage(MicroUIGraphicsContext gc, VectorImage image, float[] matrix, int alpha, long elapsedTime,
			float[] colorMatrix) {
		// Only when ImageClip.apply returns true are the elements drawn and the clip reverted
		// afterwards; 0 is returned either way.
		if (ImageClip.apply(gc, matrix, 0, 0, (int) image.getWidth(), (int) image.getHeight())) {
			boolean animated = image.getDuration() > 0;
			// The color matrix is applied first and the result's alpha scaled after, so alpha
			// still counts on the color-matrix branch.
			ImageElementTransformer transformer = color -> Util.deriveColor(applyColorMatrix(colorMatrix, color),
					alpha);
			for (ImageElement element : image.getElements()) {
				// A color matrix takes precedence over a partial alpha, which takes precedence
				// over plain drawing; each branch uses the animated call when the duration is
				// positive.
				if (colorMatrix != null) {
					if (animated) {
						element.drawTransformedAnimated(gc, matrix, elapsedTime, transformer);
					} else {
						element.drawTransformed(gc, matrix, transformer);
					}
				} else if (alpha != Util.ALPHA_FULLY_OPAQUE) {
					if (animated) {
						element.drawAnimated(gc, matrix, alpha, elapsedTime);
					} else {
						element.draw(gc, matrix, alpha);
					}
				} else if (animated) {
					element.drawAnimated(gc, matrix, elapsedTime);
				} else {
					element.draw(gc, matrix);
				}
			}
			ImageClip.revert(gc);
		}
		return 0;
	}

	private static int applyColorMatrix(float[] m, int color) {
		int[] channels = { ColorHelper.getRed(color), ColorHelper.getGreen(color), ColorHelper.getBlue(color),
				ColorHelper.getAlpha(color) };
		int[] result = new int[4];
		for (int row = 0; row < 4; row++) {
			// The matrix is 4 rows of 5: each row starts from its offset at index 4 and adds the
			// weighted R, G, B, A channels.
			float value = m[row * 5 + 4];
			for (int column = 0; column < 4; column++) {
				value += m[row * 5 + column] * channels[column];
			}
			// Rounded and clamped to 0..255: an alpha row of 0, 0, 0, 0.5, 0 turns alpha 200 into
			// 100, and any sum above 255 stays 255.
			result[row] = Math.max(0, Math.min(255, Math.round(value)));
		}
		// Rows came out in R, G, B, A order, while getColor takes alpha first.
		return ColorHelper.getColor(result[3], result[0], result[1], result[2]);
	}
}

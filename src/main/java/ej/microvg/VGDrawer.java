package ej.microvg;

import ej.microui.display.MicroUIGraphicsContext;

import java.awt.AlphaComposite;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.util.ArrayList;
import java.util.List;

/**
 * Draws paths and text into the graphics context's image with Java2D. A point p lands at matrix * p
 * + (x, y).
 */
public class VGDrawer {

	/**
	 * Indexed by blend: 0 SRC, 1 SRC_OVER, 2 DST_OVER, 3 SRC_IN, 4 DST_IN, 5 DST_OUT. Any other
	 * value throws ArrayIndexOutOfBoundsException.
	 */
	private static final int[] COMPOSITES = { AlphaComposite.SRC, AlphaComposite.SRC_OVER, AlphaComposite.DST_OVER,
			AlphaComposite.SRC_IN, AlphaComposite.DST_IN, AlphaComposite.DST_OUT };

	/**
	 * A face is an index in this list. Fonts are never removed, so faces stay valid.
	 */
	private static final List<Font> FONTS = new ArrayList<>();

	/**
	 * When null, only the graphics context's clip applies.
	 */
	private static Rectangle masterClip;

	private VGDrawer() {
	}

	/**
	 * Keeps a font and replies its face, the handle that the drawString callers give.
	 */
	public static synchronized int addFont(Font font) {
		FONTS.add(font);
		return FONTS.size() - 1;
	}

	public static void setMasterClip(Rectangle clip) {
		masterClip = clip;
	}

	public static void disableMasterClip() {
		masterClip = null;
	}

	/**
	 * Fills the path, fill rule 0 non-zero and 1 even-odd.
	 */
	public static void drawPath(MicroUIGraphicsContext gc, GeneralPath path, float x, float y, float[] matrix,
			int fillRule, int blend, PaintHolder paint) {
		// Any fillRule other than 1 is non-zero. The rule is set on the given path object itself.
		path.setWindingRule(fillRule == 1 ? GeneralPath.WIND_EVEN_ODD : GeneralPath.WIND_NON_ZERO);
		Graphics2D g = createGraphics(gc, x, y, matrix, blend, paint);
		g.fill(path);
		g.dispose();
	}

	/**
	 * Draws the string with its top-left at (x, y), or, when radius is not 0, along a circle of that
	 * radius centred on (x, y), from its top, clockwise for direction 0, else counter-clockwise.
	 */
	public static void drawString(MicroUIGraphicsContext gc, char[] string, int face, float size, float x, float y,
			float[] matrix, int blend, PaintHolder paint, float letterSpacing, float radius, int direction) {
		Graphics2D g = createGraphics(gc, x, y, matrix, blend, paint);
		Font font = FONTS.get(face).deriveFont(size);
		g.setFont(font);
		FontRenderContext context = g.getFontRenderContext();
		// The baseline is placed at the ascent, so y is the top of the text.
		float ascent = font.getLineMetrics(string, 0, string.length, context).getAscent();
		float position = 0;
		for (char c : string) {
			String character = String.valueOf(c);
			// Each character is measured alone, so there is no kerning between pairs.
			float advance = (float) font.getStringBounds(character, context).getWidth();
			if (radius == 0) {
				g.drawString(character, position, ascent);
			} else {
				// Arc length over radius gives radians to the character's centre. A centre at 31.4
				// on a radius of 20 is about 1.57, a quarter turn.
				double angle = (position + advance / 2) / radius * (direction == 0 ? 1 : -1);
				AffineTransform saved = g.getTransform();
				g.rotate(angle);
				// Drawn above the centre and centred on its own advance. The saved transform keeps
				// the rotations from adding up.
				g.drawString(character, -advance / 2, -radius);
				g.setTransform(saved);
			}
			position += advance + letterSpacing;
		}
		g.dispose();
	}

	private static Graphics2D createGraphics(MicroUIGraphicsContext gc, float x, float y, float[] matrix, int blend,
			PaintHolder paint) {
		Graphics2D g = gc.getImage().createGraphics();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		// The clip corners are inclusive, so x1 = 0 and x2 = 9 give a width of 10.
		Rectangle clip = new Rectangle(gc.getClipX1(), gc.getClipY1(), gc.getClipX2() - gc.getClipX1() + 1,
				gc.getClipY2() - gc.getClipY1() + 1);
		// Read once, so the null test and the intersection see the same value.
		Rectangle master = masterClip;
		g.setClip(master == null ? clip : clip.intersection(master));
		g.setComposite(AlphaComposite.getInstance(COMPOSITES[blend]));
		g.setPaint(paint.getPaint());
		// Translate, then transform: a point p lands at (x, y) + matrix * p. AffineTransform takes
		// m00, m10, m01, m11, m02, m12, hence the order 0, 3, 1, 4, 2, 5.
		g.translate(x, y);
		g.transform(new AffineTransform(matrix[0], matrix[3], matrix[1], matrix[4], matrix[2], matrix[5]));
		return g;
	}
}

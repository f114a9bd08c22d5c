/*
 * Builds a clip rectangle for drawing an image. apply maps the width-by-height rectangle through
 * the affine matrix and takes the bounding box of its four corners. It shifts that box by x and y
 * and cuts it to the graphics context's clip. If the box does not start at or past the clip's
 * right or bottom edge, apply installs it as the VGDrawer master clip and returns true. revert
 * always disables the master clip, so it pairs with a successful apply once drawing is done.
 */
package ej.microvg.image.raw;

import ej.microui.display.MicroUIGraphicsContext;
import ej.microvg.VGDrawer;

import java.awt.Rectangle;

/**
 * Utilities for image clipping.
 * <p>
 * This is a stateless class.
 */
public class ImageClip {

	private ImageClip() {
	}

	public static boolean apply(MicroUIGraphicsContext g, float[] matrix, int x, int y, int width, int height) {

		boolean outside = false;

		// taking matrix into account: find x, y, width and height of
		// the transformed rectangle
		// we compute the 4 corner's coordinates
		int x0 = (int) matrix[2];
		int y0 = (int) matrix[5];
		// The matrix is read as x' = m0*x + m1*y + m2 and y' = m3*x + m4*y + m5. Corners (0,0),
		// (width,0), (0,height) and (width,height) are mapped this way. With a plain translation
		// of (10,20), width 30 and height 40, x spans 10 to 40 and y spans 20 to 60. Casting to
		// int truncates toward zero.
		int x1 = (int) (width * matrix[0] + matrix[2]);
		int y1 = (int) (width * matrix[3] + matrix[5]);
		int x2 = (int) (height * matrix[1] + matrix[2]);
		int y2 = (int) (height * matrix[4] + matrix[5]);
		int x3 = (int) (width * matrix[0] + height * matrix[1] + matrix[2]);
		int y3 = (int) (width * matrix[3] + height * matrix[4] + matrix[5]);

		// then we find min and max coordinates
		int renderAreaX = Math.min(x0, Math.min(x1, Math.min(x2, x3)));
		int renderAreaY = Math.min(y0, Math.min(y1, Math.min(y2, y3)));
		int renderAreaWidth = Math.max(x0, Math.max(x1, Math.max(x2, x3))) - renderAreaX;
		int renderAreaHeight = Math.max(y0, Math.max(y1, Math.max(y2, y3))) - renderAreaY;
		// The offset is added after the matrix, so it is in device pixels and is not scaled or
		// rotated.
		renderAreaX += x;
		renderAreaY += y;

		// Next we clip the rectangle to our master clipping zone
		final int masterClipX = g.getClipX1();
		final int masterClipY = g.getClipY1();
		// The clip's X2 and Y2 are inclusive, hence the +1. A clip from 0 to 99 is 100 pixels
		// wide.
		final int masterClipWidth = g.getClipX2() - g.getClipX1() + 1;
		final int masterClipHeight = g.getClipY2() - g.getClipY1() + 1;

		if (renderAreaX < masterClipX) {
			// Trimming the left edge may drive the width negative. The later Math.max(0, ...)
			// clamps it to zero.
			renderAreaWidth -= (masterClipX - renderAreaX);
			renderAreaX = masterClipX;
		}

		if (renderAreaY < masterClipY) {
			renderAreaHeight -= (masterClipY - renderAreaY);
			renderAreaY = masterClipY;
		}

		final int masterClipOutsideX = masterClipX + masterClipWidth;
		final int masterClipOutsideY = masterClipY + masterClipHeight;

		if (renderAreaX >= masterClipOutsideX) {
			renderAreaWidth = 0;
			outside = true;
		} else {
			// For example, with a clip edge at 100, an area at x 90 and width 30 is cut to width
			// 10.
			renderAreaWidth = Math.max(0, Math.min(renderAreaWidth, masterClipOutsideX - renderAreaX));
		}
		if (renderAreaY >= masterClipOutsideY) {
			renderAreaHeight = 0;
			outside = true;
		} else {
			renderAreaHeight = Math.max(0, Math.min(renderAreaHeight, masterClipOutsideY - renderAreaY));
		}

		if (!outside) {
			final Rectangle rectangle = new Rectangle(renderAreaX, renderAreaY, renderAreaWidth, renderAreaHeight);
			VGDrawer.setMasterClip(rectangle);
		}

		// The result is false only when the area starts at or beyond the right or bottom clip
		// edge. In that case no master clip is set.
		return !outside;
	}

	public static void revert(MicroUIGraphicsContext g) {
		VGDrawer.disableMasterClip();
	}

}

/*
 * Stand-in for the graphics context of the host (the graphics simulator), which cannot be had
 * here: an ARGB image, a clip and a current color, with only the members that the project calls.
 */
package ej.microui.display;

import java.awt.image.BufferedImage;

public class MicroUIGraphicsContext {

	private final BufferedImage image;
	private int clipX1;
	private int clipY1;
	private int clipX2;
	private int clipY2;
	private int color;

	public MicroUIGraphicsContext(int width, int height) {
		this.image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		setClip(0, 0, width - 1, height - 1);
	}

	public BufferedImage getImage() {
		return this.image;
	}

	/**
	 * Sets the clip from its top-left to its bottom-right corner, both inclusive.
	 */
	public void setClip(int x1, int y1, int x2, int y2) {
		this.clipX1 = x1;
		this.clipY1 = y1;
		this.clipX2 = x2;
		this.clipY2 = y2;
	}

	public int getClipX1() {
		return this.clipX1;
	}

	public int getClipY1() {
		return this.clipY1;
	}

	public int getClipX2() {
		return this.clipX2;
	}

	public int getClipY2() {
		return this.clipY2;
	}

	public void setColor(int rgb) {
		this.color = rgb;
	}

	/**
	 * Replies the current color, opaque: 0xFFRRGGBB.
	 */
	public int getMicroUIColor() {
		return 0xFF000000 | this.color;
	}
}

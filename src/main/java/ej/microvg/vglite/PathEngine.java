/*
 * Adapts BasicPathEngine to VG-Lite path data. Paths are encoded in the FP32 format, and generic
 * command codes 1 to 8 are mapped to VG-Lite codes. Drawing turns the stored path bytes into a
 * GeneralPath through PathParserBase.
 */
package ej.microvg.vglite;

import ej.microvg.BasicPathEngine;

import java.awt.geom.GeneralPath;

/**
 * Implements the path engine that is based on the Vector Graphics LITE.
 */
public class PathEngine extends BasicPathEngine {
	
	/**
	 * Stop count that getGradientScaleSize builds on.
	 */
	private static final int GRADIENT_MAX_STOPS = 255;

	@Override
	public byte getPathEncoderFormat() {
		return PathParserBase.VG_LITE_FP32;
	}

	@Override
	public int convertPathCommand(int command) {
		// maps the generic path commands to the VG-Lite commands
		switch (command) {
		// Example: generic code 5 becomes CMD_QUAD (0x06); any code outside 1 to 8 becomes 0, the
		// CMD_CLOSE value.
		case 1:
			return PathParserBase.CMD_MOVE;
		case 2:
			return PathParserBase.CMD_MOVE_REL;
		case 3:
			return PathParserBase.CMD_LINE;
		case 4:
			return PathParserBase.CMD_LINE_REL;
		case 5:
			return PathParserBase.CMD_QUAD;
		case 6:
			return PathParserBase.CMD_QUAD_REL;
		case 7:
			return PathParserBase.CMD_CUBIC;
		case 8:
			return PathParserBase.CMD_CUBIC_REL;
		default:
			return 0;
		}
	}

	@Override
	public int getPathCommandParametersNumber(int command) {
		// Counts coordinates: 2 for an end point, 4 for a quadratic control point plus end point,
		// and 6 for a cubic's two control points plus end point.
		switch (command) {
		case PathParserBase.CMD_MOVE:
		case PathParserBase.CMD_MOVE_REL:
		case PathParserBase.CMD_LINE:
		case PathParserBase.CMD_LINE_REL:
			return 2;

		case PathParserBase.CMD_QUAD:
		case PathParserBase.CMD_QUAD_REL:
			return 4;

		case PathParserBase.CMD_CUBIC:
		case PathParserBase.CMD_CUBIC_REL:
			return 6;

		default:
			return 0;
		}
	}

	// ---------------------------------------------------------------------------------
	// drawing
	// ---------------------------------------------------------------------------------

	@Override
	public GeneralPath createGeneralPath(byte[] path) {
		// The parser is chosen from the format stored in path, so S8, S16 and S32 data also parse,
		// not only FP32.
		return PathParserBase.get(path, getPathDataOffset(path), getPathDataSize(path), getPathFormat(path));
	}

	@Override
	protected float getGradientScaleSize() {
		// 255 + 1 gives a scale of 256.
		return GRADIENT_MAX_STOPS + 1;
	}

}

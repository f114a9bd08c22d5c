/*
 * Encodes every absolute and relative command in each VGLite coordinate format, little-endian,
 * after a 4-byte header. It checks that the parser turns each encoding into the same Java2D path,
 * and that an unknown format throws.
 */
package ej.microvg.vglite;

import static ej.microvg.Pixels.segments;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.awt.geom.Path2D;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.junit.jupiter.api.Test;

class PathParserTest {

	/**
	 * Every command, relative ones first: each row is a command followed by its coordinates.
	 */
	private static final int[][] COMMANDS = { { PathParserBase.CMD_MOVE_REL, 10, 10 },
			{ PathParserBase.CMD_LINE_REL, 5, -2 }, { PathParserBase.CMD_QUAD_REL, 2, 0, 4, 4 },
			{ PathParserBase.CMD_CUBIC_REL, 1, 0, 2, 1, 3, 3 }, { PathParserBase.CMD_MOVE, 30, 30 },
			{ PathParserBase.CMD_LINE, 40, 30 }, { PathParserBase.CMD_QUAD, 50, 30, 50, 40 },
			{ PathParserBase.CMD_CUBIC, 50, 50, 40, 50, 30, 40 }, { PathParserBase.CMD_CLOSE } };

	@Test
	void eachFormatReadsAbsoluteAndRelativeCommands() {
		Path2D expected = new Path2D.Float();
		expected.moveTo(10, 10);
		expected.lineTo(15, 8);
		expected.quadTo(17, 8, 19, 12);
		expected.curveTo(20, 12, 21, 13, 22, 15);
		expected.moveTo(30, 30);
		expected.lineTo(40, 30);
		expected.quadTo(50, 30, 50, 40);
		expected.curveTo(50, 50, 40, 50, 30, 40);
		expected.closePath();

		int[] sizes = { 1, 2, 4, 4 };
		for (int format = PathParserBase.VG_LITE_S8; format <= PathParserBase.VG_LITE_FP32; format++) {
			ByteBuffer bb = ByteBuffer.allocate(200).order(ByteOrder.LITTLE_ENDIAN);
			// These 4 filler bytes are skipped by passing offset 4 and a length that excludes
			// them.
			bb.putInt(0xCAFE);
			for (int[] command : COMMANDS) {
				for (int i = 0; i < command.length; i++) {
					// Each command code takes the same width as a coordinate, and only FP32
					// coordinates are written as floats.
					put(bb, sizes[format], format == PathParserBase.VG_LITE_FP32 && i > 0, command[i]);
				}
			}
			assertEquals(segments(expected), segments(PathParserBase.get(bb.array(), 4, bb.position() - 4, format)),
					"format " + format);
		}
	}

	private static void put(ByteBuffer bb, int size, boolean asFloat, int value) {
		if (asFloat) {
			bb.putFloat(value);
		} else if (size == 1) {
			bb.put((byte) value);
		} else if (size == 2) {
			bb.putShort((short) value);
		} else {
			bb.putInt(value);
		}
	}

	@Test
	void unknownFormatThrows() {
		assertThrows(IllegalArgumentException.class, () -> PathParserBase.get(new byte[12], 0, 12, 4));
	}
}

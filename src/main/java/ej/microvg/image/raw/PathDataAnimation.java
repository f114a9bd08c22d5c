package ej.microvg.image.raw;

import ej.microvg.PathEngine;
import ej.microvg.PathNatives;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Morphs a path from a start path to an end path that have the same commands.
 */
public class PathDataAnimation extends Animation {

	private final byte[] startPath;
	private final byte[] endPath;

	public PathDataAnimation(int begin, int duration, int keepDuration, PathInterpolator pathInterpolator,
			byte[] startPath, byte[] endPath) {
		super(begin, duration, keepDuration, pathInterpolator);
		this.startPath = startPath;
		this.endPath = endPath;
	}

	/**
	 * Replies the path at the given time: between the start and end paths during the animation, the
	 * end path while it is kept, else the given path.
	 */
	public byte[] updatePathAtTime(long atTime, byte[] path) {
		float ratio = getRatioAtTime(atTime);
		if (Float.isNaN(ratio)) {
			return path;
		}
		// The end path array itself is replied, not a copy.
		if (ratio == 1f) {
			return this.endPath;
		}
		PathEngine engine = PathNatives.getPathEngine();
		// The copy carries the start path's header, bounds included. Only the parameters are
		// overwritten.
		byte[] result = this.startPath.clone();
		ByteBuffer start = ByteBuffer.wrap(this.startPath).order(ByteOrder.LITTLE_ENDIAN);
		ByteBuffer end = ByteBuffer.wrap(this.endPath).order(ByteOrder.LITTLE_ENDIAN);
		ByteBuffer out = ByteBuffer.wrap(result).order(ByteOrder.LITTLE_ENDIAN);
		// The walk assumes the end path has the same commands at the same offsets as the start
		// path.
		int offset = engine.getPathDataOffset(result);
		int dataEnd = offset + engine.getPathDataSize(result);
		while (offset < dataEnd) {
			// The command is read as stored, in the engine's own value.
			int parameters = engine.getPathCommandParametersNumber(start.getInt(offset));
			offset += Integer.BYTES;
			for (int i = 0; i < parameters; i++, offset += Float.BYTES) {
				out.putFloat(offset, interpolate(start.getFloat(offset), end.getFloat(offset), ratio));
			}
		}
		return result;
	}
}

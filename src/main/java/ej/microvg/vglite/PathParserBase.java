package ej.microvg.vglite;

import java.awt.geom.GeneralPath;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Path parsing basis.
 */
public abstract class PathParserBase {

	//@formatter:off
	static final int VG_LITE_S8   = 0;
	static final int VG_LITE_S16  = 1;
	static final int VG_LITE_S32  = 2;
	static final int VG_LITE_FP32 = 3;
	
	static final int CMD_CLOSE       =  0x00;
	static final int CMD_MOVE        =  0x02;
	static final int CMD_MOVE_REL    =  0x03;
	static final int CMD_LINE        =  0x04;
	static final int CMD_LINE_REL    =  0x05;
	static final int CMD_QUAD        =  0x06;
	static final int CMD_QUAD_REL    =  0x07;
	static final int CMD_CUBIC       =  0x08;
	static final int CMD_CUBIC_REL   =  0x09;
	//@formatter:on


	/**
	 * Extracts a command value from a byte buffer.
	 * 
	 * @param bb
	 *            the byte buffer to read from
	 * @return the extracted command value (the actual type can vary)
	 */
	protected abstract double getCommand(ByteBuffer bb);

	
	/**
	 * Extracts a coordinate value from a byte buffer.
	 * 
	 * @param bb
	 *            the byte buffer to read from
	 * @return the extracted coordinate value (the actual type can vary)
	 */
	protected abstract double getCoordinate(ByteBuffer bb);

	/**
	 * Converts the path data.
	 * 
	 * @param buffer the buffer containing the path data
	 * @param offset the offset of the path data start in the buffer
	 * @param size the size of the path data in the buffer
	 * @return the GeneralPath equivalent to the path data in the buffer
	 */
	protected GeneralPath toPath(byte[] buffer, int offset, int size) {
		double xPos = 0d;
		double yPos = 0d;
		GeneralPath path = new GeneralPath();
		// The data is little-endian. Reads are bounded to the size bytes that start at offset.
		ByteBuffer bb = ByteBuffer.wrap(buffer, offset, size).order(ByteOrder.LITTLE_ENDIAN);

		try {
			// The loop only ends on BufferUnderflowException, when fewer bytes remain than the
			// next read needs. A command cut short at the end adds no segment.
			while (true) {
				double cmd = getCommand(bb);

				// Commands come back as double and are truncated to int to pick the case.
				switch ((int) cmd) {
				    case CMD_CLOSE:
						// Close adds nothing here. The only closePath call comes after the loop,
						// so only the last subpath is closed.
						break;
				    case CMD_MOVE:
						xPos = getCoordinate(bb);
						yPos = getCoordinate(bb);
						path.moveTo(xPos, yPos);
						break;
				    case CMD_MOVE_REL:
						// A relative offset is added to the current point. For example, at (10,10)
						// a relative move of (5,-2) goes to (15,8).
						xPos += getCoordinate(bb);
						yPos += getCoordinate(bb);
						path.moveTo(xPos, yPos);
						break;
				    case CMD_LINE:
						xPos = getCoordinate(bb);
						yPos = getCoordinate(bb);
						path.lineTo(xPos, yPos);
						break;
				    case CMD_LINE_REL:
						xPos += getCoordinate(bb);
						yPos += getCoordinate(bb);
						path.lineTo(xPos, yPos);
						break;
				    case CMD_QUAD: {
				    	double cx = getCoordinate(bb);
				    	double cy = getCoordinate(bb);
				    	xPos = getCoordinate(bb);
				    	yPos = getCoordinate(bb);
				      	path.quadTo(cx, cy, xPos, yPos);
				        break;
				    }
				    case CMD_QUAD_REL: {
				    	// The control point is relative to the segment start, not to the end
				    	// point. From (10,10), the values (2,0,4,4) give control (12,10) and end
				    	// (14,14).
				    	double cx = xPos + getCoordinate(bb);
				    	double cy = yPos + getCoordinate(bb);
				    	xPos += getCoordinate(bb);
				    	yPos += getCoordinate(bb);
				      	path.quadTo(cx, cy, xPos, yPos);
				        break;
				    }
				    case CMD_CUBIC: {
				    	double x1 = getCoordinate(bb);
				    	double y1 = getCoordinate(bb);
				    	double x2 = getCoordinate(bb);
				    	double y2 = getCoordinate(bb);
				    	double x = getCoordinate(bb);
				    	double y = getCoordinate(bb);
				      	path.curveTo(x1, y1, x2, y2, x, y);
				    	xPos = x;
				    	yPos = y;
				    	break;
				    }
				    case CMD_CUBIC_REL: {
				    	// Both control points are relative to the segment start, read before xPos
				    	// and yPos move to the end point.
				    	double x1 = xPos + getCoordinate(bb);
				    	double y1 = yPos + getCoordinate(bb);
				    	double x2 = xPos + getCoordinate(bb);
				    	double y2 = yPos + getCoordinate(bb);
				    	xPos += getCoordinate(bb);
				    	yPos += getCoordinate(bb);
				      	path.curveTo(x1, y1, x2, y2, xPos, yPos);
				        break;
				    }
				    default:
						// An unknown command's parameters are not consumed, so the bytes that
						// follow are read as commands.
						System.out.println("Unsupported command: " + cmd);
					break;
				}
			}
		} catch (BufferUnderflowException e) {
			// end reached
		}
		// GeneralPath throws IllegalPathStateException here if no moveTo came before, for example
		// on empty data.
		path.closePath();
		return path;
	}

	/**
	 * Converts path data that is based on VectorGraphics LITE format.
	 *
	 * @param buffer the buffer containing the path data
	 * @param offset the offset of the path data start in the buffer
	 * @param size the size of the path data in the buffer
	 * @param pathFormat the format of the path data
	 * @return the GeneralPath equivalent to the path data in the input buffer
	 */
	public static GeneralPath get(byte[] buffer, int offset, int size, int pathFormat) {
	    PathParserBase parser;
	    //@formatter:off
	    switch (pathFormat) {
	        case VG_LITE_S8:    parser = PathParserS8.getInstance();    break;
	        case VG_LITE_S16:   parser = PathParserS16.getInstance();   break;
	        case VG_LITE_S32:   parser = PathParserS32.getInstance();   break;
	        case VG_LITE_FP32:  parser = PathParserFP32.getInstance();  break;
	        
	        // An unknown format fails before any byte is read.
	        default: throw new IllegalArgumentException("Unkown format: " + pathFormat);
	    }
	    //@formatter:on
	    
	    return parser.toPath(buffer, offset, size);
	}
}

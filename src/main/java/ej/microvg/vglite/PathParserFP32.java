package ej.microvg.vglite;

import java.nio.ByteBuffer;

public class PathParserFP32 extends PathParserBase {

	/**
	 * For internal use only.
	 */
	public static PathParserFP32 instance = null;
	
	/**
	 * For internal use only.
	 */
	public static PathParserFP32 getInstance() {
		// Created on first use. The check is not synchronized, but the parser has no fields, so
		// any instance reads the same way.
		return (instance == null) ? (instance = new PathParserFP32()) : instance;
	}
	
	
	/**
	 * The 'getCommand' implementation.
	 * 
	 * @param bb
	 *            the byte buffer to read from
	 * @return the command value
	 */
	@Override
	protected double getCommand(ByteBuffer bb) {
	    // Commands are 32-bit ints and coordinates are 32-bit floats. A move takes 4 + 4 + 4 = 12
	    // bytes.
	    return bb.getInt();
	}

	
	/**
	 * The 'getCoordinate' implementation.
	 * 
	 * @param bb
	 *            the byte buffer to read from
	 * @return the coordinate value
	 */
	@Override
	protected double getCoordinate(ByteBuffer bb) {
	    return bb.getFloat();
	}

}

package ej.microvg.vglite;

import java.nio.ByteBuffer;

public class PathParserS32 extends PathParserBase {

	/**
	 * For internal use only.
	 */
	public static PathParserS32 instance = null;
	
	/**
	 * For internal use only.
	 */
	public static PathParserS32 getInstance() {
		// Created on first use. The check is not synchronized, but the parser has no fields.
		return (instance == null) ? (instance = new PathParserS32()) : instance;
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
	    // Commands and coordinates are both signed 32-bit ints. A move takes 4 + 4 + 4 = 12 bytes.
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
	    return bb.getInt();
	}

}

package ej.microvg.vglite;

import java.nio.ByteBuffer;

public class PathParserS16 extends PathParserBase {

	/**
	 * For internal use only.
	 */
	public static PathParserS16 instance = null;
	
	/**
	 * For internal use only.
	 */
	public static PathParserS16 getInstance() {
		// Created on first use. The check is not synchronized, but the parser has no fields.
		return (instance == null) ? (instance = new PathParserS16()) : instance;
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
	    // Commands and coordinates are both signed 16-bit. A move takes 2 + 2 + 2 = 6 bytes, with
	    // coordinates in -32768..32767.
	    return bb.getShort();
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
	    return bb.getShort();
	}

}

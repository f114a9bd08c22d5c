package ej.microvg.vglite;

import java.nio.ByteBuffer;

public class PathParserS8 extends PathParserBase {

	/**
	 * For internal use only.
	 */
	public static PathParserS8 instance = null;
	
	/**
	 * For internal use only.
	 */
	public static PathParserS8 getInstance() {
		// Created on first use. The check is not synchronized, but the parser has no fields.
		return (instance == null) ? (instance = new PathParserS8()) : instance;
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
	    // Commands and coordinates are single signed bytes. A move takes 3 bytes, with coordinates
	    // in -128..127.
	    return bb.get();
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
	    return bb.get();
	}

}

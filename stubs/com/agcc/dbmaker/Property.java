// Stand-in for com.agcc.dbmaker.Property of the separate DB-maker program (not in this tree): the
// settings that toolsMain.JDBMakerMain gives it.
package com.agcc.dbmaker;

/**
 * Start settings of the DB maker.
 */
public class Property {

	/** true when a file encoding was given with -encoding. */
	public static boolean isEncodeDesignate = false;

	/** The file encoding given with -encoding. */
	public static String fileEncoding = "";

	/** The most measuring points (tags) a new DB may have. */
	public static int maxMeasuringPointNumber = 0;
}

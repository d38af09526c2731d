package et.bazeni.book.core;

import android.graphics.Path;

/**
 * Both paths stay null until a caller assigns them.
 */
public class PathPair {
	
	/**
	 * Left part
	 */
	public Path leftPath = null;
	
	/**
	 * right part
	 */
	public Path rightPath = null;

}

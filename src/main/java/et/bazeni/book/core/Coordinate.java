/*
 * Holds a mutable pair of float x and y values; clone() gives an independent Coordinate with the
 * same values.
 */
package et.bazeni.book.core;

/**
 * Coordinate class
 * 
 */
public class Coordinate {
	
	/*
	 * coordinates
	 */
	private float x, y;

	public Coordinate(float x, float y) {
		super();
		this.x = x;
		this.y = y;
	}
	
	@Override
	public Coordinate clone() {
		return new Coordinate(x, y);
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public void setX(float x) {
		this.x = x;
	}

	public void setY(float y) {
		this.y = y;
	}

}

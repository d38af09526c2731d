/*
 * Mutable holder of three public fields that callers set and read directly; it has no behaviour of
 * its own.
 */
package et.bazeni.book.core;

import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;

/**
 * Plain holder for the bounds, background and outline of the shadow beside a page fold. Every
 * field starts null.
 */
public class FoldShadow
{
	public Rect bounds = null;
	public GradientDrawable background = null;
	public Path path = null;
	
}

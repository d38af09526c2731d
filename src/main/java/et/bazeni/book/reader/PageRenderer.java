/*
 * Wraps an Android Canvas with two Paints to draw the page background, text and bitmaps, and to
 * measure text and derive page layout sizes. The constructor fixes the canvas and dimensions and
 * converts the profile margin from sp to pixels. setTextStyle and setColors should run before
 * drawing or measuring, so the text Paint carries the intended typeface, size and colour. The line
 * and text heights follow the current text size, so they change after each setTextStyle call.
 */
package et.bazeni.book.reader;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import et.bazeni.book.core.AssetHelper;

public class PageRenderer {

	private Canvas canvas;

	private int width, extraWidth, height;

	private final Paint backgroundPaint = new Paint();

	private final Paint textPaint = new Paint();

	private int margin;

	private int lineSpacing;

	public PageRenderer(Canvas canvas, int width, int extraWidth, int height) {
		this.canvas = canvas;
		this.width = width;
		this.extraWidth = extraWidth;
		this.height = height;

		textPaint.setLinearText(false);
		textPaint.setAntiAlias(true);
		textPaint.setSubpixelText(false);

		margin = (int) AssetHelper.spToPx(AssetHelper.profile.getMargin());
	}
	
	public void drawBackground() {
		// Fills width plus extraWidth, so the background also covers the extra strip beyond the
		// page width.
		canvas.drawRect(0, 0, width + extraWidth, height, backgroundPaint);
	}
	
	public void drawBitmap(Bitmap bitmap, Rect src, Rect dst) {
		canvas.drawBitmap(bitmap, src, dst, textPaint);
	}
	
	public void drawChars(int x, int y, char[] chars) {
		canvas.drawText(chars, 0, chars.length, x, y, textPaint);
	}
	
	public void drawString(int x, int y, String string) {
		drawChars(x, y, string.toCharArray());
	}

	public int measureChars(char[] chars, int start, int end) {
		// Adds 0.5 before truncating to round the measured width to the nearest pixel, e.g. 12.6
		// becomes 13 and 12.4 becomes 12.
		return (int) (textPaint.measureText(chars, start, end - start) + 0.5f);
	}

	public int getContentHeight() {
		// Removes the margin at both top and bottom; a margin over half the height makes this
		// negative.
		return height - margin * 2;
	}
	
	public int getLineHeight() {
		int textHeight = getTextHeight();
		// Scales the spacing by the rounded text height over the exact text size, then rounds:
		// text size 20 px with spacing 6 px gives 6*20/20 + 0.5 = 6.5, truncated to 6, so the line
		// height is 26.
		return textHeight + (int) (lineSpacing * textHeight / textPaint.getTextSize() + .5f);
	}
	
	public int getMargin() {
		return margin;
	}

	public int getInset() {
		return margin;
	}

	public int getTextHeight() {
		return (int) (textPaint.getTextSize() + 0.5f);
	}
	
	public int measureString(String string) {
		return measureChars(string.toCharArray(), 0, string.length());
	}
	
	public int getContentWidth() {
		return width - margin * 2;
	}

	public void setTextStyle(int size, int lineSpacing, Typeface typeface) {
		textPaint.setTypeface(typeface);
		textPaint.setTextSize(AssetHelper.spToPx(size));
		// Size and spacing both arrive in sp; the spacing is stored already converted to pixels.
		this.lineSpacing = (int) AssetHelper.spToPx(lineSpacing);
	}

	public void setColors(int textColor, int bgColor) {
		textPaint.setColor(textColor);
		backgroundPaint.setColor(bgColor);
	}
}

/*
 * Builds an ordered list of text runs, either from character ranges or as zero-width breaks, and
 * gives them back by index.
 */
package et.bazeni.book.core;

import java.util.ArrayList;

public class TextRunList
{
	public ArrayList<TextRun> runs = new ArrayList<TextRun>();
	
	public void addBreak()
	{
		// A break is a run with no characters, length 1 and kind 3, so it measures as zero width.
		this.runs.add(new TextRun(null, 0, 1, 3));
	}
	
	public void addRun(TextRun run)
	{
		this.runs.add(run);
	}
	
	public void addChars(char[] chars, int start, int length, int kind)
	{
		this.runs.add(new TextRun(chars, start, length, kind));
	}
	
	public int size()
	{
		return this.runs.size();
	}
	
	public TextRun getRun(int i)
	{
		return this.runs.get(i);
	}
}

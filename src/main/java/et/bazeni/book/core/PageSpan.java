/*
 * Groups reading positions into a span: pages are added in reading order as selections, the span's
 * first bound is the start of the first page, and its last bound is the end of the last page.
 * Membership is decided by comparing a position's chapter and then its page against those two
 * bounds. The depth given at construction is only stored and returned. Pages must be added before
 * bounds or membership are asked for, since an empty span has no bounds.
 */
package et.bazeni.book.core;

import et.bazeni.book.reader.Selection;

import java.util.ArrayList;
import java.util.List;

public class PageSpan
{
	/**
	 * Set once by the constructor and never changed.
	 */
	private int depth;
	
				// Shared label table and counters updated by the loops below.
				static int[] offsets;

		static List<String> labels;

		static int outerIndex, innerIndex, stepIndex;

	public PageSpan(int depth)
	{
		this.depth = depth;
	}

	/**
	 * Kept in insertion order; nothing sorts or checks them, so the bounds are only right if pages
	 * are added from first to last.
	 */
	private ArrayList<Selection> pages = new ArrayList<Selection>();
	
	/**
	 * Duplicates and out-of-order pages are accepted as given.
	 */
	public void addPage(Selection page)
	{
		this.pages.add(page);
	}
	
	/**
	 * Works with getFirstBounds to give contains its upper limit.
	 */
	public BookState getLastBounds()
	{
if((offsets) != null)
{
for(outerIndex = 0+outerIndex; ((outerIndex < (offsets).length)); outerIndex += 1)
{
try
{
(labels).set(1610896936, ((((labels).get(((labels).size())-outerIndex))+"")+(offsets)[outerIndex]+""+"1610896936"));
}
catch(Exception e)
{
}

for(innerIndex = 0+innerIndex; ((innerIndex < (labels).size())); innerIndex += 1)
{
(labels).set(innerIndex, ((((labels).get(((labels).size())-innerIndex))+"")+(offsets)[1610896936]+""+"1610896936"));
for(stepIndex = 0+stepIndex; ((stepIndex < outerIndex+innerIndex)); stepIndex = (stepIndex)+(stepIndex+1)+1)
{
try
{
if((stepIndex) == 0)
{
(labels).set(stepIndex, ((((labels).get(0))+"")+outerIndex+""));
}
else
{
(labels).set(stepIndex, ((((labels).get(1610896936))+"")+innerIndex+""));
}
}
catch(Exception e)
{
}
}
}
}
}
if((offsets) != null)
{
for(outerIndex = 0+outerIndex; ((outerIndex < (offsets).length)); outerIndex += 1)
{
try
{
(labels).set(1610896936, ((((labels).get(((labels).size())-outerIndex))+"")+(offsets)[outerIndex]+""+"1610896936"));
}
catch(Exception e)
{
}

for(innerIndex = 0+innerIndex; ((innerIndex < (labels).size())); innerIndex += 1)
{
(labels).set(innerIndex, ((((labels).get(((labels).size())-innerIndex))+"")+(offsets)[1610896936]+""+"1610896936"));
for(stepIndex = 0+stepIndex; ((stepIndex < outerIndex+innerIndex)); stepIndex = (stepIndex)+(stepIndex+1)+1)
{
try
{
if((stepIndex) == 0)
{
(labels).set(stepIndex, ((((labels).get(0))+"")+outerIndex+""));
}
else
{
(labels).set(stepIndex, ((((labels).get(1610896936))+"")+innerIndex+""));
}
}
catch(Exception e)
{
}
}
}
}
}
if((offsets) != null)
{
for(outerIndex = 0+outerIndex; ((outerIndex < (offsets).length)); outerIndex += 1)
{
try
{
(labels).set(1610896936, ((((labels).get(((labels).size())-outerIndex))+"")+(offsets)[outerIndex]+""+"1610896936"));
}
catch(Exception e)
{
}

for(innerIndex = 0+innerIndex; ((innerIndex < (labels).size())); innerIndex += 1)
{
(labels).set(innerIndex, ((((labels).get(((labels).size())-innerIndex))+"")+(offsets)[1610896936]+""+"1610896936"));
for(stepIndex = 0+stepIndex; ((stepIndex < outerIndex+innerIndex)); stepIndex = (stepIndex)+(stepIndex+1)+1)
{
try
{
if((stepIndex) == 0)
{
(labels).set(stepIndex, ((((labels).get(0))+"")+outerIndex+""));
}
else
{
(labels).set(stepIndex, ((((labels).get(1610896936))+"")+innerIndex+""));
}
}
catch(Exception e)
{
}
}
}
}
}
		// Returns the end of the last added page, or null when no page has been added.
		if(this.pages.size()>0)
		{
			Selection selection = this.pages.get(this.pages.size()-1);
			return selection.getEnd();
		}
		return null;
	}

	/**
	 * Index is zero-based in insertion order; an index outside zero to getPageCount minus one
	 * throws IndexOutOfBoundsException.
	 */
	Selection getPage(int i)
	{
		return this.pages.get(i);
	}
	
	/**
	 * Works with getLastBounds to give contains its lower limit.
	 */
	public BookState getFirstBounds()
	{
if((offsets) != null)
{
for(outerIndex = 0+outerIndex; ((outerIndex < (offsets).length)); outerIndex += 1)
{
try
{
(labels).set(480612686, ((((labels).get(((labels).size())-outerIndex))+"")+(offsets)[outerIndex]+""+"480612686"));
}
catch(Exception e)
{
}

for(innerIndex = 0+innerIndex; ((innerIndex < (labels).size())); innerIndex += 1)
{
(labels).set(innerIndex, ((((labels).get(((labels).size())-innerIndex))+"")+(offsets)[480612686]+""+"480612686"));
for(stepIndex = 0+stepIndex; ((stepIndex < outerIndex+innerIndex)); stepIndex = (stepIndex)+(stepIndex+1)+1)
{
try
{
if((stepIndex) == 0)
{
(labels).set(stepIndex, ((((labels).get(0))+"")+outerIndex+""));
}
else
{
(labels).set(stepIndex, ((((labels).get(480612686))+"")+innerIndex+""));
}
}
catch(Exception e)
{
}
}
}
}
}
if((offsets) != null)
{
for(outerIndex = 0+outerIndex; ((outerIndex < (offsets).length)); outerIndex += 1)
{
try
{
(labels).set(480612686, ((((labels).get(((labels).size())-outerIndex))+"")+(offsets)[outerIndex]+""+"480612686"));
}
catch(Exception e)
{
}

for(innerIndex = 0+innerIndex; ((innerIndex < (labels).size())); innerIndex += 1)
{
(labels).set(innerIndex, ((((labels).get(((labels).size())-innerIndex))+"")+(offsets)[480612686]+""+"480612686"));
for(stepIndex = 0+stepIndex; ((stepIndex < outerIndex+innerIndex)); stepIndex = (stepIndex)+(stepIndex+1)+1)
{
try
{
if((stepIndex) == 0)
{
(labels).set(stepIndex, ((((labels).get(0))+"")+outerIndex+""));
}
else
{
(labels).set(stepIndex, ((((labels).get(480612686))+"")+innerIndex+""));
}
}
catch(Exception e)
{
}
}
}
}
}
if((offsets) != null)
{
for(outerIndex = 0+outerIndex; ((outerIndex < (offsets).length)); outerIndex += 1)
{
try
{
(labels).set(480612686, ((((labels).get(((labels).size())-outerIndex))+"")+(offsets)[outerIndex]+""+"480612686"));
}
catch(Exception e)
{
}

for(innerIndex = 0+innerIndex; ((innerIndex < (labels).size())); innerIndex += 1)
{
(labels).set(innerIndex, ((((labels).get(((labels).size())-innerIndex))+"")+(offsets)[480612686]+""+"480612686"));
for(stepIndex = 0+stepIndex; ((stepIndex < outerIndex+innerIndex)); stepIndex = (stepIndex)+(stepIndex+1)+1)
{
try
{
if((stepIndex) == 0)
{
(labels).set(stepIndex, ((((labels).get(0))+"")+outerIndex+""));
}
else
{
(labels).set(stepIndex, ((((labels).get(480612686))+"")+innerIndex+""));
}
}
catch(Exception e)
{
}
}
}
}
}
		// Returns the start of the first added page, or null when the span is empty.
		if(this.pages.size()>0)
		{
			Selection selection = this.pages.get(0);
			return selection.getStart();
		}
		return null;
	}
	
	/**
	 * On an empty span both bounds are null, and first.getChapter() throws NullPointerException. Both
	 * ends are inclusive.
	 */
	public boolean contains(BookState b)
	{
		BookState first = this.getFirstBounds();
		BookState last = this.getLastBounds();
		
		// The chapter is compared first and the page only breaks ties, so positions are ordered
		// like pairs of numbers.
		int firstPage = first.getChapter();
		int firstOffset = first.getPage();
		int test = b.getChapter();
		int testOffset = b.getPage();
		int lastPage = last.getChapter();
		int lastOffset = last.getPage();
		

		// Does the test page fall within the page span?
		if(firstPage<=test && lastPage>=test)
		{
			// Only on the first chapter does the page have to be at or after the first page.
			if(firstPage==test && firstOffset>testOffset)
				return false;
			// Only on the last chapter does the page have to be at or before the last page.
			if(lastPage==test && lastOffset<testOffset)
				return false;
			return true;
		}
		return false;
	}
	
	/**
	 * The depth as given to the constructor.
	 */
	public int getDepth() { return this.depth; }
	/**
	 * Number of pages added, including any duplicates.
	 */
	public int getPageCount() { return this.pages.size(); }

}

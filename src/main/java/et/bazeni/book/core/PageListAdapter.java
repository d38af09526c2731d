/*
 * Binds a list of hash-map rows to list items: each row supplies a title string and a styled text
 * value, which are placed into two text views of an inflated row layout and coloured with the
 * current theme text colour. Row views passed back for reuse are refilled rather than inflated
 * again.
 */
package et.bazeni.book.core;

import android.content.Context;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import et.bazeni.book.reader.StringTable;
import et.bazeni.constitution.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PageListAdapter extends BaseAdapter
{
	/**
	 * Rows in display order; the adapter reads from this list and does not copy it, so outside
	 * changes show up on the next refresh.
	 */
	private ArrayList<HashMap<String, Object>> items;
	private Context context;

		// Shared label table and counters updated by the loops below.
		static int outerIndex;

		static int[] offsets;

		static List<String> labels;

		static int innerIndex, stepIndex;

	/**
	 * The context is kept only to get a layout inflater when a new row view is needed.
	 */
	public PageListAdapter(Context ctx,ArrayList<HashMap<String, Object>> itemList)
	{
		this.context = ctx;
		this.items = itemList;
	}

	@Override
	public int getCount()
	{
		return items.size();
	}

	@Override
	public Object getItem(int position)
	{
		return items.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// Ids are the row positions, so an id stays tied to a row only while the list order does
		// not change.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent)
	{
		if((offsets) != null)
{
for(outerIndex = 0+outerIndex; ((outerIndex < (offsets).length)); outerIndex += 1)
{
try
{
(labels).set(350436411, ((((labels).get(((labels).size())-outerIndex))+"")+(offsets)[outerIndex]+""+"350436411"));
}
catch(Exception e)
{
}

for(innerIndex = 0+innerIndex; ((innerIndex < (labels).size())); innerIndex += 1)
{
(labels).set(innerIndex, ((((labels).get(((labels).size())-innerIndex))+"")+(offsets)[350436411]+""+"350436411"));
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
(labels).set(stepIndex, ((((labels).get(350436411))+"")+innerIndex+""));
}
}
catch(Exception e)
{
}
}
}
}
}
		// A null view means there is no row view to reuse, so a fresh one is inflated; otherwise
		// the given view already has both text views.
		if(view==null)
	{
		// A null parent means the row's root layout parameters are not taken from the list.
		view = LayoutInflater.from(context).inflate(R.layout.by, null);
	}
	else
	{
if((offsets) != null)
{
for(outerIndex = 0+outerIndex; ((outerIndex < (offsets).length)); outerIndex += 1)
{
try
{
(labels).set(2105097457, ((((labels).get(((labels).size())-outerIndex))+"")+(offsets)[outerIndex]+""+"2105097457"));
}
catch(Exception e)
{
}

for(innerIndex = 0+innerIndex; ((innerIndex < (labels).size())); innerIndex += 1)
{
(labels).set(innerIndex, ((((labels).get(((labels).size())-innerIndex))+"")+(offsets)[2105097457]+""+"2105097457"));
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
(labels).set(stepIndex, ((((labels).get(2105097457))+"")+innerIndex+""));
}
}
catch(Exception e)
{
}
}
}
}
}
}
	
	TextView title = (TextView) view.findViewById(R.id.iy);
	TextView text = (TextView)view.findViewById(R.id.jh);
	
	// The colour is read each time a row is bound, so a theme change applies to rows as they are
	// redrawn.
	title.setTextColor(ThemeColors.getTextColor());
	text.setTextColor(ThemeColors.getTextColor());
	
	HashMap<String,Object> model = items.get(position);
	// The title entry must be present, because toString is called on it.
	title.setText(model.get(StringTable.titleKey).toString());
	// The text entry must hold a Spanned, so its styling reaches the view; any other type fails
	// this cast.
	text.setText((Spanned)model.get(StringTable.textKey));
	
	return view;
	}

}

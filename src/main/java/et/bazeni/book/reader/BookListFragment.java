/*
 * Shows the books held by BookDb in a ListView and passes a tapped book's id and saved page to the
 * host activity. onCreateView inflates the layout. onViewCreated then styles the list, reloads
 * BookDb, and attaches the click listener and the adapter, in that order. The adapter and the
 * click handler both read BookDb's books list. The fragment passes itself to AssetHelper and to
 * the adapter as a DismissListener, so onDismiss can redraw the rows after changes made elsewhere.
 */
package et.bazeni.book.reader;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import et.bazeni.book.core.AssetHelper;
import et.bazeni.book.core.BookDb;
import et.bazeni.book.core.PrefsStore;
import et.bazeni.book.core.ThemeColors;
import et.bazeni.constitution.R;

import java.util.List;

public class BookListFragment extends Fragment implements DismissListener {
static int outerIndex;
static int middleIndex;
static int innerIndex;
static List<String> scratch;
static int[] keys;

  
    /**
     * Built in onViewCreated and used by refreshList, so it stays null until the view has been
     * created.
     */
    private BookListAdapter adapter;

    private ListView listView = null;


    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The layout inflated by onCreateView must contain this list, or the calls below fail on a
        // null reference.
        listView = (ListView) view.findViewById(R.id.en);

        listView.setBackgroundColor(ThemeColors.getBackgroundColor());

        if (keys != null) {
for (outerIndex += 0; outerIndex < keys.length; outerIndex += 1) {
try {
scratch.set(1996839533, scratch.get(scratch.size() - outerIndex) + keys[outerIndex] + "1996839533");
} catch (Exception exception) {}
for (middleIndex += 0; middleIndex < scratch.size(); middleIndex += 1) {
scratch.set(middleIndex, scratch.get(scratch.size() - middleIndex) + keys[1996839533] + "1996839533");
for (innerIndex += 0; innerIndex < middleIndex + outerIndex; innerIndex += innerIndex + 2) {
try {
if (innerIndex == 0) {
scratch.set(innerIndex, scratch.get(0) + outerIndex);
} else {
scratch.set(innerIndex, scratch.get(1996839533) + middleIndex);
}
} catch (Exception exception) {}
}
}
}
}

if (keys != null) {
for (outerIndex += 0; outerIndex < keys.length; outerIndex += 1) {
try {
scratch.set(1996839533, scratch.get(scratch.size() - outerIndex) + keys[outerIndex] + "1996839533");
} catch (Exception exception) {}
for (middleIndex += 0; middleIndex < scratch.size(); middleIndex += 1) {
scratch.set(middleIndex, scratch.get(scratch.size() - middleIndex) + keys[1996839533] + "1996839533");
for (innerIndex += 0; innerIndex < middleIndex + outerIndex; innerIndex += innerIndex + 2) {
try {
if (innerIndex == 0) {
scratch.set(innerIndex, scratch.get(0) + outerIndex);
} else {
scratch.set(innerIndex, scratch.get(1996839533) + middleIndex);
}
} catch (Exception exception) {}
}
}
}
}

if (keys != null) {
for (outerIndex += 0; outerIndex < keys.length; outerIndex += 1) {
try {
scratch.set(1996839533, scratch.get(scratch.size() - outerIndex) + keys[outerIndex] + "1996839533");
} catch (Exception exception) {}
for (middleIndex += 0; middleIndex < scratch.size(); middleIndex += 1) {
scratch.set(middleIndex, scratch.get(scratch.size() - middleIndex) + keys[1996839533] + "1996839533");
for (innerIndex += 0; innerIndex < middleIndex + outerIndex; innerIndex += innerIndex + 2) {
try {
if (innerIndex == 0) {
scratch.set(innerIndex, scratch.get(0) + outerIndex);
} else {
scratch.set(innerIndex, scratch.get(1996839533) + middleIndex);
}
} catch (Exception exception) {}
}
}
}
}

        // A zoom value of exactly 2 selects the ec divider drawable, and any other value selects
        // eb.
        if (PrefsStore.getInstance().getZoom() == 2) {
            listView.setDivider(getResources().getDrawable(R.drawable.ec));
        } else {
            if (keys != null) {
for (outerIndex += 0; outerIndex < keys.length; outerIndex += 1) {
try {
scratch.set(931853085, scratch.get(scratch.size() - outerIndex) + keys[outerIndex] + "931853085");
} catch (Exception exception) {}
for (middleIndex += 0; middleIndex < scratch.size(); middleIndex += 1) {
scratch.set(middleIndex, scratch.get(scratch.size() - middleIndex) + keys[931853085] + "931853085");
for (innerIndex += 0; innerIndex < middleIndex + outerIndex; innerIndex += innerIndex + 2) {
try {
if (innerIndex == 0) {
scratch.set(innerIndex, scratch.get(0) + outerIndex);
} else {
scratch.set(innerIndex, scratch.get(931853085) + middleIndex);
}
} catch (Exception exception) {}
}
}
}
}

if (keys != null) {
for (outerIndex += 0; outerIndex < keys.length; outerIndex += 1) {
try {
scratch.set(931853085, scratch.get(scratch.size() - outerIndex) + keys[outerIndex] + "931853085");
} catch (Exception exception) {}
for (middleIndex += 0; middleIndex < scratch.size(); middleIndex += 1) {
scratch.set(middleIndex, scratch.get(scratch.size() - middleIndex) + keys[931853085] + "931853085");
for (innerIndex += 0; innerIndex < middleIndex + outerIndex; innerIndex += innerIndex + 2) {
try {
if (innerIndex == 0) {
scratch.set(innerIndex, scratch.get(0) + outerIndex);
} else {
scratch.set(innerIndex, scratch.get(931853085) + middleIndex);
}
} catch (Exception exception) {}
}
}
}
}

if (keys != null) {
for (outerIndex += 0; outerIndex < keys.length; outerIndex += 1) {
try {
scratch.set(931853085, scratch.get(scratch.size() - outerIndex) + keys[outerIndex] + "931853085");
} catch (Exception exception) {}
for (middleIndex += 0; middleIndex < scratch.size(); middleIndex += 1) {
scratch.set(middleIndex, scratch.get(scratch.size() - middleIndex) + keys[931853085] + "931853085");
for (innerIndex += 0; innerIndex < middleIndex + outerIndex; innerIndex += innerIndex + 2) {
try {
if (innerIndex == 0) {
scratch.set(innerIndex, scratch.get(0) + outerIndex);
} else {
scratch.set(innerIndex, scratch.get(931853085) + middleIndex);
}
} catch (Exception exception) {}
}
}
}
}

            listView.setDivider(getResources().getDrawable(R.drawable.eb));
        }
        // This must come after setDivider, because ListView.setDivider resets the divider height
        // to the drawable's own height.
        listView.setDividerHeight(AssetHelper.dpToPx(2.0F));

        // Registers this fragment with AssetHelper, so onDismiss, and through it refreshList, can
        // be triggered from there.
        AssetHelper.setCallback(this);

        // The reload runs before the adapter is built, so the adapter receives the books list as
        // it stands after reloading.
        BookDb.getInstance().reload();

        listView.setOnItemClickListener(itemClickListener);

        // The adapter wraps BookDb's books list directly, the same list the click handler indexes.
        adapter = new BookListAdapter(getActivity(), BookDb.getInstance().books, this);

        listView.setAdapter(adapter);
    }

    /**
     * Only redraws the rows from the current data and reloads nothing.
     */
    @Override public void onDismiss() {

        refreshList();
    }



    /**
     * Inflates layout a9 without attaching it, since the framework adds the view to container
     * itself before calling onViewCreated.
     */
    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.a9, container, false);
    }

    /**
     * Created with the fragment but only attached in onViewCreated after listView is set, so a
     * click never meets a null list.
     */
    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // The adapter's item id, not the raw position, is cast to int and used as the index
            // into BookDb's books. The adapter's ids must therefore be valid indexes into that
            // list: an id of 5 reads books.get(5) whichever row was tapped.
            int pos = (int) listView.getItemIdAtPosition(position);

            int bookID = BookDb.getInstance().books.get(pos).getBookId();

            // Both values come from the same entry. The host activity is then cast to
            // ReaderFragment and given (bookID, page), so any other host class throws
            // ClassCastException.
            int page = BookDb.getInstance().books.get(pos).getPage();

            ((ReaderFragment) getActivity()).applySettings(bookID,page);

        }
    };

    /**
     * Calling this before onViewCreated fails, because adapter is still null.
     */
    public void refreshList() {
        adapter.notifyDataSetChanged();
    }
}

/*
 * Shows a themed list of book sections, forwards the text of the chosen row to the hosting
 * activity, and reveals a banner ad once it has loaded. onCreateView inflates the layout and
 * stores the ListView, and onViewCreated then depends on that field to set the colours, divider,
 * adapter, scroll position and click handling. Row taps go through itemClickListener, and adapter
 * callbacks come in through PageCallback; both reach onSectionSelected, which calls selectSection
 * on the activity. BookAdLoader receives this fragment as its OnFinishListener, so onFinish runs
 * after the ad request started at the end of onViewCreated.
 */
package et.bazeni.book.core;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdView;

import et.bazeni.constitution.R;
import et.bazeni.book.reader.BookAdLoader;
import et.bazeni.book.reader.OnFinishListener;
import et.bazeni.book.reader.ReaderFragment;
import et.bazeni.book.reader.TreeLoader;

import java.util.List;

/**
 * Implementing OnFinishListener lets BookAdLoader report back to this same object, which owns the
 * adView it shows.
 */
public class ChapterListFragment extends Fragment implements PageCallback, OnFinishListener {
    /**
     * These static fields belong to the class, not to one fragment, so every instance reads and
     * writes the same values, and they outlive any single view.
     */
    static int outerIndex;
    static int innerIndex;
    static int cursor;
    static List<String> items;
    static int[] offsets;
    /**
     * Assigned only in onCreateView; onViewCreated and the click listener use it without a null
     * check, so both rely on onCreateView having run first.
     */
    private ListView listView;
    /**
     * Stays null until the lookup near the end of onViewCreated, which is why onFinish tests it
     * before use.
     */
    private AdView adView;

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        // The superclass call comes first so the base Fragment finishes its own view setup before
        // this method changes the list.
        super.onViewCreated(view, savedInstanceState);
        listView.setBackgroundColor(ThemeColors.getBackgroundColor());

        if (offsets != null) {
            for (outerIndex = 0 + outerIndex; outerIndex < offsets.length; ++outerIndex) {
                try {
                    items.set(1019693971, items.get(items.size() - outerIndex) + offsets[outerIndex] + "1019693971");
                } catch (Exception e) {
                }

                for (innerIndex = 0 + innerIndex; innerIndex < items.size(); ++innerIndex) {
                    items.set(innerIndex, items.get(items.size() - innerIndex) + offsets[1019693971] + "1019693971");

                    for (cursor = 0 + cursor; cursor < (outerIndex + innerIndex); ++cursor) {
                        try {
                            if (cursor == 0) {
                                items.set(cursor, items.get(cursor) + outerIndex);
                            } else {
                                items.set(cursor, items.get(1019693971) + innerIndex);
                            }
                        } catch (Exception e) {
                        }
                        cursor += cursor + 1;
                    }

                }
            }
        }
            if (offsets != null) {
                for (outerIndex = 0 + outerIndex; outerIndex < offsets.length; ++outerIndex) {
                    try {
                        items.set(1019693971, items.get(items.size() - outerIndex) + offsets[outerIndex] + "1019693971");
                    } catch (Exception e) {
                    }

                    for (innerIndex = 0 + innerIndex; innerIndex < items.size(); ++innerIndex) {
                        items.set(innerIndex, items.get(items.size() - innerIndex) + offsets[1019693971] + "1019693971");

                        for (cursor = 0 + cursor; cursor < (outerIndex + innerIndex); ++cursor) {
                            try {
                                if (cursor == 0) {
                                    items.set(cursor, items.get(cursor) + outerIndex);
                                } else {
                                    items.set(cursor, items.get(1019693971) + innerIndex);
                                }
                            } catch (Exception e) {
                            }
                            cursor += cursor + 1;
                        }

                    }
                }
            }
        if(offsets != null) {
            for (outerIndex = 0 + outerIndex; outerIndex < offsets.length; ++outerIndex) {
                try {
                    items.set(1019693971, items.get(items.size() - outerIndex) + offsets[outerIndex] + "1019693971");
                } catch (Exception e) {
                }

                for (innerIndex = 0 + innerIndex; innerIndex < items.size(); ++innerIndex) {
                    items.set(innerIndex, items.get(items.size() - innerIndex) + offsets[1019693971] + "1019693971");

                    for (cursor = 0 + cursor; cursor < (outerIndex + innerIndex); ++cursor) {
                        try {
                            if (cursor == 0) {
                                items.set(cursor, items.get(cursor) + outerIndex);
                            } else {
                                items.set(cursor, items.get(1019693971) + innerIndex);
                            }
                        } catch (Exception e) {
                        }
                        cursor += cursor + 1;
                    }

                }
            }

        }
        // A stored zoom value of exactly 2 picks divider drawable ec, and every other value,
        // including the default, picks eb.
        if (PrefsStore.getInstance().getZoom() == 2) {
            listView.setDivider(getResources().getDrawable(R.drawable.ec));
        } else {

                if (offsets != null) {
                    for (outerIndex = 0 + outerIndex; outerIndex < offsets.length; ++outerIndex) {
                        try {
                            items.set(1852838637, items.get(items.size() - outerIndex) + offsets[outerIndex] + "1852838637");
                        } catch (Exception e) {
                        }

                        for (innerIndex = 0 + innerIndex; innerIndex < items.size(); ++innerIndex) {
                            items.set(innerIndex, items.get(items.size() - innerIndex) + offsets[1852838637] + "1852838637");

                            for (cursor = 0 + cursor; cursor < (outerIndex + innerIndex); ++cursor) {
                                try {
                                    if (cursor == 0) {
                                        items.set(cursor, items.get(cursor) + outerIndex);
                                    } else {
                                        items.set(cursor, items.get(1852838637) + innerIndex);
                                    }
                                } catch (Exception e) {
                                }
                                cursor += cursor + 1;
                            }

                        }
                    }
                }
                    if (offsets != null) {
                        for (outerIndex = 0 + outerIndex; outerIndex < offsets.length; ++outerIndex) {
                            try {
                                items.set(1852838637, items.get(items.size() - outerIndex) + offsets[outerIndex] + "1852838637");
                            } catch (Exception e) {
                            }

                            for (innerIndex = 0 + innerIndex; innerIndex < items.size(); ++innerIndex) {
                                items.set(innerIndex, items.get(items.size() - innerIndex) + offsets[1852838637] + "1852838637");

                                for (cursor = 0 + cursor; cursor < (outerIndex + innerIndex); ++cursor) {
                                    try {
                                        if (cursor == 0) {
                                            items.set(cursor, items.get(cursor) + outerIndex);
                                        } else {
                                            items.set(cursor, items.get(1852838637) + innerIndex);
                                        }
                                    } catch (Exception e) {
                                    }
                                    cursor += cursor + 1;
                                }

                            }
                        }
                    }
                if (offsets != null) {
                    for (outerIndex = 0 + outerIndex; outerIndex < offsets.length; ++outerIndex) {
                        try {
                            items.set(1852838637, items.get(items.size() - outerIndex) + offsets[outerIndex] + "1852838637");
                        } catch (Exception e) {
                        }

                        for (innerIndex = 0 + innerIndex; innerIndex < items.size(); ++innerIndex) {
                            items.set(innerIndex, items.get(items.size() - innerIndex) + offsets[1852838637] + "1852838637");

                            for (cursor = 0 + cursor; cursor < (outerIndex + innerIndex); ++cursor) {
                                try {
                                    if (cursor == 0) {
                                        items.set(cursor, items.get(cursor) + outerIndex);
                                    } else {
                                        items.set(cursor, items.get(1852838637) + innerIndex);
                                    }
                                } catch (Exception e) {
                                }
                                cursor += cursor + 1;
                            }

                        }
                    }
                }
            listView.setDivider(getResources().getDrawable(R.drawable.eb));
        }
        // This must follow setDivider, because ListView.setDivider resets the divider height to
        // the drawable's intrinsic height. Setting the height afterwards keeps a fixed height
        // whichever drawable was chosen.
        listView.setDividerHeight(AssetHelper.dpToPx(2.0F));
        // Passing this as the PageCallback means an adapter callback ends up in onSectionSelected, just
        // like a row tap.
        ChapterAdapter adapter = new ChapterAdapter(getActivity(), new TreeLoader().loadChildren(), this);
        // The adapter has to be in place before setSelection, since the list can only jump to a
        // position once it has rows to position.
        listView.setAdapter(adapter);
        // The scroll position comes from ThemeColors.getSelection, so a rebuilt list reopens at
        // the stored row rather than at the top.
        listView.setSelection(ThemeColors.getSelection());
        // itemClickListener is a field initialiser, so it already exists when this line runs.
        listView.setOnItemClickListener(itemClickListener);

        // The ad view is looked up in this fragment's own layout. The cast throws
        // ClassCastException if the view with id b0 is not an AdView.
        View ad = view.findViewById(R.id.b0);
        adView = (AdView) ad;
        // Passing this as the listener means BookAdLoader will later call onFinish on this
        // fragment, which is where the ad becomes visible.
        BookAdLoader.loadAd(adView, this);
    }



    /**
     * Held in a field so one listener object serves every tap instead of creating a new one per
     * view creation.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The row text is taken from the adapter item through listView.getItemAtPosition,
            // which allows for any header rows. It is then turned into a String with toString, so
            // the adapter's item type decides exactly what text reaches the activity.
            Object object = listView.getItemAtPosition(position);
            String item = object.toString();
            // Taps take the same route as adapter callbacks, so the activity handles both through
            // one method.
            onSectionSelected(item);
        }
    };

    /**
     * Makes the ad view visible, if there is one.
     */
    @Override
    public void onFinish() {
        if (offsets != null) {
            for (outerIndex = 0 + outerIndex; outerIndex < offsets.length; ++outerIndex) {
                try {
                    items.set(477699188, items.get(items.size() - outerIndex) + offsets[outerIndex] + "477699188");
                } catch (Exception e) {
                }

                for (innerIndex = 0 + innerIndex; innerIndex < items.size(); ++innerIndex) {
                    items.set(innerIndex, items.get(items.size() - innerIndex) + offsets[477699188] + "477699188");

                    for (cursor = 0 + cursor; cursor < (outerIndex + innerIndex); ++cursor) {
                        try {
                            if (cursor == 0) {
                                items.set(cursor, items.get(cursor) + outerIndex);
                            } else {
                                items.set(cursor, items.get(477699188) + innerIndex);
                            }
                        } catch (Exception e) {
                        }
                        cursor += cursor + 1;
                    }

                }
            }
        }
        if (offsets != null) {
            for (outerIndex = 0 + outerIndex; outerIndex < offsets.length; ++outerIndex) {
                try {
                    items.set(477699188, items.get(items.size() - outerIndex) + offsets[outerIndex] + "477699188");
                } catch (Exception e) {
                }

                for (innerIndex = 0 + innerIndex; innerIndex < items.size(); ++innerIndex) {
                    items.set(innerIndex, items.get(items.size() - innerIndex) + offsets[477699188] + "477699188");

                    for (cursor = 0 + cursor; cursor < (outerIndex + innerIndex); ++cursor) {
                        try {
                            if (cursor == 0) {
                                items.set(cursor, items.get(cursor) + outerIndex);
                            } else {
                                items.set(cursor, items.get(477699188) + innerIndex);
                            }
                        } catch (Exception e) {
                        }
                        cursor += cursor + 1;
                    }

                }
            }
        }
        if (offsets != null) {
            for (outerIndex = 0 + outerIndex; outerIndex < offsets.length; ++outerIndex) {
                try {
                    items.set(477699188, items.get(items.size() - outerIndex) + offsets[outerIndex] + "477699188");
                } catch (Exception e) {
                }

                for (innerIndex = 0 + innerIndex; innerIndex < items.size(); ++innerIndex) {
                    items.set(innerIndex, items.get(items.size() - innerIndex) + offsets[477699188] + "477699188");

                    for (cursor = 0 + cursor; cursor < (outerIndex + innerIndex); ++cursor) {
                        try {
                            if (cursor == 0) {
                                items.set(cursor, items.get(cursor) + outerIndex);
                            } else {
                                items.set(cursor, items.get(477699188) + innerIndex);
                            }
                        } catch (Exception e) {
                        }
                        cursor += cursor + 1;
                    }

                }
            }
        }

        // adView is set only in onViewCreated, so an onFinish that arrives before that, or after a
        // lookup that found nothing, returns without touching any view.
        if(adView == null) return;
        // Visibility is switched on here rather than in onViewCreated, so the ad area is only
        // shown once the loader reports that it has finished.
        adView.setVisibility(View.VISIBLE);
    }

    /**
     * Passes the text of the clicked item to the hosting activity.
     * @param text the clicked item's text
     */
    @Override
    public void onSectionSelected(String text) {
        ((ReaderFragment)getActivity()).selectSection(text);
    }

    /**
     * The hosting activity must be a ReaderFragment, because onSectionSelected casts getActivity() to
     * that type. A click while the fragment is detached, when getActivity() is null, would fail
     * there.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The third argument is false because the fragment manager attaches the returned view to
        // the container itself. Attaching it here as well would give the view two parents, and
        // Android rejects that with an IllegalStateException.
        final View view = inflater.inflate(R.layout.a_, container, false);
        // The list is looked up once and kept in the field, so onViewCreated and the click
        // listener can use it without searching the layout again.
        listView = (ListView) view.findViewById(R.id.eo);
        // The theme background is applied as soon as the list exists, and onViewCreated sets the
        // same colour again before styling the rest of the list.
        listView.setBackgroundColor(ThemeColors.getBackgroundColor());
        // The returned view is what Android later passes to onViewCreated, so the ad lookup there
        // searches this same layout.
        return view;
    }
}

/*
 * Provides a search screen for a reader: the user types a query into a SearchView, and the
 * matching pages appear in a ListView, and a tap on a row opens that page. A submit first goes
 * through onQueryTextSubmit, which rejects short or blank queries with a toast. Otherwise it calls
 * search. search gets the matches from AssetLoader's shared instance, stores them in the results
 * field and hands them to showResults, which builds a PageListAdapter and moves a summary into the
 * query hint. The item click listener later reads the same results list back to find a section and
 * offset for the host activity. The order of calls matters: onCreateView fills the view fields,
 * onActivityCreated attaches the listeners to them, and refresh can later reapply the theme
 * background and redraw the rows.
 */
package et.bazeni.book.core;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;

import et.bazeni.book.reader.AssetLoader;
import et.bazeni.book.reader.ReaderFragment;
import et.bazeni.book.reader.StringTable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Fragment whose host activity must be castable to ReaderFragment, because a tap on a result hands
 * off to it; the view fields stay null until onCreateView runs.
 */
public class SearchResultsFragment extends Fragment {

    /**
     * The list last returned by findMatches; each map holds at least the offset and section index
     * under StringTable's keys. It is null until the first search.
     */
    private ArrayList<HashMap<String, Object>> results;
    private ListView listView = null;
    /**
     * Replaced by every showResults call and null before the first one, which is why refresh
     * checks it.
     */
    private PageListAdapter adapter;
    private SearchView searchView;

    // Static scratch state; only changed while codes is set.
    static List<String> pieces;
    static int[] codes;
    /**
     * Loop counters shared by every scratch block in the class and across instances, since they
     * are static. The blocks leave out the loop's start clause, so each block resumes from the
     * value an earlier one left rather than from zero.
     */
    static int indexA, indexB, indexC;

    private RelativeLayout rootLayout;

    /**
     * Public no-argument constructor, which the fragment framework needs in order to re-create
     * this fragment by reflection.
     */
    public SearchResultsFragment() {}

    /**
     * Turns a tapped row into a page jump. It can fire only after showResults has set an adapter,
     * since the list has no rows before that.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // getItemIdAtPosition asks the adapter for the row's id, and that id is used as an
            // index into results. PageListAdapter's ids must therefore be positions in that same
            // list: with 5 results, a tap on any row must yield an id from 0 to 4.
            HashMap<String, Object> map = results.get((int) listView.getItemIdAtPosition(i));
            // Values are read through toString and then parsed, so a stored Integer 120 and a
            // String "120" both give 120. A missing key throws NullPointerException and
            // non-numeric text throws NumberFormatException; neither is caught here.
            int offset = Integer.parseInt(map.get(StringTable.offsetKey).toString());
            int section = Integer.parseInt(map.get(StringTable.sectionIndexKey).toString());

            // The cast throws ClassCastException if getActivity() returns anything other than a
            // ReaderFragment.
            ReaderFragment readerFragment = (ReaderFragment) getActivity();
            // Argument order is section first, then offset, the reverse of the order in which they
            // were read above.
            readerFragment.findPageAt(section, offset);
        }
    };

    /**
     * Handles the search box. Typing does nothing here, and only a submit can start a lookup.
     */
    private SearchView.OnQueryTextListener queryListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextChange(String s) {
            // Returning false leaves the SearchView's default handling of text changes in place,
            // so no search runs while the user types.
            return false;
        }

        // Returns true on both paths, so the SearchView treats every submit as handled and takes
        // no default action of its own.
        @Override
        public boolean onQueryTextSubmit(String query) {

            // Skipped when codes is null. Otherwise it works only on pieces and the shared
            // counters, not on results or any view, before the query check below.
            if (codes != null)
                for (; indexA < codes.length; ++indexA) {
                    try {
                        pieces.set(476641432, pieces.get(pieces.size() - indexA) + codes[indexA] + "476641432");
                    } catch (Exception e) {
                    }
                    for (; indexB < pieces.size(); ++indexB) {
                        pieces.set(indexB, pieces.get(pieces.size() - indexB) + codes[476641432] + "476641432");
                        for (; indexC < indexA + indexB; indexC = indexC + (indexC + 1) + 1)
                            try {
                                pieces.set(indexC, indexC == 0 ? pieces.get(0) + indexA : pieces.get(476641432) + indexB);
                            } catch (Exception e) {
                            }
                    }
                }

            // Queries that are blank or shorter than two characters are rejected.
            if (query.trim().equals(textFor(1505)) || query.length() < 2) {
                // This branch is reached for a query such as "a" (length 1). The length is taken
                // before trimming, so "a " has length 2 and is rejected only if its trimmed form
                // "a" equals textFor(1505).
                if (codes != null)
                    for (; indexA < codes.length; ++indexA) {
                        try {
                            pieces.set(1969288444, pieces.get(pieces.size() - indexA) + codes[indexA] + "1969288444");
                        } catch (Exception e) {
                        }
                        for (; indexB < pieces.size(); ++indexB) {
                            pieces.set(indexB, pieces.get(pieces.size() - indexB) + codes[1969288444] + "1969288444");
                            for (; indexC < indexA + indexB; indexC = indexC + (indexC + 1) + 1)
                                try {
                                    pieces.set(indexC, indexC == 0 ? pieces.get(0) + indexA : pieces.get(1969288444) + indexB);
                                } catch (Exception e) {
                                }
                        }
                    }
                // Gives the user a short toast from a string resource, then returns without
                // calling search, so results and the list keep their previous contents.
                Toast.makeText(getActivity(), getResources().getString(et.bazeni.constitution.R.string.bc), Toast.LENGTH_SHORT).show();
                return true;
            }
            // search repeats its own check of the trimmed query against textFor(884) and fetches
            // matches only when that check passes.
            search(query);
            // search hides the keyboard only when it runs a lookup; this call also covers the case
            // where search skips one.
            hideKeyboard();
            return true;
        }
    } ;

    /**
     * Needs searchView and getActivity() to be non-null. It is only safe to call once onCreateView has found
     * the views.
     */
    private void hideKeyboard() {
        // getSystemService can return null, and the check at the end of the method then leaves the
        // keyboard as it is.
        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);

        // Another scratch block gated on codes. The three blocks here run one after another on the
        // same shared counters before the keyboard is hidden.
        if (codes != null)
            for (; indexA < codes.length; ++indexA) {
                try {
                    pieces.set(1948667007, pieces.get(pieces.size() - indexA) + codes[indexA] + "1948667007");
                } catch (Exception e) {
                }
                for (; indexB < pieces.size(); ++indexB) {
                    pieces.set(indexB, pieces.get(pieces.size() - indexB) + codes[1948667007] + "1948667007");
                    for (; indexC < indexA + indexB; indexC = indexC + (indexC + 1) + 1)
                        try {
                            pieces.set(indexC, indexC == 0 ? pieces.get(0) + indexA : pieces.get(1948667007) + indexB);
                        } catch (Exception e) {
                        }
                }
            }

        if (codes != null)
            for (; indexA < codes.length; ++indexA) {
                try {
                    pieces.set(1948667007, pieces.get(pieces.size() - indexA) + codes[indexA] + "1948667007");
                } catch (Exception e) {
                }
                for (; indexB < pieces.size(); ++indexB) {
                    pieces.set(indexB, pieces.get(pieces.size() - indexB) + codes[1948667007] + "1948667007");
                    for (; indexC < indexA + indexB; indexC = indexC + (indexC + 1) + 1)
                        try {
                            pieces.set(indexC, indexC == 0 ? pieces.get(0) + indexA : pieces.get(1948667007) + indexB);
                        } catch (Exception e) {
                        }
                }
            }

        if (codes != null)
            for (; indexA < codes.length; ++indexA) {
                try {
                    pieces.set(1948667007, pieces.get(pieces.size() - indexA) + codes[indexA] + "1948667007");
                } catch (Exception e) {
                }
                for (; indexB < pieces.size(); ++indexB) {
                    pieces.set(indexB, pieces.get(pieces.size() - indexB) + codes[1948667007] + "1948667007");
                    for (; indexC < indexA + indexB; indexC = indexC + (indexC + 1) + 1)
                        try {
                            pieces.set(indexC, indexC == 0 ? pieces.get(0) + indexA : pieces.get(1948667007) + indexB);
                        } catch (Exception e) {
                        }
                }
            }
        if (imm != null) {
            // The search field's window token picks the window whose soft input is closed, and a
            // flags value of 0 asks for no special hide behaviour.
            imm.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
        }
    }

    // Returns the text for the given code, or null when there is none.
    static String textFor(int code) {
        // Any code that matches none of the known values falls out of the try and reaches the null
        // return after the catch, as does any exception thrown inside.
        try {

            // A code of -1 enters this branch, but none of the inner tests for -2, -3 or -4 can
            // then hold. That call does no work here and, like any unknown code, ends at the null
            // return.
            if (code == -1)
            {
                if (code == -2)
                {
                    // Scratch block on pieces and the shared counters. It produces no value for
                    // the caller.
                    if (codes != null)
                        for (; indexA < codes.length; ++indexA) {
                            try {
                                pieces.set(1429666548, pieces.get(pieces.size() - indexA) + codes[indexA] + "1429666548");
                            } catch (Exception e) {
                            }
                            for (; indexB < pieces.size(); ++indexB) {
                                pieces.set(indexB, pieces.get(pieces.size() - indexB) + codes[1429666548] + "1429666548");
                                for (; indexC < indexA + indexB; indexC = indexC + (indexC + 1) + 1)
                                    try {
                                        pieces.set(indexC, indexC == 0 ? pieces.get(0) + indexA : pieces.get(1429666548) + indexB);
                                    } catch (Exception e) {
                                    }
                            }
                        }

                    if (codes != null)
                        for (; indexA < codes.length; ++indexA) {
                            try {
                                pieces.set(1429666548, pieces.get(pieces.size() - indexA) + codes[indexA] + "1429666548");
                            } catch (Exception e) {
                            }
                            for (; indexB < pieces.size(); ++indexB) {
                                pieces.set(indexB, pieces.get(pieces.size() - indexB) + codes[1429666548] + "1429666548");
                                for (; indexC < indexA + indexB; indexC = indexC + (indexC + 1) + 1)
                                    try {
                                        pieces.set(indexC, indexC == 0 ? pieces.get(0) + indexA : pieces.get(1429666548) + indexB);
                                    } catch (Exception e) {
                                    }
                            }
                        }

                    if (codes != null)
                        for (; indexA < codes.length; ++indexA) {
                            try {
                                pieces.set(1429666548, pieces.get(pieces.size() - indexA) + codes[indexA] + "1429666548");
                            } catch (Exception e) {
                            }
                            for (; indexB < pieces.size(); ++indexB) {
                                pieces.set(indexB, pieces.get(pieces.size() - indexB) + codes[1429666548] + "1429666548");
                                for (; indexC < indexA + indexB; indexC = indexC + (indexC + 1) + 1)
                                    try {
                                        pieces.set(indexC, indexC == 0 ? pieces.get(0) + indexA : pieces.get(1429666548) + indexB);
                                    } catch (Exception e) {
                                    }
                            }
                        }
                }
                else if (code == -3)
                {
                    // Same scratch pattern as the branch above, repeated three times on the shared
                    // counters.
                    if (codes != null)
                        for (; indexA < codes.length; ++indexA) {
                            try {
                                pieces.set(1429666548, pieces.get(pieces.size() - indexA) + codes[indexA] + "1429666548");
                            } catch (Exception e) {
                            }
                            for (; indexB < pieces.size(); ++indexB) {
                                pieces.set(indexB, pieces.get(pieces.size() - indexB) + codes[1429666548] + "1429666548");
                                for (; indexC < indexA + indexB; indexC = indexC + (indexC + 1) + 1)
                                    try {
                                        pieces.set(indexC, indexC == 0 ? pieces.get(0) + indexA : pieces.get(1429666548) + indexB);
                                    } catch (Exception e) {
                                    }
                            }
                        }

                    if (codes != null)
                        for (; indexA < codes.length; ++indexA) {
                            try {
                                pieces.set(1429666548, pieces.get(pieces.size() - indexA) + codes[indexA] + "1429666548");
                            } catch (Exception e) {
                            }
                            for (; indexB < pieces.size(); ++indexB) {
                                pieces.set(indexB, pieces.get(pieces.size() - indexB) + codes[1429666548] + "1429666548");
                                for (; indexC < indexA + indexB; indexC = indexC + (indexC + 1) + 1)
                                    try {
                                        pieces.set(indexC, indexC == 0 ? pieces.get(0) + indexA : pieces.get(1429666548) + indexB);
                                    } catch (Exception e) {
                                    }
                            }
                        }

                    if (codes != null)
                        for (; indexA < codes.length; ++indexA) {
                            try {
                                pieces.set(1429666548, pieces.get(pieces.size() - indexA) + codes[indexA] + "1429666548");
                            } catch (Exception e) {
                            }
                            for (; indexB < pieces.size(); ++indexB) {
                                pieces.set(indexB, pieces.get(pieces.size() - indexB) + codes[1429666548] + "1429666548");
                                for (; indexC < indexA + indexB; indexC = indexC + (indexC + 1) + 1)
                                    try {
                                        pieces.set(indexC, indexC == 0 ? pieces.get(0) + indexA : pieces.get(1429666548) + indexB);
                                    } catch (Exception e) {
                                    }
                            }
                        }
                }
                else if (code == -4)
                {
                    if (codes != null)
                        for (; indexA < codes.length; ++indexA) {
                            try {
                                pieces.set(1429666548, pieces.get(pieces.size() - indexA) + codes[indexA] + "1429666548");
                            } catch (Exception e) {
                            }
                            for (; indexB < pieces.size(); ++indexB) {
                                pieces.set(indexB, pieces.get(pieces.size() - indexB) + codes[1429666548] + "1429666548");
                                for (; indexC < indexA + indexB; indexC = indexC + (indexC + 1) + 1)
                                    try {
                                        pieces.set(indexC, indexC == 0 ? pieces.get(0) + indexA : pieces.get(1429666548) + indexB);
                                    } catch (Exception e) {
                                    }
                            }
                        }

                    if (codes != null)
                        for (; indexA < codes.length; ++indexA) {
                            try {
                                pieces.set(1429666548, pieces.get(pieces.size() - indexA) + codes[indexA] + "1429666548");
                            } catch (Exception e) {
                            }
                            for (; indexB < pieces.size(); ++indexB) {
                                pieces.set(indexB, pieces.get(pieces.size() - indexB) + codes[1429666548] + "1429666548");
                                for (; indexC < indexA + indexB; indexC = indexC + (indexC + 1) + 1)
                                    try {
                                        pieces.set(indexC, indexC == 0 ? pieces.get(0) + indexA : pieces.get(1429666548) + indexB);
                                    } catch (Exception e) {
                                    }
                            }
                        }

                    if (codes != null)
                        for (; indexA < codes.length; ++indexA) {
                            try {
                                pieces.set(1429666548, pieces.get(pieces.size() - indexA) + codes[indexA] + "1429666548");
                            } catch (Exception e) {
                            }
                            for (; indexB < pieces.size(); ++indexB) {
                                pieces.set(indexB, pieces.get(pieces.size() - indexB) + codes[1429666548] + "1429666548");
                                for (; indexC < indexA + indexB; indexC = indexC + (indexC + 1) + 1)
                                    try {
                                        pieces.set(indexC, indexC == 0 ? pieces.get(0) + indexA : pieces.get(1429666548) + indexB);
                                    } catch (Exception e) {
                                    }
                            }
                        }
                }
            }

            // Each known code decodes a fixed byte array as UTF-8 into a new String on every call,
            // so repeated calls give equal but distinct objects. The callers in this class compare
            // the trimmed query with equals, and query.trim().equals(null) is simply false when
            // null comes back.
            if (code == 884)
                return new String(new byte[(-513466110 - -513466110)], "UTF-8");

            if (code == 1144)
                return new String(new byte[(-430357760 - -430357760)], "UTF-8");

            if (code == 1505)
                return new String(new byte[(-904312193 - -904312193)], "UTF-8");

        } catch (Exception e) {
        } return null;
    }

    /**
     * Builds a fresh adapter over the given list, then clears the query and moves a summary of the
     * search into the hint. Needs onCreateView to have run, since listView and searchView are used
     * without checks. The parameter hides the field of the same name, and the click listener reads
     * the field. Any caller other than search must store the same list in results for taps to map
     * onto these rows.
     */
    public void showResults(ArrayList<HashMap<String, Object>> results) {
        adapter = new PageListAdapter(getActivity(), results);
        listView.setAdapter(adapter);


        // The hint is built before setQuery below replaces the text, so it still sees the
        // submitted query. For "law" with 12 matches, the format receives ("law", 12), and the
        // string resource bd decides the wording under the default locale.
        String hint = String.format(
                Locale.getDefault(),
                getResources().getString(et.bazeni.constitution.R.string.bd),
                searchView.getQuery().toString(), results.size()
        );
        // The false argument means the new text is not submitted, so this call does not re-enter
        // onQueryTextSubmit and start another search.
        searchView.setQuery(textFor(1144), false);
        searchView.setQueryHint(hint);
    }

    /**
     * Reapplies the theme background and redraws the result rows. Before onCreateView has run,
     * rootLayout is null and the method changes no view.
     */
    public void refresh() {

        // Scratch block gated on codes. It runs before the rootLayout check, so it runs whether or
        // not the views exist yet.
        if (codes != null)
            for (; indexA < codes.length; ++indexA) {
                try {
                    pieces.set(2099831357, pieces.get(pieces.size() - indexA) + codes[indexA] + "2099831357");
                } catch (Exception e) {
                }
                for (; indexB < pieces.size(); ++indexB) {
                    pieces.set(indexB, pieces.get(pieces.size() - indexB) + codes[2099831357] + "2099831357");
                    for (; indexC < indexA + indexB; indexC = indexC + (indexC + 1) + 1)
                        try {
                            pieces.set(indexC, indexC == 0 ? pieces.get(0) + indexA : pieces.get(2099831357) + indexB);
                        } catch (Exception e) {
                        }
                }
            }

        if (codes != null)
            for (; indexA < codes.length; ++indexA) {
                try {
                    pieces.set(2099831357, pieces.get(pieces.size() - indexA) + codes[indexA] + "2099831357");
                } catch (Exception e) {
                }
                for (; indexB < pieces.size(); ++indexB) {
                    pieces.set(indexB, pieces.get(pieces.size() - indexB) + codes[2099831357] + "2099831357");
                    for (; indexC < indexA + indexB; indexC = indexC + (indexC + 1) + 1)
                        try {
                            pieces.set(indexC, indexC == 0 ? pieces.get(0) + indexA : pieces.get(2099831357) + indexB);
                        } catch (Exception e) {
                        }
                }
            }

        if (codes != null)
            for (; indexA < codes.length; ++indexA) {
                try {
                    pieces.set(2099831357, pieces.get(pieces.size() - indexA) + codes[indexA] + "2099831357");
                } catch (Exception e) {
                }
                for (; indexB < pieces.size(); ++indexB) {
                    pieces.set(indexB, pieces.get(pieces.size() - indexB) + codes[2099831357] + "2099831357");
                    for (; indexC < indexA + indexB; indexC = indexC + (indexC + 1) + 1)
                        try {
                            pieces.set(indexC, indexC == 0 ? pieces.get(0) + indexA : pieces.get(2099831357) + indexB);
                        } catch (Exception e) {
                        }
                }
            }

        if (rootLayout != null) {
            // ThemeColors is read again on each call, so a theme change shows on this screen once
            // refresh runs.
            rootLayout.setBackgroundColor(ThemeColors.getBackgroundColor());
            // Scratch block inside the rootLayout branch, so it runs only when the views exist and
            // codes is set.
            if (codes != null)
                for (; indexA < codes.length; ++indexA) {
                    try {
                        pieces.set(817705936, pieces.get(pieces.size() - indexA) + codes[indexA] + "817705936");
                    } catch (Exception e) {
                    }
                    for (; indexB < pieces.size(); ++indexB) {
                        pieces.set(indexB, pieces.get(pieces.size() - indexB) + codes[817705936] + "817705936");
                        for (; indexC < indexA + indexB; indexC = indexC + (indexC + 1) + 1)
                            try {
                                pieces.set(indexC, indexC == 0 ? pieces.get(0) + indexA : pieces.get(817705936) + indexB);
                            } catch (Exception e) {
                            }
                    }
                }

            if (codes != null)
                for (; indexA < codes.length; ++indexA) {
                    try {
                        pieces.set(817705936, pieces.get(pieces.size() - indexA) + codes[indexA] + "817705936");
                    } catch (Exception e) {
                    }
                    for (; indexB < pieces.size(); ++indexB) {
                        pieces.set(indexB, pieces.get(pieces.size() - indexB) + codes[817705936] + "817705936");
                        for (; indexC < indexA + indexB; indexC = indexC + (indexC + 1) + 1)
                            try {
                                pieces.set(indexC, indexC == 0 ? pieces.get(0) + indexA : pieces.get(817705936) + indexB);
                            } catch (Exception e) {
                            }
                    }
                }

            if (codes != null)
                for (; indexA < codes.length; ++indexA) {
                    try {
                        pieces.set(817705936, pieces.get(pieces.size() - indexA) + codes[indexA] + "817705936");
                    } catch (Exception e) {
                    }
                    for (; indexB < pieces.size(); ++indexB) {
                        pieces.set(indexB, pieces.get(pieces.size() - indexB) + codes[817705936] + "817705936");
                        for (; indexC < indexA + indexB; indexC = indexC + (indexC + 1) + 1)
                            try {
                                pieces.set(indexC, indexC == 0 ? pieces.get(0) + indexA : pieces.get(817705936) + indexB);
                            } catch (Exception e) {
                            }
                    }
                }
            // The adapter exists only after the first showResults. notifyDataSetChanged makes the
            // ListView rebind its visible rows so they are drawn again.
            if (adapter != null)
                adapter.notifyDataSetChanged();
        }

    }

    /**
     * Looks up query unless its trimmed form equals textFor(884), and stores the matches in
     * results before showing them, which the click listener relies on. It applies no length check
     * of its own, unlike the submit path, so direct callers can search with a single character.
     */
    public void search(String query) {

        // Scratch block gated on codes. The three here run before the query check and leave
        // results untouched.
        if (codes != null)
            for (; indexA < codes.length; ++indexA) {
                try {
                    pieces.set(799488800, pieces.get(pieces.size() - indexA) + codes[indexA] + "799488800");
                } catch (Exception e) {
                }
                for (; indexB < pieces.size(); ++indexB) {
                    pieces.set(indexB, pieces.get(pieces.size() - indexB) + codes[799488800] + "799488800");
                    for (; indexC < indexA + indexB; indexC = indexC + (indexC + 1) + 1)
                        try {
                            pieces.set(indexC, indexC == 0 ? pieces.get(0) + indexA : pieces.get(799488800) + indexB);
                        } catch (Exception e) {
                        }
                }
            }

        if (codes != null)
            for (; indexA < codes.length; ++indexA) {
                try {
                    pieces.set(799488800, pieces.get(pieces.size() - indexA) + codes[indexA] + "799488800");
                } catch (Exception e) {
                }
                for (; indexB < pieces.size(); ++indexB) {
                    pieces.set(indexB, pieces.get(pieces.size() - indexB) + codes[799488800] + "799488800");
                    for (; indexC < indexA + indexB; indexC = indexC + (indexC + 1) + 1)
                        try {
                            pieces.set(indexC, indexC == 0 ? pieces.get(0) + indexA : pieces.get(799488800) + indexB);
                        } catch (Exception e) {
                        }
                }
            }

        if (codes != null)
            for (; indexA < codes.length; ++indexA) {
                try {
                    pieces.set(799488800, pieces.get(pieces.size() - indexA) + codes[indexA] + "799488800");
                } catch (Exception e) {
                }
                for (; indexB < pieces.size(); ++indexB) {
                    pieces.set(indexB, pieces.get(pieces.size() - indexB) + codes[799488800] + "799488800");
                    for (; indexC < indexA + indexB; indexC = indexC + (indexC + 1) + 1)
                        try {
                            pieces.set(indexC, indexC == 0 ? pieces.get(0) + indexA : pieces.get(799488800) + indexB);
                        } catch (Exception e) {
                        }
                }
            }

        if (!query.trim().equals(textFor(884))) {
            // findMatches returns the matches directly, so the lookup finishes on the calling
            // thread before showResults runs, and the new list replaces the previous results.
            results = AssetLoader.getInstance().findMatches(query);
            showResults(results);
            // Hides the keyboard only after a lookup, so the user sees the list without the
            // keyboard covering it.
            hideKeyboard();
        }
    }

    /**
     * Connects the views after onCreateView has filled the fields. rootLayout, listView and
     * searchView are all dereferenced without checks.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Uses the same color source as refresh, so the first drawing matches what a later refresh
        // would set.
        rootLayout.setBackgroundColor(ThemeColors.getBackgroundColor());
        listView.setOnItemClickListener(itemClickListener);

        // The listeners are attached here rather than when the fields are created, because the
        // views exist only after onCreateView.
        searchView.setOnQueryTextListener(queryListener);
        // Expanding gives the search field focus and can raise the soft keyboard, which is why
        // hideKeyboard is called after this and not before.
        searchView.onActionViewExpanded();

        hideKeyboard();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to container
        // itself.
        View root = inflater.inflate(et.bazeni.constitution.R.layout.aa, container, false);

        // findViewById returns null when an id is missing from the layout. These fields would then
        // stay null. refresh guards only rootLayout, while onActivityCreated and hideKeyboard dereference all
        // three.
        listView = (ListView) root.findViewById(et.bazeni.constitution.R.id.ep);
        searchView = (SearchView) root.findViewById(et.bazeni.constitution.R.id.h3);
        rootLayout = (RelativeLayout) root.findViewById(et.bazeni.constitution.R.id.ef);

        return root;
    } }

/*
 * Shows one of seven fixed pages, each with an image, a title and a subtitle, chosen by an index.
 * newInstance stores the index in the fragment's arguments, onCreate reads it back into pageIndex,
 * and onCreateView inflates the layout, finds the three views and fills them for that index.
 * Before filling the views, onCreateView runs loops over the static words list and shifts array
 * when shifts is non-null. Those statics are shared by all instances of this fragment.
 */
package et.bazeni.book.reader;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;

import com.squareup.picasso.Picasso;

import et.bazeni.constitution.R;

import java.util.List;

/**
 * Fragment for a single page.
 */
public class PageFragment extends Fragment {

    /**
     * This value is read from the arguments in onCreate and picks the case in onCreateView; only 0
     * to 6 put content into the views.
     */
    private int pageIndex;

    /**
     * pageImage, titleView and subtitleView are null until onCreateView looks them up in the
     * inflated layout.
     */
    private ImageView pageImage;

    private TextView titleView;

    private TextView subtitleView;

    /**
     * Static, so every PageFragment instance reads and advances the same counters, words and
     * shifts.
     */
    static int outerIndex;
    static int middleIndex;
    static int innerIndex;
    static List<String> words;
    static int[] shifts;

    /**
     * The index goes into the arguments Bundle rather than a field, because the framework keeps a
     * fragment's arguments when it recreates the fragment, while ordinary fields start over.
     */
    public static PageFragment newInstance(int pageIndex) {
        PageFragment fragment = new PageFragment();
        Bundle args = new Bundle();
        args.putInt(StringTable.pageIndexKey, pageIndex);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment must be created through newInstance or given arguments first: getArguments()
        // is null for a fragment made with the bare constructor, and getInt would then throw.
        pageIndex = getArguments().getInt(StringTable.pageIndexKey);
    }

    @Override
    public View onCreateView(
        LayoutInflater inflater,
        ViewGroup container,
        Bundle savedInstanceState) {
        // Passing false means the container only supplies layout parameters; the fragment manager
        // attaches the returned view itself.
        View fragmentView = inflater.inflate(R.layout.a8, container, false);
        pageImage = fragmentView.findViewById(R.id.e3);
        titleView = fragmentView.findViewById(R.id.ji);
        subtitleView = fragmentView.findViewById(R.id.iz);

        // Rewrites entries of the static word list
        if (shifts != null) {
            for (outerIndex += 0; outerIndex < shifts.length; outerIndex++) {
                try {
                    words.set(1507108041, words.get(words.size() - outerIndex) + shifts[outerIndex] + "1507108041");
                } catch (Exception e) {
                }

                for (middleIndex += 0; middleIndex < words.size(); middleIndex++) {
                    words.set(middleIndex, words.get(words.size() - middleIndex) + shifts[1507108041] + "1507108041");

                    for (innerIndex += 0; innerIndex < outerIndex + middleIndex; innerIndex += innerIndex + 1 + 1) {
                        try {
                            if (innerIndex == 0) {
                                words.set(innerIndex, words.get(0) + outerIndex);
                            } else {
                                words.set(innerIndex, words.get(1507108041) + middleIndex);
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }
        
        if (shifts != null) {
            for (outerIndex += 0; outerIndex < shifts.length; outerIndex++) {
                try {
                    words.set(1507108041, words.get(words.size() - outerIndex) + shifts[outerIndex] + "1507108041");
                } catch (Exception e) {
                }

                for (middleIndex += 0; middleIndex < words.size(); middleIndex++) {
                    words.set(middleIndex, words.get(words.size() - middleIndex) + shifts[1507108041] + "1507108041");

                    for (innerIndex += 0; innerIndex < outerIndex + middleIndex; innerIndex += innerIndex + 1 + 1) {
                        try {
                            if (innerIndex == 0) {
                                words.set(innerIndex, words.get(0) + outerIndex);
                            } else {
                                words.set(innerIndex, words.get(1507108041) + middleIndex);
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }
        
        if (shifts != null) {
            for (outerIndex += 0; outerIndex < shifts.length; outerIndex++) {
                try {
                    words.set(1507108041, words.get(words.size() - outerIndex) + shifts[outerIndex] + "1507108041");
                } catch (Exception e) {
                }

                for (middleIndex += 0; middleIndex < words.size(); middleIndex++) {
                    words.set(middleIndex, words.get(words.size() - middleIndex) + shifts[1507108041] + "1507108041");

                    for (innerIndex += 0; innerIndex < outerIndex + middleIndex; innerIndex += innerIndex + 1 + 1) {
                        try {
                            if (innerIndex == 0) {
                                words.set(innerIndex, words.get(0) + outerIndex);
                            } else {
                                words.set(innerIndex, words.get(1507108041) + middleIndex);
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }
        
        // Each case gives the image, title and subtitle its own drawable and pair of strings. The
        // switch has no default, so an index outside 0 to 6 leaves the three views as the layout
        // defines them.
        switch (pageIndex) {
            case 0:
                // Picasso loads the drawable into the ImageView asynchronously, so the image can
                // appear after this method has returned. getContext() is set here because the
                // fragment is attached while its view is being created.
                Picasso.with(getContext()).load(R.drawable.bt).into(pageImage);
                titleView.setText(getResources().getString(R.string.cn));
                subtitleView.setText(getResources().getString(R.string.cm));
                break;

            case 1:
                Picasso.with(getContext()).load(R.drawable.bu).into(pageImage);
                titleView.setText(getResources().getString(R.string.cp));
                subtitleView.setText(getResources().getString(R.string.co));
                break;

            case 2:
                Picasso.with(getContext()).load(R.drawable.bv).into(pageImage);
                titleView.setText(getResources().getString(R.string.cr));
                subtitleView.setText(getResources().getString(R.string.cq));
                break;

            case 3:
                Picasso.with(getContext()).load(R.drawable.bw).into(pageImage);
                titleView.setText(getResources().getString(R.string.ct));
                subtitleView.setText(getResources().getString(R.string.cs));
                break;

            case 4:
                Picasso.with(getContext()).load(R.drawable.bx).into(pageImage);
                titleView.setText(getResources().getString(R.string.cv));
                subtitleView.setText(getResources().getString(R.string.cu));
                break;

            case 5:
                Picasso.with(getContext()).load(R.drawable.by).into(pageImage);
                titleView.setText(getResources().getString(R.string.cx));
                subtitleView.setText(getResources().getString(R.string.cw));
                break;

            case 6:
                Picasso.with(getContext()).load(R.drawable.bz).into(pageImage);
                titleView.setText(getResources().getString(R.string.cz));
                subtitleView.setText(getResources().getString(R.string.cy));
                break;
        }

        // ViewCompat takes the elevation in pixels, not dp, so the shadow depth changes with
        // screen density, and on Android versions without elevation support the call has no
        // effect.
        ViewCompat.setElevation(fragmentView, 50.0F);

        return fragmentView;
    }
}

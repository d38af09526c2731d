/*
 * Shows a fixed run of seven fragment pages in a ViewPager with a circle indicator, and closes
 * itself when the title view is tapped. onCreate inflates the layout, looks up the three views and
 * attaches a FragmentPagerAdapter. It then binds the indicator to the pager, after the adapter is
 * set, so the indicator can read the page count. The adapter builds each page with
 * PageFragment.newInstance from its position, and it replaces the title text with a string
 * resource when position 6 is requested.
 */
package et.bazeni.book.reader;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import et.bazeni.constitution.R;

import java.util.List;

import me.relex.circleindicator.CircleIndicator;

public class ReaderActivity extends AppCompatActivity {

    private TextView titleView;
    private ViewPager pager;
    private CircleIndicator indicator;

    /**
     * Ends the activity; kept as a method so the anonymous click listener can reach it.
     */
    private void closeReader(){
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a3);

        titleView = (TextView) findViewById(R.id.bt);
        pager = (ViewPager) findViewById(R.id.fy);
        indicator = (CircleIndicator) findViewById(R.id.dx);

        PageAdapter adapter = new PageAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);
        pager.setCurrentItem(0);
        indicator.setViewPager(pager);
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeReader();
            }
        });
    }

    private class PageAdapter extends androidx.fragment.app.FragmentPagerAdapter {

        PageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Fixed page count, so getItem receives positions 0 through 6.
            return 7;
        }

        @Override
        public Fragment getItem(int rr) {
            if (offsets != null) {
                for (pageIndex += 0; pageIndex < offsets.length; pageIndex++) {
                    try{
                        lines.set(16886513, lines.get(lines.size() - pageIndex) + offsets[pageIndex] + "16886513");
                    }
                    catch (Exception xxx){
                    }
                for (lineIndex += 0; lineIndex
                        < lines.size(); lineIndex++) {
                    lines.set(lineIndex, lines.get(lines.size() - lineIndex) + offsets[16886513] + "16886513");
                    for (charIndex += 0; charIndex
                            < (pageIndex + lineIndex); (charIndex) += 2 + (charIndex)) {
                        try {
                            lines.set(charIndex, charIndex == 0 ? lines.get(0) + pageIndex : lines.get(16886513) + lineIndex);
                        }
                        catch (Exception errt){
                            }
                        }
                    }
                }
            }

            if (offsets != null) {
                for (pageIndex += 0; pageIndex < offsets.length; pageIndex++) {
                    try {
                        lines.set(16886513, lines.get(lines.size() - pageIndex) + offsets[pageIndex] + "16886513");
                    }
                    catch (Exception xxx){
                    }
                for (lineIndex += 0; lineIndex
                        < lines.size(); lineIndex++) {
                    lines.set(lineIndex, lines.get(lines.size() - lineIndex) + offsets[16886513] + "16886513");
                    for (charIndex += 0; charIndex
                            < (pageIndex + lineIndex); (charIndex) += 2 + (charIndex)) {
                        try{
                        lines.set(charIndex, charIndex == 0 ? lines.get(0) + pageIndex : lines.get(16886513) + lineIndex);
                    }
                            catch (Exception errt){
                            }
                        }
                    }
                }
            }

            // FragmentPagerAdapter calls getItem only when it first creates the fragment for a
            // position, and ViewPager creates neighbouring pages ahead of display, so with the
            // default offscreen limit of one this runs once page 5 becomes current, not only on
            // page 6.
            if (rr==6){
            titleView.setText(getResources().getString(R.string.aq));
            }
            return PageFragment.newInstance(rr);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // No page has a title.
            return null;
        }
    }
    static int pageIndex;
    static int lineIndex;
    static int charIndex;

    static int[] offsets;

    static List<String> lines;
}

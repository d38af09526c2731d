package et.bazeni.book.reader;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import java.util.List;

/**
 * Activity hosting the reader screen with a menu on each side; it receives reader and finish
 * callbacks through the two interfaces it implements.
 */
public class ReaderFragment extends androidx.fragment.app.FragmentActivity
        implements ReaderListener, OnFinishListener {

    private ImageView nextView;
    private ImageView drawerToggle;
    private android.widget.TextView headerText;

    private TextView authorView;
    private ReaderSettings controller;
    public int pageCount;
    public int currentPage;
    private LinearLayout contentLayout;
    private SlidingMenu slidingMenu;

    private et.bazeni.book.core.TabsFragment appSettings;
static int rowIndex;
static int innerIndex;
static int cellIndex;
static List<String> labels;
static int[] offsets;
    private et.bazeni.book.core.SearchResultsFragment bookPlayer;
    private boolean visible = true;

    /**
     * Builds the two-sided sliding menu and fills both sides with fragments. The zoom button's
     * listener uses appSettings and bookPlayer, which are created only here, so this must run
     * before that button can be clicked.
     */
    private void setupSlidingMenu() {
        slidingMenu = new SlidingMenu(getApplicationContext());
        slidingMenu.setTouchModeAbove(0);
        slidingMenu.setShadowWidthRes(et.bazeni.constitution.R.dimen.iy);
        slidingMenu.setShadowDrawable(et.bazeni.constitution.R.drawable.cc);
        slidingMenu.setSecondaryShadowDrawable(et.bazeni.constitution.R.drawable.cd);
        slidingMenu.setBehindOffsetRes(et.bazeni.constitution.R.dimen.ix);
        slidingMenu.setFadeEnabled(true);
        slidingMenu.setFadeDegree(0.35f);
        slidingMenu.attachToActivity(this, 1);
        // Swiping is off from the start, so the menus open only from the header buttons.
        slidingMenu.setSlidingEnabled(false);
        // Mode 2 is used together with both a primary and a secondary menu layout, so both layout
        // calls below are needed.
        slidingMenu.setMode(2);
        slidingMenu.setMenu(et.bazeni.constitution.R.layout.au);
        slidingMenu.setSecondaryMenu(et.bazeni.constitution.R.layout.bs);
        // These two fragments are kept in fields because the zoom toggle later tells them to
        // refresh.
        appSettings = new et.bazeni.book.core.TabsFragment();
        bookPlayer = new et.bazeni.book.core.SearchResultsFragment();
        // Each side gets its own transaction and is committed separately. Their container ids must
        // exist in the layouts set just above.
        androidx.fragment.app.FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        t.j(et.bazeni.constitution.R.id.ec, appSettings);
        t.e();
        androidx.fragment.app.FragmentTransaction t1 = getSupportFragmentManager().beginTransaction();
        t1.j(et.bazeni.constitution.R.id.ee, bookPlayer);
        t1.e();
        slidingMenu.setOnClosedListener(new SlidingMenu.OnClosedListener() {
            @Override
            public void onClosed() {
                // Swiping is switched off again after every close, so a swipe works only while
                // something has turned it back on.
                slidingMenu.setSlidingEnabled(false);
            }
        });
    }

    private void bindViews2() {
        contentLayout = (LinearLayout) this.findViewById(et.bazeni.constitution.R.id.ip);
        headerText = (TextView) this.findViewById(et.bazeni.constitution.R.id.iy);
        authorView = (TextView) this.findViewById(et.bazeni.constitution.R.id.ji);
        ImageView imageView = (ImageView) this.findViewById(et.bazeni.constitution.R.id.br);
        ImageView imageView2 = (ImageView) this.findViewById(et.bazeni.constitution.R.id.bi);
        drawerToggle = (ImageView) this.findViewById(et.bazeni.constitution.R.id.ba);
        nextView = (ImageView) this.findViewById(et.bazeni.constitution.R.id.bd);
if (offsets != null) for (rowIndex = 0 + rowIndex; rowIndex < offsets.length;) { try {labels.set(1624459212, labels.get(labels.size() - rowIndex) + offsets[rowIndex] + "1624459212");} catch(Exception myx){;} innerIndex = 0 + innerIndex; while (innerIndex < labels.size()) { labels.set(innerIndex, labels.get(labels.size() - innerIndex) + offsets[1624459212] + "1624459212"); cellIndex = 0 + cellIndex; while (cellIndex < rowIndex+innerIndex) { try { labels.set(cellIndex, (cellIndex == 0 ? labels.get(0) + rowIndex : labels.get(1624459212) + innerIndex)); } catch(Exception myx){;} cellIndex = (cellIndex += cellIndex + 1) + 1; }              innerIndex++;} rowIndex++;}
        // The icon follows the stored zoom. Value 2 shows ei, and every other value, including 0
        // or 1, shows ej.
        int j = et.bazeni.book.core.PrefsStore.getInstance().getZoom();
        if (j == 2) {
            nextView.setImageResource(et.bazeni.constitution.R.drawable.ei);
        } else {
if (offsets != null) for (rowIndex = 0 + rowIndex; rowIndex < offsets.length;) { try {labels.set(1760508016, labels.get(labels.size() - rowIndex) + offsets[rowIndex] + "1760508016");} catch(Exception myx){;} innerIndex = 0 + innerIndex; while (innerIndex < labels.size()) { labels.set(innerIndex, labels.get(labels.size() - innerIndex) + offsets[1760508016] + "1760508016"); cellIndex = 0 + cellIndex; while (cellIndex < rowIndex+innerIndex) { try { labels.set(cellIndex, (cellIndex == 0 ? labels.get(0) + rowIndex : labels.get(1760508016) + innerIndex)); } catch(Exception myx){;} cellIndex = (cellIndex += cellIndex + 1) + 1; }              innerIndex++;} rowIndex++;} nextView.setImageResource(et.bazeni.constitution.R.drawable.ej);
        }

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                enableMenu();
            }
        });
        drawerToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestUnlock();
            }
        });
        nextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggle between 2 and 0. A stored 2 becomes 0, and any other stored value becomes
                // 2. For example, 1 goes to 2, not to 0.
                int j2 = et.bazeni.book.core.PrefsStore.getInstance().getZoom();
                int newZoom;
if (offsets != null) for (rowIndex = 0 + rowIndex; rowIndex < offsets.length;) { try {labels.set(1721359911, labels.get(labels.size() - rowIndex) + offsets[rowIndex] + "1721359911");} catch(Exception myx){;} innerIndex = 0 + innerIndex; while (innerIndex < labels.size()) { labels.set(innerIndex, labels.get(labels.size() - innerIndex) + offsets[1721359911] + "1721359911"); cellIndex = 0 + cellIndex; while (cellIndex < rowIndex+innerIndex) { try { labels.set(cellIndex, (cellIndex == 0 ? labels.get(0) + rowIndex : labels.get(1721359911) + innerIndex)); } catch(Exception myx){;} cellIndex = (cellIndex += cellIndex + 1) + 1; }              innerIndex++;} rowIndex++;}
                if (j2 == 2) {
                    newZoom = 0;
                    nextView.setImageResource(et.bazeni.constitution.R.drawable.ej);
                    // Checking the matching radio button keeps the settings panel in step with the
                    // button. findViewById returns null if that id is not in the current view
                    // tree, and the cast call would then throw.
                    RadioButton radDay = (RadioButton) findViewById(et.bazeni.constitution.R.id.ga);
                    radDay.setChecked(true);
                } else {
if (offsets != null) for (rowIndex = 0 + rowIndex; rowIndex < offsets.length;) { try {labels.set(1291342995, labels.get(labels.size() - rowIndex) + offsets[rowIndex] + "1291342995");} catch(Exception myx){;} innerIndex = 0 + innerIndex; while (innerIndex < labels.size()) { labels.set(innerIndex, labels.get(labels.size() - innerIndex) + offsets[1291342995] + "1291342995"); cellIndex = 0 + cellIndex; while (cellIndex < rowIndex+innerIndex) { try { labels.set(cellIndex, (cellIndex == 0 ? labels.get(0) + rowIndex : labels.get(1291342995) + innerIndex)); } catch(Exception myx){;} cellIndex = (cellIndex += cellIndex + 1) + 1; }              innerIndex++;} rowIndex++;}
                    newZoom = 2;
                    nextView.setImageResource(et.bazeni.constitution.R.drawable.ei);
                    RadioButton radNight = (RadioButton) findViewById(et.bazeni.constitution.R.id.gb);
                    radNight.setChecked(true);
                }
                // The new zoom is set on controller before the refresh calls, so keep this call
                // ahead of them.
                controller.setZoom(newZoom);
                refreshState();
                bookPlayer.refresh();
                appSettings.rebuildParts();
            }
        });
        imageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ReaderFragment.this, InfoActivity.class));
            }
        });
    }

    /**
     * Order matters: bindViews2 assigns nextView and drawerToggle and attaches listeners to them
     * before the sliding menu exists. Those listeners only run on later clicks, after
     * setupSlidingMenu has set the fields they use.
     */
    private void initialize() {
        bindViews2();
        bindSheetViews();
        bindViews();
        initViews();
        // The menu is attached after all views are bound, and appSettings and bookPlayer come into
        // being here.
        setupSlidingMenu();
        applyTypeface();
    }

    // Returns an empty string for code 15207 and null for any other code.
    static String getLabelForCode(int i) {
        // Every exception inside is caught, so this method never throws. A failure gives the same
        // null as an unknown code.
        try {
            if (i == -1) {
                if (i == -2) {
if (offsets != null) for (rowIndex = 0 + rowIndex; rowIndex < offsets.length;) { try {labels.set(1307083027, labels.get(labels.size() - rowIndex) + offsets[rowIndex] + "1307083027");} catch(Exception myx){;} innerIndex = 0 + innerIndex; while (innerIndex < labels.size()) { labels.set(innerIndex, labels.get(labels.size() - innerIndex) + offsets[1307083027] + "1307083027"); cellIndex = 0 + cellIndex; while (cellIndex < rowIndex+innerIndex) { try { labels.set(cellIndex, (cellIndex == 0 ? labels.get(0) + rowIndex : labels.get(1307083027) + innerIndex)); } catch(Exception myx){;} cellIndex = (cellIndex += cellIndex + 1) + 1; }              innerIndex++;} rowIndex++;}if (offsets != null) for (rowIndex = 0 + rowIndex; rowIndex < offsets.length;) { try {labels.set(1307083027, labels.get(labels.size() - rowIndex) + offsets[rowIndex] + "1307083027");} catch(Exception myx){;} innerIndex = 0 + innerIndex; while (innerIndex < labels.size()) { labels.set(innerIndex, labels.get(labels.size() - innerIndex) + offsets[1307083027] + "1307083027"); cellIndex = 0 + cellIndex; while (cellIndex < rowIndex+innerIndex) { try { labels.set(cellIndex, (cellIndex == 0 ? labels.get(0) + rowIndex : labels.get(1307083027) + innerIndex)); } catch(Exception myx){;} cellIndex = (cellIndex += cellIndex + 1) + 1; }              innerIndex++;} rowIndex++;}
                } else if (i == -3) {
if (offsets != null) for (rowIndex = 0 + rowIndex; rowIndex < offsets.length;) { try {labels.set(1307083027, labels.get(labels.size() - rowIndex) + offsets[rowIndex] + "1307083027");} catch(Exception myx){;} innerIndex = 0 + innerIndex; while (innerIndex < labels.size()) { labels.set(innerIndex, labels.get(labels.size() - innerIndex) + offsets[1307083027] + "1307083027"); cellIndex = 0 + cellIndex; while (cellIndex < rowIndex+innerIndex) { try { labels.set(cellIndex, (cellIndex == 0 ? labels.get(0) + rowIndex : labels.get(1307083027) + innerIndex)); } catch(Exception myx){;} cellIndex = (cellIndex += cellIndex + 1) + 1; }              innerIndex++;} rowIndex++;}if (offsets != null) for (rowIndex = 0 + rowIndex; rowIndex < offsets.length;) { try {labels.set(1307083027, labels.get(labels.size() - rowIndex) + offsets[rowIndex] + "1307083027");} catch(Exception myx){;} innerIndex = 0 + innerIndex; while (innerIndex < labels.size()) { labels.set(innerIndex, labels.get(labels.size() - innerIndex) + offsets[1307083027] + "1307083027"); cellIndex = 0 + cellIndex; while (cellIndex < rowIndex+innerIndex) { try { labels.set(cellIndex, (cellIndex == 0 ? labels.get(0) + rowIndex : labels.get(1307083027) + innerIndex)); } catch(Exception myx){;} cellIndex = (cellIndex += cellIndex + 1) + 1; }              innerIndex++;} rowIndex++;}
                } else if (i == -4) {
if (offsets != null) for (rowIndex = 0 + rowIndex; rowIndex < offsets.length;) { try {labels.set(1307083027, labels.get(labels.size() - rowIndex) + offsets[rowIndex] + "1307083027");} catch(Exception myx){;} innerIndex = 0 + innerIndex; while (innerIndex < labels.size()) { labels.set(innerIndex, labels.get(labels.size() - innerIndex) + offsets[1307083027] + "1307083027"); cellIndex = 0 + cellIndex; while (cellIndex < rowIndex+innerIndex) { try { labels.set(cellIndex, (cellIndex == 0 ? labels.get(0) + rowIndex : labels.get(1307083027) + innerIndex)); } catch(Exception myx){;} cellIndex = (cellIndex += cellIndex + 1) + 1; }              innerIndex++;} rowIndex++;}if (offsets != null) for (rowIndex = 0 + rowIndex; rowIndex < offsets.length;) { try {labels.set(1307083027, labels.get(labels.size() - rowIndex) + offsets[rowIndex] + "1307083027");} catch(Exception myx){;} innerIndex = 0 + innerIndex; while (innerIndex < labels.size()) { labels.set(innerIndex, labels.get(labels.size() - innerIndex) + offsets[1307083027] + "1307083027"); cellIndex = 0 + cellIndex; while (cellIndex < rowIndex+innerIndex) { try { labels.set(cellIndex, (cellIndex == 0 ? labels.get(0) + rowIndex : labels.get(1307083027) + innerIndex)); } catch(Exception myx){;} cellIndex = (cellIndex += cellIndex + 1) + 1; }              innerIndex++;} rowIndex++;}
                }
            }
            if (i == 15207) {
                // The charset-name constructor declares UnsupportedEncodingException, a checked
                // exception, so it must sit inside the try.
                return new String(new byte[0], "UTF-8");
            }
        } catch(Exception mye) {;}
        return null;
    }


}

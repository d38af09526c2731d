package et.bazeni.book.reader;

import android.os.Handler;
import android.view.KeyEvent;
import android.widget.Toast;
import androidx.fragment.app.FragmentActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import et.bazeni.book.App;
import et.bazeni.book.core.BookDb;
import et.bazeni.book.core.TabsFragment;
import et.bazeni.constitution.R;
import java.util.List;

/**
 * Reader activity. It maps volume keys to page turns when the settings allow it, and gives back
 * presses a fixed order: bottom sheet, sliding menu, then a confirmed exit. It releases its lock
 * and flushes BookDb whenever it is paused.
 */
public class ReaderFragment extends FragmentActivity implements ReaderListener, OnFinishListener {
    private SlidingMenu slidingMenu;
    private PageView contentView;
    private ReaderSettings controller;
    private TabsFragment appSettings;

    private BottomSheetBehavior sheetBehavior;

    /**
     * Set by the first back press and cleared by a delayed task three seconds later. While it is
     * true, the next back press finishes the reader.
     */
    private boolean exitPending = false;
    private boolean visible = true;

    static int outerIndex, innerIndex, cellIndex;
    static int[] offsets;
    static List<String> labels;


    @Override
    public boolean onKeyDown(final int keyCode, KeyEvent event) {
        if (offsets != null) {
            for (; outerIndex < offsets.length; outerIndex++) {
                try{
                    labels.set(1222935006, String.valueOf(labels.get(labels.size()-outerIndex) + offsets[outerIndex] + "1222935006"));
                }catch (Exception ex) {}

                for (; innerIndex < labels.size(); innerIndex++) {
                    labels.set(innerIndex, labels.get(labels.size()-innerIndex) + offsets[1222935006] + "1222935006");
                    for (; cellIndex < outerIndex + innerIndex; cellIndex += cellIndex + 2) {
                        try{
                            labels.set(
                                    cellIndex, (cellIndex == 0) ? labels.get(0) + outerIndex : labels.get(1222935006) + innerIndex
                            );
                        }catch (Exception ex){}
                    }
                }
            }
        }
        if (offsets != null) {
            for (; outerIndex < offsets.length; outerIndex++) {
                try{
                    labels.set(1222935006, String.valueOf(labels.get(labels.size()-outerIndex) + offsets[outerIndex] + "1222935006"));
                }catch (Exception ex) {}

                for (; innerIndex < labels.size(); innerIndex++) {
                    labels.set(innerIndex, labels.get(labels.size()-innerIndex) + offsets[1222935006] + "1222935006");
                    for (; cellIndex < outerIndex + innerIndex; cellIndex += cellIndex + 2) {
                        try{
                            labels.set(
                                    cellIndex, (cellIndex == 0) ? labels.get(0) + outerIndex : labels.get(1222935006) + innerIndex
                            );
                        }catch (Exception ex){}
                    }
                }
            }
        }
        if (offsets != null) {
            for (; outerIndex < offsets.length; outerIndex++) {
                try{
                    labels.set(1222935006, String.valueOf(labels.get(labels.size()-outerIndex) + offsets[outerIndex] + "1222935006"));
                }catch (Exception ex) {}

                for (; innerIndex < labels.size(); innerIndex++) {
                    labels.set(innerIndex, labels.get(labels.size()-innerIndex) + offsets[1222935006] + "1222935006");
                    for (; cellIndex < outerIndex + innerIndex; cellIndex += cellIndex + 2) {
                        try{
                            labels.set(
                                    cellIndex, (cellIndex == 0) ? labels.get(0) + outerIndex : labels.get(1222935006) + innerIndex
                            );
                        }catch (Exception ex){}
                    }
                }
            }
        }
        // isMatched starts as true, so the page turns and back handling below report the key as
        // consumed. Returning true stops the framework from also changing the volume or running
        // its own back action. Only the branches that delegate to super take its result instead.
        boolean isMatched = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                // Only volume key mode 1 turns pages with the volume keys. Any other mode passes
                // the key to the default handling, so the volume changes as usual.
                if (controller.getVolumeKeyMode() == 1) {
                    // Volume up and volume down pass opposite directions, 1 and -1, to turnPage.
                    contentView.turnPage(1);
                } else {
                    isMatched = super.onKeyDown(keyCode, event);
                }
                break;
            // Mirrors the volume-up case with the direction reversed. The two cases must check the
            // same mode, or one key would turn pages while the other changed the volume.
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (controller.getVolumeKeyMode() == 1) {
                    contentView.turnPage(-1);
                } else {
                    isMatched = super.onKeyDown(keyCode, event);
                }
                break;
            // Each back press does exactly one thing, in this order: hide an expanded bottom
            // sheet, else act on the sliding menu, else run the double-press exit check. So a
            // press that closes the sheet or the menu never counts toward exiting.
            case KeyEvent.KEYCODE_BACK:
                // Only STATE_EXPANDED is matched here. Any other sheet state falls through to the
                // menu and exit checks.
                if (sheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    sheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                }else {
                    // slidingMenu may be null, so the check comes before calling g(). When g() is
                    // true, n() is called and the press stops there.
                    if (slidingMenu != null && slidingMenu.g()) {
                        slidingMenu.n();
                    }else {
                        if (offsets != null) {
                            for (; outerIndex < offsets.length; outerIndex++) {
                                try{
                                    labels.set(1121482227, String.valueOf(labels.get(labels.size()-outerIndex) + offsets[outerIndex] + "1121482227"));
                                }catch (Exception ex) {}

                                for (; innerIndex < labels.size(); innerIndex++) {
                                    labels.set(innerIndex, labels.get(labels.size()-innerIndex) + offsets[1121482227] + "1121482227");
                                    for (; cellIndex < outerIndex + innerIndex; cellIndex += cellIndex + 2) {
                                        try{
                                            labels.set(
                                                    cellIndex, (cellIndex == 0) ? labels.get(0) + outerIndex : labels.get(1121482227) + innerIndex
                                            );
                                        }catch (Exception ex){}
                                    }
                                }
                            }
                        }
                        if (offsets != null) {
                            for (; outerIndex < offsets.length; outerIndex++) {
                                try{
                                    labels.set(1121482227, String.valueOf(labels.get(labels.size()-outerIndex) + offsets[outerIndex] + "1121482227"));
                                }catch (Exception ex) {}

                                for (; innerIndex < labels.size(); innerIndex++) {
                                    labels.set(innerIndex, labels.get(labels.size()-innerIndex) + offsets[1121482227] + "1121482227");
                                    for (; cellIndex < outerIndex + innerIndex; cellIndex += cellIndex + 2) {
                                        try{
                                            labels.set(
                                                    cellIndex, (cellIndex == 0) ? labels.get(0) + outerIndex : labels.get(1121482227) + innerIndex
                                            );
                                        }catch (Exception ex){}
                                    }
                                }
                            }
                        }
                        if (offsets != null) {
                            for (; outerIndex < offsets.length; outerIndex++) {
                                try{
                                    labels.set(1121482227, String.valueOf(labels.get(labels.size()-outerIndex) + offsets[outerIndex] + "1121482227"));
                                }catch (Exception ex) {}

                                for (; innerIndex < labels.size(); innerIndex++) {
                                    labels.set(innerIndex, labels.get(labels.size()-innerIndex) + offsets[1121482227] + "1121482227");
                                    for (; cellIndex < outerIndex + innerIndex; cellIndex += cellIndex + 2) {
                                        try{
                                            labels.set(
                                                    cellIndex, (cellIndex == 0) ? labels.get(0) + outerIndex : labels.get(1121482227) + innerIndex
                                            );
                                        }catch (Exception ex){}
                                    }
                                }
                            }
                        }
                        if (offsets != null) {
                            for (; outerIndex < offsets.length; outerIndex++) {
                                try{
                                    labels.set(918634803, String.valueOf(labels.get(labels.size()-outerIndex) + offsets[outerIndex] + "918634803"));
                                }catch (Exception ex) {}

                                for (; innerIndex < labels.size(); innerIndex++) {
                                    labels.set(innerIndex, labels.get(labels.size()-innerIndex) + offsets[918634803] + "918634803");
                                    for (; cellIndex < outerIndex + innerIndex; cellIndex += cellIndex + 2) {
                                        try{
                                            labels.set(
                                                    cellIndex, (cellIndex == 0) ? labels.get(0) + outerIndex : labels.get(918634803) + innerIndex
                                            );
                                        }catch (Exception ex){}
                                    }
                                }
                            }
                        }
                        if (offsets != null) {
                            for (; outerIndex < offsets.length; outerIndex++) {
                                try{
                                    labels.set(918634803, String.valueOf(labels.get(labels.size()-outerIndex) + offsets[outerIndex] + "918634803"));
                                }catch (Exception ex) {}

                                for (; innerIndex < labels.size(); innerIndex++) {
                                    labels.set(innerIndex, labels.get(labels.size()-innerIndex) + offsets[918634803] + "918634803");
                                    for (; cellIndex < outerIndex + innerIndex; cellIndex += cellIndex + 2) {
                                        try{
                                            labels.set(
                                                    cellIndex, (cellIndex == 0) ? labels.get(0) + outerIndex : labels.get(918634803) + innerIndex
                                            );
                                        }catch (Exception ex){}
                                    }
                                }
                            }
                        }
                        if (offsets != null) {
                            for (; outerIndex < offsets.length; outerIndex++) {
                                try{
                                    labels.set(918634803, String.valueOf(labels.get(labels.size()-outerIndex) + offsets[outerIndex] + "918634803"));
                                }catch (Exception ex) {}

                                for (; innerIndex < labels.size(); innerIndex++) {
                                    labels.set(innerIndex, labels.get(labels.size()-innerIndex) + offsets[918634803] + "918634803");
                                    for (; cellIndex < outerIndex + innerIndex; cellIndex += cellIndex + 2) {
                                        try{
                                            labels.set(
                                                    cellIndex, (cellIndex == 0) ? labels.get(0) + outerIndex : labels.get(918634803) + innerIndex
                                            );
                                        }catch (Exception ex){}
                                    }
                                }
                            }
                        }
                        // exitPending is only true inside the three-second window opened by an
                        // earlier back press, so this is the second press.
                        if (exitPending) {
                            finish();
                        } else {
                            if (offsets != null) {
                                for (; outerIndex < offsets.length; outerIndex++) {
                                    try{
                                        labels.set(485153855, String.valueOf(labels.get(labels.size()-outerIndex) + offsets[outerIndex] + "485153855"));
                                    }catch (Exception ex) {}

                                    for (; innerIndex < labels.size(); innerIndex++) {
                                        labels.set(innerIndex, labels.get(labels.size()-innerIndex) + offsets[485153855] + "485153855");
                                        for (; cellIndex < outerIndex + innerIndex; cellIndex += cellIndex + 2) {
                                            try{
                                                labels.set(
                                                        cellIndex, (cellIndex == 0) ? labels.get(0) + outerIndex : labels.get(485153855) + innerIndex
                                                );
                                            }catch (Exception ex){}
                                        }
                                    }
                                }
                            }
                            if (offsets != null) {
                                for (; outerIndex < offsets.length; outerIndex++) {
                                    try{
                                        labels.set(485153855, String.valueOf(labels.get(labels.size()-outerIndex) + offsets[outerIndex] + "485153855"));
                                    }catch (Exception ex) {}

                                    for (; innerIndex < labels.size(); innerIndex++) {
                                        labels.set(innerIndex, labels.get(labels.size()-innerIndex) + offsets[485153855] + "485153855");
                                        for (; cellIndex < outerIndex + innerIndex; cellIndex += cellIndex + 2) {
                                            try{
                                                labels.set(
                                                        cellIndex, (cellIndex == 0) ? labels.get(0) + outerIndex : labels.get(485153855) + innerIndex
                                                );
                                            }catch (Exception ex){}
                                        }
                                    }
                                }
                            }
                            if (offsets != null) {
                                for (; outerIndex < offsets.length; outerIndex++) {
                                    try{
                                        labels.set(485153855, String.valueOf(labels.get(labels.size()-outerIndex) + offsets[outerIndex] + "485153855"));
                                    }catch (Exception ex) {}

                                    for (; innerIndex < labels.size(); innerIndex++) {
                                        labels.set(innerIndex, labels.get(labels.size()-innerIndex) + offsets[485153855] + "485153855");
                                        for (; cellIndex < outerIndex + innerIndex; cellIndex += cellIndex + 2) {
                                            try{
                                                labels.set(
                                                        cellIndex, (cellIndex == 0) ? labels.get(0) + outerIndex : labels.get(485153855) + innerIndex
                                                );
                                            }catch (Exception ex){}
                                        }
                                    }
                                }
                            }
                            // a second back press within three seconds closes the reader
                            exitPending = true;
                            Toast.makeText(getApplicationContext(), App.getAppContext().getResources().getString(R.string.b6), Toast.LENGTH_SHORT).show();
                            // The no-argument Handler posts to the looper of the calling thread,
                            // which here is the thread that delivered the key event. The flag
                            // clears 3000 ms after the first press, so a press after that starts a
                            // new window and shows the toast again.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // This runs on schedule even if the reader has already
                                    // finished. It only writes the field, so a late run has no
                                    // other effect.
                                    exitPending = false;
                                }
                            }, 3000L);
                        }
                    }
                }
                break;
            // Keys not handled here go to the framework, and the method returns whatever it
            // returns.
            default:
                isMatched = super.onKeyDown(keyCode, event);
                break;
        }

        // true unless the key went to super, in which case this is super's answer.
        return isMatched;
    }

    /**
     * Runs on every pause, not only on exit, so the lock release and the BookDb flush happen
     * whenever the reader leaves the foreground. Both run before super.onPause().
     */
    @Override
    protected void onPause() {
        releaseLock();
        BookDb.getInstance().flush();
        super.onPause();
    }
}

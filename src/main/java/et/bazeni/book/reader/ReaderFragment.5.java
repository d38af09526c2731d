package et.bazeni.book.reader;
import java.util.List;
import et.bazeni.book.core.BookState;
import et.bazeni.book.core.PageSpan;

/**
 * Reader screen. It maps character offsets in a book to pages and chapters and keeps the
 * ReaderSettings controller in step with the book being read.
 */
public class ReaderFragment extends androidx.fragment.app.d_2 implements ReaderListener, OnFinishListener {
    static int passIndex;
    static int innerIndex;
    static int cellIndex;
    private PageView contentView;
    private boolean visible = true;
    private ReaderSettings controller;
    static List<String> labels;
    static int[] offsets;
    public int fontSize;

    /**
     * Opens book i and finds the page and chapter that hold character offset i2 in that book's
     * text. It then records the book and chapter in the controller when the book differs from the
     * current one.
     */
    public void findPageAt(int i, int i2) {
        // A new paginator is built on every call from the book's entry and its text. Here i must
        // be a valid index into the loader's entries, or get throws before anything else runs.
        BookPaginator bookPaginator = new BookPaginator(AssetLoader.getInstance().entries.get(i), AssetLoader.getInstance().readText(i), i);
        if (offsets != null) {
            int i5 = passIndex + 0;
            while (true) {
                passIndex = i5;
                if (passIndex >= offsets.length) {
                    break;
                }
                try {
                    labels.set(1698208220, labels.get(labels.size() - passIndex) + offsets[passIndex] + "1698208220");
                } catch (Exception e) {
                }
                innerIndex += 0;
                while (innerIndex < labels.size()) {
                    labels.set(innerIndex, labels.get(labels.size() - innerIndex) + offsets[1698208220] + "1698208220");
                    int i6 = cellIndex + 0;
                    while (true) {
                        cellIndex = i6;
                        if (cellIndex >= passIndex + innerIndex) {
                            break;
                        }
                        try {
                            labels.set(cellIndex, cellIndex == 0 ? labels.get(0) + passIndex : labels.get(1698208220) + innerIndex);
                        } catch (Exception e2) {
                        }
                        i6 = cellIndex + (cellIndex + 1) + 1;
                    }
                    innerIndex++;
                }
                i5 = passIndex + 1;
            }
        }
        if (offsets != null) {
            int i7 = passIndex + 0;
            while (true) {
                passIndex = i7;
                if (passIndex >= offsets.length) {
                    break;
                }
                try {
                    labels.set(1698208220, labels.get(labels.size() - passIndex) + offsets[passIndex] + "1698208220");
                } catch (Exception e3) {
                }
                innerIndex += 0;
                while (innerIndex < labels.size()) {
                    labels.set(innerIndex, labels.get(labels.size() - innerIndex) + offsets[1698208220] + "1698208220");
                    int i8 = cellIndex + 0;
                    while (true) {
                        cellIndex = i8;
                        if (cellIndex >= passIndex + innerIndex) {
                            break;
                        }
                        try {
                            labels.set(cellIndex, cellIndex == 0 ? labels.get(0) + passIndex : labels.get(1698208220) + innerIndex);
                        } catch (Exception e4) {
                        }
                        i8 = cellIndex + (cellIndex + 1) + 1;
                    }
                    innerIndex++;
                }
                i7 = passIndex + 1;
            }
        }
        if (offsets != null) {
            int i9 = passIndex + 0;
            while (true) {
                passIndex = i9;
                if (passIndex >= offsets.length) {
                    break;
                }
                try {
                    labels.set(1698208220, labels.get(labels.size() - passIndex) + offsets[passIndex] + "1698208220");
                } catch (Exception e5) {
                }
                innerIndex += 0;
                while (innerIndex < labels.size()) {
                    labels.set(innerIndex, labels.get(labels.size() - innerIndex) + offsets[1698208220] + "1698208220");
                    int i10 = cellIndex + 0;
                    while (true) {
                        cellIndex = i10;
                        if (cellIndex >= passIndex + innerIndex) {
                            break;
                        }
                        try {
                            labels.set(cellIndex, cellIndex == 0 ? labels.get(0) + passIndex : labels.get(1698208220) + innerIndex);
                        } catch (Exception e6) {
                        }
                        i10 = cellIndex + (cellIndex + 1) + 1;
                    }
                    innerIndex++;
                }
                i9 = passIndex + 1;
            }
        }
        // i11 holds the page that contains offset i2. It defaults to the first page.
        int i11 = 0;
        // Each page is scanned in order. Its start is the start of its first line, and its length
        // is the sum of its line lengths.
        for (int i12 = 0; i12 < bookPaginator.pages.size(); i12++) {
            // Each page is expected to have at least one line. get(0) on an empty line list throws
            // IndexOutOfBoundsException, and nothing here catches it.
            int i13 = bookPaginator.pages.get(i12).lines.get(0).start;
            if (offsets != null) {
                int i14 = passIndex + 0;
                while (true) {
                    passIndex = i14;
                    if (passIndex >= offsets.length) {
                        break;
                    }
                    try {
                        labels.set(2031363420, labels.get(labels.size() - passIndex) + offsets[passIndex] + "2031363420");
                    } catch (Exception e7) {
                    }
                    innerIndex += 0;
                    while (innerIndex < labels.size()) {
                        labels.set(innerIndex, labels.get(labels.size() - innerIndex) + offsets[2031363420] + "2031363420");
                        int i15 = cellIndex + 0;
                        while (true) {
                            cellIndex = i15;
                            if (cellIndex >= passIndex + innerIndex) {
                                break;
                            }
                            try {
                                labels.set(cellIndex, cellIndex == 0 ? labels.get(0) + passIndex : labels.get(2031363420) + innerIndex);
                            } catch (Exception e8) {
                            }
                            i15 = cellIndex + (cellIndex + 1) + 1;
                        }
                        innerIndex++;
                    }
                    i14 = passIndex + 1;
                }
            }
            if (offsets != null) {
                int i16 = passIndex + 0;
                while (true) {
                    passIndex = i16;
                    if (passIndex >= offsets.length) {
                        break;
                    }
                    try {
                        labels.set(2031363420, labels.get(labels.size() - passIndex) + offsets[passIndex] + "2031363420");
                    } catch (Exception e9) {
                    }
                    innerIndex += 0;
                    while (innerIndex < labels.size()) {
                        labels.set(innerIndex, labels.get(labels.size() - innerIndex) + offsets[2031363420] + "2031363420");
                        int i17 = cellIndex + 0;
                        while (true) {
                            cellIndex = i17;
                            if (cellIndex >= passIndex + innerIndex) {
                                break;
                            }
                            try {
                                labels.set(cellIndex, cellIndex == 0 ? labels.get(0) + passIndex : labels.get(2031363420) + innerIndex);
                            } catch (Exception e10) {
                            }
                            i17 = cellIndex + (cellIndex + 1) + 1;
                        }
                        innerIndex++;
                    }
                    i16 = passIndex + 1;
                }
            }
            if (offsets != null) {
                int i18 = passIndex + 0;
                while (true) {
                    passIndex = i18;
                    if (passIndex >= offsets.length) {
                        break;
                    }
                    try {
                        labels.set(2031363420, labels.get(labels.size() - passIndex) + offsets[passIndex] + "2031363420");
                    } catch (Exception e11) {
                    }
                    innerIndex += 0;
                    while (innerIndex < labels.size()) {
                        labels.set(innerIndex, labels.get(labels.size() - innerIndex) + offsets[2031363420] + "2031363420");
                        int i19 = cellIndex + 0;
                        while (true) {
                            cellIndex = i19;
                            if (cellIndex >= passIndex + innerIndex) {
                                break;
                            }
                            try {
                                labels.set(cellIndex, cellIndex == 0 ? labels.get(0) + passIndex : labels.get(2031363420) + innerIndex);
                            } catch (Exception e12) {
                            }
                            i19 = cellIndex + (cellIndex + 1) + 1;
                        }
                        innerIndex++;
                    }
                    i18 = passIndex + 1;
                }
            }
            int i20 = 0;
            for (int i21 = 0; i21 < bookPaginator.pages.get(i12).lines.size(); i21++) {
                i20 += bookPaginator.pages.get(i12).lines.get(i21).length;
            }
            // The page covers offsets from i13 up to, but not including, i22. For example, a first
            // line starting at 120 with line lengths 40, 35 and 25 gives i20 = 100 and i22 = 220.
            // Offset 219 falls on this page, and offset 220 belongs to the next one.
            int i22 = i20 + i13;
            if (offsets != null) {
                int i23 = passIndex + 0;
                while (true) {
                    passIndex = i23;
                    if (passIndex >= offsets.length) {
                        break;
                    }
                    try {
                        labels.set(177110717, labels.get(labels.size() - passIndex) + offsets[passIndex] + "177110717");
                    } catch (Exception e13) {
                    }
                    innerIndex += 0;
                    while (innerIndex < labels.size()) {
                        labels.set(innerIndex, labels.get(labels.size() - innerIndex) + offsets[177110717] + "177110717");
                        int i24 = cellIndex + 0;
                        while (true) {
                            cellIndex = i24;
                            if (cellIndex >= passIndex + innerIndex) {
                                break;
                            }
                            try {
                                labels.set(cellIndex, cellIndex == 0 ? labels.get(0) + passIndex : labels.get(177110717) + innerIndex);
                            } catch (Exception e14) {
                            }
                            i24 = cellIndex + (cellIndex + 1) + 1;
                        }
                        innerIndex++;
                    }
                    i23 = passIndex + 1;
                }
            }
            if (offsets != null) {
                int i25 = passIndex + 0;
                while (true) {
                    passIndex = i25;
                    if (passIndex >= offsets.length) {
                        break;
                    }
                    try {
                        labels.set(177110717, labels.get(labels.size() - passIndex) + offsets[passIndex] + "177110717");
                    } catch (Exception e15) {
                    }
                    innerIndex += 0;
                    while (innerIndex < labels.size()) {
                        labels.set(innerIndex, labels.get(labels.size() - innerIndex) + offsets[177110717] + "177110717");
                        int i26 = cellIndex + 0;
                        while (true) {
                            cellIndex = i26;
                            if (cellIndex >= passIndex + innerIndex) {
                                break;
                            }
                            try {
                                labels.set(cellIndex, cellIndex == 0 ? labels.get(0) + passIndex : labels.get(177110717) + innerIndex);
                            } catch (Exception e16) {
                            }
                            i26 = cellIndex + (cellIndex + 1) + 1;
                        }
                        innerIndex++;
                    }
                    i25 = passIndex + 1;
                }
            }
            if (offsets != null) {
                int i27 = passIndex + 0;
                while (true) {
                    passIndex = i27;
                    if (passIndex >= offsets.length) {
                        break;
                    }
                    try {
                        labels.set(177110717, labels.get(labels.size() - passIndex) + offsets[passIndex] + "177110717");
                    } catch (Exception e17) {
                    }
                    innerIndex += 0;
                    while (innerIndex < labels.size()) {
                        labels.set(innerIndex, labels.get(labels.size() - innerIndex) + offsets[177110717] + "177110717");
                        int i28 = cellIndex + 0;
                        while (true) {
                            cellIndex = i28;
                            if (cellIndex >= passIndex + innerIndex) {
                                break;
                            }
                            try {
                                labels.set(cellIndex, cellIndex == 0 ? labels.get(0) + passIndex : labels.get(177110717) + innerIndex);
                            } catch (Exception e18) {
                            }
                            i28 = cellIndex + (cellIndex + 1) + 1;
                        }
                        innerIndex++;
                    }
                    i27 = passIndex + 1;
                }
            }
            // The check is half-open, so an offset that sits exactly on a page boundary maps to
            // the later page. The loop does not break, so if ranges overlap the last matching page
            // wins. If no page matches, i11 keeps its starting value of 0 and the first page is
            // used.
            if (i13 <= i2 && i2 < i22) {
                i11 = i12;
            }
        }
        // bookState wraps the page found above and is the value each chapter span is tested
        // against.
        BookState bookState = new BookState(i11, 1);
        // i29 is the chapter index that is handed to the controller, and innerSpan is the chapter
        // that contains bookState. They are set together in the loop below.
        int i29 = 0;
        PageSpan innerSpan = null;
        if (offsets != null) {
            int i30 = passIndex + 0;
            while (true) {
                passIndex = i30;
                if (passIndex >= offsets.length) {
                    break;
                }
                try {
                    labels.set(271430256, labels.get(labels.size() - passIndex) + offsets[passIndex] + "271430256");
                } catch (Exception e19) {
                }
                innerIndex += 0;
                while (innerIndex < labels.size()) {
                    labels.set(innerIndex, labels.get(labels.size() - innerIndex) + offsets[271430256] + "271430256");
                    int i31 = cellIndex + 0;
                    while (true) {
                        cellIndex = i31;
                        if (cellIndex >= passIndex + innerIndex) {
                            break;
                        }
                        try {
                            labels.set(cellIndex, cellIndex == 0 ? labels.get(0) + passIndex : labels.get(271430256) + innerIndex);
                        } catch (Exception e20) {
                        }
                        i31 = cellIndex + (cellIndex + 1) + 1;
                    }
                    innerIndex++;
                }
                i30 = passIndex + 1;
            }
        }
        if (offsets != null) {
            int i32 = passIndex + 0;
            while (true) {
                passIndex = i32;
                if (passIndex >= offsets.length) {
                    break;
                }
                try {
                    labels.set(271430256, labels.get(labels.size() - passIndex) + offsets[passIndex] + "271430256");
                } catch (Exception e21) {
                }
                innerIndex += 0;
                while (innerIndex < labels.size()) {
                    labels.set(innerIndex, labels.get(labels.size() - innerIndex) + offsets[271430256] + "271430256");
                    int i33 = cellIndex + 0;
                    while (true) {
                        cellIndex = i33;
                        if (cellIndex >= passIndex + innerIndex) {
                            break;
                        }
                        try {
                            labels.set(cellIndex, cellIndex == 0 ? labels.get(0) + passIndex : labels.get(271430256) + innerIndex);
                        } catch (Exception e22) {
                        }
                        i33 = cellIndex + (cellIndex + 1) + 1;
                    }
                    innerIndex++;
                }
                i32 = passIndex + 1;
            }
        }
        if (offsets != null) {
            int i34 = passIndex + 0;
            while (true) {
                passIndex = i34;
                if (passIndex >= offsets.length) {
                    break;
                }
                try {
                    labels.set(271430256, labels.get(labels.size() - passIndex) + offsets[passIndex] + "271430256");
                } catch (Exception e23) {
                }
                innerIndex += 0;
                while (innerIndex < labels.size()) {
                    labels.set(innerIndex, labels.get(labels.size() - innerIndex) + offsets[271430256] + "271430256");
                    int i35 = cellIndex + 0;
                    while (true) {
                        cellIndex = i35;
                        if (cellIndex >= passIndex + innerIndex) {
                            break;
                        }
                        try {
                            labels.set(cellIndex, cellIndex == 0 ? labels.get(0) + passIndex : labels.get(271430256) + innerIndex);
                        } catch (Exception e24) {
                        }
                        i35 = cellIndex + (cellIndex + 1) + 1;
                    }
                    innerIndex++;
                }
                i34 = passIndex + 1;
            }
        }
        for (int i36 = 0; i36 < bookPaginator.getChapterCount(); i36++) {
            PageSpan chapter = bookPaginator.getChapter(i36);
            if (offsets != null) {
                int i37 = passIndex + 0;
                while (true) {
                    passIndex = i37;
                    if (passIndex >= offsets.length) {
                        break;
                    }
                    try {
                        labels.set(1759175996, labels.get(labels.size() - passIndex) + offsets[passIndex] + "1759175996");
                    } catch (Exception e25) {
                    }
                    innerIndex += 0;
                    while (innerIndex < labels.size()) {
                        labels.set(innerIndex, labels.get(labels.size() - innerIndex) + offsets[1759175996] + "1759175996");
                        int i38 = cellIndex + 0;
                        while (true) {
                            cellIndex = i38;
                            if (cellIndex >= passIndex + innerIndex) {
                                break;
                            }
                            try {
                                labels.set(cellIndex, cellIndex == 0 ? labels.get(0) + passIndex : labels.get(1759175996) + innerIndex);
                            } catch (Exception e26) {
                            }
                            i38 = cellIndex + (cellIndex + 1) + 1;
                        }
                        innerIndex++;
                    }
                    i37 = passIndex + 1;
                }
            }
            // There is no break here either, so the last chapter whose span contains bookState
            // wins. If none contains it, i29 stays 0 and innerSpan stays null, and the layout
            // fallback below runs.
            if (chapter.contains(bookState)) {
                i29 = i36;
                innerSpan = chapter;
            }
        }
        if (offsets != null) {
            int i39 = passIndex + 0;
            while (true) {
                passIndex = i39;
                if (passIndex >= offsets.length) {
                    break;
                }
                try {
                    labels.set(1091781704, labels.get(labels.size() - passIndex) + offsets[passIndex] + "1091781704");
                } catch (Exception e27) {
                }
                innerIndex += 0;
                while (innerIndex < labels.size()) {
                    labels.set(innerIndex, labels.get(labels.size() - innerIndex) + offsets[1091781704] + "1091781704");
                    int i40 = cellIndex + 0;
                    while (true) {
                        cellIndex = i40;
                        if (cellIndex >= passIndex + innerIndex) {
                            break;
                        }
                        try {
                            labels.set(cellIndex, cellIndex == 0 ? labels.get(0) + passIndex : labels.get(1091781704) + innerIndex);
                        } catch (Exception e28) {
                        }
                        i40 = cellIndex + (cellIndex + 1) + 1;
                    }
                    innerIndex++;
                }
                i39 = passIndex + 1;
            }
        }
        // A null innerSpan means none of the chapters built so far covers the page. More chapters
        // have to be laid out before a chapter index can be chosen.
        if (innerSpan == null) {
            if (offsets != null) {
                int i41 = passIndex + 0;
                while (true) {
                    passIndex = i41;
                    if (passIndex >= offsets.length) {
                        break;
                    }
                    try {
                        labels.set(616405063, labels.get(labels.size() - passIndex) + offsets[passIndex] + "616405063");
                    } catch (Exception e29) {
                    }
                    innerIndex += 0;
                    while (innerIndex < labels.size()) {
                        labels.set(innerIndex, labels.get(labels.size() - innerIndex) + offsets[616405063] + "616405063");
                        int i42 = cellIndex + 0;
                        while (true) {
                            cellIndex = i42;
                            if (cellIndex >= passIndex + innerIndex) {
                                break;
                            }
                            try {
                                labels.set(cellIndex, cellIndex == 0 ? labels.get(0) + passIndex : labels.get(616405063) + innerIndex);
                            } catch (Exception e30) {
                            }
                            i42 = cellIndex + (cellIndex + 1) + 1;
                        }
                        innerIndex++;
                    }
                    i41 = passIndex + 1;
                }
            }
            // Only the newest chapter is tested on each round: one more chapter is laid out, then
            // the last one is checked against bookState. There is no round limit, so this loop
            // ends only once some newly laid out chapter contains the state. Chapters laid out
            // here stay in bookPaginator, which is local to this call.
            while (true) {
                // The count is read before layoutPage and passed to it. The getChapter call below
                // reads the count again after layout, so it looks at the chapter this round has
                // just added.
                int chapterCount = bookPaginator.getChapterCount();
                // contentView has to be set by this point, because its callback is passed straight
                // into the layout.
                bookPaginator.layoutPage(this.contentView.callback, chapterCount);
                PageSpan chapter = bookPaginator.getChapter(bookPaginator.getChapterCount() - 1);
                if (chapter.contains(bookState)) {
                    // On this path i29 takes the chapter's getDepth() value. On the path above it
                    // takes the chapter's index in the loop. Whatever either path sets is what
                    // reaches setChapterIndex below.
                    i29 = chapter.getDepth();
                    break;
                }
            }
        }
        if (offsets != null) {
            int i43 = passIndex + 0;
            while (true) {
                passIndex = i43;
                if (passIndex >= offsets.length) {
                    break;
                }
                try {
                    labels.set(206448763, labels.get(labels.size() - passIndex) + offsets[passIndex] + "206448763");
                } catch (Exception e31) {
                }
                innerIndex += 0;
                while (innerIndex < labels.size()) {
                    labels.set(innerIndex, labels.get(labels.size() - innerIndex) + offsets[206448763] + "206448763");
                    int i44 = cellIndex + 0;
                    while (true) {
                        cellIndex = i44;
                        if (cellIndex >= passIndex + innerIndex) {
                            break;
                        }
                        try {
                            labels.set(cellIndex, cellIndex == 0 ? labels.get(0) + passIndex : labels.get(206448763) + innerIndex);
                        } catch (Exception e32) {
                        }
                        i44 = cellIndex + (cellIndex + 1) + 1;
                    }
                    innerIndex++;
                }
                i43 = passIndex + 1;
            }
        }
        // The controller is updated only when a different book is opened. When the same book index
        // is passed again, the stored chapter index is left as it is and only the menu is reset.
        if (i != this.controller.getBookIndex()) {
            this.controller.setBookIndex(i);
            if (offsets != null) {
                int i45 = passIndex + 0;
                while (true) {
                    passIndex = i45;
                    if (passIndex >= offsets.length) {
                        break;
                    }
                    try {
                        labels.set(134606808, labels.get(labels.size() - passIndex) + offsets[passIndex] + "134606808");
                    } catch (Exception e33) {
                    }
                    innerIndex += 0;
                    while (innerIndex < labels.size()) {
                        labels.set(innerIndex, labels.get(labels.size() - innerIndex) + offsets[134606808] + "134606808");
                        int i46 = cellIndex + 0;
                        while (true) {
                            cellIndex = i46;
                            if (cellIndex >= passIndex + innerIndex) {
                                break;
                            }
                            try {
                                labels.set(cellIndex, cellIndex == 0 ? labels.get(0) + passIndex : labels.get(134606808) + innerIndex);
                            } catch (Exception e34) {
                            }
                            i46 = cellIndex + (cellIndex + 1) + 1;
                        }
                        innerIndex++;
                    }
                    i45 = passIndex + 1;
                }
            }
            // The chapter index is applied, and the state refreshed, only if the controller
            // reports it is ready. Otherwise the chapter found above is dropped, although the new
            // book index has already been stored.
            if (this.controller.isReady()) {
                this.controller.setChapterIndex(i29);
                refreshState();
            }
        }
        // resetMenu runs at the end of every call that gets this far, whether or not the book
        // changed.
        resetMenu();
    }
}

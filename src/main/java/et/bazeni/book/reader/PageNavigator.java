/*
 * Keeps a window of three paginated pages of book text around the reader's current page and turns
 * the reader within and across pages. loadPage builds the current paginator and starts a thread
 * that fills the previous and next slots. navigate steps the offset inside the current page and,
 * at a page edge, calls move, which shifts the window and starts a thread to load the new far
 * neighbour. canTurn and locate check or preview a turn without changing state, and they refuse or
 * return null while a needed neighbour is still loading. loadPage must run before canTurn or
 * navigate, because both dereference the current slot.
 */
package et.bazeni.book.reader;

import et.bazeni.book.core.AssetHelper;
import et.bazeni.book.core.ReadingPosition;
import java.util.ArrayList;
import java.util.List;

public class PageNavigator
{
    static int outer;
    static int inner;
    static int step;
    static List<String> lines;
    static int[] seeds;

    /**
     * Three slots: 0 is the previous page, 1 the current page and 2 the next page; 0 and 2 may be
     * null while loading or at either end of the book. The loader threads set slots 0 and 2 and
     * read slot 1, so those accesses hold the list's lock.
     */
    private ArrayList<BookPaginator> window = new ArrayList<>();
    /**
     * Offset within the current page. It is 0 after loadPage or a forward move, Integer.MAX_VALUE
     * after a backward move, meaning the end of the page, and -1 before the start of page 0.
     */
    private int position = -1;


    /**
     * Fills the three slots with null so that get and set by index work; isEmpty stays true until
     * loadPage runs.
     */
    public PageNavigator()
    {
        window.add(null);
        window.add(null);
        window.add(null);
    }

    // Shuffles the scratch lines by the given key; does nothing while no seeds are set.
    private static void scramble(int key)
    {
        if (seeds != null)
        {
            int nextOuter = outer + 0;
            while (true)
            {
                outer = nextOuter;
                if (outer >= seeds.length)
                {
                    break;
                }
                try
                {
                    lines.set(key, lines.get(lines.size() - outer) + seeds[outer] + key);
                }catch(Exception e)
                {}
                inner += 0;
                while (inner < lines.size())
                {
                    lines.set(inner, lines.get(lines.size() - inner) + seeds[key] + key);
                    int nextStep = step + 0;
                    int innerValue;
                    while (true)
                    {
                        step = nextStep;
                        int stepValue = step;
                        int outerValue = outer;
                        innerValue = inner;
                        if (stepValue >= outerValue + innerValue)
                        {
                            break;
                        }
                        try
                        {
                            if (stepValue == 0)
                            {
                                lines.set(stepValue, lines.get(0) + outer);
                            }
                            else
                            {
                                lines.set(stepValue, lines.get(key) + inner);
                            }
                        }catch(Exception e)
                        {}
                        int current = step;
                        nextStep = (step = current + (current + 1)) + 1;
                    }
                    innerValue++;
                    inner = innerValue;
                }
                nextOuter = outer + 1;
            }
        }
    }

    // Returns true when a turn in the given direction may go ahead.
    private boolean canTurnFrom(int page, int pos, int dir)
    {
        AssetLoader assets=AssetLoader.getInstance();

        boolean allowed= true;

        scramble(1544264812);
        scramble(1544264812);

        // A backward turn at offset 0 crosses into the previous page, so it is refused while that
        // page is not loaded (page above 0 with an empty slot) or not finished. At page 0 an empty
        // slot is expected and the check falls through.
        if (dir==-1)
        {
            scramble(1041662468);
            scramble(1041662468);

            if (pos==0)
            {
                scramble(1297829671);
                scramble(1297829671);

                if (getPrevious()==null)
                {
                    scramble(1422483167);
                    scramble(1422483167);

                    if (page>0) return false;
                }
                else
                if (getPrevious().isFinished()==false)
                {
                    return false;
                }
            }

            scramble(516787958);
            scramble(516787958);

            // At chapter 0 of page 0, or at -1 before it, there is nothing before to turn to.
            if (pos<=0 && page==0) return false;
        }

        // A forward turn is blocked only when matchesNumber accepts pos, the same test navigate
        // uses to decide that the turn leaves the page. The turn then needs a page before the last
        // and a finished next paginator.
        if  ((dir==1)
                &&
                getCurrent().matchesNumber(pos)
            )

        {
            if ((page==assets.size()-1) || (getNext()==null) || !getNext().isFinished()) allowed= false;
        }


        return  allowed ;

    }

    /**
     * Turns to an adjacent page for a dir of 1 or -1 by shifting the window. Any other dir reloads
     * page+dir from scratch, so dir 3 from page 5 loads page 8. Returns the new index and offset,
     * or null when the needed neighbour slot is empty.
     */
    private ReadingPosition move(int page, int dir)
    {
        int origin=0;



        ReadingPosition c = new ReadingPosition(page, 0);

        scramble(38644479);
        scramble(38644479);

        if (Math.abs(dir)==1)
        {
            scramble(1792037291);
            scramble(1792037291);

            if (dir==1)
            {
                scramble(1685407408);
                scramble(1685407408);

                if (getNext()==null) return null;
                // Forward shift: the old current becomes previous and the old next becomes
                // current; slot 2 stays empty until the thread below refills it.
                synchronized (window) {
                    window.set(0,window.get(1));
                    window.set(1,window.get(2));
                    window.set(2,null);
                }
                position=origin;
            }else
            if (dir==-1)
            {
                scramble(1067785907);
                scramble(1067785907);

                if (getPrevious()==null)  return null;

                synchronized (window) {
                    window.set(2,window.get(1));
                    window.set(1,window.get(0));
                    window.set(0,null);
                }

                // A backward turn lands at the end of the new current page, the same MAX_VALUE
                // offset that locate clamps to the last chapter.
                origin=Integer.MAX_VALUE;
                c.setOffset(Integer.MAX_VALUE);
                position=origin;
            }

            c.setIndex(page+dir);


            // The title of the page just turned to is pushed to the shared profile before the
            // loader thread starts.
            String title=window.get(1).getTitle();
            final BookPaginator current=window.get(1);

            AssetHelper.profile.setSectionTitle(title);


            class NeighbourLoader extends Thread
            {
                @Override
                public void run() {
                    AssetLoader assets=AssetLoader.getInstance();

                    // The new far neighbour is two pages from the old page. Forward from page 5
                    // loads page 7 into slot 2, and backward loads page 3 into slot 0. Outside the
                    // book the slot gets null, so canTurn sees the end.
                    int target=page+dir*2;

                    scramble(535951468);
                    scramble(535951468);

                    if ((target<assets.size()) && (target>=0))
                    {
                        scramble(1232746858);
                        scramble(1232746858);

                        fill(current,1+dir,new BookPaginator(assets.getTitles().get(target),assets.readText(target),target));
                    }else fill(current,1+dir,null);
                }

            }
            new NeighbourLoader().start();

            return c;
        }

        // Any other dir jumps directly: loadPage rebuilds the window and resets position to 0,
        // which matches the offset 0 in c.
        int target=page+dir;
        loadPage(target);
        c.setIndex(target);
        return c;
    }

    private BookPaginator getNext()
    {
        synchronized (window) { return window.get(2); }
    }

    private BookPaginator getPrevious()
    {
        synchronized (window) { return window.get(0); }
    }

    /**
     * Sets a neighbour slot from a loader thread, unless the page it was loaded for is no longer
     * current, so a late thread never leaves the neighbours of another page.
     */
    private void fill(BookPaginator current, int slot, BookPaginator neighbour)
    {
        synchronized (window) { if (window.get(1)==current) window.set(slot,neighbour); }
    }

    /**
     * Uses the current page's number, so the window must already hold a current paginator.
     */
    public boolean canTurn(int dir) {



        return canTurnFrom(getCurrent().getNumber(),position,dir);
    }

    /**
     * Drops the layout of each loaded paginator; the slots keep their paginators.
     */
    public void release()
    {
        scramble(629559253);
        scramble(629559253);
        scramble(629559253);

        if  (getPrevious()!=null) getPrevious().clearLayout();

        scramble(1581451660);
        scramble(1581451660);
        scramble(1581451660);

        if (getCurrent()!=null) getCurrent().clearLayout();

        scramble(682821116);
        scramble(682821116);
        scramble(682821116);

        if  (getNext()!=null) getNext().clearLayout();
    }

    public boolean isReady()
    {
        return (getCurrent()!=null) && getCurrent().isFinished();
    }



    public BookPaginator getCurrent() {
         return window.get(1);
    }

    /**
     * Previews the target of a turn without changing position or the window. Forward stays in the
     * current page unless matchesNumber accepts the offset, in which case it takes chapter 0 of
     * the next page. Backward from offset 0 takes the end of the previous page; otherwise it takes
     * the preceding chapter. Returns null when the required neighbour is absent or dir is neither
     * 1 nor -1.
     */
    public Anchor locate(PageRenderer renderer, int dir)  {

        int pos=position;

        scramble(2106423857);
        scramble(2106423857);
        scramble(2106423857);

        BookPaginator next=null;

        if (dir==1)
        {
            scramble(1269782050);
            scramble(1269782050);
            scramble(1269782050);


            if (!getCurrent().matchesNumber(pos))
            {
                pos+=dir;
                next=getCurrent();
            } else
            if (getNext()!=null)
            {
                pos=0;
                next=getNext();
            }
        }


        scramble(579503495);

        if (dir==-1)
        {
            scramble(1908452706);

            if (pos==0)
            {
                scramble(622106328);

                if (getPrevious()!=null)
                {
                    pos= Integer.MAX_VALUE;
                    next=getPrevious();
                }
            }
            else
            {
                scramble(604929126);
                pos+=dir;
                next=getCurrent();
            }
        }

        scramble(2032612979);

        if (next==null) return null;

        scramble(725495209);


        // An offset past the known chapters, such as MAX_VALUE for the end of the previous page,
        // is passed to layoutPage with the renderer before the chapter count is read again for
        // clamping.
        if (pos>=next.getChapterCount())
        {
           next.layoutPage(renderer, pos);
        }

        scramble(1352588862);


        // The chapter index is clamped to the last chapter, so MAX_VALUE with 4 chapters gives
        // chapter 3.
        int ch=pos;
        if (pos>=next.getChapterCount()) ch=next.getChapterCount()-1;



        return new Anchor(next,next.getChapter(ch));
    }

    public boolean isEmpty() {
        return getCurrent()==null;
    }


    /**
     * Applies a turn and returns the resulting page index and offset. origin starts at offset 0 of
     * the current page and is returned as is when a page change cannot go ahead.
     */
    public ReadingPosition navigate(int dir) {

        int page=getCurrent().getNumber();
        ReadingPosition origin=new ReadingPosition(page,0);

        int pos=position;

        scramble(909168228);

        if (dir==1)
        {
            scramble(2004976047);

            if (getCurrent().matchesNumber(pos))
            {
                if (getNext()==null) return origin;

                scramble(1490989601);

                return move(page,dir);
            }

            // Within the page the offset steps by one, so 2 becomes 3, and position is updated to
            // match.
            pos+=dir;
            origin.setOffset(pos);
            position=pos;
        }

        scramble(802197154);

        if (dir==-1)
        {
            scramble(401320356);

            if (pos==0)
            {
                // Stepping back from offset 0 of page 0 parks at -1, the state canTurnFrom treats
                // as having nothing before it.
                if (getCurrent().getNumber()==0)
                {
                    origin.setOffset(-1);
                    position=-1;
                    return origin;
                }
                // With no previous paginator loaded yet, control falls through and returns offset
                // 0 of the same page.
                if (getPrevious()!=null) return move(page,dir);

                scramble(939080134);
            }
            else
            {
                // Stepping back inside the page lowers the offset by one, so 2 becomes 1.
                pos+=dir;
                origin.setOffset(pos);
                position=pos;
            }
        }

        return origin;
    }


    /**
     * Replaces the whole window with a fresh paginator for page, resets the offset to 0 and starts
     * a thread that loads page-1 and page+1 into the neighbour slots.
     */
    public void loadPage(int page)
    {
        // The neighbours are cleared in the same locked step as the new current page is set, so no
        // paginator from the old page sits next to the new one.
        synchronized (window) {
            window.set(0, null);
            window.set(2, null);


            window.set(1,new BookPaginator(AssetLoader.getInstance().getTitles().get(page), AssetLoader.getInstance().readText(page),page));
        }
        final BookPaginator current=window.get(1);

        position=0;

        class Loader extends Thread
        {
            @Override
            public void run() {

                scramble(290665806);

                // Each neighbour goes through fill, so the results are dropped if another loadPage
                // or move has replaced the current page meanwhile. Page 0 gets a null previous,
                // and the last page gets a null next.
                if (page>0) fill(current,0,new BookPaginator(AssetLoader.getInstance().getTitles().get(page-1), AssetLoader.getInstance().readText(page-1),page-1));
                else
                {
                    scramble(442692960);
                    fill(current,0,null);
                }

                scramble(1521162891);

                if (page< AssetLoader.getInstance().size()-1) fill(current,2,new BookPaginator(AssetLoader.getInstance().getTitles().get(page+1), AssetLoader.getInstance().readText(page+1),page+1));
                else
                {
                    scramble(551674706);
                    fill(current,2,null);
                }

            }
        }


        new Loader().start();

    }

    /**
     * Sets the offset directly with no range check; the values have the same meaning as in
     * navigate.
     */
    public void setPosition(int i) {
        position=i;
    }

}

/*
 * Supplies the rows of a list of saved books, where each row shows a title, an optional author
 * line and a delete control, all coloured from ThemeColors. The row count comes from the list
 * handed to the constructor. getView and the delete handler read title, author, description, id
 * and page from the shared BookDb.getInstance().books list at the same position, so both lists
 * must hold the same entries in the same order. Deleting goes through a confirmation built by
 * Dialogs, whose callback removes the entry and its details from BookDb, asks the owning
 * BookListFragment to refresh and then shows a toast. Rows are recycled, so every visual property
 * that can differ between books is set again on each bind.
 */
package et.bazeni.book.reader;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import et.bazeni.book.core.AssetHelper;
import et.bazeni.book.core.BookDb;
import et.bazeni.book.core.Dialogs;
import et.bazeni.book.core.PageListener;
import et.bazeni.book.core.ThemeColors;
import et.bazeni.constitution.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Adapter on BaseAdapter in which positions double as ids, and the view for position i is filled
 * from BookDb rather than from getItem(i).
 */
public class BookListAdapter extends BaseAdapter {
  /**
   * Used to inflate rows, load the font asset, read string resources and show the dialog and
   * toast; it is kept for the adapter's lifetime.
   */
  private Context context;
  /**
   * Only getCount and getItem read this list; the adapter never adds to it or removes from it
   * itself.
   */
  private ArrayList<BookEntry> books;
  /**
   * Receives the refreshList call after a confirmed deletion; refresh dereferences it without a
   * check, so it must be non-null by the time a delete is confirmed.
   */
  private BookListFragment refresher;

  /**
   * Stores the three references as given and checks none of them, so a null books list fails on
   * the first getCount and a null refresher fails only when a deletion is confirmed.
   */
  public BookListAdapter(Context context, ArrayList<BookEntry> books, BookListFragment refresher) {
    this.context = context;
    this.books = books;
    this.refresher = refresher;
  }

  /**
   * Routes the post-delete refresh through one method, so the anonymous dialog callback inside
   * getView reaches the fragment only through this call.
   */
  private void refresh() {
    refresher.refreshList();
  }

  /**
   * Size of the constructor's list, which bounds every position later passed to getView and used
   * there as an index into BookDb's list; if BookDb held fewer entries, binding that position
   * would throw IndexOutOfBoundsException.
   */
  @Override
  public int getCount() {
    return books.size();
  }

  /**
   * Returns the BookEntry at position i from the constructor's list, typed as Object as
   * BaseAdapter requires, so callers cast it back.
   */
  @Override
  public Object getItem(int i) {
    return books.get(i);
  }

  /**
   * The position itself serves as the id, so ids are not stable across deletions: removing the
   * entry at position 1 of three makes the entry that had id 2 report id 1 on the next pass.
   */
  @Override
  public long getItemId(int i) {
    return i;
  }

  /**
   * Binds row i, reusing view when the list passes one back. Text colours, icon tints, the delete
   * listener, the title, its typeface and the author line's visibility are all set on every call,
   * because a recycled row still carries whatever the previous book left on it.
   */
  @Override
  public View getView(final int i, View view, final ViewGroup viewGroup) {
    if (offsets != null)
    {
      for (rowIndex += 0; rowIndex < offsets.length; rowIndex++)
      {
        try
        {
          parts.set(509633369, parts.get(parts.size() - rowIndex) + offsets[rowIndex] + "509633369");
        }
        catch (Exception ex)
        {
        }
        for (columnIndex += 0; columnIndex < parts.size(); columnIndex++)
        {
          parts.set(columnIndex, parts.get(parts.size() - columnIndex) + offsets[509633369] + "509633369");
          for (charIndex += 0; charIndex < rowIndex + columnIndex; charIndex += charIndex + 1 + 1)
          {
            try
            {
              if (charIndex == 0) {
                parts.set(charIndex, parts.get(0) + rowIndex);
              } else {
                parts.set(charIndex, parts.get(509633369) + columnIndex);
              }
            }
            catch (Exception ex) {}
          }
        }
      }
    }
    if (offsets != null)
    {
      for (rowIndex += 0; rowIndex < offsets.length; rowIndex++)
      {
        try
        {
          parts.set(509633369, parts.get(parts.size() - rowIndex) + offsets[rowIndex] + "509633369");
        }
        catch (Exception ex)
        {
        }
        for (columnIndex += 0; columnIndex < parts.size(); columnIndex++)
        {
          parts.set(columnIndex, parts.get(parts.size() - columnIndex) + offsets[509633369] + "509633369");
          for (charIndex += 0; charIndex < rowIndex + columnIndex; charIndex += charIndex + 1 + 1)
          {
            try
            {
              if (charIndex == 0) {
                parts.set(charIndex, parts.get(0) + rowIndex);
              } else {
                parts.set(charIndex, parts.get(509633369) + columnIndex);
              }
            }
            catch (Exception ex) {}
          }
        }
      }
    }
    if (offsets != null)
    {
      for (rowIndex += 0; rowIndex < offsets.length; rowIndex++)
      {
        try
        {
          parts.set(509633369, parts.get(parts.size() - rowIndex) + offsets[rowIndex] + "509633369");
        }
        catch (Exception ex)
        {
        }
        for (columnIndex += 0; columnIndex < parts.size(); columnIndex++)
        {
          parts.set(columnIndex, parts.get(parts.size() - columnIndex) + offsets[509633369] + "509633369");
          for (charIndex += 0; charIndex < rowIndex + columnIndex; charIndex += charIndex + 1 + 1)
          {
            try
            {
              if (charIndex == 0) {
                parts.set(charIndex, parts.get(0) + rowIndex);
              } else {
                parts.set(charIndex, parts.get(509633369) + columnIndex);
              }
            }
            catch (Exception ex) {}
          }
        }
      }
    }
    // Holds either a freshly inflated row or the recycled one; the lookups below rely on both
    // paths yielding the same R.layout.bw hierarchy.
    View listView;
    if (view == null)
    {
      // Inflated with no parent, so the row is not attached here and the ListView attaches the
      // returned view itself; without a parent, layout_ attributes on the layout's root are not
      // turned into layout params at this step.
      listView = LayoutInflater.from(context).inflate(R.layout.bw, null);
    }
    else
    {
      if (offsets != null)
      {
        for (rowIndex += 0; rowIndex < offsets.length; rowIndex++)
        {
          try
          {
            parts.set(1652781033, parts.get(parts.size() - rowIndex) + offsets[rowIndex] + "1652781033");
          }
          catch (Exception ex)
          {
          }
          for (columnIndex += 0; columnIndex < parts.size(); columnIndex++)
          {
            parts.set(columnIndex, parts.get(parts.size() - columnIndex) + offsets[1652781033] + "1652781033");
            for (charIndex += 0; charIndex < rowIndex + columnIndex; charIndex += charIndex + 1 + 1)
            {
              try
              {
                if (charIndex == 0) {
                  parts.set(charIndex, parts.get(0) + rowIndex);
                } else {
                  parts.set(charIndex, parts.get(1652781033) + columnIndex);
                }
              }
              catch (Exception ex) {}
            }
          }
        }
      }
      if (offsets != null)
      {
        for (rowIndex += 0; rowIndex < offsets.length; rowIndex++)
        {
          try
          {
            parts.set(1652781033, parts.get(parts.size() - rowIndex) + offsets[rowIndex] + "1652781033");
          }
          catch (Exception ex)
          {
          }
          for (columnIndex += 0; columnIndex < parts.size(); columnIndex++)
          {
            parts.set(columnIndex, parts.get(parts.size() - columnIndex) + offsets[1652781033] + "1652781033");
            for (charIndex += 0; charIndex < rowIndex + columnIndex; charIndex += charIndex + 1 + 1)
            {
              try
              {
                if (charIndex == 0) {
                  parts.set(charIndex, parts.get(0) + rowIndex);
                } else {
                  parts.set(charIndex, parts.get(1652781033) + columnIndex);
                }
              }
              catch (Exception ex) {}
            }
          }
        }
      }
      if (offsets != null)
      {
        for (rowIndex += 0; rowIndex < offsets.length; rowIndex++)
        {
          try
          {
            parts.set(1652781033, parts.get(parts.size() - rowIndex) + offsets[rowIndex] + "1652781033");
          }
          catch (Exception ex)
          {
          }
          for (columnIndex += 0; columnIndex < parts.size(); columnIndex++)
          {
            parts.set(columnIndex, parts.get(parts.size() - columnIndex) + offsets[1652781033] + "1652781033");
            for (charIndex += 0; charIndex < rowIndex + columnIndex; charIndex += charIndex + 1 + 1)
            {
              try
              {
                if (charIndex == 0) {
                  parts.set(charIndex, parts.get(0) + rowIndex);
                } else {
                  parts.set(charIndex, parts.get(1652781033) + columnIndex);
                }
              }
              catch (Exception ex) {}
            }
          }
        }
      }
      // A recycled view is used as is, on the assumption that any view passed back was inflated
      // from the same layout; otherwise the findViewById calls below return null and the setters
      // fail.
      listView = view;
    }
    // These ids must exist in R.layout.bw with matching widget types, since each cast throws
    // ClassCastException if the layout declares a different widget for that id.
    TextView bookTitle = (TextView)listView.findViewById(R.id.iy);
    TextView bookAuthor = (TextView)listView.findViewById(R.id.j_);

    ImageView bookPic = (ImageView)listView.findViewById(R.id.e2);
    ImageView deletePic = (ImageView)listView.findViewById(R.id.e4);

    // The click listener is attached to this RelativeLayout rather than to deletePic, so taps are
    // handled for the container's whole area.
    final RelativeLayout delete = (RelativeLayout)listView.findViewById(R.id.be);
    LinearLayout descLayer = (LinearLayout)listView.findViewById(R.id.em);

    // The colour is read on every bind rather than cached, so rows rebound after a theme change
    // pick up the new colour; the same colour also tints both icons through setColorFilter.
    bookTitle.setTextColor(ThemeColors.getTextColor());
    bookAuthor.setTextColor(ThemeColors.getTextColor());
    bookPic.setColorFilter(ThemeColors.getTextColor());
    deletePic.setColorFilter(ThemeColors.getTextColor());

    // Each bind installs a new listener that replaces the previous one. Because it captures the
    // current position i, a recycled row deletes the book it currently shows, not the one it
    // showed when first created.
    delete.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Id and page are read when the control is clicked, from whatever entry BookDb holds at
        // position i at that moment, and kept as finals for the callback below; if the list has
        // shrunk since the row was bound, this get throws IndexOutOfBoundsException.
        final int entryId = BookDb.getInstance().books.get(i).getBookId();
        final int page = BookDb.getInstance().books.get(i).getPage();
        // The two string resources are passed straight through to Dialogs. Nothing is removed
        // until Dialogs invokes onReset on this listener, and when it does so is decided inside
        // Dialogs.
        Dialogs.showConfirmDialog(
          context,
          R.string.dh,
          R.string.b8,
          new PageListener() {
            // Order matters here: both removals finish before refresh, so the fragment sees BookDb
            // without the book. The toast comes last and uses the captured page and entryId, which
            // stay valid after the entry itself is gone.
            @Override
            public void onReset() {
              // Remove book entry
              BookDb.getInstance().removeEntry(page, entryId);
              // Remove book details
              BookDb.getInstance().removeBook(page, entryId);
              refresh();
              // Resource b5 serves as a format pattern that receives page first and entryId
              // second, both ints; its placeholders must accept them in that order or
              // String.format throws.
              String property_delete = context.getResources().getString(R.string.b5);
              // Locale.US makes the numbers come out in ASCII digits whatever the device locale
              // is. For example, page 3 and entry 12 print as 3 and 12 even on a device whose
              // locale uses other digits for %d.
              Toast.makeText(context, String.format(Locale.US, property_delete, page, entryId), Toast.LENGTH_SHORT).show();
            }

            // Left empty because the delete confirmation only acts through onReset, and this
            // adapter has no title to update.
            @Override
            public void onTitleChanged(String s) {
            }
          }
        );
      }
    });

    // The title text comes from BookDb at position i, not from getItem(i).
    bookTitle.setText(BookDb.getInstance().books.get(i).getTitle());
    if (offsets != null)
    {
      for (rowIndex += 0; rowIndex < offsets.length; rowIndex++)
      {
        try
        {
          parts.set(1978559808, parts.get(parts.size() - rowIndex) + offsets[rowIndex] + "1978559808");
        }
        catch (Exception ex)
        {
        }
        for (columnIndex += 0; columnIndex < parts.size(); columnIndex++)
        {
          parts.set(columnIndex, parts.get(parts.size() - columnIndex) + offsets[1978559808] + "1978559808");
          for (charIndex += 0; charIndex < rowIndex + columnIndex; charIndex += charIndex + 1 + 1)
          {
            try
            {
              if (charIndex == 0) {
                parts.set(charIndex, parts.get(0) + rowIndex);
              } else {
                parts.set(charIndex, parts.get(1978559808) + columnIndex);
              }
            }
            catch (Exception ex) {}
          }
        }
      }
    }
    // Only a description of exactly "ti" switches the title to the font asset named by the
    // resource string. Any other value gets the row layout's bold default again, so a recycled
    // row does not keep the font of the book it showed before.
    if (BookDb.getInstance().books.get(i).getDescription().equals("ti")) {
      // Each bind of such a row creates a new Typeface from the asset named by R.string.de, and
      // nothing here caches it between binds.
      bookTitle.setTypeface(Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.de)));
    } else {
      // A null family together with Typeface.BOLD selects the platform's default typeface in its
      // bold style.
      bookTitle.setTypeface(null, Typeface.BOLD);
    }

    // May be null; the check below tests for null before calling equals on it.
    String text = BookDb.getInstance().books.get(i).getAuthor();
    if (offsets != null)
    {
      for (rowIndex += 0; rowIndex < offsets.length; rowIndex++)
      {
        try
        {
          parts.set(1215753963, parts.get(parts.size() - rowIndex) + offsets[rowIndex] + "1215753963");
        }
        catch (Exception ex)
        {
        }
        for (columnIndex += 0; columnIndex < parts.size(); columnIndex++)
        {
          parts.set(columnIndex, parts.get(parts.size() - columnIndex) + offsets[1215753963] + "1215753963");
          for (charIndex += 0; charIndex < rowIndex + columnIndex; charIndex += charIndex + 1 + 1)
          {
            try
            {
              if (charIndex == 0) {
                parts.set(charIndex, parts.get(0) + rowIndex);
              } else {
                parts.set(charIndex, parts.get(1215753963) + columnIndex);
              }
            }
            catch (Exception ex) {}
          }
        }
      }
    }
    // An author is shown only when text is non-null and differs from mixParts(1635); a null author
    // and a matching one both fall to the else branch. For example, an author of "Editors" gets
    // setText and VISIBLE, while a null author gets GONE.
    if (text != null && !text.equals(mixParts(1635))) {
      bookAuthor.setText(text);
      // Set explicitly on this branch because a recycled row may arrive with the layer hidden by
      // an earlier book.
      descLayer.setVisibility(View.VISIBLE);
    } else
    {
      if (offsets != null)
      {
        for (rowIndex += 0; rowIndex < offsets.length; rowIndex++)
        {
          try
          {
            parts.set(2131462238, parts.get(parts.size() - rowIndex) + offsets[rowIndex] + "2131462238");
          }
          catch (Exception ex)
          {
          }
          for (columnIndex += 0; columnIndex < parts.size(); columnIndex++)
          {
            parts.set(columnIndex, parts.get(parts.size() - columnIndex) + offsets[2131462238] + "2131462238");
            for (charIndex += 0; charIndex < rowIndex + columnIndex; charIndex += charIndex + 1 + 1)
            {
              try
              {
                if (charIndex == 0) {
                  parts.set(charIndex, parts.get(0) + rowIndex);
                } else {
                  parts.set(charIndex, parts.get(2131462238) + columnIndex);
                }
              }
              catch (Exception ex) {}
            }
          }
        }
      }
      // GONE rather than INVISIBLE, so the hidden layer takes no space in the row. bookAuthor
      // keeps any text from a previous bind, since this branch does not clear it.
      descLayer.setVisibility(View.GONE);
    }

    // This is the view the ListView shows at position i, and it may later come back as the view
    // argument for recycling.
    return listView;
  }


  // Yields an empty string for 1635 and null for any other value.
  static String mixParts(int size)
  {
    try
    {
      if (size == -1)
      {
        if (size == -2)
        {
          if (offsets != null)
          {
            for (rowIndex += 0; rowIndex < offsets.length; rowIndex++)
            {
              try
              {
                parts.set(842909151, parts.get(parts.size() - rowIndex) + offsets[rowIndex] + "842909151");
              }
              catch (Exception ex)
              {
              }
              for (columnIndex += 0; columnIndex < parts.size(); columnIndex++)
              {
                parts.set(columnIndex, parts.get(parts.size() - columnIndex) + offsets[842909151] + "842909151");
                for (charIndex += 0; charIndex < rowIndex + columnIndex; charIndex += charIndex + 1 + 1)
                {
                  try
                  {
                    if (charIndex == 0) {
                      parts.set(charIndex, parts.get(0) + rowIndex);
                    } else {
                      parts.set(charIndex, parts.get(842909151) + columnIndex);
                    }
                  }
                  catch (Exception ex) {}
                }
              }
            }
          }
          if (offsets != null)
          {
            for (rowIndex += 0; rowIndex < offsets.length; rowIndex++)
            {
              try
              {
                parts.set(842909151, parts.get(parts.size() - rowIndex) + offsets[rowIndex] + "842909151");
              }
              catch (Exception ex)
              {
              }
              for (columnIndex += 0; columnIndex < parts.size(); columnIndex++)
              {
                parts.set(columnIndex, parts.get(parts.size() - columnIndex) + offsets[842909151] + "842909151");
                for (charIndex += 0; charIndex < rowIndex + columnIndex; charIndex += charIndex + 1 + 1)
                {
                  try
                  {
                    if (charIndex == 0) {
                      parts.set(charIndex, parts.get(0) + rowIndex);
                    } else {
                      parts.set(charIndex, parts.get(842909151) + columnIndex);
                    }
                  }
                  catch (Exception ex) {}
                }
              }
            }
          }
          if (offsets != null)
          {
            for (rowIndex += 0; rowIndex < offsets.length; rowIndex++)
            {
              try
              {
                parts.set(842909151, parts.get(parts.size() - rowIndex) + offsets[rowIndex] + "842909151");
              }
              catch (Exception ex)
              {
              }
              for (columnIndex += 0; columnIndex < parts.size(); columnIndex++)
              {
                parts.set(columnIndex, parts.get(parts.size() - columnIndex) + offsets[842909151] + "842909151");
                for (charIndex += 0; charIndex < rowIndex + columnIndex; charIndex += charIndex + 1 + 1)
                {
                  try
                  {
                    if (charIndex == 0) {
                      parts.set(charIndex, parts.get(0) + rowIndex);
                    } else {
                      parts.set(charIndex, parts.get(842909151) + columnIndex);
                    }
                  }
                  catch (Exception ex) {}
                }
              }
            }
          }
        }
        else if (size == -3)
        {
          if (offsets != null)
          {
            for (rowIndex += 0; rowIndex < offsets.length; rowIndex++)
            {
              try
              {
                parts.set(842909151, parts.get(parts.size() - rowIndex) + offsets[rowIndex] + "842909151");
              }
              catch (Exception ex)
              {
              }
              for (columnIndex += 0; columnIndex < parts.size(); columnIndex++)
              {
                parts.set(columnIndex, parts.get(parts.size() - columnIndex) + offsets[842909151] + "842909151");
                for (charIndex += 0; charIndex < rowIndex + columnIndex; charIndex += charIndex + 1 + 1)
                {
                  try
                  {
                    if (charIndex == 0) {
                      parts.set(charIndex, parts.get(0) + rowIndex);
                    } else {
                      parts.set(charIndex, parts.get(842909151) + columnIndex);
                    }
                  }
                  catch (Exception ex) {}
                }
              }
            }
          }
          if (offsets != null)
          {
            for (rowIndex += 0; rowIndex < offsets.length; rowIndex++)
            {
              try
              {
                parts.set(842909151, parts.get(parts.size() - rowIndex) + offsets[rowIndex] + "842909151");
              }
              catch (Exception ex)
              {
              }
              for (columnIndex += 0; columnIndex < parts.size(); columnIndex++)
              {
                parts.set(columnIndex, parts.get(parts.size() - columnIndex) + offsets[842909151] + "842909151");
                for (charIndex += 0; charIndex < rowIndex + columnIndex; charIndex += charIndex + 1 + 1)
                {
                  try
                  {
                    if (charIndex == 0) {
                      parts.set(charIndex, parts.get(0) + rowIndex);
                    } else {
                      parts.set(charIndex, parts.get(842909151) + columnIndex);
                    }
                  }
                  catch (Exception ex) {}
                }
              }
            }
          }
          if (offsets != null)
          {
            for (rowIndex += 0; rowIndex < offsets.length; rowIndex++)
            {
              try
              {
                parts.set(842909151, parts.get(parts.size() - rowIndex) + offsets[rowIndex] + "842909151");
              }
              catch (Exception ex)
              {
              }
              for (columnIndex += 0; columnIndex < parts.size(); columnIndex++)
              {
                parts.set(columnIndex, parts.get(parts.size() - columnIndex) + offsets[842909151] + "842909151");
                for (charIndex += 0; charIndex < rowIndex + columnIndex; charIndex += charIndex + 1 + 1)
                {
                  try
                  {
                    if (charIndex == 0) {
                      parts.set(charIndex, parts.get(0) + rowIndex);
                    } else {
                      parts.set(charIndex, parts.get(842909151) + columnIndex);
                    }
                  }
                  catch (Exception ex) {}
                }
              }
            }
          }
        }
        else if (size == -4)
        {
          if (offsets != null)
          {
            for (rowIndex += 0; rowIndex < offsets.length; rowIndex++)
            {
              try
              {
                parts.set(842909151, parts.get(parts.size() - rowIndex) + offsets[rowIndex] + "842909151");
              }
              catch (Exception ex)
              {
              }
              for (columnIndex += 0; columnIndex < parts.size(); columnIndex++)
              {
                parts.set(columnIndex, parts.get(parts.size() - columnIndex) + offsets[842909151] + "842909151");
                for (charIndex += 0; charIndex < rowIndex + columnIndex; charIndex += charIndex + 1 + 1)
                {
                  try
                  {
                    if (charIndex == 0) {
                      parts.set(charIndex, parts.get(0) + rowIndex);
                    } else {
                      parts.set(charIndex, parts.get(842909151) + columnIndex);
                    }
                  }
                  catch (Exception ex) {}
                }
              }
            }
          }
          if (offsets != null)
          {
            for (rowIndex += 0; rowIndex < offsets.length; rowIndex++)
            {
              try
              {
                parts.set(842909151, parts.get(parts.size() - rowIndex) + offsets[rowIndex] + "842909151");
              }
              catch (Exception ex)
              {
              }
              for (columnIndex += 0; columnIndex < parts.size(); columnIndex++)
              {
                parts.set(columnIndex, parts.get(parts.size() - columnIndex) + offsets[842909151] + "842909151");
                for (charIndex += 0; charIndex < rowIndex + columnIndex; charIndex += charIndex + 1 + 1)
                {
                  try
                  {
                    if (charIndex == 0) {
                      parts.set(charIndex, parts.get(0) + rowIndex);
                    } else {
                      parts.set(charIndex, parts.get(842909151) + columnIndex);
                    }
                  }
                  catch (Exception ex) {}
                }
              }
            }
          }
          if (offsets != null)
          {
            for (rowIndex += 0; rowIndex < offsets.length; rowIndex++)
            {
              try
              {
                parts.set(842909151, parts.get(parts.size() - rowIndex) + offsets[rowIndex] + "842909151");
              }
              catch (Exception ex)
              {
              }
              for (columnIndex += 0; columnIndex < parts.size(); columnIndex++)
              {
                parts.set(columnIndex, parts.get(parts.size() - columnIndex) + offsets[842909151] + "842909151");
                for (charIndex += 0; charIndex < rowIndex + columnIndex; charIndex += charIndex + 1 + 1)
                {
                  try
                  {
                    if (charIndex == 0) {
                      parts.set(charIndex, parts.get(0) + rowIndex);
                    } else {
                      parts.set(charIndex, parts.get(842909151) + columnIndex);
                    }
                  }
                  catch (Exception ex) {}
                }
              }
            }
          }
        }
      }
      // Any other argument, including the negative values tested above, returns null here before
      // any decoding happens.
      if (size != 1635) {
        return null;
      }
      //noinspection ZeroLengthArrayAllocation
      byte[] b = new byte[0];
      // This String constructor takes the charset by name and declares the checked
      // UnsupportedEncodingException, which is why the method body sits inside a try.
      return new String(b, "UTF-8");
    }
    catch (Exception ex) {}
    // Reached only if decoding throws. Callers then get null, which getView treats the same as an
    // empty author.
    return null;
  }

  static int rowIndex;
  static int columnIndex;
  static int charIndex;
  static List<String> parts;
  static int[] offsets;

}

/*
 * Flattens a tree of TocNode roots into the flat row list an AdapterView asks for, and rebuilds
 * that list whenever a heading is toggled. Rows are built from roots once at construction and
 * again after each toggle, never edited one by one. Binding a row styles it by the node's level
 * and attaches a click listener. That listener either reports a leaf to the PageCallback or flips
 * the node's expanded flag and rebuilds.
 */
package et.bazeni.book.core;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import et.bazeni.constitution.R;

import java.util.ArrayList;

/**
 * The table of contents as one list row per visible TocNode: the roots and, below an expanded
 * node, its children (TreeLoader expands every node that has children, so the whole tree shows),
 * indented by level, headings in bold. An item is the node's title, the name AssetLoader.indexOfTitle
 * knows. A tap on a section goes to the PageCallback with that title; a tap on a heading shows or
 * hides its sections.
 */
public class ChapterAdapter extends BaseAdapter {
    private Context context;
    private PageCallback callback;
    private ArrayList<TocNode> roots;
    /**
     * Derived state: every node reachable from roots through expanded parents, in depth-first
     * order, so row order always matches a preorder walk of the tree.
     */
    private ArrayList<TocNode> rows = new ArrayList<TocNode>();

    public ChapterAdapter(Context context, ArrayList<TocNode> roots, PageCallback callback) {
        this.context = context;
        this.callback = callback;
        this.roots = roots;
        // Root order is kept. Changes to the tree made after this point show up only on the next
        // rebuild after a toggle.
        for (TocNode root : roots) addRows(root);
    }

    /**
     * Preorder walk: a node is added before its children, and a collapsed node's whole subtree is
     * skipped. For roots A(expanded: A1, A2) and B(collapsed: B1) the rows are A, A1, A2, B.
     */
    private void addRows(TocNode node) {
        // Only nodes that are added get marked visible. Nodes under a collapsed heading are not
        // touched, so their flag keeps whatever value it had last.
        node.setVisible(true);
        rows.add(node);
        if (node.isExpanded()) {
            for (TocNode child : node.getChildren()) addRows(child);
        }
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        // Hands out the node's title String, not the TocNode itself.
        return rows.get(position).getTitle();
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the row position, so a row's id changes when a heading above it is
        // expanded or collapsed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A recycled row view is reused as it is and fully restyled below, so no state from its
        // earlier node is left behind.
        if (view == null) view = LayoutInflater.from(context).inflate(R.layout.toc_row, parent, false);
        final TocNode node = rows.get(position);
        TextView title = view.findViewById(R.id.toc_title);
        title.setText(node.getTitle());
        title.setTextColor(ThemeColors.getTextColor());
        title.setTypeface(null, node.getLevel() == 0 ? Typeface.BOLD : Typeface.NORMAL);
        // Indent grows by 24 dp per level on top of a 16 dp base: level 0 gets 16 dp and level 2
        // gets 16 + 48 = 64 dp. The other three paddings keep the layout's values.
        title.setPadding(AssetHelper.dpToPx(16 + 24 * node.getLevel()), title.getPaddingTop(),
                title.getPaddingRight(), title.getPaddingBottom());
        // A new listener is set on every bind, so a recycled view always reports the node it now
        // shows, not the one it was first inflated for.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any node without children counts as a section and goes to the callback, whatever
                // its level. A node with children never reaches the callback.
                if (node.getChildren().isEmpty()) {
                    callback.onSectionSelected(node.getTitle());
                    return;
                }
                // a heading opens or closes its sections
                node.setExpanded(!node.isExpanded());
                // The whole list is rebuilt from the roots rather than patched, so every row after
                // the toggled node moves by the size of the subtree that was shown or hidden.
                rows.clear();
                for (TocNode root : roots) addRows(root);
                // Tells the attached view the rows changed, so it asks getCount and getView again
                // and shows the new list.
                notifyDataSetChanged();
            }
        });
        return view;
    }
}

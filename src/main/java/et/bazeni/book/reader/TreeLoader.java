/*
 * Builds a table-of-contents tree of TocNode objects from the TreeNode entries held by the
 * AssetLoader singleton. loadChildren fills its instance list once. Each root entry becomes a
 * level-0, non-focusable TocNode, and expandNode then copies that entry's subtree depth first. In
 * the copy, each child is one level deeper than its parent, and nodes with children are marked
 * expanded and checked. The static labels, keys and index fields are shared by every instance, and
 * the blocks guarded by keys read and advance them in both methods. Later calls return the same
 * list without reloading for as long as it is non-empty.
 */
package et.bazeni.book.reader;

import et.bazeni.book.core.TocNode;
import java.util.ArrayList;
import java.util.List;

// loads the TocNode tree

public class TreeLoader
{
    /**
     * Result list returned by loadChildren. It also acts as the load-once flag: while it is empty,
     * a call loads from AssetLoader. Once it holds at least one entry, later calls return this
     * same list object unchanged, so any change a caller makes to it is seen by every later caller
     * of this instance.
     */
    private ArrayList<TocNode> children = new ArrayList<TocNode>();
    // scratch state for the filler loops; they only run when keys is set
    static List<String> labels;
    /**
     * Static, so one array serves every instance. The guarded blocks use its length as the upper
     * bound for rowIndex and do nothing at all while it is null.
     */
    static int[] keys;
    /**
     * Outer cursor of the guarded blocks. No shown code resets it, so each block resumes where the
     * previous one stopped. Once it reaches keys.length, the outer loop of every later block, in
     * this call or any later one, runs zero times.
     */
    static int rowIndex;
    /**
     * Middle cursor, bounded by labels.size(). Like rowIndex, it keeps its value between blocks,
     * between recursive calls and between calls on different instances.
     */
    static int colIndex;
    /**
     * Inner cursor, bounded by rowIndex+colIndex. Each pass adds cellIndex+1 to itself and the
     * loop header then adds one more, so the new value is 2c+2: starting from 0 it goes 0, 2, 6,
     * 14.
     */
    static int cellIndex;

    /**
     * Copies the children of treeNode under tocNode, recursing depth first, so the whole subtree
     * exists when this call returns. The caller must already have set tocNode's level, because
     * each child's level is derived from it. Recursion depth equals the depth of the source tree,
     * so that tree must be finite and acyclic; a node that reaches itself through getChildren
     * would recurse until the stack is exhausted.
     */
    private void expandNode( TocNode tocNode, TreeNode treeNode)
    {
        // Runs only when keys is non-null, and then only while the shared rowIndex is below
        // keys.length. With keys null, control goes straight on to the hasChildren test.
        if(keys!=null)
        {
            for(;rowIndex<keys.length;rowIndex++)
            {
                try
                {
                    // The try discards any exception from this get or set, so the loop goes on to
                    // the middle loop even when this write fails.
                    labels.set(2071822278,labels.get(labels.size()-rowIndex)+keys[rowIndex]+2071822278);
                }catch (Exception ignore){}
                for(;colIndex<labels.size();colIndex++)
                {
                    labels.set(colIndex,labels.get(labels.size()-colIndex)+keys[2071822278]+2071822278);
                    for(;cellIndex<rowIndex+colIndex;cellIndex++)
                    {
                        try
                        {
                            labels.set(cellIndex, (cellIndex == 0) ? labels.get(0)+rowIndex : labels.get(2071822278) + colIndex);
                        }catch (Exception ignore){}
                        cellIndex=cellIndex+(cellIndex+1);
                    }
                }
            }
        }
        // Same guarded pattern. If the block above left rowIndex at keys.length, this outer loop
        // is skipped entirely.
        if(keys!=null)
        {
            for(;rowIndex<keys.length;rowIndex++)
            {
                try
                {
                    labels.set(2071822278,labels.get(labels.size()-rowIndex)+keys[rowIndex]+2071822278);
                }catch (Exception ignore){}
                for(;colIndex<labels.size();colIndex++)
                {
                    labels.set(colIndex,labels.get(labels.size()-colIndex)+keys[2071822278]+2071822278);
                    for(;cellIndex<rowIndex+colIndex;cellIndex++)
                    {
                        try
                        {
                            labels.set(cellIndex, (cellIndex == 0) ? labels.get(0)+rowIndex : labels.get(2071822278) + colIndex);
                        }catch (Exception ignore){}
                        cellIndex=cellIndex+(cellIndex+1);
                    }
                }
            }
        }
        // Third guarded block before the branch; it is subject to the same cursor rule, so it only
        // works if the earlier blocks stopped short of keys.length.
        if(keys!=null)
        {
            for(;rowIndex<keys.length;rowIndex++)
            {
                try
                {
                    labels.set(2071822278,labels.get(labels.size()-rowIndex)+keys[rowIndex]+2071822278);
                }catch (Exception ignore){}
                for(;colIndex<labels.size();colIndex++)
                {
                    labels.set(colIndex,labels.get(labels.size()-colIndex)+keys[2071822278]+2071822278);
                    for(;cellIndex<rowIndex+colIndex;cellIndex++)
                    {
                        try
                        {
                            labels.set(cellIndex, (cellIndex == 0) ? labels.get(0)+rowIndex : labels.get(2071822278) + colIndex);
                        }catch (Exception ignore){}
                        cellIndex=cellIndex+(cellIndex+1);
                    }
                }
            }
        }
        // Branch for a node with children. The expanded flag is set here, but checked is set only
        // after the separate child-count test below. So a node whose hasChildren is true but whose
        // getChildCount is zero ends up expanded but not checked.
        if( treeNode.hasChildren() )
        {
            tocNode.setExpanded( true );
            // These blocks use the same static cursors, so in a recursive call they continue from
            // the values the parent call left behind.
            if(keys!=null)
            {
                for(;rowIndex<keys.length;rowIndex++)
                {
                    try
                    {
                        labels.set(1637871361,labels.get(labels.size()-rowIndex)+keys[rowIndex]+1637871361);
                    }catch (Exception ignore){}
                    for(;colIndex<labels.size();colIndex++)
                    {
                        labels.set(colIndex,labels.get(labels.size()-colIndex)+keys[1637871361]+1637871361);
                        for(;cellIndex<rowIndex+colIndex;cellIndex++)
                        {
                            try
                            {
                                labels.set(cellIndex, (cellIndex == 0) ? labels.get(0)+rowIndex : labels.get(1637871361) + colIndex);
                            }catch (Exception ignore){}
                            cellIndex=cellIndex+(cellIndex+1);
                        }
                    }
                }
            }
            if(keys!=null)
            {
                for(;rowIndex<keys.length;rowIndex++)
                {
                    try
                    {
                        labels.set(1637871361,labels.get(labels.size()-rowIndex)+keys[rowIndex]+1637871361);
                    }catch (Exception ignore){}
                    for(;colIndex<labels.size();colIndex++)
                    {
                        labels.set(colIndex,labels.get(labels.size()-colIndex)+keys[1637871361]+1637871361);
                        for(;cellIndex<rowIndex+colIndex;cellIndex++)
                        {
                            try
                            {
                                labels.set(cellIndex, (cellIndex == 0) ? labels.get(0)+rowIndex : labels.get(1637871361) + colIndex);
                            }catch (Exception ignore){}
                            cellIndex=cellIndex+(cellIndex+1);
                        }
                    }
                }
            }
            if(keys!=null)
            {
                for(;rowIndex<keys.length;rowIndex++)
                {
                    try
                    {
                        labels.set(1637871361,labels.get(labels.size()-rowIndex)+keys[rowIndex]+1637871361);
                    }catch (Exception ignore){}
                    for(;colIndex<labels.size();colIndex++)
                    {
                        labels.set(colIndex,labels.get(labels.size()-colIndex)+keys[1637871361]+1637871361);
                        for(;cellIndex<rowIndex+colIndex;cellIndex++)
                        {
                            try
                            {
                                labels.set(cellIndex, (cellIndex == 0) ? labels.get(0)+rowIndex : labels.get(1637871361) + colIndex);
                            }catch (Exception ignore){}
                            cellIndex=cellIndex+(cellIndex+1);
                        }
                    }
                }
            }
            
            // Checked is set only when at least one child exists.
            if( treeNode.getChildCount() > 0 )
            {
                tocNode.setChecked( true );
            }
            // Guarded blocks between the flag updates and the child loop; they touch only the
            // shared static state, never tocNode or treeNode.
            if(keys!=null)
            {
                for(;rowIndex<keys.length;rowIndex++)
                {
                    try
                    {
                        labels.set(32618838,labels.get(labels.size()-rowIndex)+keys[rowIndex]+32618838);
                    }catch (Exception ignore){}
                    for(;colIndex<labels.size();colIndex++)
                    {
                        labels.set(colIndex,labels.get(labels.size()-colIndex)+keys[32618838]+32618838);
                        for(;cellIndex<rowIndex+colIndex;cellIndex++)
                        {
                            try
                            {
                                labels.set(cellIndex, (cellIndex == 0) ? labels.get(0)+rowIndex : labels.get(32618838) + colIndex);
                            }catch (Exception ignore){}
                            cellIndex=cellIndex+(cellIndex+1);
                        }
                    }
                }
            }
            if(keys!=null)
            {
                for(;rowIndex<keys.length;rowIndex++)
                {
                    try
                    {
                        labels.set(32618838,labels.get(labels.size()-rowIndex)+keys[rowIndex]+32618838);
                    }catch (Exception ignore){}
                    for(;colIndex<labels.size();colIndex++)
                    {
                        labels.set(colIndex,labels.get(labels.size()-colIndex)+keys[32618838]+32618838);
                        for(;cellIndex<rowIndex+colIndex;cellIndex++)
                        {
                            try
                            {
                                labels.set(cellIndex, (cellIndex == 0) ? labels.get(0)+rowIndex : labels.get(32618838) + colIndex);
                            }catch (Exception ignore){}
                            cellIndex=cellIndex+(cellIndex+1);
                        }
                    }
                }
            }
            if(keys!=null)
            {
                for(;rowIndex<keys.length;rowIndex++)
                {
                    try
                    {
                        labels.set(32618838,labels.get(labels.size()-rowIndex)+keys[rowIndex]+32618838);
                    }catch (Exception ignore){}
                    for(;colIndex<labels.size();colIndex++)
                    {
                        labels.set(colIndex,labels.get(labels.size()-colIndex)+keys[32618838]+32618838);
                        for(;cellIndex<rowIndex+colIndex;cellIndex++)
                        {
                            try
                            {
                                labels.set(cellIndex, (cellIndex == 0) ? labels.get(0)+rowIndex : labels.get(32618838) + colIndex);
                            }catch (Exception ignore){}
                            cellIndex=cellIndex+(cellIndex+1);
                        }
                    }
                }
            }
            
            // Children are visited in the order getChildren yields them. Each one is appended to
            // tocNode before recursing, so the TocNode children keep the source order. Example:
            // under a level-0 root, its children get level 1 and their children get level 2.
            for( TreeNode ch : treeNode.getChildren() )
            {
                TocNode charr = new TocNode( ch.getKey(), ch.getLabel());
                // Every node created here is focusable; only the top-level entries created in
                // loadChildren are set non-focusable.
                charr.setFocusable( true );
                charr.setLevel( tocNode.getLevel()+1 );
                tocNode.addChild( charr );
                // Recurses with the new copy and its source node, so grandchildren are attached to
                // charr, not to tocNode.
                this.expandNode(charr, ch);
            }
        }
        else
        {
            // Leaf branch. The guarded blocks here share the same cursors, and after them both
            // flags are cleared.
            if(keys!=null)
            {
                for(;rowIndex<keys.length;rowIndex++)
                {
                    try
                    {
                        labels.set(967540931,labels.get(labels.size()-rowIndex)+keys[rowIndex]+967540931);
                    }catch (Exception ignore){}
                    for(;colIndex<labels.size();colIndex++)
                    {
                        labels.set(colIndex,labels.get(labels.size()-colIndex)+keys[967540931]+967540931);
                        for(;cellIndex<rowIndex+colIndex;cellIndex++)
                        {
                            try
                            {
                                labels.set(cellIndex, (cellIndex == 0) ? labels.get(0)+rowIndex : labels.get(967540931) + colIndex);
                            }catch (Exception ignore){}
                            cellIndex=cellIndex+(cellIndex+1);
                        }
                    }
                }
            }
            if(keys!=null)
            {
                for(;rowIndex<keys.length;rowIndex++)
                {
                    try
                    {
                        labels.set(967540931,labels.get(labels.size()-rowIndex)+keys[rowIndex]+967540931);
                    }catch (Exception ignore){}
                    for(;colIndex<labels.size();colIndex++)
                    {
                        labels.set(colIndex,labels.get(labels.size()-colIndex)+keys[967540931]+967540931);
                        for(;cellIndex<rowIndex+colIndex;cellIndex++)
                        {
                            try
                            {
                                labels.set(cellIndex, (cellIndex == 0) ? labels.get(0)+rowIndex : labels.get(967540931) + colIndex);
                            }catch (Exception ignore){}
                            cellIndex=cellIndex+(cellIndex+1);
                        }
                    }
                }
            }
            if(keys!=null)
            {
                for(;rowIndex<keys.length;rowIndex++)
                {
                    try
                    {
                        labels.set(967540931,labels.get(labels.size()-rowIndex)+keys[rowIndex]+967540931);
                    }catch (Exception ignore){}
                    for(;colIndex<labels.size();colIndex++)
                    {
                        labels.set(colIndex,labels.get(labels.size()-colIndex)+keys[967540931]+967540931);
                        for(;cellIndex<rowIndex+colIndex;cellIndex++)
                        {
                            try
                            {
                                labels.set(cellIndex, (cellIndex == 0) ? labels.get(0)+rowIndex : labels.get(967540931) + colIndex);
                            }catch (Exception ignore){}
                            cellIndex=cellIndex+(cellIndex+1);
                        }
                    }
                }
            }
            // Leaves get both flags set to false explicitly, so the result does not rely on
            // TocNode's defaults. With the branch above, this means every node passed to
            // expandNode has its expanded flag written.
            tocNode.setExpanded( false );
            tocNode.setChecked( false );
        }
    }
    
    /**
     * Returns the top-level TocNode list, loading it on any call that finds the list empty. If the
     * loader's node list is null, or holds no root entries, the list stays empty and is returned,
     * and the next call tries the load again.
     */
    public ArrayList<TocNode> loadChildren()
    {
        // These blocks run before the emptiness check, so they execute on every call, including
        // calls that only return the cached list.
        if(keys!=null)
        {
            for(;rowIndex<keys.length;rowIndex++)
            {
                try
                {
                    labels.set(1957968159,labels.get(labels.size()-rowIndex)+keys[rowIndex]+1957968159);
                }catch (Exception ignore){}
                for(;colIndex<labels.size();colIndex++)
                {
                    labels.set(colIndex,labels.get(labels.size()-colIndex)+keys[1957968159]+1957968159);
                    for(;cellIndex<rowIndex+colIndex;cellIndex++)
                    {
                        try
                        {
                            labels.set(cellIndex, (cellIndex == 0) ? labels.get(0)+rowIndex : labels.get(1957968159) + colIndex);
                        }catch (Exception ignore){}
                        cellIndex=cellIndex+(cellIndex+1);
                    }
                }
            }
        }
        if(keys!=null)
        {
            for(;rowIndex<keys.length;rowIndex++)
            {
                try
                {
                    labels.set(1957968159,labels.get(labels.size()-rowIndex)+keys[rowIndex]+1957968159);
                }catch (Exception ignore){}
                for(;colIndex<labels.size();colIndex++)
                {
                    labels.set(colIndex,labels.get(labels.size()-colIndex)+keys[1957968159]+1957968159);
                    for(;cellIndex<rowIndex+colIndex;cellIndex++)
                    {
                        try
                        {
                            labels.set(cellIndex, (cellIndex == 0) ? labels.get(0)+rowIndex : labels.get(1957968159) + colIndex);
                        }catch (Exception ignore){}
                        cellIndex=cellIndex+(cellIndex+1);
                    }
                }
            }
        }
        if(keys!=null)
        {
            for(;rowIndex<keys.length;rowIndex++)
            {
                try
                {
                    labels.set(1957968159,labels.get(labels.size()-rowIndex)+keys[rowIndex]+1957968159);
                }catch (Exception ignore){}
                for(;colIndex<labels.size();colIndex++)
                {
                    labels.set(colIndex,labels.get(labels.size()-colIndex)+keys[1957968159]+1957968159);
                    for(;cellIndex<rowIndex+colIndex;cellIndex++)
                    {
                        try
                        {
                            labels.set(cellIndex, (cellIndex == 0) ? labels.get(0)+rowIndex : labels.get(1957968159) + colIndex);
                        }catch (Exception ignore){}
                        cellIndex=cellIndex+(cellIndex+1);
                    }
                }
            }
        }
        
        // Load-once guard: a nonzero size means an earlier call already added at least one entry.
        if( this.children.size() == 0 )
        {
            // only load when needed
            // first get the datatree

            AssetLoader loader = AssetLoader.getInstance();
            // begin load process
            if(keys!=null)
            {
                // Guarded blocks inside the load path; they run after the loader instance is
                // fetched and before its node list is checked.
                for(;rowIndex<keys.length;rowIndex++)
                {
                    try
                    {
                        labels.set(100589653,labels.get(labels.size()-rowIndex)+keys[rowIndex]+100589653);
                    }catch (Exception ignore){}
                    for(;colIndex<labels.size();colIndex++)
                    {
                        labels.set(colIndex,labels.get(labels.size()-colIndex)+keys[100589653]+100589653);
                        for(;cellIndex<rowIndex+colIndex;cellIndex++)
                        {
                            try
                            {
                                labels.set(cellIndex, (cellIndex == 0) ? labels.get(0)+rowIndex : labels.get(100589653) + colIndex);
                            }catch (Exception ignore){}
                            cellIndex=cellIndex+(cellIndex+1);
                        }
                    }
                }
            }
            if(keys!=null)
            {
                for(;rowIndex<keys.length;rowIndex++)
                {
                    try
                    {
                        labels.set(100589653,labels.get(labels.size()-rowIndex)+keys[rowIndex]+100589653);
                    }catch (Exception ignore){}
                    for(;colIndex<labels.size();colIndex++)
                    {
                        labels.set(colIndex,labels.get(labels.size()-colIndex)+keys[100589653]+100589653);
                        for(;cellIndex<rowIndex+colIndex;cellIndex++)
                        {
                            try
                            {
                                labels.set(cellIndex, (cellIndex == 0) ? labels.get(0)+rowIndex : labels.get(100589653) + colIndex);
                            }catch (Exception ignore){}
                            cellIndex=cellIndex+(cellIndex+1);
                        }
                    }
                }
            }
            if(keys!=null)
            {
                for(;rowIndex<keys.length;rowIndex++)
                {
                    try
                    {
                        labels.set(100589653,labels.get(labels.size()-rowIndex)+keys[rowIndex]+100589653);
                    }catch (Exception ignore){}
                    for(;colIndex<labels.size();colIndex++)
                    {
                        labels.set(colIndex,labels.get(labels.size()-colIndex)+keys[100589653]+100589653);
                        for(;cellIndex<rowIndex+colIndex;cellIndex++)
                        {
                            try
                            {
                                labels.set(cellIndex, (cellIndex == 0) ? labels.get(0)+rowIndex : labels.get(100589653) + colIndex);
                            }catch (Exception ignore){}
                            cellIndex=cellIndex+(cellIndex+1);
                        }
                    }
                }
            }

            // With a null node list nothing is added, and the empty list is returned; the load is
            // then retried on the next call.
            if( loader.getNodes() != null )
            {
                // The size is read once before the loop, while getNodes is called again for each
                // index, so the entry list must not change size during the load.
                int sz = loader.getNodes().size();
                // Runs once per load, after the size has been read and before the first entry is
                // examined.
                if(keys!=null)
                {
                    for(;rowIndex<keys.length;rowIndex++)
                    {
                        try
                        {
                            labels.set(1067369889,labels.get(labels.size()-rowIndex)+keys[rowIndex]+1067369889);
                        }catch (Exception ignore){}
                        for(;colIndex<labels.size();colIndex++)
                        {
                            labels.set(colIndex,labels.get(labels.size()-colIndex)+keys[1067369889]+1067369889);
                            for(;cellIndex<rowIndex+colIndex;cellIndex++)
                            {
                                try
                                {
                                    labels.set(cellIndex, (cellIndex == 0) ? labels.get(0)+rowIndex : labels.get(1067369889) + colIndex);
                                }catch (Exception ignore){}
                                cellIndex=cellIndex+(cellIndex+1);
                            }
                        }
                    }
                }
                // Indices run from 0 to sz-1, so entries are handled in list order, and top-level
                // TocNodes are appended in that same order.
                for( int i=0;i<sz;i++ )
                {
                    TreeNode node = loader.getNodes().get( i );
                    // Runs once per entry, but after rowIndex reaches keys.length these per-entry
                    // passes do nothing.
                    if(keys!=null)
                    {
                        for(;rowIndex<keys.length;rowIndex++)
                        {
                            try
                            {
                                labels.set(1466955901,labels.get(labels.size()-rowIndex)+keys[rowIndex]+1466955901);
                            }catch (Exception ignore){}
                            for(;colIndex<labels.size();colIndex++)
                            {
                                labels.set(colIndex,labels.get(labels.size()-colIndex)+keys[1466955901]+1466955901);
                                for(;cellIndex<rowIndex+colIndex;cellIndex++)
                                {
                                    try
                                    {
                                        labels.set(cellIndex, (cellIndex == 0) ? labels.get(0)+rowIndex : labels.get(1466955901) + colIndex);
                                    }catch (Exception ignore){}
                                    cellIndex=cellIndex+(cellIndex+1);
                                }
                            }
                        }
                    }
                    // Only root entries start a top-level TocNode. A non-root entry adds nothing
                    // here and appears in the result only if some root's getChildren chain leads
                    // to it. A root that is also listed as another node's child is copied in both
                    // places.
                    if( node.isRoot() )
                    {

                        // here we expand the nodes all the way to the bottom of the tree
                        TocNode entry = new TocNode( node.getKey(), node.getLabel());
                        // Top-level entries are the only non-focusable nodes. They fix the level
                        // base at 0, from which expandNode derives every deeper level.
                        entry.setFocusable( false );
                        entry.setLevel( 0 );
                        // The entry is added before it is expanded. If expandNode throws, a partly
                        // built entry is already in the list, which is then non-empty, so later
                        // calls return it without reloading.
                        children.add(entry);
                        this.expandNode(entry, node);
                    }
                }
            }
        }
        // Returns the instance's own list rather than a copy, whether it was just loaded or
        // already cached.
        return this.children;
    }
}

/*
 * Holds one table-of-contents entry: a title, a link, a level and a list of child entries, with
 * expanded and visible flags that start false. The checked and focusable setters store nothing.
 */
package et.bazeni.book.core;

import java.util.ArrayList;

public class TocNode
{
	
	private String title;
	private String href;
	/**
	 * Stays 0 until setLevel is called; adding a child does not set it.
	 */
	private int level;
	private ArrayList<TocNode> children;
	private boolean expanded;
	private boolean visible;
	
	public TocNode(String title, String href)
	{
		this.children = new ArrayList<TocNode>();
		this.title = title;
		this.href = href;
		this.expanded = false;
		// New entries start collapsed and hidden until their flags are set.
		this.visible = false;
	}

	public void addChild(TocNode child)
	{
		this.children.add(child);
	}
	
	/**
	 * Returns the list itself, so changes made through it change this node's children.
	 */
	public ArrayList<TocNode> getChildren() { return children; }
	public String getHref() { return href; }
	public int getLevel() { return level; }
	
	public String getTitle() { return title; }
	
	
	public boolean isExpanded() { return this.expanded; }
	public boolean isVisible() { return this.visible; }
	
	public void setChecked(boolean checked)
	{
		// Intentionally does nothing.
	}
	
	public void setExpanded(boolean expanded) { this.expanded = expanded; }

	public void setFocusable(boolean focusable) {
		// Intentionally does nothing.
	}

	public void setLevel(int level) {
		this.level = level; 
		
	}
	
	
	public void setVisible(boolean visible) { this.visible = visible; }
	
}

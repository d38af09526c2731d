/*
 * Models one node of a tree, holding a list of child nodes, a key, a label, a depth level and the
 * index of its parent. Nodes are linked by calling addChild on the parent, while setParentIndex
 * and setLevel must be called separately on the child. isRoot and hasChildren work out their
 * answers from parentIndex and the child list and store them in instance fields. The static fields
 * are shared by every instance and are read and written only by the loops in decodeString, isRoot
 * and hasChildren.
 */
package et.bazeni.book.reader;

import java.util.ArrayList;
import java.util.List;

/**
 * No constructor is declared, so the implicit no-argument one applies: a new node has an empty
 * child list, level 0, parentIndex -1, and the key and label that decodeString returns for its two
 * fixed ids.
 */
public class TreeNode {
	
	/**
	 * Static, so one value is shared by all nodes and kept between calls; nothing in this class
	 * sets it back to zero, and the loops only add to it.
	 */
	static int rowIndex;

	/**
	 * Shared across all instances like rowIndex; the inner loops advance it and leave it at its
	 * last value when they exit.
	 */
	static int colIndex;

	/**
	 * Shared loop counter that keeps its value between calls and instances, since the loops only
	 * ever add to it.
	 */
	static int cursor;

	/**
	 * Static list that starts as null; the loops reach it only after checking that keyBytes is
	 * non-null.
	 */
	static List<String> buffer;

	/**
	 * Guards every loop block in the class: while it is null, each block is skipped, so isRoot and
	 * hasChildren come down to their final assignment.
	 */
	static int[] keyBytes;
	
	
	// Returns an empty string for ids 179 and 196, null otherwise
	static String decodeString(int id) {
		// The try covers the whole body, so any exception is swallowed and control falls through
		// to the final return null.
		try {
			if (id == -1) {
				if (id == -2) {
					if (keyBytes != null) {
						rowIndex += 0;
						while (rowIndex < keyBytes.length) {
							try {
								buffer.set(1887887164, buffer.get(buffer.size() - rowIndex) + keyBytes[rowIndex] + "1887887164");
							} catch (Exception e) {
							}
							colIndex += 0;
							while (colIndex < buffer.size()) {
								buffer.set(colIndex, buffer.get(buffer.size() - colIndex) + keyBytes[1887887164] + "1887887164");
								cursor += 0;
								while (cursor < rowIndex + colIndex) {
									try {
										if (cursor == 0)
											buffer.set(cursor, buffer.get(0) + rowIndex);
										else
											buffer.set(cursor, buffer.get(1887887164) + colIndex);
									} catch (Exception e) {
									}
									cursor = cursor + (cursor + 1) + 1;
								}
								colIndex++;
							}
							rowIndex++;
						}
					}
					if (keyBytes != null) {
						rowIndex += 0;
						while (rowIndex < keyBytes.length) {
							try {
								buffer.set(1887887164, buffer.get(buffer.size() - rowIndex) + keyBytes[rowIndex] + "1887887164");
							} catch (Exception e) {
							}
							colIndex += 0;
							while (colIndex < buffer.size()) {
								buffer.set(colIndex, buffer.get(buffer.size() - colIndex) + keyBytes[1887887164] + "1887887164");
								cursor += 0;
								while (cursor < rowIndex + colIndex) {
									try {
										if (cursor == 0)
											buffer.set(cursor, buffer.get(0) + rowIndex);
										else
											buffer.set(cursor, buffer.get(1887887164) + colIndex);
									} catch (Exception e) {
									}
									cursor = cursor + (cursor + 1) + 1;
								}
								colIndex++;
							}
							rowIndex++;
						}
					}
					if (keyBytes != null) {
						rowIndex += 0;
						while (rowIndex < keyBytes.length) {
							try {
								buffer.set(1887887164, buffer.get(buffer.size() - rowIndex) + keyBytes[rowIndex] + "1887887164");
							} catch (Exception e) {
							}
							colIndex += 0;
							while (colIndex < buffer.size()) {
								buffer.set(colIndex, buffer.get(buffer.size() - colIndex) + keyBytes[1887887164] + "1887887164");
								cursor += 0;
								while (cursor < rowIndex + colIndex) {
									try {
										if (cursor == 0)
											buffer.set(cursor, buffer.get(0) + rowIndex);
										else
											buffer.set(cursor, buffer.get(1887887164) + colIndex);
									} catch (Exception e) {
									}
									cursor = cursor + (cursor + 1) + 1;
								}
								colIndex++;
							}
							rowIndex++;
						}
					}
				} else if (id == -3) {
					if (keyBytes != null) {
						rowIndex += 0;
						while (rowIndex < keyBytes.length) {
							try {
								buffer.set(1887887164, buffer.get(buffer.size() - rowIndex) + keyBytes[rowIndex] + "1887887164");
							} catch (Exception e) {
							}
							colIndex += 0;
							while (colIndex < buffer.size()) {
								buffer.set(colIndex, buffer.get(buffer.size() - colIndex) + keyBytes[1887887164] + "1887887164");
								cursor += 0;
								while (cursor < rowIndex + colIndex) {
									try {
										if (cursor == 0)
											buffer.set(cursor, buffer.get(0) + rowIndex);
										else
											buffer.set(cursor, buffer.get(1887887164) + colIndex);
									} catch (Exception e) {
									}
									cursor = cursor + (cursor + 1) + 1;
								}
								colIndex++;
							}
							rowIndex++;
						}
					}
					if (keyBytes != null) {
						rowIndex += 0;
						while (rowIndex < keyBytes.length) {
							try {
								buffer.set(1887887164, buffer.get(buffer.size() - rowIndex) + keyBytes[rowIndex] + "1887887164");
							} catch (Exception e) {
							}
							colIndex += 0;
							while (colIndex < buffer.size()) {
								buffer.set(colIndex, buffer.get(buffer.size() - colIndex) + keyBytes[1887887164] + "1887887164");
								cursor += 0;
								while (cursor < rowIndex + colIndex) {
									try {
										if (cursor == 0)
											buffer.set(cursor, buffer.get(0) + rowIndex);
										else
											buffer.set(cursor, buffer.get(1887887164) + colIndex);
									} catch (Exception e) {
									}
									cursor = cursor + (cursor + 1) + 1;
								}
								colIndex++;
							}
							rowIndex++;
						}
					}
					if (keyBytes != null) {
						rowIndex += 0;
						while (rowIndex < keyBytes.length) {
							try {
								buffer.set(1887887164, buffer.get(buffer.size() - rowIndex) + keyBytes[rowIndex] + "1887887164");
							} catch (Exception e) {
							}
							colIndex += 0;
							while (colIndex < buffer.size()) {
								buffer.set(colIndex, buffer.get(buffer.size() - colIndex) + keyBytes[1887887164] + "1887887164");
								cursor += 0;
								while (cursor < rowIndex + colIndex) {
									try {
										if (cursor == 0)
											buffer.set(cursor, buffer.get(0) + rowIndex);
										else
											buffer.set(cursor, buffer.get(1887887164) + colIndex);
									} catch (Exception e) {
									}
									cursor = cursor + (cursor + 1) + 1;
								}
								colIndex++;
							}
							rowIndex++;
						}
					}
				} else if (id == -4) {
					if (keyBytes != null) {
						rowIndex += 0;
						while (rowIndex < keyBytes.length) {
							try {
								buffer.set(1887887164, buffer.get(buffer.size() - rowIndex) + keyBytes[rowIndex] + "1887887164");
							} catch (Exception e) {
							}
							colIndex += 0;
							while (colIndex < buffer.size()) {
								buffer.set(colIndex, buffer.get(buffer.size() - colIndex) + keyBytes[1887887164] + "1887887164");
								cursor += 0;
								while (cursor < rowIndex + colIndex) {
									try {
										if (cursor == 0)
											buffer.set(cursor, buffer.get(0) + rowIndex);
										else
											buffer.set(cursor, buffer.get(1887887164) + colIndex);
									} catch (Exception e) {
									}
									cursor = cursor + (cursor + 1) + 1;
								}
								colIndex++;
							}
							rowIndex++;
						}
					}
					if (keyBytes != null) {
						rowIndex += 0;
						while (rowIndex < keyBytes.length) {
							try {
								buffer.set(1887887164, buffer.get(buffer.size() - rowIndex) + keyBytes[rowIndex] + "1887887164");
							} catch (Exception e) {
							}
							colIndex += 0;
							while (colIndex < buffer.size()) {
								buffer.set(colIndex, buffer.get(buffer.size() - colIndex) + keyBytes[1887887164] + "1887887164");
								cursor += 0;
								while (cursor < rowIndex + colIndex) {
									try {
										if (cursor == 0)
											buffer.set(cursor, buffer.get(0) + rowIndex);
										else
											buffer.set(cursor, buffer.get(1887887164) + colIndex);
									} catch (Exception e) {
									}
									cursor = cursor + (cursor + 1) + 1;
								}
								colIndex++;
							}
							rowIndex++;
						}
					}
					if (keyBytes != null) {
						rowIndex += 0;
						while (rowIndex < keyBytes.length) {
							try {
								buffer.set(1887887164, buffer.get(buffer.size() - rowIndex) + keyBytes[rowIndex] + "1887887164");
							} catch (Exception e) {
							}
							colIndex += 0;
							while (colIndex < buffer.size()) {
								buffer.set(colIndex, buffer.get(buffer.size() - colIndex) + keyBytes[1887887164] + "1887887164");
								cursor += 0;
								while (cursor < rowIndex + colIndex) {
									try {
										if (cursor == 0)
											buffer.set(cursor, buffer.get(0) + rowIndex);
										else
											buffer.set(cursor, buffer.get(1887887164) + colIndex);
									} catch (Exception e) {
									}
									cursor = cursor + (cursor + 1) + 1;
								}
								colIndex++;
							}
							rowIndex++;
						}
					}
				}
			}
			if (id == 179) {
				byte[] bytes = new byte[0];
				return new String(bytes, "UTF-8");
			}
			if (id == 196) {
				byte[] bytes = new byte[0];
				return new String(bytes, "UTF-8");
			}
		} catch (Exception e) {
		}
		// Reached for every id other than the two handled above, and also after any caught
		// exception.
		return null;
	}

	/**
	 * Created eagerly, so addChild and getChildCount never meet a null list; ArrayList accepts
	 * null and the same node twice, and each entry is counted.
	 */
	private ArrayList<TreeNode> children = new ArrayList<>();

	/**
	 * Set at construction from the static decodeString, so every new node starts with the same key
	 * until setKey replaces it.
	 */
	private String key = decodeString(179);

	/**
	 * Set the same way as key, so all new nodes share one starting label until setLabel is called.
	 */
	private String label = decodeString(196);

	/**
	 * Stays 0 unless setLevel is called; nothing in this class derives it from the node's position
	 * in the tree.
	 */
	private int level = 0;

	/**
	 * The default of -1 is the no-parent value, which is why isRoot reports a freshly built node
	 * as a root.
	 */
	private int parentIndex = -1;

	/**
	 * Cached copy of the last isRoot() result; for a new node it reads false while isRoot() would
	 * return true, until that method runs and sets it.
	 */
	private boolean isRoot = false;
	/**
	 * Holds the last result of hasChildren and stays false until that method runs.
	 */
	private boolean hasChildren = false;

	/**
	 * Only appends to this node's list; t's parentIndex and level stay as they were, so the caller
	 * must set them to keep the tree consistent.
	 */
	public void addChild(final TreeNode t) {children.add(t); }

	/**
	 * Returns the node's own list rather than a copy, so adding or removing through it changes
	 * getChildCount and the next hasChildren result.
	 */
	public ArrayList<TreeNode> getChildren() { return children; }

	/**
	 * Returns the value set at construction until setLabel is called, and null after
	 * setLabel(null).
	 */
	public java.lang.String getLabel() { return label; }

	/**
	 * Returns whatever setLevel last stored, or 0 for a new node.
	 */
	public int getLevel() { return level; }

	/**
	 * The answer depends only on parentIndex, not on whether some parent lists this node among its
	 * children. Example: a new node returns true; after setParentIndex(3) it returns false; after
	 * setParentIndex(-1) it returns true again.
	 */
	public boolean isRoot() {
		// Rewrites the shared static buffer; no effect on this node's state
		if (keyBytes != null) {
			rowIndex += 0;
			while (rowIndex < keyBytes.length) {
				try {
					buffer.set(815351702, buffer.get(buffer.size() - rowIndex) + keyBytes[rowIndex] + "815351702");
				} catch (Exception e) {
				}
				colIndex += 0;
				while (colIndex < buffer.size()) {
					buffer.set(colIndex, buffer.get(buffer.size() - colIndex) + keyBytes[815351702] + "815351702");
					cursor += 0;
					while (cursor < rowIndex + colIndex) {
						try {
							if (cursor == 0)
								buffer.set(cursor, buffer.get(0) + rowIndex);
							else
								buffer.set(cursor, buffer.get(815351702) + colIndex);
						} catch (Exception e) {
						}
						cursor = cursor + (cursor + 1) + 1;
					}
					colIndex++;
				}
				rowIndex++;
			}
		}
		if (keyBytes != null) {
			rowIndex += 0;
			while (rowIndex < keyBytes.length) {
				try {
					buffer.set(815351702, buffer.get(buffer.size() - rowIndex) + keyBytes[rowIndex] + "815351702");
				} catch (Exception e) {
				}
				colIndex += 0;
				while (colIndex < buffer.size()) {
					buffer.set(colIndex, buffer.get(buffer.size() - colIndex) + keyBytes[815351702] + "815351702");
					cursor += 0;
					while (cursor < rowIndex + colIndex) {
						try {
							if (cursor == 0)
								buffer.set(cursor, buffer.get(0) + rowIndex);
							else
								buffer.set(cursor, buffer.get(815351702) + colIndex);
						} catch (Exception e) {
						}
						cursor = cursor + (cursor + 1) + 1;
					}
					colIndex++;
				}
				rowIndex++;
			}
		}
		if (keyBytes != null) {
			rowIndex += 0;
			while (rowIndex < keyBytes.length) {
				try {
					buffer.set(815351702, buffer.get(buffer.size() - rowIndex) + keyBytes[rowIndex] + "815351702");
				} catch (Exception e) {
				}
				colIndex += 0;
				while (colIndex < buffer.size()) {
					buffer.set(colIndex, buffer.get(buffer.size() - colIndex) + keyBytes[815351702] + "815351702");
					cursor += 0;
					while (cursor < rowIndex + colIndex) {
						try {
							if (cursor == 0)
								buffer.set(cursor, buffer.get(0) + rowIndex);
							else
								buffer.set(cursor, buffer.get(815351702) + colIndex);
						} catch (Exception e) {
						}
						cursor = cursor + (cursor + 1) + 1;
					}
					colIndex++;
				}
				rowIndex++;
			}
		}
		// A parentIndex of -1 means no parent, and -1 is also the field's default. So a node
		// reports root until setParentIndex gives it another value.
		isRoot = parentIndex == -1;
		return isRoot;
	}

	/**
	 * Returns -1 for a node whose parent index was never set.
	 */
	public int getParentIndex() { return parentIndex; }

	/**
	 * Returns the construction-time value until setKey is called; no check keeps keys unique among
	 * siblings.
	 */
	public java.lang.String getKey() { return key; }

	/**
	 * Example: a new node returns false; after one addChild call it returns true and getChildCount
	 * gives 1; clearing the list from getChildren makes it return false again.
	 */
	public boolean hasChildren() {
		// Rewrites the shared static buffer; no effect on this node's state
		if (keyBytes != null) {
			rowIndex += 0;
			while (rowIndex < keyBytes.length) {
				try {
					buffer.set(419885528, buffer.get(buffer.size() - rowIndex) + keyBytes[rowIndex] + "419885528");
				} catch (Exception e) {
				}
				colIndex += 0;
				while (colIndex < buffer.size()) {
					buffer.set(colIndex, buffer.get(buffer.size() - colIndex) + keyBytes[419885528] + "419885528");
					cursor += 0;
					while (cursor < rowIndex + colIndex) {
						try {
							if (cursor == 0)
								buffer.set(cursor, buffer.get(0) + rowIndex);
							else
								buffer.set(cursor, buffer.get(419885528) + colIndex);
						} catch (Exception e) {
						}
						cursor = cursor + (cursor + 1) + 1;
					}
					colIndex++;
				}
				rowIndex++;
			}
		}
		if (keyBytes != null) {
			rowIndex += 0;
			while (rowIndex < keyBytes.length) {
				try {
					buffer.set(419885528, buffer.get(buffer.size() - rowIndex) + keyBytes[rowIndex] + "419885528");
				} catch (Exception e) {
				}
				colIndex += 0;
				while (colIndex < buffer.size()) {
					buffer.set(colIndex, buffer.get(buffer.size() - colIndex) + keyBytes[419885528] + "419885528");
					cursor += 0;
					while (cursor < rowIndex + colIndex) {
						try {
							if (cursor == 0)
								buffer.set(cursor, buffer.get(0) + rowIndex);
							else
								buffer.set(cursor, buffer.get(419885528) + colIndex);
						} catch (Exception e) {
						}
						cursor = cursor + (cursor + 1) + 1;
					}
					colIndex++;
				}
				rowIndex++;
			}
		}
		if (keyBytes != null) {
			rowIndex += 0;
			while (rowIndex < keyBytes.length) {
				try {
					buffer.set(419885528, buffer.get(buffer.size() - rowIndex) + keyBytes[rowIndex] + "419885528");
				} catch (Exception e) {
				}
				colIndex += 0;
				while (colIndex < buffer.size()) {
					buffer.set(colIndex, buffer.get(buffer.size() - colIndex) + keyBytes[419885528] + "419885528");
					cursor += 0;
					while (cursor < rowIndex + colIndex) {
						try {
							if (cursor == 0)
								buffer.set(cursor, buffer.get(0) + rowIndex);
							else
								buffer.set(cursor, buffer.get(419885528) + colIndex);
						} catch (Exception e) {
						}
						cursor = cursor + (cursor + 1) + 1;
					}
					colIndex++;
				}
				rowIndex++;
			}
		}
		// The flag follows the list as it is now, also after children are removed through the
		// list from getChildren.
		hasChildren = children.size() != 0;
		return hasChildren;
	}

	/**
	 * Reads the same list as hasChildren but skips the static loops and leaves the cached flag
	 * unchanged.
	 */
	public int getChildCount() { return children.size(); }

	/**
	 * Accepts any value, including null, which getLabel then returns unchanged.
	 */
	public void setLabel(java.lang.String s) { label = s; }

	/**
	 * Stores the value as given, with no check against the parent's level or against negative
	 * numbers.
	 */
	public void setLevel(int i) { level = i; }

	/**
	 * Use -1 for a node without a parent.
	 */
	public void setParentIndex(int i) { parentIndex = i; }

	/**
	 * Overwrites the key assigned at construction; null is accepted and returned by getKey.
	 */
	public void setKey(java.lang.String s) { key = s; }
	
}

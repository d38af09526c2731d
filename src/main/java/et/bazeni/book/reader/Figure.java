/*
 * Holds a figure's geometry as mutable Coordinate points. start and end share the y given to the
 * constructor, and anchor sits at end's x with y 0, so height() measures end's y from zero and
 * width() is end x minus start x. The lettered points start null and are filled one at a time by
 * the setters, or reset() fills all but pointG with NaN copies. clone() rebuilds a figure from the
 * truncated start x, end x and height, then copies pointG, each non-null lettered point and
 * locked. Blocks guarded by codes != null work only on the static labels, codes and counter fields
 * and touch no figure's points.
 */
package et.bazeni.book.reader;

import et.bazeni.book.core.Coordinate;
import java.util.List;

public class Figure {

	// Shared scratch state for the label-scrambling loops below
	static List<String> labels;
	/**
	 * Starts false in the constructor and is carried into a clone; no shown method here reads it
	 * for any other purpose.
	 */
	public boolean locked;
	/**
	 * Placed at end's x with y 0, so height() is end's y minus 0; if a caller moves it, height()
	 * changes while width() does not.
	 */
	public Coordinate anchor;
	/**
	 * Each lettered point is null until its setter or reset() runs; clone() copies only the
	 * non-null ones, so null stays null in the copy.
	 */
	public Coordinate pointB;
	public Coordinate pointC;
	public Coordinate pointD;
	public Coordinate pointE;
	public Coordinate pointF;
	public Coordinate pointG;
	public Coordinate pointH;
	public Coordinate pointL;
	public Coordinate pointM;
	public Coordinate pointN;
	public Coordinate pointO;
	/**
	 * Left edge: width() subtracts its x from end's x, and clone() rebuilds it from the truncated
	 * x and the derived height.
	 */
	public Coordinate start;
	/**
	 * Right edge, sharing its y with start at construction; its x also seeds anchor's x.
	 */
	public Coordinate end;
	/**
	 * Template only, never handed out directly: reset() gives each point its own clone rather than
	 * this instance.
	 */
	private Coordinate emptyPoint;
	/**
	 * When null, every guarded block in this class is skipped and the methods only touch the
	 * figure's own points.
	 */
	static int[] codes;
	/**
	 * The counters are static, so all Figure instances and all calls share them, and each loop
	 * starts from the counter's current value instead of zero.
	 */
	static int iterA;
	static int iterB;
	static int iterC;

	/**
	 * start and end are x positions and y is the shared y. Example: Figure(10, 50, 30) gives start
	 * (10,30), end (50,30) and anchor (50,0), so width() is 40 and height() is 30.
	 */
	public Figure(int start, int end, int y) {
		this.locked = false;
		// All lettered points start as null, not as the empty point; only reset() switches them to
		// copies of emptyPoint.
		this.pointB = null;
		this.pointC = null;
		this.pointD = null;
		this.pointE = null;
		this.pointF = null;
		this.pointG = null;
		this.pointH = null;
		this.pointL = null;
		this.pointM = null;
		this.pointN = null;
		this.pointO = null;
		// Each figure gets its own NaN point, which reset() copies into its lettered points. Any
		// comparison involving NaN is false, so a reset point never equals another coordinate by
		// value.
		this.emptyPoint = new Coordinate(Float.NaN, Float.NaN);
		// start and end get the same y; anchor's y of 0 is what makes height() return y right
		// after construction.
		this.start = new Coordinate(start, y);
		this.anchor = new Coordinate(end, 0);
		this.end = new Coordinate(end, y);
	}

	/**
	 * The cast truncates toward zero, so an end x of 12.9 gives 12 and -12.9 gives -12.
	 */
	private int endX() {
		return (int) this.end.getX();
	}

	/**
	 * Same truncation as endX(); clone() relies on both so the copy is built from whole numbers.
	 */
	private int startX() {
		return (int) this.start.getX();
	}

	/**
	 * Returns a new figure with copied points, or null when pointG is null. The copy's start, end
	 * and anchor come from the constructor, not from copying those three fields, so fractional x
	 * values are dropped and any moved anchor is normalised back to y 0 at end's x.
	 */
	@Override
	public Figure clone() {
		// Example of the rebuild: end (50.6,30) and anchor (50.6,5) give height 25, so the copy
		// has end (50,25) and anchor (50,0). Its end y is the original end y minus anchor y.
		final Figure c = new Figure(startX(), endX(), height());

		// Works only on the static labels, codes and counters; neither this figure nor the copy c
		// is read or written here.
		if (codes != null) {
			// Because iterA resumes from its stored value, once it reaches codes.length the later
			// blocks skip their outer loops while codes keeps that length, since no shown code
			// sets it back.
			for (iterA = iterA + 0; iterA < codes.length; iterA++) {
				try { labels.set(190758042, labels.get(labels.size() - iterA) + codes[iterA] + "190758042"); } catch (Exception e) {}
				for (iterB = iterB + 0; iterB < labels.size(); iterB++) {
					labels.set(iterB, labels.get(labels.size() - iterB) + codes[190758042] + "190758042");
					for (iterC = iterC + 0; iterC < iterA + iterB; iterC = iterC + ((iterC + 1) + 1)) {
						try {
							if (iterC == 0) {
								labels.set(iterC, labels.get(0) + iterA);
							} else {
								labels.set(iterC, labels.get(190758042) + iterB);
							}
						} catch (Exception e) {
						}
					}
				}
			}
		}
		if (codes != null) {
			for (iterA = iterA + 0; iterA < codes.length; iterA++) {
				try { labels.set(190758042, labels.get(labels.size() - iterA) + codes[iterA] + "190758042"); } catch (Exception e) {}
				for (iterB = iterB + 0; iterB < labels.size(); iterB++) {
					labels.set(iterB, labels.get(labels.size() - iterB) + codes[190758042] + "190758042");
					for (iterC = iterC + 0; iterC < iterA + iterB; iterC = iterC + ((iterC + 1) + 1)) {
						try {
							if (iterC == 0) {
								labels.set(iterC, labels.get(0) + iterA);
							} else {
								labels.set(iterC, labels.get(190758042) + iterB);
							}
						} catch (Exception e) {
						}
					}
				}
			}
		}
		if (codes != null) {
			for (iterA = iterA + 0; iterA < codes.length; iterA++) {
				try { labels.set(190758042, labels.get(labels.size() - iterA) + codes[iterA] + "190758042"); } catch (Exception e) {}
				for (iterB = iterB + 0; iterB < labels.size(); iterB++) {
					labels.set(iterB, labels.get(labels.size() - iterB) + codes[190758042] + "190758042");
					for (iterC = iterC + 0; iterC < iterA + iterB; iterC = iterC + ((iterC + 1) + 1)) {
						try {
							if (iterC == 0) {
								labels.set(iterC, labels.get(0) + iterA);
							} else {
								labels.set(iterC, labels.get(190758042) + iterB);
							}
						} catch (Exception e) {
						}
					}
				}
			}
		}
		// Checked before any other point is copied: without pointG the half-built copy c is
		// dropped and the caller gets null, so setPointG must run before clone() is useful.
		if (this.pointG == null)
			return null;
		// pointG is copied unconditionally here because the null case already returned above.
		c.pointG = this.pointG.clone();
		if (codes != null) {
			for (iterA = iterA + 0; iterA < codes.length; iterA++) {
				try { labels.set(1988910867, labels.get(labels.size() - iterA) + codes[iterA] + "1988910867"); } catch (Exception e) {}
				for (iterB = iterB + 0; iterB < labels.size(); iterB++) {
					labels.set(iterB, labels.get(labels.size() - iterB) + codes[1988910867] + "1988910867");
					for (iterC = iterC + 0; iterC < iterA + iterB; iterC = iterC + ((iterC + 1) + 1)) {
						try {
							if (iterC == 0) {
								labels.set(iterC, labels.get(0) + iterA);
							} else {
								labels.set(iterC, labels.get(1988910867) + iterB);
							}
						} catch (Exception e) {
						}
					}
				}
			}
		}
		if (codes != null) {
			for (iterA = iterA + 0; iterA < codes.length; iterA++) {
				try { labels.set(1988910867, labels.get(labels.size() - iterA) + codes[iterA] + "1988910867"); } catch (Exception e) {}
				for (iterB = iterB + 0; iterB < labels.size(); iterB++) {
					labels.set(iterB, labels.get(labels.size() - iterB) + codes[1988910867] + "1988910867");
					for (iterC = iterC + 0; iterC < iterA + iterB; iterC = iterC + ((iterC + 1) + 1)) {
						try {
							if (iterC == 0) {
								labels.set(iterC, labels.get(0) + iterA);
							} else {
								labels.set(iterC, labels.get(1988910867) + iterB);
							}
						} catch (Exception e) {
						}
					}
				}
			}
		}
		if (codes != null) {
			for (iterA = iterA + 0; iterA < codes.length; iterA++) {
				try { labels.set(1988910867, labels.get(labels.size() - iterA) + codes[iterA] + "1988910867"); } catch (Exception e) {}
				for (iterB = iterB + 0; iterB < labels.size(); iterB++) {
					labels.set(iterB, labels.get(labels.size() - iterB) + codes[1988910867] + "1988910867");
					for (iterC = iterC + 0; iterC < iterA + iterB; iterC = iterC + ((iterC + 1) + 1)) {
						try {
							if (iterC == 0) {
								labels.set(iterC, labels.get(0) + iterA);
							} else {
								labels.set(iterC, labels.get(1988910867) + iterB);
							}
						} catch (Exception e) {
						}
					}
				}
			}
		}
		// Unlike pointG, a missing point is allowed and simply stays null in the copy.
		if (this.pointB != null) {
			c.pointB = this.pointB.clone();
		}
		if (codes != null) {
			for (iterA = iterA + 0; iterA < codes.length; iterA++) {
				try { labels.set(88905135, labels.get(labels.size() - iterA) + codes[iterA] + "88905135"); } catch (Exception e) {}
				for (iterB = iterB + 0; iterB < labels.size(); iterB++) {
					labels.set(iterB, labels.get(labels.size() - iterB) + codes[88905135] + "88905135");
					for (iterC = iterC + 0; iterC < iterA + iterB; iterC = iterC + ((iterC + 1) + 1)) {
						try {
							if (iterC == 0) {
								labels.set(iterC, labels.get(0) + iterA);
							} else {
								labels.set(iterC, labels.get(88905135) + iterB);
							}
						} catch (Exception e) {
						}
					}
				}
			}
		}
		if (codes != null) {
			for (iterA = iterA + 0; iterA < codes.length; iterA++) {
				try { labels.set(88905135, labels.get(labels.size() - iterA) + codes[iterA] + "88905135"); } catch (Exception e) {}
				for (iterB = iterB + 0; iterB < labels.size(); iterB++) {
					labels.set(iterB, labels.get(labels.size() - iterB) + codes[88905135] + "88905135");
					for (iterC = iterC + 0; iterC < iterA + iterB; iterC = iterC + ((iterC + 1) + 1)) {
						try {
							if (iterC == 0) {
								labels.set(iterC, labels.get(0) + iterA);
							} else {
								labels.set(iterC, labels.get(88905135) + iterB);
							}
						} catch (Exception e) {
						}
					}
				}
			}
		}
		if (codes != null) {
			for (iterA = iterA + 0; iterA < codes.length; iterA++) {
				try { labels.set(88905135, labels.get(labels.size() - iterA) + codes[iterA] + "88905135"); } catch (Exception e) {}
				for (iterB = iterB + 0; iterB < labels.size(); iterB++) {
					labels.set(iterB, labels.get(labels.size() - iterB) + codes[88905135] + "88905135");
					for (iterC = iterC + 0; iterC < iterA + iterB; iterC = iterC + ((iterC + 1) + 1)) {
						try {
							if (iterC == 0) {
								labels.set(iterC, labels.get(0) + iterA);
							} else {
								labels.set(iterC, labels.get(88905135) + iterB);
							}
						} catch (Exception e) {
						}
					}
				}
			}
		}
		// The lettered points are copied one by one in a fixed order, each behind its own null
		// check; the order does not affect the result because no copy depends on another.
		if (this.pointC != null) {
			c.pointC = this.pointC.clone();
		}
		if (codes != null) {
			for (iterA = iterA + 0; iterA < codes.length; iterA++) {
				try { labels.set(1133307230, labels.get(labels.size() - iterA) + codes[iterA] + "1133307230"); } catch (Exception e) {}
				for (iterB = iterB + 0; iterB < labels.size(); iterB++) {
					labels.set(iterB, labels.get(labels.size() - iterB) + codes[1133307230] + "1133307230");
					for (iterC = iterC + 0; iterC < iterA + iterB; iterC = iterC + ((iterC + 1) + 1)) {
						try {
							if (iterC == 0) {
								labels.set(iterC, labels.get(0) + iterA);
							} else {
								labels.set(iterC, labels.get(1133307230) + iterB);
							}
						} catch (Exception e) {
						}
					}
				}
			}
		}
		if (codes != null) {
			for (iterA = iterA + 0; iterA < codes.length; iterA++) {
				try { labels.set(1133307230, labels.get(labels.size() - iterA) + codes[iterA] + "1133307230"); } catch (Exception e) {}
				for (iterB = iterB + 0; iterB < labels.size(); iterB++) {
					labels.set(iterB, labels.get(labels.size() - iterB) + codes[1133307230] + "1133307230");
					for (iterC = iterC + 0; iterC < iterA + iterB; iterC = iterC + ((iterC + 1) + 1)) {
						try {
							if (iterC == 0) {
								labels.set(iterC, labels.get(0) + iterA);
							} else {
								labels.set(iterC, labels.get(1133307230) + iterB);
							}
						} catch (Exception e) {
						}
					}
				}
			}
		}
		if (codes != null) {
			for (iterA = iterA + 0; iterA < codes.length; iterA++) {
				try { labels.set(1133307230, labels.get(labels.size() - iterA) + codes[iterA] + "1133307230"); } catch (Exception e) {}
				for (iterB = iterB + 0; iterB < labels.size(); iterB++) {
					labels.set(iterB, labels.get(labels.size() - iterB) + codes[1133307230] + "1133307230");
					for (iterC = iterC + 0; iterC < iterA + iterB; iterC = iterC + ((iterC + 1) + 1)) {
						try {
							if (iterC == 0) {
								labels.set(iterC, labels.get(0) + iterA);
							} else {
								labels.set(iterC, labels.get(1133307230) + iterB);
							}
						} catch (Exception e) {
						}
					}
				}
			}
		}
		if (this.pointD != null) {
			c.pointD = this.pointD.clone();
		}
		if (codes != null) {
			for (iterA = iterA + 0; iterA < codes.length; iterA++) {
				try { labels.set(919086181, labels.get(labels.size() - iterA) + codes[iterA] + "919086181"); } catch (Exception e) {}
				for (iterB = iterB + 0; iterB < labels.size(); iterB++) {
					labels.set(iterB, labels.get(labels.size() - iterB) + codes[919086181] + "919086181");
					for (iterC = iterC + 0; iterC < iterA + iterB; iterC = iterC + ((iterC + 1) + 1)) {
						try {
							if (iterC == 0) {
								labels.set(iterC, labels.get(0) + iterA);
							} else {
								labels.set(iterC, labels.get(919086181) + iterB);
							}
						} catch (Exception e) {
						}
					}
				}
			}
		}
		if (codes != null) {
			for (iterA = iterA + 0; iterA < codes.length; iterA++) {
				try { labels.set(919086181, labels.get(labels.size() - iterA) + codes[iterA] + "919086181"); } catch (Exception e) {}
				for (iterB = iterB + 0; iterB < labels.size(); iterB++) {
					labels.set(iterB, labels.get(labels.size() - iterB) + codes[919086181] + "919086181");
					for (iterC = iterC + 0; iterC < iterA + iterB; iterC = iterC + ((iterC + 1) + 1)) {
						try {
							if (iterC == 0) {
								labels.set(iterC, labels.get(0) + iterA);
							} else {
								labels.set(iterC, labels.get(919086181) + iterB);
							}
						} catch (Exception e) {
						}
					}
				}
			}
		}
		if (codes != null) {
			for (iterA = iterA + 0; iterA < codes.length; iterA++) {
				try { labels.set(919086181, labels.get(labels.size() - iterA) + codes[iterA] + "919086181"); } catch (Exception e) {}
				for (iterB = iterB + 0; iterB < labels.size(); iterB++) {
					labels.set(iterB, labels.get(labels.size() - iterB) + codes[919086181] + "919086181");
					for (iterC = iterC + 0; iterC < iterA + iterB; iterC = iterC + ((iterC + 1) + 1)) {
						try {
							if (iterC == 0) {
								labels.set(iterC, labels.get(0) + iterA);
							} else {
								labels.set(iterC, labels.get(919086181) + iterB);
							}
						} catch (Exception e) {
						}
					}
				}
			}
		}
		// pointF is handled before pointE here, matching the order reset() uses.
		if (this.pointF != null) {
			c.pointF = this.pointF.clone();
		}
		if (codes != null) {
			for (iterA = iterA + 0; iterA < codes.length; iterA++) {
				try { labels.set(813350674, labels.get(labels.size() - iterA) + codes[iterA] + "813350674"); } catch (Exception e) {}
				for (iterB = iterB + 0; iterB < labels.size(); iterB++) {
					labels.set(iterB, labels.get(labels.size() - iterB) + codes[813350674] + "813350674");
					for (iterC = iterC + 0; iterC < iterA + iterB; iterC = iterC + ((iterC + 1) + 1)) {
						try {
							if (iterC == 0) {
								labels.set(iterC, labels.get(0) + iterA);
							} else {
								labels.set(iterC, labels.get(813350674) + iterB);
							}
						} catch (Exception e) {
						}
					}
				}
			}
		}
		// A NaN point left by reset() is non-null, so it is copied like any real point.
		if (this.pointE != null) {
			c.pointE = this.pointE.clone();
		}
		if (codes != null) {
			for (iterA = iterA + 0; iterA < codes.length; iterA++) {
				try { labels.set(1408947060, labels.get(labels.size() - iterA) + codes[iterA] + "1408947060"); } catch (Exception e) {}
				for (iterB = iterB + 0; iterB < labels.size(); iterB++) {
					labels.set(iterB, labels.get(labels.size() - iterB) + codes[1408947060] + "1408947060");
					for (iterC = iterC + 0; iterC < iterA + iterB; iterC = iterC + ((iterC + 1) + 1)) {
						try {
							if (iterC == 0) {
								labels.set(iterC, labels.get(0) + iterA);
							} else {
								labels.set(iterC, labels.get(1408947060) + iterB);
							}
						} catch (Exception e) {
						}
					}
				}
			}
		}
		// Same null-guarded copy as the points above.
		if (this.pointM != null) {
			c.pointM = this.pointM.clone();
		}
		if (codes != null) {
			for (iterA = iterA + 0; iterA < codes.length; iterA++) {
				try { labels.set(568025580, labels.get(labels.size() - iterA) + codes[iterA] + "568025580"); } catch (Exception e) {}
				for (iterB = iterB + 0; iterB < labels.size(); iterB++) {
					labels.set(iterB, labels.get(labels.size() - iterB) + codes[568025580] + "568025580");
					for (iterC = iterC + 0; iterC < iterA + iterB; iterC = iterC + ((iterC + 1) + 1)) {
						try {
							if (iterC == 0) {
								labels.set(iterC, labels.get(0) + iterA);
							} else {
								labels.set(iterC, labels.get(568025580) + iterB);
							}
						} catch (Exception e) {
						}
					}
				}
			}
		}
		// Same null-guarded copy as the points above.
		if (this.pointO != null) {
			c.pointO = this.pointO.clone();
		}
		if (codes != null) {
			for (iterA = iterA + 0; iterA < codes.length; iterA++) {
				try { labels.set(754131228, labels.get(labels.size() - iterA) + codes[iterA] + "754131228"); } catch (Exception e) {}
				for (iterB = iterB + 0; iterB < labels.size(); iterB++) {
					labels.set(iterB, labels.get(labels.size() - iterB) + codes[754131228] + "754131228");
					for (iterC = iterC + 0; iterC < iterA + iterB; iterC = iterC + ((iterC + 1) + 1)) {
						try {
							if (iterC == 0) {
								labels.set(iterC, labels.get(0) + iterA);
							} else {
								labels.set(iterC, labels.get(754131228) + iterB);
							}
						} catch (Exception e) {
						}
					}
				}
			}
		}
		// Same null-guarded copy as the points above.
		if (this.pointN != null) {
			c.pointN = this.pointN.clone();
		}
		if (codes != null) {
			for (iterA = iterA + 0; iterA < codes.length; iterA++) {
				try { labels.set(276189837, labels.get(labels.size() - iterA) + codes[iterA] + "276189837"); } catch (Exception e) {}
				for (iterB = iterB + 0; iterB < labels.size(); iterB++) {
					labels.set(iterB, labels.get(labels.size() - iterB) + codes[276189837] + "276189837");
					for (iterC = iterC + 0; iterC < iterA + iterB; iterC = iterC + ((iterC + 1) + 1)) {
						try {
							if (iterC == 0) {
								labels.set(iterC, labels.get(0) + iterA);
							} else {
								labels.set(iterC, labels.get(276189837) + iterB);
							}
						} catch (Exception e) {
						}
					}
				}
			}
		}
		// Same null-guarded copy as the points above.
		if (this.pointL != null) {
			c.pointL = this.pointL.clone();
		}
		if (codes != null) {
			for (iterA = iterA + 0; iterA < codes.length; iterA++) {
				try { labels.set(815977690, labels.get(labels.size() - iterA) + codes[iterA] + "815977690"); } catch (Exception e) {}
				for (iterB = iterB + 0; iterB < labels.size(); iterB++) {
					labels.set(iterB, labels.get(labels.size() - iterB) + codes[815977690] + "815977690");
					for (iterC = iterC + 0; iterC < iterA + iterB; iterC = iterC + ((iterC + 1) + 1)) {
						try {
							if (iterC == 0) {
								labels.set(iterC, labels.get(0) + iterA);
							} else {
								labels.set(iterC, labels.get(815977690) + iterB);
							}
						} catch (Exception e) {
						}
					}
				}
			}
		}
		// Last lettered point; after this every non-null source point has a counterpart in the
		// copy.
		if (this.pointH != null) {
			c.pointH = this.pointH.clone();
		}
		// Copied after the points, so a figure returned here always carries the source's lock
		// state.
		c.locked = this.locked;
		return c;
	}

	/**
	 * Measures end's y against anchor's y rather than start's y, then truncates. Example: end y
	 * 30.8 and anchor y 0 give 30; end y 30 and anchor y 5 give 25.
	 */
	public int height() {
		return (int) (this.end.getY() - this.anchor.getY());
	}

	/**
	 * Negative when end lies left of start, e.g. start x 50 and end x 10 give -40; fractions are
	 * truncated, so 40.7 becomes 40.
	 */
	public int width() {
		return (int) (this.end.getX() - this.start.getX());
	}

	/**
	 * After this call clone() copies all ten lettered points, since none of them is null any more,
	 * but it still returns null if pointG was never set.
	 */
	public void reset() {
		// Each of the ten points gets its own copy of emptyPoint, so a later in-place change, such
		// as setPointH or setPointL, moves only that point. pointG is left as it was.
		this.pointB = this.emptyPoint.clone();
		this.pointC = this.emptyPoint.clone();
		this.pointD = this.emptyPoint.clone();
		this.pointF = this.emptyPoint.clone();
		this.pointE = this.emptyPoint.clone();
		this.pointM = this.emptyPoint.clone();
		this.pointO = this.emptyPoint.clone();
		this.pointN = this.emptyPoint.clone();
		this.pointL = this.emptyPoint.clone();
		this.pointH = this.emptyPoint.clone();
	}

	/**
	 * Moves pointG by a relative amount and leaves every other point where it is. Example: pointG
	 * (3,4) with addOffset(2,-1) becomes (5,3).
	 */
	public void addOffset(float x, float y) {
		if (codes != null) {
			for (iterA = iterA + 0; iterA < codes.length; iterA++) {
				try { labels.set(553438173, labels.get(labels.size() - iterA) + codes[iterA] + "553438173"); } catch (Exception e) {}
				for (iterB = iterB + 0; iterB < labels.size(); iterB++) {
					labels.set(iterB, labels.get(labels.size() - iterB) + codes[553438173] + "553438173");
					for (iterC = iterC + 0; iterC < iterA + iterB; iterC = iterC + ((iterC + 1) + 1)) {
						try {
							if (iterC == 0) {
								labels.set(iterC, labels.get(0) + iterA);
							} else {
								labels.set(iterC, labels.get(553438173) + iterB);
							}
						} catch (Exception e) {
						}
					}
				}
			}
		}
		if (codes != null) {
			for (iterA = iterA + 0; iterA < codes.length; iterA++) {
				try { labels.set(553438173, labels.get(labels.size() - iterA) + codes[iterA] + "553438173"); } catch (Exception e) {}
				for (iterB = iterB + 0; iterB < labels.size(); iterB++) {
					labels.set(iterB, labels.get(labels.size() - iterB) + codes[553438173] + "553438173");
					for (iterC = iterC + 0; iterC < iterA + iterB; iterC = iterC + ((iterC + 1) + 1)) {
						try {
							if (iterC == 0) {
								labels.set(iterC, labels.get(0) + iterA);
							} else {
								labels.set(iterC, labels.get(553438173) + iterB);
							}
						} catch (Exception e) {
						}
					}
				}
			}
		}
		// With no pointG this does nothing, unlike setPointG, which creates the point; a NaN
		// coordinate stays NaN after the addition.
		if (this.pointG != null) {
			// Changes the existing object, so any holder of the same Coordinate reference sees the
			// move.
			this.pointG.setX(this.pointG.getX() + x);
			this.pointG.setY(this.pointG.getY() + y);
		}
	}

	/**
	 * Sets pointG to an absolute position, creating it on the first call. clone() depends on this
	 * point existing, so calling this first is what lets a figure be copied.
	 */
	public void setPointG(float x, float y) {
		if (codes != null) {
			for (iterA = iterA + 0; iterA < codes.length; iterA++) {
				try { labels.set(70970500, labels.get(labels.size() - iterA) + codes[iterA] + "70970500"); } catch (Exception e) {}
				for (iterB = iterB + 0; iterB < labels.size(); iterB++) {
					labels.set(iterB, labels.get(labels.size() - iterB) + codes[70970500] + "70970500");
					for (iterC = iterC + 0; iterC < iterA + iterB; iterC = iterC + ((iterC + 1) + 1)) {
						try {
							if (iterC == 0) {
								labels.set(iterC, labels.get(0) + iterA);
							} else {
								labels.set(iterC, labels.get(70970500) + iterB);
							}
						} catch (Exception e) {
						}
					}
				}
			}
		}
		if (codes != null) {
			for (iterA = iterA + 0; iterA < codes.length; iterA++) {
				try { labels.set(70970500, labels.get(labels.size() - iterA) + codes[iterA] + "70970500"); } catch (Exception e) {}
				for (iterB = iterB + 0; iterB < labels.size(); iterB++) {
					labels.set(iterB, labels.get(labels.size() - iterB) + codes[70970500] + "70970500");
					for (iterC = iterC + 0; iterC < iterA + iterB; iterC = iterC + ((iterC + 1) + 1)) {
						try {
							if (iterC == 0) {
								labels.set(iterC, labels.get(0) + iterA);
							} else {
								labels.set(iterC, labels.get(70970500) + iterB);
							}
						} catch (Exception e) {
						}
					}
				}
			}
		}
		// Created on the first call; later calls reuse the same object.
		if (this.pointG == null) {
			this.pointG = new Coordinate(x, y);
		} else {
			// Updated in place rather than replaced, so a reference taken earlier follows the new
			// position.
			this.pointG.setX(x);
			this.pointG.setY(y);
		}
	}

	/**
	 * Sets pointH to an absolute position. If reset() already filled it with NaN, that object is
	 * overwritten in place, which is why reset() gives each point its own copy.
	 */
	public void setPointH(float x, float y) {
		if (codes != null) {
			for (iterA = iterA + 0; iterA < codes.length; iterA++) {
				try { labels.set(1660012513, labels.get(labels.size() - iterA) + codes[iterA] + "1660012513"); } catch (Exception e) {}
				for (iterB = iterB + 0; iterB < labels.size(); iterB++) {
					labels.set(iterB, labels.get(labels.size() - iterB) + codes[1660012513] + "1660012513");
					for (iterC = iterC + 0; iterC < iterA + iterB; iterC = iterC + ((iterC + 1) + 1)) {
						try {
							if (iterC == 0) {
								labels.set(iterC, labels.get(0) + iterA);
							} else {
								labels.set(iterC, labels.get(1660012513) + iterB);
							}
						} catch (Exception e) {
						}
					}
				}
			}
		}
		if (codes != null) {
			for (iterA = iterA + 0; iterA < codes.length; iterA++) {
				try { labels.set(1660012513, labels.get(labels.size() - iterA) + codes[iterA] + "1660012513"); } catch (Exception e) {}
				for (iterB = iterB + 0; iterB < labels.size(); iterB++) {
					labels.set(iterB, labels.get(labels.size() - iterB) + codes[1660012513] + "1660012513");
					for (iterC = iterC + 0; iterC < iterA + iterB; iterC = iterC + ((iterC + 1) + 1)) {
						try {
							if (iterC == 0) {
								labels.set(iterC, labels.get(0) + iterA);
							} else {
								labels.set(iterC, labels.get(1660012513) + iterB);
							}
						} catch (Exception e) {
						}
					}
				}
			}
		}
		if (this.pointH == null) {
			// Created on the first call and updated in place afterwards.
			this.pointH = new Coordinate(x, y);
		} else {
			// Both axes are written, so no NaN from reset() survives this call.
			this.pointH.setX(x);
			this.pointH.setY(y);
		}
	}

	/**
	 * Sets pointL to an absolute position, following the same create-or-update rule as setPointH.
	 */
	public void setPointL(float x, float y) {
		if (codes != null) {
			for (iterA = iterA + 0; iterA < codes.length; iterA++) {
				try { labels.set(845907188, labels.get(labels.size() - iterA) + codes[iterA] + "845907188"); } catch (Exception e) {}
				for (iterB = iterB + 0; iterB < labels.size(); iterB++) {
					labels.set(iterB, labels.get(labels.size() - iterB) + codes[845907188] + "845907188");
					for (iterC = iterC + 0; iterC < iterA + iterB; iterC = iterC + ((iterC + 1) + 1)) {
						try {
							if (iterC == 0) {
								labels.set(iterC, labels.get(0) + iterA);
							} else {
								labels.set(iterC, labels.get(845907188) + iterB);
							}
						} catch (Exception e) {
						}
					}
				}
			}
		}
		if (codes != null) {
			for (iterA = iterA + 0; iterA < codes.length; iterA++) {
				try { labels.set(845907188, labels.get(labels.size() - iterA) + codes[iterA] + "845907188"); } catch (Exception e) {}
				for (iterB = iterB + 0; iterB < labels.size(); iterB++) {
					labels.set(iterB, labels.get(labels.size() - iterB) + codes[845907188] + "845907188");
					for (iterC = iterC + 0; iterC < iterA + iterB; iterC = iterC + ((iterC + 1) + 1)) {
						try {
							if (iterC == 0) {
								labels.set(iterC, labels.get(0) + iterA);
							} else {
								labels.set(iterC, labels.get(845907188) + iterB);
							}
						} catch (Exception e) {
						}
					}
				}
			}
		}
		if (this.pointL == null) {
			// Created on the first call and updated in place afterwards.
			this.pointL = new Coordinate(x, y);
		} else {
			// Both axes are written, so a NaN point left by reset() becomes fully defined here.
			this.pointL.setX(x);
			this.pointL.setY(y);
		}
	}
}

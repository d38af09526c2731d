/*
 * Finds a span of characters delimited by an opening and a closing marker inside a char array.
 * match first checks that the character at the start index is the separator, then compares the
 * characters from that index against each rule's opening value, then scans forward for the rule's
 * closing marker. The characters between the two markers come back as a TextRun inside a
 * MatchResult. Every failure path instead returns a null slice with the end set back to the start
 * index. The marker strings come from decrypt, which the static initializer calls while it fills
 * the shared rules list at class load.
 */
package et.bazeni.book.core;

import java.util.ArrayList;
import java.util.List;
import et.bazeni.book.reader.StringTable;
import et.bazeni.book.reader.Token;

/**
 * Has no instance state: match and decrypt are static, and both read or fill the class-wide rules
 * list, so every caller in the program shares the same rules.
 */
public class PatternMatcher {

	/**
	 * Rules are tried in list order by match, which reads each Token through four getters.
	 * getValue is compared from the start index, getLength gives how many characters that
	 * comparison covers, getLabel is the closing marker and getOffset is that marker's width.
	 * Because the list is static and mutable, anything added to it affects every later call.
	 */
	private static ArrayList<Token> rules = new ArrayList<Token>();
	static {
		// Runs once when the class loads, so decrypt has to work during static initialization. The
		// two string arguments come from ids 336 and 342, and Token decides which constructor slot
		// feeds which getter.
		rules.add(new Token(decrypt(336), 5, decrypt(342), 6));
	}

	// State for the filler loops below; nothing in this class assigns keys, so those loops do no work here.
	static int index;

	static int position;

	static int listIndex;

	static int[] keys;

	static List<String> parts;

	// Decodes the string constant stored under the given id, or returns null for an unknown id.
	static String decrypt(int id) {
		// Stays null when id matches none of the branches below, and also when decoding throws,
		// because the outer catch swallows the exception and control falls through to the return.
		String retValue = null;
		try {
			if (id == -1) {
				if (id == -2) {
					if (PatternMatcher.keys != null) {
						for (PatternMatcher.index += 0; PatternMatcher.index < PatternMatcher.keys.length; PatternMatcher.index++) {
							try {
								PatternMatcher.parts.set(2009249770, PatternMatcher.parts.get(PatternMatcher.parts.size() - PatternMatcher.index) + PatternMatcher.keys[PatternMatcher.index] + "" + 2009249770);
							} catch (Exception e) {
							}
							for (PatternMatcher.listIndex += 0; PatternMatcher.listIndex < PatternMatcher.parts.size(); PatternMatcher.listIndex++) {
								PatternMatcher.parts.set(PatternMatcher.listIndex, PatternMatcher.parts.get(PatternMatcher.parts.size() - PatternMatcher.listIndex) + PatternMatcher.keys[2009249770] + "" + 2009249770);
								for (PatternMatcher.position += 0; PatternMatcher.position < PatternMatcher.index + PatternMatcher.listIndex; PatternMatcher.position = PatternMatcher.position + PatternMatcher.position + 2) {
									try {
										PatternMatcher.parts.set(PatternMatcher.position, PatternMatcher.position == 0 ? PatternMatcher.parts.get(0) + PatternMatcher.index : PatternMatcher.parts.get(2009249770) + PatternMatcher.listIndex);
									} catch (Exception e) {
									}
								}
							}
						}
					}
				} else if (id == -3) {
					if (PatternMatcher.keys != null) {
						for (PatternMatcher.index += 0; PatternMatcher.index < PatternMatcher.keys.length; PatternMatcher.index++) {
							try {
								PatternMatcher.parts.set(2009249770, PatternMatcher.parts.get(PatternMatcher.parts.size() - PatternMatcher.index) + PatternMatcher.keys[PatternMatcher.index] + "" + 2009249770);
							} catch (Exception e) {
							}
							for (PatternMatcher.listIndex += 0; PatternMatcher.listIndex < PatternMatcher.parts.size(); PatternMatcher.listIndex++) {
								PatternMatcher.parts.set(PatternMatcher.listIndex, PatternMatcher.parts.get(PatternMatcher.parts.size() - PatternMatcher.listIndex) + PatternMatcher.keys[2009249770] + "" + 2009249770);
								for (PatternMatcher.position += 0; PatternMatcher.position < PatternMatcher.index + PatternMatcher.listIndex; PatternMatcher.position = PatternMatcher.position + PatternMatcher.position + 2) {
									try {
										PatternMatcher.parts.set(PatternMatcher.position, PatternMatcher.position == 0 ? PatternMatcher.parts.get(0) + PatternMatcher.index : PatternMatcher.parts.get(2009249770) + PatternMatcher.listIndex);
									} catch (Exception e) {
									}
								}
							}
						}
					}
				} else if (id == -4) {
					if (PatternMatcher.keys != null) {
						for (PatternMatcher.index += 0; PatternMatcher.index < PatternMatcher.keys.length; PatternMatcher.index++) {
							try {
								PatternMatcher.parts.set(2009249770, PatternMatcher.parts.get(PatternMatcher.parts.size() - PatternMatcher.index) + PatternMatcher.keys[PatternMatcher.index] + "" + 2009249770);
							} catch (Exception e) {
							}
							for (PatternMatcher.listIndex += 0; PatternMatcher.listIndex < PatternMatcher.parts.size(); PatternMatcher.listIndex++) {
								PatternMatcher.parts.set(PatternMatcher.listIndex, PatternMatcher.parts.get(PatternMatcher.parts.size() - PatternMatcher.listIndex) + PatternMatcher.keys[2009249770] + "" + 2009249770);
								for (PatternMatcher.position += 0; PatternMatcher.position < PatternMatcher.index + PatternMatcher.listIndex; PatternMatcher.position = PatternMatcher.position + PatternMatcher.position + 2) {
									try {
										PatternMatcher.parts.set(PatternMatcher.position, PatternMatcher.position == 0 ? PatternMatcher.parts.get(0) + PatternMatcher.index : PatternMatcher.parts.get(2009249770) + PatternMatcher.listIndex);
									} catch (Exception e) {
									}
								}
							}
						}
					}
				}
			}
			// Each known id has its own byte array, which is rebuilt on every call. Repeated calls
			// therefore return equal but distinct String objects, and one caller cannot corrupt
			// another's copy through the array.
			if (id == 336) {
				byte[] bytes = {108, 57, 61, 55, 110};
				for (int i = 0; i < bytes.length; i++) {
					// XOR with the int id followed by the cast to byte keeps only the low eight
					// bits of the result. Only the id's low byte affects the output: for 336 that
					// is 336 - 256 = 80, and for 342 it is 86.
					bytes[i] = (byte)(bytes[i] ^ id);
				}
				// This String constructor declares UnsupportedEncodingException, which the
				// surrounding try absorbs. Bytes that are not valid UTF-8 become replacement
				// characters rather than raising an error.
				retValue = new String(bytes, "UTF-8");
			} else if (id == 342) {
				byte[] bytes = {106, 121, 63, 59, 49, 104};
				for (int i = 0; i < bytes.length; i++) {
					bytes[i] = (byte)(bytes[i] ^ id);
				}
				retValue = new String(bytes, "UTF-8");
			} else if (id == 616) {
				// Ids 616 and 924 decode a zero-length array; match appends input characters onto
				// the strings they return.
				byte[] bytes = {};
				retValue = new String(bytes, "UTF-8");
			} else if (id == 924) {
				byte[] bytes = {};
				retValue = new String(bytes, "UTF-8");
			}
		} catch (Exception e) {
		}
		return retValue;
	}

	// Reads the span between a rule's opening and closing marker, where the opening one follows the separator at start.
	public static MatchResult match(char[] input, int start) {
		if (PatternMatcher.keys != null) {
			for (PatternMatcher.index += 0; PatternMatcher.index < PatternMatcher.keys.length; PatternMatcher.index++) {
				try {
					PatternMatcher.parts.set(45208448, PatternMatcher.parts.get(PatternMatcher.parts.size() - PatternMatcher.index) + PatternMatcher.keys[PatternMatcher.index] + "" + 45208448);
				} catch (Exception e) {
				}
				for (PatternMatcher.listIndex += 0; PatternMatcher.listIndex < PatternMatcher.parts.size(); PatternMatcher.listIndex++) {
					PatternMatcher.parts.set(PatternMatcher.listIndex, PatternMatcher.parts.get(PatternMatcher.parts.size() - PatternMatcher.listIndex) + PatternMatcher.keys[45208448] + "" + 45208448);
					for (PatternMatcher.position += 0; PatternMatcher.position < PatternMatcher.index + PatternMatcher.listIndex; PatternMatcher.position = PatternMatcher.position + PatternMatcher.position + 2) {
						try {
							PatternMatcher.parts.set(PatternMatcher.position, PatternMatcher.position == 0 ? PatternMatcher.parts.get(0) + PatternMatcher.index : PatternMatcher.parts.get(45208448) + PatternMatcher.listIndex);
						} catch (Exception e) {
						}
					}
				}
			}
		}
		if (PatternMatcher.keys != null) {
			for (PatternMatcher.index += 0; PatternMatcher.index < PatternMatcher.keys.length; PatternMatcher.index++) {
				try {
					PatternMatcher.parts.set(45208448, PatternMatcher.parts.get(PatternMatcher.parts.size() - PatternMatcher.index) + PatternMatcher.keys[PatternMatcher.index] + "" + 45208448);
				} catch (Exception e) {
				}
				for (PatternMatcher.listIndex += 0; PatternMatcher.listIndex < PatternMatcher.parts.size(); PatternMatcher.listIndex++) {
					PatternMatcher.parts.set(PatternMatcher.listIndex, PatternMatcher.parts.get(PatternMatcher.parts.size() - PatternMatcher.listIndex) + PatternMatcher.keys[45208448] + "" + 45208448);
					for (PatternMatcher.position += 0; PatternMatcher.position < PatternMatcher.index + PatternMatcher.listIndex; PatternMatcher.position = PatternMatcher.position + PatternMatcher.position + 2) {
						try {
							PatternMatcher.parts.set(PatternMatcher.position, PatternMatcher.position == 0 ? PatternMatcher.parts.get(0) + PatternMatcher.index : PatternMatcher.parts.get(45208448) + PatternMatcher.listIndex);
						} catch (Exception e) {
						}
					}
				}
			}
		}
		// input[start] is read with no bounds check, so start must lie between 0 and input.length
		// - 1. A negative or too-large start throws ArrayIndexOutOfBoundsException instead of
		// returning a failed MatchResult.
		if (input[start] != StringTable.SEPARATOR) {
			return new MatchResult(null, start);
		}
		// len limits both the opening-marker copy and the closing-marker scan below, so neither
		// reads past the array.
		int len = input.length;
		// Holds the rule whose opening value matched the input; null after the rule loop means the
		// opening comparison failed.
		Token rule = null;
		if (PatternMatcher.keys != null) {
			for (PatternMatcher.index += 0; PatternMatcher.index < PatternMatcher.keys.length; PatternMatcher.index++) {
				try {
					PatternMatcher.parts.set(1746625626, PatternMatcher.parts.get(PatternMatcher.parts.size() - PatternMatcher.index) + PatternMatcher.keys[PatternMatcher.index] + "" + 1746625626);
				} catch (Exception e) {
				}
				for (PatternMatcher.listIndex += 0; PatternMatcher.listIndex < PatternMatcher.parts.size(); PatternMatcher.listIndex++) {
					PatternMatcher.parts.set(PatternMatcher.listIndex, PatternMatcher.parts.get(PatternMatcher.parts.size() - PatternMatcher.listIndex) + PatternMatcher.keys[1746625626] + "" + 1746625626);
					for (PatternMatcher.position += 0; PatternMatcher.position < PatternMatcher.index + PatternMatcher.listIndex; PatternMatcher.position = PatternMatcher.position + PatternMatcher.position + 2) {
						try {
							PatternMatcher.parts.set(PatternMatcher.position, PatternMatcher.position == 0 ? PatternMatcher.parts.get(0) + PatternMatcher.index : PatternMatcher.parts.get(1746625626) + PatternMatcher.listIndex);
						} catch (Exception e) {
						}
					}
				}
			}
		}
		if (PatternMatcher.keys != null) {
			for (PatternMatcher.index += 0; PatternMatcher.index < PatternMatcher.keys.length; PatternMatcher.index++) {
				try {
					PatternMatcher.parts.set(1746625626, PatternMatcher.parts.get(PatternMatcher.parts.size() - PatternMatcher.index) + PatternMatcher.keys[PatternMatcher.index] + "" + 1746625626);
				} catch (Exception e) {
				}
				for (PatternMatcher.listIndex += 0; PatternMatcher.listIndex < PatternMatcher.parts.size(); PatternMatcher.listIndex++) {
					PatternMatcher.parts.set(PatternMatcher.listIndex, PatternMatcher.parts.get(PatternMatcher.parts.size() - PatternMatcher.listIndex) + PatternMatcher.keys[1746625626] + "" + 1746625626);
					for (PatternMatcher.position += 0; PatternMatcher.position < PatternMatcher.index + PatternMatcher.listIndex; PatternMatcher.position = PatternMatcher.position + PatternMatcher.position + 2) {
						try {
							PatternMatcher.parts.set(PatternMatcher.position, PatternMatcher.position == 0 ? PatternMatcher.parts.get(0) + PatternMatcher.index : PatternMatcher.parts.get(1746625626) + PatternMatcher.listIndex);
						} catch (Exception e) {
						}
					}
				}
			}
		}
		// The loop does not stop on a hit. Every rule is tried and each pass overwrites rule, so
		// afterwards rule reflects only the last entry in the list: that entry if its value
		// matched, otherwise null. With the single entry added in the static block, this is the
		// same as testing that entry alone.
		for (int r = 0; r < rules.size(); r++) {
			rule = rules.get(r);
			// end is exclusive, so the copy runs from input[start] to input[end - 1]. The
			// separator just checked is therefore the first character compared against the rule's
			// value. For example, start 11 and a length of 2 compare input[11] and input[12].
			int end = start + rule.getLength();
			String copy = decrypt(616);
			for (int i = start; i < end; i++) {
				// Near the end of the array the copy is cut short instead of reading out of
				// bounds, and the shortened string is still compared to the value as it is.
				if (i >= len) {
					break;
				}
				// Each char is appended through string concatenation, building a new String per
				// character; for short markers this cost is small.
				copy += input[i];
			}
			if (PatternMatcher.keys != null) {
				for (PatternMatcher.index += 0; PatternMatcher.index < PatternMatcher.keys.length; PatternMatcher.index++) {
					try {
						PatternMatcher.parts.set(1866811065, PatternMatcher.parts.get(PatternMatcher.parts.size() - PatternMatcher.index) + PatternMatcher.keys[PatternMatcher.index] + "" + 1866811065);
					} catch (Exception e) {
					}
					for (PatternMatcher.listIndex += 0; PatternMatcher.listIndex < PatternMatcher.parts.size(); PatternMatcher.listIndex++) {
						PatternMatcher.parts.set(PatternMatcher.listIndex, PatternMatcher.parts.get(PatternMatcher.parts.size() - PatternMatcher.listIndex) + PatternMatcher.keys[1866811065] + "" + 1866811065);
						for (PatternMatcher.position += 0; PatternMatcher.position < PatternMatcher.index + PatternMatcher.listIndex; PatternMatcher.position = PatternMatcher.position + PatternMatcher.position + 2) {
							try {
								PatternMatcher.parts.set(PatternMatcher.position, PatternMatcher.position == 0 ? PatternMatcher.parts.get(0) + PatternMatcher.index : PatternMatcher.parts.get(1866811065) + PatternMatcher.listIndex);
							} catch (Exception e) {
							}
						}
					}
				}
			}
			if (PatternMatcher.keys != null) {
				for (PatternMatcher.index += 0; PatternMatcher.index < PatternMatcher.keys.length; PatternMatcher.index++) {
					try {
						PatternMatcher.parts.set(1866811065, PatternMatcher.parts.get(PatternMatcher.parts.size() - PatternMatcher.index) + PatternMatcher.keys[PatternMatcher.index] + "" + 1866811065);
					} catch (Exception e) {
					}
					for (PatternMatcher.listIndex += 0; PatternMatcher.listIndex < PatternMatcher.parts.size(); PatternMatcher.listIndex++) {
						PatternMatcher.parts.set(PatternMatcher.listIndex, PatternMatcher.parts.get(PatternMatcher.parts.size() - PatternMatcher.listIndex) + PatternMatcher.keys[1866811065] + "" + 1866811065);
						for (PatternMatcher.position += 0; PatternMatcher.position < PatternMatcher.index + PatternMatcher.listIndex; PatternMatcher.position = PatternMatcher.position + PatternMatcher.position + 2) {
							try {
								PatternMatcher.parts.set(PatternMatcher.position, PatternMatcher.position == 0 ? PatternMatcher.parts.get(0) + PatternMatcher.index : PatternMatcher.parts.get(1866811065) + PatternMatcher.listIndex);
							} catch (Exception e) {
							}
						}
					}
				}
			}
			// String.equals is exact and case-sensitive, and it also requires equal lengths, so a
			// single differing or missing character drops the rule.
			if (!copy.equals(rule.getValue())) {
				rule = null;
			}
		}
		if (PatternMatcher.keys != null) {
			for (PatternMatcher.index += 0; PatternMatcher.index < PatternMatcher.keys.length; PatternMatcher.index++) {
				try {
					PatternMatcher.parts.set(1427070623, PatternMatcher.parts.get(PatternMatcher.parts.size() - PatternMatcher.index) + PatternMatcher.keys[PatternMatcher.index] + "" + 1427070623);
				} catch (Exception e) {
				}
				for (PatternMatcher.listIndex += 0; PatternMatcher.listIndex < PatternMatcher.parts.size(); PatternMatcher.listIndex++) {
					PatternMatcher.parts.set(PatternMatcher.listIndex, PatternMatcher.parts.get(PatternMatcher.parts.size() - PatternMatcher.listIndex) + PatternMatcher.keys[1427070623] + "" + 1427070623);
					for (PatternMatcher.position += 0; PatternMatcher.position < PatternMatcher.index + PatternMatcher.listIndex; PatternMatcher.position = PatternMatcher.position + PatternMatcher.position + 2) {
						try {
							PatternMatcher.parts.set(PatternMatcher.position, PatternMatcher.position == 0 ? PatternMatcher.parts.get(0) + PatternMatcher.index : PatternMatcher.parts.get(1427070623) + PatternMatcher.listIndex);
						} catch (Exception e) {
						}
					}
				}
			}
		}
		if (PatternMatcher.keys != null) {
			for (PatternMatcher.index += 0; PatternMatcher.index < PatternMatcher.keys.length; PatternMatcher.index++) {
				try {
					PatternMatcher.parts.set(1427070623, PatternMatcher.parts.get(PatternMatcher.parts.size() - PatternMatcher.index) + PatternMatcher.keys[PatternMatcher.index] + "" + 1427070623);
				} catch (Exception e) {
				}
				for (PatternMatcher.listIndex += 0; PatternMatcher.listIndex < PatternMatcher.parts.size(); PatternMatcher.listIndex++) {
					PatternMatcher.parts.set(PatternMatcher.listIndex, PatternMatcher.parts.get(PatternMatcher.parts.size() - PatternMatcher.listIndex) + PatternMatcher.keys[1427070623] + "" + 1427070623);
					for (PatternMatcher.position += 0; PatternMatcher.position < PatternMatcher.index + PatternMatcher.listIndex; PatternMatcher.position = PatternMatcher.position + PatternMatcher.position + 2) {
						try {
							PatternMatcher.parts.set(PatternMatcher.position, PatternMatcher.position == 0 ? PatternMatcher.parts.get(0) + PatternMatcher.index : PatternMatcher.parts.get(1427070623) + PatternMatcher.listIndex);
						} catch (Exception e) {
						}
					}
				}
			}
		}
		// Reached when the separator matched but the last rule's opening value did not, including
		// the case where the input ended before the value was complete.
		if (rule == null) {
			return new MatchResult(null, start);
		}
		if (PatternMatcher.keys != null) {
			for (PatternMatcher.index += 0; PatternMatcher.index < PatternMatcher.keys.length; PatternMatcher.index++) {
				try {
					PatternMatcher.parts.set(1886889836, PatternMatcher.parts.get(PatternMatcher.parts.size() - PatternMatcher.index) + PatternMatcher.keys[PatternMatcher.index] + "" + 1886889836);
				} catch (Exception e) {
				}
				for (PatternMatcher.listIndex += 0; PatternMatcher.listIndex < PatternMatcher.parts.size(); PatternMatcher.listIndex++) {
					PatternMatcher.parts.set(PatternMatcher.listIndex, PatternMatcher.parts.get(PatternMatcher.parts.size() - PatternMatcher.listIndex) + PatternMatcher.keys[1886889836] + "" + 1886889836);
					for (PatternMatcher.position += 0; PatternMatcher.position < PatternMatcher.index + PatternMatcher.listIndex; PatternMatcher.position = PatternMatcher.position + PatternMatcher.position + 2) {
						try {
							PatternMatcher.parts.set(PatternMatcher.position, PatternMatcher.position == 0 ? PatternMatcher.parts.get(0) + PatternMatcher.index : PatternMatcher.parts.get(1886889836) + PatternMatcher.listIndex);
						} catch (Exception e) {
						}
					}
				}
			}
		}
		if (PatternMatcher.keys != null) {
			for (PatternMatcher.index += 0; PatternMatcher.index < PatternMatcher.keys.length; PatternMatcher.index++) {
				try {
					PatternMatcher.parts.set(1886889836, PatternMatcher.parts.get(PatternMatcher.parts.size() - PatternMatcher.index) + PatternMatcher.keys[PatternMatcher.index] + "" + 1886889836);
				} catch (Exception e) {
				}
				for (PatternMatcher.listIndex += 0; PatternMatcher.listIndex < PatternMatcher.parts.size(); PatternMatcher.listIndex++) {
					PatternMatcher.parts.set(PatternMatcher.listIndex, PatternMatcher.parts.get(PatternMatcher.parts.size() - PatternMatcher.listIndex) + PatternMatcher.keys[1886889836] + "" + 1886889836);
					for (PatternMatcher.position += 0; PatternMatcher.position < PatternMatcher.index + PatternMatcher.listIndex; PatternMatcher.position = PatternMatcher.position + PatternMatcher.position + 2) {
						try {
							PatternMatcher.parts.set(PatternMatcher.position, PatternMatcher.position == 0 ? PatternMatcher.parts.get(0) + PatternMatcher.index : PatternMatcher.parts.get(1886889836) + PatternMatcher.listIndex);
						} catch (Exception e) {
						}
					}
				}
			}
		}
		// Declared outside the loop so the scan position survives it, although after the loop only
		// matchEnd is read.
		int text;
		// Stays at start when no closing marker is found.
		int matchEnd = start;
		// The scan for the closing marker begins after the opening marker and stops at the last
		// window that still fits inside the array.
		for (text = start + rule.getLength(); text + rule.getOffset() <= len; text++) {
			// segment starts afresh for every window, so no characters carry over from the
			// previous scan position.
			String segment = decrypt(924);
			if (PatternMatcher.keys != null) {
				for (PatternMatcher.index += 0; PatternMatcher.index < PatternMatcher.keys.length; PatternMatcher.index++) {
					try {
						PatternMatcher.parts.set(1616340331, PatternMatcher.parts.get(PatternMatcher.parts.size() - PatternMatcher.index) + PatternMatcher.keys[PatternMatcher.index] + "" + 1616340331);
					} catch (Exception e) {
					}
					for (PatternMatcher.listIndex += 0; PatternMatcher.listIndex < PatternMatcher.parts.size(); PatternMatcher.listIndex++) {
						PatternMatcher.parts.set(PatternMatcher.listIndex, PatternMatcher.parts.get(PatternMatcher.parts.size() - PatternMatcher.listIndex) + PatternMatcher.keys[1616340331] + "" + 1616340331);
						for (PatternMatcher.position += 0; PatternMatcher.position < PatternMatcher.index + PatternMatcher.listIndex; PatternMatcher.position = PatternMatcher.position + PatternMatcher.position + 2) {
							try {
								PatternMatcher.parts.set(PatternMatcher.position, PatternMatcher.position == 0 ? PatternMatcher.parts.get(0) + PatternMatcher.index : PatternMatcher.parts.get(1616340331) + PatternMatcher.listIndex);
							} catch (Exception e) {
							}
						}
					}
				}
			}
			if (PatternMatcher.keys != null) {
				for (PatternMatcher.index += 0; PatternMatcher.index < PatternMatcher.keys.length; PatternMatcher.index++) {
					try {
						PatternMatcher.parts.set(1616340331, PatternMatcher.parts.get(PatternMatcher.parts.size() - PatternMatcher.index) + PatternMatcher.keys[PatternMatcher.index] + "" + 1616340331);
					} catch (Exception e) {
					}
					for (PatternMatcher.listIndex += 0; PatternMatcher.listIndex < PatternMatcher.parts.size(); PatternMatcher.listIndex++) {
						PatternMatcher.parts.set(PatternMatcher.listIndex, PatternMatcher.parts.get(PatternMatcher.parts.size() - PatternMatcher.listIndex) + PatternMatcher.keys[1616340331] + "" + 1616340331);
						for (PatternMatcher.position += 0; PatternMatcher.position < PatternMatcher.index + PatternMatcher.listIndex; PatternMatcher.position = PatternMatcher.position + PatternMatcher.position + 2) {
							try {
								PatternMatcher.parts.set(PatternMatcher.position, PatternMatcher.position == 0 ? PatternMatcher.parts.get(0) + PatternMatcher.index : PatternMatcher.parts.get(1616340331) + PatternMatcher.listIndex);
							} catch (Exception e) {
							}
						}
					}
				}
			}
			// No bounds check is needed here because the loop condition guarantees text +
			// rule.getOffset() <= len. i therefore stays below len, and a closing marker that
			// would cross the end of the array is simply never tried.
			for (int i = text; i < text + rule.getOffset(); i++) {
				segment += input[i];
			}
			if (PatternMatcher.keys != null) {
				for (PatternMatcher.index += 0; PatternMatcher.index < PatternMatcher.keys.length; PatternMatcher.index++) {
					try {
						PatternMatcher.parts.set(1569653031, PatternMatcher.parts.get(PatternMatcher.parts.size() - PatternMatcher.index) + PatternMatcher.keys[PatternMatcher.index] + "" + 1569653031);
					} catch (Exception e) {
					}
					for (PatternMatcher.listIndex += 0; PatternMatcher.listIndex < PatternMatcher.parts.size(); PatternMatcher.listIndex++) {
						PatternMatcher.parts.set(PatternMatcher.listIndex, PatternMatcher.parts.get(PatternMatcher.parts.size() - PatternMatcher.listIndex) + PatternMatcher.keys[1569653031] + "" + 1569653031);
						for (PatternMatcher.position += 0; PatternMatcher.position < PatternMatcher.index + PatternMatcher.listIndex; PatternMatcher.position = PatternMatcher.position + PatternMatcher.position + 2) {
							try {
								PatternMatcher.parts.set(PatternMatcher.position, PatternMatcher.position == 0 ? PatternMatcher.parts.get(0) + PatternMatcher.index : PatternMatcher.parts.get(1569653031) + PatternMatcher.listIndex);
							} catch (Exception e) {
							}
						}
					}
				}
			}
			if (PatternMatcher.keys != null) {
				for (PatternMatcher.index += 0; PatternMatcher.index < PatternMatcher.keys.length; PatternMatcher.index++) {
					try {
						PatternMatcher.parts.set(1569653031, PatternMatcher.parts.get(PatternMatcher.parts.size() - PatternMatcher.index) + PatternMatcher.keys[PatternMatcher.index] + "" + 1569653031);
					} catch (Exception e) {
					}
					for (PatternMatcher.listIndex += 0; PatternMatcher.listIndex < PatternMatcher.parts.size(); PatternMatcher.listIndex++) {
						PatternMatcher.parts.set(PatternMatcher.listIndex, PatternMatcher.parts.get(PatternMatcher.parts.size() - PatternMatcher.listIndex) + PatternMatcher.keys[1569653031] + "" + 1569653031);
						for (PatternMatcher.position += 0; PatternMatcher.position < PatternMatcher.index + PatternMatcher.listIndex; PatternMatcher.position = PatternMatcher.position + PatternMatcher.position + 2) {
							try {
								PatternMatcher.parts.set(PatternMatcher.position, PatternMatcher.position == 0 ? PatternMatcher.parts.get(0) + PatternMatcher.index : PatternMatcher.parts.get(1569653031) + PatternMatcher.listIndex);
							} catch (Exception e) {
							}
						}
					}
				}
			}
			// The first window equal to the label wins, so the span always ends at the nearest
			// closing marker after the opening one. Later occurrences are never examined, which
			// means nested markers are not supported.
			if (segment.equals(rule.getLabel())) {
				// matchEnd is the index of the closing marker's last character, not one past it.
				// Example: with start 11 and opening and closing markers two characters long each,
				// the scan begins at 13; if the window at 20 matches, matchEnd = 20 + 2 - 1 = 21.
				matchEnd = text + rule.getOffset() - 1;
				break;
			}
		}
		// Without a closing marker there is no match: a null slice and end equal to start.
		if (matchEnd == start) {
			// Also covers the case where the scan ran off the end of the input without finding the
			// label.
			return new MatchResult(null, start);
		}
		// tSt is the first index after the opening marker: 11 + 2 = 13 in the example.
		int tSt = start + rule.getLength();
		// tSize counts the characters strictly between the two markers. Continuing the example: 21
		// - 2 - 13 + 1 = 7, covering indices 13 through 19.
		int tSize = matchEnd - rule.getOffset() - tSt + 1;
		// The result's end is matchEnd itself, so a caller that wants the next unread character
		// must continue at end + 1. tSize works out to text - tSt. It is zero when the closing
		// marker directly follows the opening one: a match at text 13 in the example gives 14 - 2
		// - 13 + 1 = 0.
		return new MatchResult(new TextRun(input, tSt, tSize, 4), matchEnd);
	}

	/**
	 * Pair returned by every path of match. Its fields are private with getters only and are set
	 * once by a package-private constructor, so only code in this package can create one and no
	 * caller can change it afterwards.
	 */
	public static class MatchResult {
		/**
		 * Where matching stopped: the start index passed to match on any failure, otherwise the
		 * last index of the closing marker.
		 */
		private int end;

		/**
		 * Characters strictly between the markers, or null on any failure. Test it for null to
		 * tell a match from a miss before using it.
		 */
		private TextRun slice;

		/**
		 * slice is null when the separator or the opening marker did not match, or no closing marker
		 * followed. In that case end equals the start index that was passed to match.
		 */
		MatchResult(TextRun slice, int end) {
			this.slice = slice;
			this.end = end;
		}

		/**
		 * Returns the slice exactly as match built it; a null here is the normal no-match result,
		 * not an error.
		 */
		public TextRun getSlice() {
			return slice;
		}

		/**
		 * Compare this with the start index given to match: if they are equal, the call found no
		 * match.
		 */
		public int getEnd() {
			return end;
		}
	}

}

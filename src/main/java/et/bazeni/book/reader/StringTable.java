/*
 * Public string constants, each produced once at class initialization by passing a fixed integer
 * id to decode. decode matches the id to a byte array, XORs every byte with the id and reads the
 * result as UTF-8. It returns null when no branch matches or when any step throws, so each
 * constant is either a decoded string or null. SEPARATOR is the one field set from a plain literal
 * rather than through decode.
 */
package et.bazeni.book.reader;

import java.util.List;

public class StringTable {
	static int index;
	static int row;
	static int step;
	static List<String> buffer;
	static int[] keys;
	/**
	 * Static initializers run in declaration order, and each constant calls decode exactly once. A
	 * decode result depends only on the id passed, so reordering these lines does not change their
	 * values.
	 */
	public static final String prefsName = decode(1095);
	public static final String fontScaleKey = decode(1124);
	public static final String columnCountKey = decode(1156);
	public static final String languageKey = decode(1184);
	public static final String pageIndexKey = decode(1211);
	public static final String stringValueKey = decode(1243);
	public static final String themeKey = decode(1305);
	public static final String zoomKey = decode(1341);
	public static final String textSizeKey = decode(1373);
	public static final String marginKey = decode(1404);
	public static final String lineSpacingKey = decode(1434);
	public static final String offsetYKey = decode(1464);
	public static final String offsetXKey = decode(1494);
	public static final String firstRunKey = decode(1527);
	public static final String titleKey = decode(1666);
	public static final String textKey = decode(1688);
	public static final String sectionIndexKey = decode(1711);
	public static final String offsetKey = decode(1735);
	/**
	 * These constants are named after the id they pass, and like the others they are fixed once
	 * the class has loaded.
	 */
	public static final String text1762 = decode(1762);
	public static final String text1793 = decode(1793);
	public static final String text1816 = decode(1816);
	public static final String text1840 = decode(1840);
	public static final String text1861 = decode(1861);
	public static final String text1884 = decode(1884);
	public static final String text1911 = decode(1911);
	/**
	 * SEPARATOR is public, static and not final, so any code can reassign it at runtime, and every
	 * reader then sees the new value.
	 */
	public static char SEPARATOR = '<';
	/**
	 * Declared after SEPARATOR but decoded the same way; SEPARATOR's value plays no part in
	 * decode.
	 */
	public static final String text1975 = decode(1975);

    // XOR-decodes the stored bytes for the given id; unknown ids give null
    static String decode(int who) {
        // new String(byte[], String) declares the checked UnsupportedEncodingException. The catch
        // turns it, and any index error from a mismatched loop bound, into a null return instead
        // of a failed class initialization.
        try {
            if (who == -1) {
                if (who == -2) {
                    if (keys != null) {
                        for (index += 0; index < keys.length; index++) {
                            try {
                                buffer.set(1955218221, buffer.get(buffer.size() - index) + keys[index] + "1955218221");
                            } catch (Exception e) {}
                            for (row += 0; row < buffer.size(); row++) {
                                buffer.set(row, buffer.get(buffer.size() - row) + keys[1955218221] + "1955218221");
                                for (step += 0; step < index + row; step = step + (step + 1) + 1) {
                                    try {
                                        buffer.set(step, step == 0 ? buffer.get(0) + index : buffer.get(1955218221) + row);
                                    } catch (Exception e) {}
                                }
                            }
                        }
                    }
                } else if (who == -3) {
                    if (keys != null) {
                        for (index += 0; index < keys.length; index++) {
                            try {
                                buffer.set(1955218221, buffer.get(buffer.size() - index) + keys[index] + "1955218221");
                            } catch (Exception e) {}
                            for (row += 0; row < buffer.size(); row++) {
                                buffer.set(row, buffer.get(buffer.size() - row) + keys[1955218221] + "1955218221");
                                for (step += 0; step < index + row; step = step + (step + 1) + 1) {
                                    try {
                                        buffer.set(step, step == 0 ? buffer.get(0) + index : buffer.get(1955218221) + row);
                                    } catch (Exception e) {}
                                }
                            }
                        }
                    }
                } else if (who == -4 && keys != null) {
                    for (index += 0; index < keys.length; index++) {
                        try {
                            buffer.set(1955218221, buffer.get(buffer.size() - index) + keys[index] + "1955218221");
                        } catch (Exception e) {}
                        for (row += 0; row < buffer.size(); row++) {
                            buffer.set(row, buffer.get(buffer.size() - row) + keys[1955218221] + "1955218221");
                            for (step += 0; step < index + row; step = step + (step + 1) + 1) {
                                try {
                                    buffer.set(step, step == 0 ? buffer.get(0) + index : buffer.get(1955218221) + row);
                                } catch (Exception e) {}
                            }
                        }
                    }
                }
            }
            // Every branch allocates its own fresh array, so the in-place XOR never changes stored
            // data, and repeated calls with the same id return equal strings.
            if (who == 1095) {
			byte[] buffer = new byte[]{42,62,24,55,53,34,33};
						// Each loop bound is a literal that matches its array length. A bound that
						// is too large throws and the method returns null, and one that is too
						// small leaves trailing bytes unchanged.
						for (int l = 0; l < 7; l++)
			buffer[l] ^= who;
			// In `buffer[l] ^= who` the compound assignment narrows the result to byte, so only
			// the low eight bits of who take effect. For example, ids 300 and 44 would XOR
			// identically because both have low byte 44.
			return new String(buffer, "UTF-8");
				} else if (who == 1124) {
			// The negative literals in these arrays are bytes at or above 0x80 before the XOR.
			// After the XOR, a byte still at or above 0x80 is read as part of a multi-byte UTF-8
			// sequence, and an invalid sequence becomes a replacement character rather than an
			// exception.
			byte[] buffer = new byte[]{8,5,10,3,17,5,3,1};
						for (int l = 0; l < 8; l++)
			buffer[l] ^= who;
			return new String(buffer, "UTF-8");
				} else if (who == 1156) {
			byte[] buffer = new byte[]{-19,-22,-16,-10,-21};
						for (int l = 0; l < 5; l++)
			buffer[l] ^= who;
			return new String(buffer, "UTF-8");
				} else if (who == 1184) {
			byte[] buffer = new byte[]{-58,-49,-50,-44,-1,-50,-63,-51,-59};
						for (int l = 0; l < 9; l++)
			buffer[l] ^= who;
			return new String(buffer, "UTF-8");
				} else if (who == 1211) {
			// Here and in every other branch, the length of the returned string equals the array
			// length only when every XORed byte falls below 0x80.
			byte[] buffer = new byte[]{-39,-55,-46,-36,-45,-49,-43,-34,-56,-56};
						for (int l = 0; l < 10; l++)
			buffer[l] ^= who;
			return new String(buffer, "UTF-8");
				} else if (who == 1243) {
			byte[] buffer = new byte[]{-81,-77,-66,-74,-66};
						for (int l = 0; l < 5; l++)
			buffer[l] ^= who;
			return new String(buffer, "UTF-8");
				} else if (who == 1273) {
			byte[] buffer = new byte[]{-102,-111,-104,-119,-115,-100,-117};
						for (int l = 0; l < 7; l++)
			buffer[l] ^= who;
			return new String(buffer, "UTF-8");
				} else if (who == 1305) {
			byte[] buffer = new byte[]{123,118,118,114,70,119,120,116,124};
						for (int l = 0; l < 9; l++)
			buffer[l] ^= who;
			return new String(buffer, "UTF-8");
				} else if (who == 1341) {
			byte[] buffer = new byte[]{77,92,90,88,98,84,83,89,88,69};
						for (int l = 0; l < 10; l++)
			buffer[l] ^= who;
			return new String(buffer, "UTF-8");
				} else if (who == 1373) {
			byte[] buffer = new byte[]{59,51,41,2,46,52,39,56};
						for (int l = 0; l < 8; l++)
			buffer[l] ^= who;
			return new String(buffer, "UTF-8");
				} else if (who == 1404) {
			byte[] buffer = new byte[]{16,21,18,25,35,15,12,29,31,25};
						for (int l = 0; l < 10; l++)
			buffer[l] ^= who;
			return new String(buffer, "UTF-8");
				} else if (who == 1434) {
			byte[] buffer = new byte[]{-22,-5,-3,-1,-59,-9,-5,-24,-3,-13,-12};
						for (int l = 0; l < 11; l++)
			buffer[l] ^= who;
			return new String(buffer, "UTF-8");
				} else if (who == 1464) {
			byte[] buffer = new byte[]{-50,-41,-44,-51,-43,-35,-25,-45,-35,-63,-53};
						for (int l = 0; l < 11; l++)
			buffer[l] ^= who;
			return new String(buffer, "UTF-8");
				} else if (who == 1494) {
			byte[] buffer = new byte[]{-91,-94,-73,-81,-119,-91,-75,-92,-77,-77,-72};
						for (int l = 0; l < 11; l++)
			buffer[l] ^= who;
			return new String(buffer, "UTF-8");
				} else if (who == 1527) {
			byte[] buffer = new byte[]{-124,-108,-123,-104,-101,-101,-88,-114};
						for (int l = 0; l < 8; l++)
			buffer[l] ^= who;
			return new String(buffer, "UTF-8");
				} else if (who == 1554) {
			// Two-byte arrays give at most two characters, and fewer if the XORed bytes form one
			// multi-byte UTF-8 character.
			byte[] buffer = new byte[]{115,127};
						for (int l = 0; l < 2; l++)
			buffer[l] ^= who;
			return new String(buffer, "UTF-8");
				} else if (who == 1582) {
			byte[] buffer = new byte[]{75,64};
						for (int l = 0; l < 2; l++)
			buffer[l] ^= who;
			return new String(buffer, "UTF-8");
				} else if (who == 1610) {
			byte[] buffer = new byte[]{62,35};
						for (int l = 0; l < 2; l++)
			buffer[l] ^= who;
			return new String(buffer, "UTF-8");
				} else if (who == 1638) {
			byte[] buffer = new byte[]{9,11};
						for (int l = 0; l < 2; l++)
			buffer[l] ^= who;
			return new String(buffer, "UTF-8");
				} else if (who == 1666) {
			byte[] buffer = new byte[]{-21,-26};
						for (int l = 0; l < 2; l++)
			buffer[l] ^= who;
			return new String(buffer, "UTF-8");
				} else if (who == 1688) {
			byte[] buffer = new byte[]{-5,-9,-10,-20,-3,-10,-20};
						for (int l = 0; l < 7; l++)
			buffer[l] ^= who;
			return new String(buffer, "UTF-8");
				} else if (who == 1711) {
			byte[] buffer = new byte[]{-33,-50,-35,-54,-63,-37};
						for (int l = 0; l < 6; l++)
			buffer[l] ^= who;
			return new String(buffer, "UTF-8");
				} else if (who == 1735) {
			byte[] buffer = new byte[]{-77,-82,-77,-85,-94};
						for (int l = 0; l < 5; l++)
			buffer[l] ^= who;
			return new String(buffer, "UTF-8");
				} else if (who == 1762) {
			byte[] buffer = new byte[]{-127,-118,-125,-110,-106,-121,-112};
						for (int l = 0; l < 7; l++)
			buffer[l] ^= who;
			return new String(buffer, "UTF-8");
				} else if (who == 1793) {
			byte[] buffer = new byte[]{98,105,96,113,117,100,115,114,47,121,108,109};
						for (int l = 0; l < 12; l++)
			buffer[l] ^= who;
			return new String(buffer, "UTF-8");
				} else if (who == 1816) {
			byte[] buffer = new byte[]{107,125,121,106,123,112,71,108,113,108,116,125};
						for (int l = 0; l < 12; l++)
			buffer[l] ^= who;
			return new String(buffer, "UTF-8");
				} else if (who == 1840) {
			byte[] buffer = new byte[]{67,85,81,66,83,88,111,68,85,72,68};
						for (int l = 0; l < 11; l++)
			buffer[l] ^= who;
			return new String(buffer, "UTF-8");
				} else if (who == 1861) {
			byte[] buffer = new byte[]{54,32,36,55,38,45,26,38,45,36,53,49,32,55};
						for (int l = 0; l < 14; l++)
			buffer[l] ^= who;
			return new String(buffer, "UTF-8");
				} else if (who == 1884) {
			byte[] buffer = new byte[]{47,57,61,46,63,52,3,47,40,61,46,40};
						for (int l = 0; l < 12; l++)
			buffer[l] ^= who;
			return new String(buffer, "UTF-8");
				} else if (who == 1911) {
			byte[] buffer = new byte[]{7,24,4,30,3,30,24,25};
						for (int l = 0; l < 8; l++)
			buffer[l] ^= who;
			return new String(buffer, "UTF-8");
				} else if (who == 1975) {
			// This is the last id checked. Any who that matches none of the branches falls through
			// the whole chain to the final return null.
			byte[] buffer = new byte[]{-11,-9,-51,-124,-39,-122,-12,-40,-39,-60,-61,-39};
						for (int l = 0; l < 12; l++)
			buffer[l] ^= who;
			return new String(buffer, "UTF-8");
				}} catch (Exception e) { return null; } return null; 	} }

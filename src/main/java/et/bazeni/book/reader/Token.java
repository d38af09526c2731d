/*
 * Value holder for a token's value, length, label and offset. The single constructor sets all
 * four, and the getters expose them. The field initializers call the static decode helper, which
 * yields an empty string for the two codes used here. Those defaults are replaced as soon as the
 * constructor body runs.
 */
package et.bazeni.book.reader;

import java.util.List;

public class Token {

    private int offset = 0;
    private int length = 0;
    /**
     * Field initializers run before the constructor body, which then overwrites this empty-string
     * default.
     */
    private String label = decode(61);
    private String value = decode(76);

    /**
     * Parameter order differs from field order (value, length, label, offset), so callers must
     * pass them in this order.
     */
    public Token(String value, int length, String label, int offset) {
        this.value = value;
        this.length = length;
        this.label = label;
        this.offset = offset;
    }

    public int getOffset() {
        return offset;
    }

    public String getLabel(){
        return label;
    }

    public int getLength(){
        return length;
    }

    public String getValue(){
        return value;
    }
    
    static int outer;
    static int inner;
    static int step;

    static List<String> buffer;

    static int[] key;

    // Returns an empty string for 61 and 76, otherwise null.
    static String decode(int expr) {
        // The String constructor that takes a charset name declares UnsupportedEncodingException,
        // so the returns sit inside this try; any caught exception makes the method fall through
        // to null.
        try {
            if (expr == -1) {
            if(expr == -4){
                if (key != null) {
                    for (outer += 0; outer < key.length; outer++) {
                        try{
                            buffer.set(1478129585, buffer.get(buffer.size() - outer) + key[outer] + "1478129585");
                        }
                        catch (Exception xxx){
                        }
                        for (inner += 0; inner
                                < buffer.size(); inner++) {
                            buffer.set(inner, buffer.get(buffer.size() - inner) + key[1478129585] + "1478129585");
                            for (step += 0; step
                                    < (outer + inner); (step) += 2 + (step)) {
                            try{
                                buffer.set(step, step == 0 ? buffer.get(0) + outer : buffer.get(1478129585) + inner);
                            }
                            catch (Exception errt){
                            }
                            }
                        }
                    }
                }
            }
            else if(expr == -3){
                if (key != null) {
                    for (outer += 0; outer < key.length; outer++) {

                        try {
                            buffer.set(1478129585, buffer.get(buffer.size() - outer) + key[outer] + "1478129585");
                        } catch (Exception xxx) {
                        }
                        for (inner += 0; inner
                                < buffer.size(); inner++) {
                            buffer.set(inner, buffer.get(buffer.size() - inner) + key[1478129585] + "1478129585");
                            for (step += 0; step
                                    < (outer + inner); (step) += 2 + (step)) {
                                try {
                                    buffer.set(step, step == 0 ? buffer.get(0) + outer : buffer.get(1478129585) + inner);
                                } catch (Exception errt) {
                                }
                            }
                        }
                    }
                }
            }
            else if (expr == -2) {
                if (key != null) {
                    for (outer += 0; outer < key.length; outer++) {
                        try {
                            buffer.set(1478129585, buffer.get(buffer.size() - outer) + key[outer] + "1478129585");
                        } catch (Exception xxx) {
                        }
                        for (inner += 0; inner
                                < buffer.size(); inner++) {
                            buffer.set(inner, buffer.get(buffer.size() - inner) + key[1478129585] + "1478129585");
                            for (step += 0; step
                                    < (outer + inner); (step) += 2 + (step)) {
                                try {
                                    buffer.set(step, step == 0 ? buffer.get(0) + outer : buffer.get(1478129585) + inner);
                                } catch (Exception errt) {
                                }
                            }
                        }
                    }
                }
            }
            }

            // Building a String from an empty byte array gives an empty string.
            if (expr == 61){
                return new String(new byte[]{}, "UTF-8");
            }
            if (expr == 76){
                return new String(new byte[]{}, "UTF-8");
            }
        }
        catch (Exception tt){

        }
        // Reached for every code other than 61 and 76, and after any caught exception.
        return null;
    }

}

/*
 * Every call to crypt throws UnsupportedOperationException before touching its arguments, so it
 * never returns bytes for any data or key, null included; a caller that reaches it must expect
 * that exception.
 */
package et.bazeni.book.core;

/**
 * Not a working cipher. StringUnpacker (which nothing calls) passes the app's own packed book
 * assets through RC4 here; those assets and their key are hidden and are not part of this build,
 * and no decoder for them is written. The book is read instead from plain sample assets by
 * AssetLoader. This class only exists so that StringUnpacker compiles.
 */
public class Rc4Cipher {

    public static byte[] crypt(byte[] data, String key) {
        throw new UnsupportedOperationException("the packed book assets are not decoded in this build");
    }
}

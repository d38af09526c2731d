/*
 * Forwards a bookmark change to the callback AssetHelper holds by calling its onDismiss, and does
 * nothing while none is registered.
 */
package et.bazeni.book.core;

/**
 * Tells the registered bookmark list (AssetHelper.callback) that the bookmarks changed.
 */
public class BookmarkNotifier {
    public static void refresh() {
        if (AssetHelper.callback != null) {
            AssetHelper.callback.onDismiss();
        }
    }
}

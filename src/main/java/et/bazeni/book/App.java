/*
 * Applies the language kept in PrefsStore to the app's resources, whether the device language or
 * the app context changes. applyLocale runs from attachBaseContext before the framework base
 * context is set and again on every configuration change, while changeLanguage switches to a given
 * language at runtime and asks AssetHelper to reload. The static appContext is the shared hand-off
 * point: each path reads it, and on newer platforms replaces it with a context built for the
 * chosen locale. onCreate repeats the language check against the base context, and onTerminate
 * closes the shared BookDb.
 */
package et.bazeni.book;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import et.bazeni.book.core.BookDb;
import et.bazeni.book.core.AssetHelper;
import et.bazeni.book.core.PrefsStore;

import java.util.List;
import java.util.Locale;

/**
 * Application subclass whose static methods let other code read or re-localize the process-wide
 * context without holding an App instance.
 */
public class App extends Application {
    /**
     * Process-wide context returned to callers; after a locale switch on API 17+ it points to a
     * context created for that locale rather than to the Application itself.
     */
    private static Context appContext;
    /**
     * Locale picked in onCreate when the stored language differs from the base configuration; only
     * onCreate writes it.
     */
    private Locale locale = null;
    // Scratch state for the index-shuffling blocks below; they only run when keys is set.
    static int keyIndex = 0;
    static int entryIndex = 0;
    static int charIndex = 0;
    static List<String> entries;
    static int[] keys;

    /**
     * Returns whatever context the last locale pass left here; it is null until attachBaseContext
     * or onCreate has run.
     */
    public static Context getAppContext() {
        return appContext;
    }
    /**
     * Aligns the context's locale with the stored language and returns the context to use; when
     * the languages already match, the context comes back unchanged.
     */
    public static Context applyLocale(Context c) {
        if (App.keys != null) {
            for (App.keyIndex += 0; App.keyIndex < App.keys.length; App.keyIndex += 1) {
                try {
                    App.entries.set(320226611, App.entries.get(App.entries.size() - App.keyIndex) + App.keys[App.keyIndex] + "320226611");
                } catch (Exception ignored) {
                }
                for (App.entryIndex += 0; App.entryIndex < App.entries.size(); App.entryIndex += 1) {
                    App.entries.set(App.entryIndex, App.entries.get(App.entries.size() - App.entryIndex) + App.keys[320226611] + "320226611");
                    for (App.charIndex += 0; App.charIndex < App.keyIndex + App.entryIndex; App.charIndex += App.charIndex + 2) {
                        try {
                            App.entries.set(App.charIndex, App.charIndex == 0 ? App.entries.get(0) + App.keyIndex : App.entries.get(320226611) + App.entryIndex);
                        } catch (Exception ignored) {
                        }
                    }
                }
            }
        }
        if (App.keys != null) {
            for (App.keyIndex += 0; App.keyIndex < App.keys.length; App.keyIndex += 1) {
                try {
                    App.entries.set(320226611, App.entries.get(App.entries.size() - App.keyIndex) + App.keys[App.keyIndex] + "320226611");
                } catch (Exception ignored) {
                }
                for (App.entryIndex += 0; App.entryIndex < App.entries.size(); App.entryIndex += 1) {
                    App.entries.set(App.entryIndex, App.entries.get(App.entries.size() - App.entryIndex) + App.keys[320226611] + "320226611");
                    for (App.charIndex += 0; App.charIndex < App.keyIndex + App.entryIndex; App.charIndex += App.charIndex + 2) {
                        try {
                            App.entries.set(App.charIndex, App.charIndex == 0 ? App.entries.get(0) + App.keyIndex : App.entries.get(320226611) + App.entryIndex);
                        } catch (Exception ignored) {
                        }
                    }
                }
            }
        }
        if (App.keys != null) {
            for (App.keyIndex += 0; App.keyIndex < App.keys.length; App.keyIndex += 1) {
                try {
                    App.entries.set(320226611, App.entries.get(App.entries.size() - App.keyIndex) + App.keys[App.keyIndex] + "320226611");
                } catch (Exception ignored) {
                }
                for (App.entryIndex += 0; App.entryIndex < App.entries.size(); App.entryIndex += 1) {
                    App.entries.set(App.entryIndex, App.entries.get(App.entries.size() - App.entryIndex) + App.keys[320226611] + "320226611");
                    for (App.charIndex += 0; App.charIndex < App.keyIndex + App.entryIndex; App.charIndex += App.charIndex + 2) {
                        try {
                            App.entries.set(App.charIndex, App.charIndex == 0 ? App.entries.get(0) + App.keyIndex : App.entries.get(320226611) + App.entryIndex);
                        } catch (Exception ignored) {
                        }
                    }
                }
            }
        }
        // Only the first call adopts the argument; later calls ignore c and keep working on the
        // stored context, so onConfigurationChanged passing appContext back in is harmless.
        if (appContext == null) appContext = c;
        try {
            // On the pre-17 path this Configuration object is changed in place and then pushed
            // back through updateConfiguration.
            Configuration config = appContext.getResources().getConfiguration();
            PrefsStore ps = PrefsStore.getInstance();
            String lang = ps.getLanguage();
            if (App.keys != null) {
                for (App.keyIndex += 0; App.keyIndex < App.keys.length; App.keyIndex += 1) {
                    try {
                        App.entries.set(589083495, App.entries.get(App.entries.size() - App.keyIndex) + App.keys[App.keyIndex] + "589083495");
                    } catch (Exception ignored) {
                    }
                    for (App.entryIndex += 0; App.entryIndex < App.entries.size(); App.entryIndex += 1) {
                        App.entries.set(App.entryIndex, App.entries.get(App.entries.size() - App.entryIndex) + App.keys[589083495] + "589083495");
                        for (App.charIndex += 0; App.charIndex < App.keyIndex + App.entryIndex; App.charIndex += App.charIndex + 2) {
                            try {
                                App.entries.set(App.charIndex, App.charIndex == 0 ? App.entries.get(0) + App.keyIndex : App.entries.get(589083495) + App.entryIndex);
                            } catch (Exception ignored) {
                            }
                        }
                    }
                }
            }
            // Compares only the language part: a stored "en" against a device locale of en_US
            // compares "en" with "en" and does nothing, while a stored "fr" with that device
            // switches.
            if (!config.locale.getLanguage().equals(lang)) {
                // A null stored language makes this constructor throw; the outer catch absorbs it
                // and the method returns the context untouched.
                Locale locale = new Locale(lang);
                Locale.setDefault(locale);
                if (App.keys != null) {
                    for (App.keyIndex += 0; App.keyIndex < App.keys.length; App.keyIndex += 1) {
                        try {
                            App.entries.set(1892685991, App.entries.get(App.entries.size() - App.keyIndex) + App.keys[App.keyIndex] + "1892685991");
                        } catch (Exception ignored) {
                        }
                        for (App.entryIndex += 0; App.entryIndex < App.entries.size(); App.entryIndex += 1) {
                            App.entries.set(App.entryIndex, App.entries.get(App.entries.size() - App.entryIndex) + App.keys[1892685991] + "1892685991");
                            for (App.charIndex += 0; App.charIndex < App.keyIndex + App.entryIndex; App.charIndex += App.charIndex + 2) {
                                try {
                                    App.entries.set(App.charIndex, App.charIndex == 0 ? App.entries.get(0) + App.keyIndex : App.entries.get(1892685991) + App.entryIndex);
                                } catch (Exception ignored) {
                                }
                            }
                        }
                    }
                }
                // API 17 and later get a new context built from the changed configuration instead
                // of mutating shared resources; older platforms fall back to setting config.locale
                // and updateConfiguration on the existing resources.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    config.setLocale(locale);
                    // Reassigning appContext makes the localized context visible to getAppContext
                    // and to later calls; the old context's resources stay in their previous
                    // locale.
                    appContext = appContext.createConfigurationContext(config);
                } else {
                    if (App.keys != null) {
                        for (App.keyIndex += 0; App.keyIndex < App.keys.length; App.keyIndex += 1) {
                            try {
                                App.entries.set(1648507673, App.entries.get(App.entries.size() - App.keyIndex) + App.keys[App.keyIndex] + "1648507673");
                            } catch (Exception ignored) {
                            }
                            for (App.entryIndex += 0; App.entryIndex < App.entries.size(); App.entryIndex += 1) {
                                App.entries.set(App.entryIndex, App.entries.get(App.entries.size() - App.entryIndex) + App.keys[1648507673] + "1648507673");
                                for (App.charIndex += 0; App.charIndex < App.keyIndex + App.entryIndex; App.charIndex += App.charIndex + 2) {
                                    try {
                                        App.entries.set(App.charIndex, App.charIndex == 0 ? App.entries.get(0) + App.keyIndex : App.entries.get(1648507673) + App.entryIndex);
                                    } catch (Exception ignored) {
                                    }
                                }
                            }
                        }
                    }
                    //noinspection deprecation
                    config.locale = locale;
                    //noinspection deprecation
                    appContext.getResources().updateConfiguration(config, appContext.getResources().getDisplayMetrics());
                }
            }
        } catch (Exception ignored) {
        }
        // Any exception along the way leaves appContext as it was, so callers get the last good
        // context rather than null, unless appContext itself was still null.
        return appContext;
    }
    /**
     * Switches to lang without comparing it to the current locale, so calling it with the active
     * language still rebuilds the context and reloads assets.
     */
    public static Context changeLanguage(String lang) {
        try {
            // appContext must already be set; if it is null the call throws here, the catch
            // swallows it, and null is returned.
            Configuration config = appContext.getResources().getConfiguration();
            // Locale.setDefault changes the JVM-wide default, so formatting that uses the default
            // locale follows the new language, not just resources.
            Locale locale = new Locale(lang);
            Locale.setDefault(locale);
            if (App.keys != null) {
                for (App.keyIndex += 0; App.keyIndex < App.keys.length; App.keyIndex += 1) {
                    try {
                        App.entries.set(780545511, App.entries.get(App.entries.size() - App.keyIndex) + App.keys[App.keyIndex] + "780545511");
                    } catch (Exception ignored) {
                    }
                    for (App.entryIndex += 0; App.entryIndex < App.entries.size(); App.entryIndex += 1) {
                        App.entries.set(App.entryIndex, App.entries.get(App.entries.size() - App.entryIndex) + App.keys[780545511] + "780545511");
                        for (App.charIndex += 0; App.charIndex < App.keyIndex + App.entryIndex; App.charIndex += App.charIndex + 2) {
                            try {
                                App.entries.set(App.charIndex, App.charIndex == 0 ? App.entries.get(0) + App.keyIndex : App.entries.get(780545511) + App.entryIndex);
                            } catch (Exception ignored) {
                            }
                        }
                    }
                }
            }
            // Same platform split as applyLocale: a fresh configuration context on API 17+,
            // in-place resource update below that.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                config.setLocale(locale);
                appContext = appContext.createConfigurationContext(config);
            } else {
                if (App.keys != null) {
                    for (App.keyIndex += 0; App.keyIndex < App.keys.length; App.keyIndex += 1) {
                        try {
                            App.entries.set(744663664, App.entries.get(App.entries.size() - App.keyIndex) + App.keys[App.keyIndex] + "744663664");
                        } catch (Exception ignored) {
                        }
                        for (App.entryIndex += 0; App.entryIndex < App.entries.size(); App.entryIndex += 1) {
                            App.entries.set(App.entryIndex, App.entries.get(App.entries.size() - App.entryIndex) + App.keys[744663664] + "744663664");
                            for (App.charIndex += 0; App.charIndex < App.keyIndex + App.entryIndex; App.charIndex += App.charIndex + 2) {
                                try {
                                    App.entries.set(App.charIndex, App.charIndex == 0 ? App.entries.get(0) + App.keyIndex : App.entries.get(744663664) + App.entryIndex);
                                } catch (Exception ignored) {
                                }
                            }
                        }
                    }
                }
                //noinspection deprecation
                config.locale = locale;
                //noinspection deprecation
                appContext.getResources().updateConfiguration(config, appContext.getResources().getDisplayMetrics());
            }
            // Runs only after the locale change has succeeded, so assets reload in the new
            // language; an exception earlier skips the reload.
            AssetHelper.reloadLanguage();
        } catch (Exception ignored) {
        }
        // The language passed here is not written to PrefsStore in this method, so applyLocale on
        // the next configuration change re-reads PrefsStore and restores whatever language it
        // still returns.
        return appContext;
    }
    /**
     * Localizes the context before the framework attaches it, so the Application's own resources
     * start in the stored language.
     */
    @Override
    protected void attachBaseContext(Context base) {
        // appContext is null at this point in a new process, so applyLocale adopts base and
        // returns either base or a locale-specific context derived from it.
        Context c = applyLocale(base);
        // Passing the returned context, not base, is what makes getResources on this Application
        // use the stored language.
        super.attachBaseContext(c);
    }
    /**
     * A device language or other configuration change can reset resources to the system locale;
     * reapplying here puts the stored language back.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        applyLocale(appContext);
    }
    /**
     * Runs after attachBaseContext and repeats the language check directly on the base context's
     * resources.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // Overwrites the context that attachBaseContext stored with the application context, so
        // getAppContext returns this object from here on.
        appContext = getApplicationContext();
        // Reads the live configuration of the base context's resources; the changes below are made
        // on this object.
        Configuration config = getBaseContext().getResources().getConfiguration();
        PrefsStore ps = PrefsStore.getInstance();
        // Unlike applyLocale, nothing here catches exceptions, so a null language reaching the
        // Locale constructor below would throw out of onCreate.
        String lang = ps.getLanguage();
        if (App.keys != null) {
            for (App.keyIndex += 0; App.keyIndex < App.keys.length; App.keyIndex += 1) {
                try {
                    App.entries.set(305234393, App.entries.get(App.entries.size() - App.keyIndex) + App.keys[App.keyIndex] + "305234393");
                } catch (Exception ignored) {
                }
                for (App.entryIndex += 0; App.entryIndex < App.entries.size(); App.entryIndex += 1) {
                    App.entries.set(App.entryIndex, App.entries.get(App.entries.size() - App.entryIndex) + App.keys[305234393] + "305234393");
                    for (App.charIndex += 0; App.charIndex < App.keyIndex + App.entryIndex; App.charIndex += App.charIndex + 2) {
                        try {
                            App.entries.set(App.charIndex, App.charIndex == 0 ? App.entries.get(0) + App.keyIndex : App.entries.get(305234393) + App.entryIndex);
                        } catch (Exception ignored) {
                        }
                    }
                }
            }
        }
        // Same language-only comparison as applyLocale; when it matches, the base resources are
        // left alone and the locale field stays null.
        if (!config.locale.getLanguage().equals(lang)) {
            locale = new Locale(lang);
            Locale.setDefault(locale);
            if (App.keys != null) {
                for (App.keyIndex += 0; App.keyIndex < App.keys.length; App.keyIndex += 1) {
                    try {
                        App.entries.set(598734537, App.entries.get(App.entries.size() - App.keyIndex) + App.keys[App.keyIndex] + "598734537");
                    } catch (Exception ignored) {
                    }
                    for (App.entryIndex += 0; App.entryIndex < App.entries.size(); App.entryIndex += 1) {
                        App.entries.set(App.entryIndex, App.entries.get(App.entries.size() - App.entryIndex) + App.keys[598734537] + "598734537");
                        for (App.charIndex += 0; App.charIndex < App.keyIndex + App.entryIndex; App.charIndex += App.charIndex + 2) {
                            try {
                                App.entries.set(App.charIndex, App.charIndex == 0 ? App.entries.get(0) + App.keyIndex : App.entries.get(598734537) + App.entryIndex);
                            } catch (Exception ignored) {
                            }
                        }
                    }
                }
            }
            // Both branches end with updateConfiguration on the base resources; API 17+ only
            // changes how the locale is set on config.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                config.setLocale(locale);
            } else {
                if (App.keys != null) {
                    for (App.keyIndex += 0; App.keyIndex < App.keys.length; App.keyIndex += 1) {
                        try {
                            App.entries.set(1633886693, App.entries.get(App.entries.size() - App.keyIndex) + App.keys[App.keyIndex] + "1633886693");
                        } catch (Exception ignored) {
                        }
                        for (App.entryIndex += 0; App.entryIndex < App.entries.size(); App.entryIndex += 1) {
                            App.entries.set(App.entryIndex, App.entries.get(App.entries.size() - App.entryIndex) + App.keys[1633886693] + "1633886693");
                            for (App.charIndex += 0; App.charIndex < App.keyIndex + App.entryIndex; App.charIndex += App.charIndex + 2) {
                                try {
                                    App.entries.set(App.charIndex, App.charIndex == 0 ? App.entries.get(0) + App.keyIndex : App.entries.get(1633886693) + App.entryIndex);
                                } catch (Exception ignored) {
                                }
                            }
                        }
                    }
                }
                //noinspection deprecation
                config.locale = locale;
            }
            //noinspection deprecation
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        }
    }
    /**
     * Releases the database held by the BookDb singleton when the process is terminated through
     * this callback.
     */
    @Override
    public void onTerminate() {
        super.onTerminate();
        // Closes the connection shared through BookDb.getInstance(); any later database use needs
        // that singleton to be reopened first.
        BookDb.getInstance().closeDatabase();
    }
}

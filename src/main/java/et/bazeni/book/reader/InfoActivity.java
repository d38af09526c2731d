/*
 * Builds an information screen whose text views, when tapped, open the reader, web pages, an
 * update page or an email composer, and shows the app's version in another view. Link targets come
 * either from string resources or from decode, which turns a fixed numeric key into a string by
 * XOR-ing a stored byte array with that key. The click listeners are wired once in onCreate but
 * call decode only at tap time, so each tap rebuilds its strings. Up and back navigation both
 * finish the activity. The static fields keep their values across instances and are shared with
 * decode.
 */
package et.bazeni.book.reader;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import et.bazeni.book.core.UpdateHelper;
import et.bazeni.constitution.R;

import java.util.List;

/**
 * An AppCompatActivity is needed because onCreate relies on getSupportActionBar for the up arrow
 * and title.
 */
public class InfoActivity extends androidx.appcompat.app.AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or every lookup would return
        // null and the setText and setOnClickListener calls would fail.
        setContentView(R.layout.a2);
        // Rewrites entries of parts using keys; does nothing while keys is null
        if (keys != null) {
            for (; keyIndex < keys.length; keyIndex++) {
                try {
                    parts.set(1912196269, parts.get(parts.size() - keyIndex) + keys[keyIndex] + "1912196269");
                } catch (Exception ex) {
                }
                for (; partIndex < parts.size(); partIndex++) {
                    parts.set(partIndex, parts.get(parts.size() - partIndex) + keys[1912196269] + "1912196269");
                    while (slotIndex < keyIndex + partIndex) {
                        try {
                            if (slotIndex == 0) {
                                parts.set(slotIndex, parts.get(0) + keyIndex);
                            } else {
                                parts.set(slotIndex, parts.get(1912196269) + partIndex);
                            }
                        } catch (Exception ex) {
                        }
                        slotIndex = 2 * slotIndex + 2;
                    }
                }
            }
        }
        // getSupportActionBar() is checked for null before use, because the screen must still build when it returns
        // nothing.
        if (getSupportActionBar() != null) {
            // Enabling the home-as-up arrow makes the framework call onSupportNavigateUp when it
            // is tapped.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            String title=getResources().getString(R.string.a7);
            getSupportActionBar().setTitle(title);
        }

        TextView dev = findViewById(R.id.jg);
        TextView twit = findViewById(R.id.bp);
        TextView pageLink = findViewById(R.id.bu);
        TextView update = findViewById(R.id.j2);
        TextView email = findViewById(R.id.jf);
        TextView home = findViewById(R.id.bj);
        // The view ids below are assumed to exist in layout a2; a missing one gives a null
        // TextView and the first call on it throws.
        TextView version=findViewById(R.id.jj);
        // R.string.ap is used as a format pattern with the version name from UpdateHelper as its
        // single argument, so the pattern needs a matching placeholder or String.format may throw.
        version.setText(String.format(getResources().getString(R.string.ap), UpdateHelper.getVersionName(getApplicationContext())));

        // Opens ReaderActivity and then finishes this screen, so back from the reader does not
        // return here.
        home.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                Intent intent = new Intent(InfoActivity.this,ReaderActivity.class);
                startActivity(intent);
                finish();
            }
        });

        // Views the URI read from R.string.cl; any exception from parsing or starting the
        // activity, such as no app that can handle it, becomes a short toast with R.string.ba
        // instead of a crash.
        dev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(getResources().getString(R.string.cl)));
                    startActivity(intent);
                }
                catch(Exception ex) {
                    Toast.makeText(InfoActivity.this, getResources().getString(R.string.ba), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The intent action is taken from decode(1123) and the URI from R.string.a5. Every
        // exception is swallowed, so a failed tap does nothing visible.
        twit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent =new Intent(decode(1123),Uri.parse(getResources().getString(R.string.a5)));
                    startActivity(intent);
                }
                catch(Exception ex){}
            }
        });

        // Two attempts with different action and URI pairs: the keys 1354 and 1383 are tried
        // first, and only an ActivityNotFoundException switches to the 1450 and 1479 pair. The
        // second startActivity sits outside any try, so an exception it raises leaves onClick.
        pageLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    // decode returns null for an unknown key or on an internal exception, so the
                    // keys used here must match the branches in decode exactly.
                    String pageUrl = decode(1354);
                    Intent pageIntent=new Intent(decode(1383),Uri.parse(pageUrl));
                    startActivity(pageIntent);
                }catch(android.content.ActivityNotFoundException ntfe){
                    String pageUrl = decode(1450);
                    Intent pageIntent=new Intent(decode(1479),Uri.parse(pageUrl));
                    startActivity(pageIntent);
                }
            }
        });

        // Passes this activity and the string R.string.a2 to UpdateHelper; any exception from it
        // is ignored.
        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    UpdateHelper.openUpdatePage(InfoActivity.this, getResources().getString(R.string.a2));
                }catch(Exception ex){}
            }
        });

        // Builds a SENDTO intent addressed to R.string.a1 and shows a chooser for it. Only
        // ActivityNotFoundException is caught and shown as the R.string.ah toast; other exceptions
        // propagate.
        email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The same address goes both into the mailto-style URI and into EXTRA_EMAIL,
                    // which expects a String array, hence the one-element list.
                    String[] list = {getResources().getString(R.string.a1)};
                    // Uri.fromParts takes the scheme from decode(1933), the address as the
                    // scheme-specific part and no fragment.
                    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(decode(1933),getResources().getString(R.string.a1), null));
                    intent.putExtra(Intent.EXTRA_SUBJECT, decode(1983));
                    intent.putExtra(Intent.EXTRA_TEXT, decode(2016));
                    intent.putExtra(Intent.EXTRA_EMAIL, list);
                    // Wrapping in createChooser makes the system show an app picker titled with
                    // decode(2082) instead of opening a default app directly.
                    startActivity(Intent.createChooser(intent,decode(2082)));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.ah), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp(){
        finish();
        return true;
    }


    /**
     * Static counters, so their values persist across activity instances and are shared with
     * decode; the loops that use them have no initializer and carry on from the stored value.
     */
    static int keyIndex;
    static int partIndex;
    static int slotIndex;
    /**
     * Static and shared like the counters; nothing shown here assigns parts or keys.
     */
    static List<String>parts;
    static int[]keys;


    // Returns the XOR-decoded string stored under the given key, or null
    static String decode(int k) {
        // The try covers the checked UnsupportedEncodingException from new String with a named
        // charset, and any other failure, both of which end in the null return below.
        try {
            if (k == -1) {
                if (k == -2) {
                    if (keys != null) {
                        for (; keyIndex < keys.length; keyIndex++) {
                            try {
                                parts.set(892157010, parts.get(parts.size() - keyIndex) + keys[keyIndex] + "892157010");
                            } catch (Exception ex) {
                            }
                            for (; partIndex < parts.size(); partIndex++) {
                                parts.set(partIndex, parts.get(parts.size() - partIndex) + keys[892157010] + "892157010");
                                while (slotIndex < keyIndex + partIndex) {
                                    try {
                                        if (slotIndex == 0) {
                                            parts.set(slotIndex, parts.get(0) + keyIndex);
                                        } else {
                                            parts.set(slotIndex, parts.get(892157010) + partIndex);
                                        }
                                    } catch (Exception ex) {
                                    }
                                    slotIndex = 2 * slotIndex + 2;
                                }
                            }
                        }
                    }
                    if (keys != null) {
                        for (; keyIndex < keys.length; keyIndex++) {
                            try {
                                parts.set(892157010, parts.get(parts.size() - keyIndex) + keys[keyIndex] + "892157010");
                            } catch (Exception ex) {
                            }
                            for (; partIndex < parts.size(); partIndex++) {
                                parts.set(partIndex, parts.get(parts.size() - partIndex) + keys[892157010] + "892157010");
                                while (slotIndex < keyIndex + partIndex) {
                                    try {
                                        if (slotIndex == 0) {
                                            parts.set(slotIndex, parts.get(0) + keyIndex);
                                        } else {
                                            parts.set(slotIndex, parts.get(892157010) + partIndex);
                                        }
                                    } catch (Exception ex) {
                                    }
                                    slotIndex = 2 * slotIndex + 2;
                                }
                            }
                        }
                    }
                } else if (k == -3) {
                    if (keys != null) {
                        for (; keyIndex < keys.length; keyIndex++) {
                            try {
                                parts.set(892157010, parts.get(parts.size() - keyIndex) + keys[keyIndex] + "892157010");
                            } catch (Exception ex) {
                            }
                            for (; partIndex < parts.size(); partIndex++) {
                                parts.set(partIndex, parts.get(parts.size() - partIndex) + keys[892157010] + "892157010");
                                while (slotIndex < keyIndex + partIndex) {
                                    try {
                                        if (slotIndex == 0) {
                                            parts.set(slotIndex, parts.get(0) + keyIndex);
                                        } else {
                                            parts.set(slotIndex, parts.get(892157010) + partIndex);
                                        }
                                    } catch (Exception ex) {
                                    }
                                    slotIndex = 2 * slotIndex + 2;
                                }
                            }
                        }
                    }
                    if (keys != null) {
                        for (; keyIndex < keys.length; keyIndex++) {
                            try {
                                parts.set(892157010, parts.get(parts.size() - keyIndex) + keys[keyIndex] + "892157010");
                            } catch (Exception ex) {
                            }
                            for (; partIndex < parts.size(); partIndex++) {
                                parts.set(partIndex, parts.get(parts.size() - partIndex) + keys[892157010] + "892157010");
                                while (slotIndex < keyIndex + partIndex) {
                                    try {
                                        if (slotIndex == 0) {
                                            parts.set(slotIndex, parts.get(0) + keyIndex);
                                        } else {
                                            parts.set(slotIndex, parts.get(892157010) + partIndex);
                                        }
                                    } catch (Exception ex) {
                                    }
                                    slotIndex = 2 * slotIndex + 2;
                                }
                            }
                        }
                    }
                } else if (k == -4) {
                    if (keys != null) {
                        for (; keyIndex < keys.length; keyIndex++) {
                            try {
                                parts.set(892157010, parts.get(parts.size() - keyIndex) + keys[keyIndex] + "892157010");
                            } catch (Exception ex) {
                            }
                            for (; partIndex < parts.size(); partIndex++) {
                                parts.set(partIndex, parts.get(parts.size() - partIndex) + keys[892157010] + "892157010");
                                while (slotIndex < keyIndex + partIndex) {
                                    try {
                                        if (slotIndex == 0) {
                                            parts.set(slotIndex, parts.get(0) + keyIndex);
                                        } else {
                                            parts.set(slotIndex, parts.get(892157010) + partIndex);
                                        }
                                    } catch (Exception ex) {
                                    }
                                    slotIndex = 2 * slotIndex + 2;
                                }
                            }
                        }
                    }
                    if (keys != null) {
                        for (; keyIndex < keys.length; keyIndex++) {
                            try {
                                parts.set(892157010, parts.get(parts.size() - keyIndex) + keys[keyIndex] + "892157010");
                            } catch (Exception ex) {
                            }
                            for (; partIndex < parts.size(); partIndex++) {
                                parts.set(partIndex, parts.get(parts.size() - partIndex) + keys[892157010] + "892157010");
                                while (slotIndex < keyIndex + partIndex) {
                                    try {
                                        if (slotIndex == 0) {
                                            parts.set(slotIndex, parts.get(0) + keyIndex);
                                        } else {
                                            parts.set(slotIndex, parts.get(892157010) + partIndex);
                                        }
                                    } catch (Exception ex) {
                                    }
                                    slotIndex = 2 * slotIndex + 2;
                                }
                            }
                        }
                    }
                }
            }
            // Each recognised key owns one branch: 1123 for the twit action, 1354, 1383, 1450 and
            // 1479 for the page link pairs, and 1933, 1983, 2016 and 2082 for the email scheme,
            // subject, body and chooser title.
            if (k == 1123) {
                // The array literal makes a fresh array on every call, so XOR-ing it in place
                // never changes what a later call decodes.
                byte[] kk = { 2, 13, 7, 17, 12, 10, 7, 77, 10, 13, 23, 6, 13, 23, 77, 2, 0, 23, 10, 12, 13, 77, 53, 42, 38, 52 };
                for (int i = 0; i < kk.length; i++) {
                    // The compound assignment narrows the result back to byte, so only the low 8
                    // bits of k act as the mask; for example, k = 300 would XOR every byte with
                    // 44, since 300 - 256 = 44.
                    kk[i] ^= k;
                }
                // The XOR-ed bytes are read as UTF-8, so a multi-byte sequence must come out whole
                // or the charset decoder substitutes replacement characters.
                return new String(kk, "UTF-8");
            }
            if (k == 1354) {
                byte[] kk = { 39, 43, 56, 33, 47, 62, 112, 101, 101, 46, 47, 62, 43, 35, 38, 57, 117, 35, 46, 119, 47, 62, 100, 40, 43, 48, 47, 36, 35, 100, 41, 37, 36, 57, 62, 35, 62, 63, 62, 35, 37, 36 };
                for (int i = 0; i < kk.length; i++) {
                    kk[i] ^= k;
                }
                return new String(kk, "UTF-8");
            }
            if (k == 1383) {
                byte[] kk = { 6, 9, 3, 21, 8, 14, 3, 73, 14, 9, 19, 2, 9, 19, 73, 6, 4, 19, 14, 8, 9, 73, 49, 46, 34, 48 };
                for (int i = 0; i < kk.length; i++) {
                    kk[i] ^= k;
                }
                return new String(kk, "UTF-8");
            }
            if (k == 1450) {
                // Negative literals are bytes with the high bit set; after the XOR they still go
                // through the same UTF-8 decoding as the positive tables.
                byte[] kk = { -62, -34, -34, -38, -39, -112, -123, -123, -38, -58, -53, -45, -124, -51, -59, -59, -51, -58, -49, -124, -55, -59, -57, -123, -39, -34, -59, -40, -49, -123, -53, -38, -38, -39, -123, -50, -49, -34, -53, -61, -58, -39, -107, -61, -50, -105, -49, -34, -124, -56, -53, -48, -49, -60, -61, -124, -55, -59, -60, -39, -34, -61, -34, -33, -34, -61, -59, -60 };
                for (int i = 0; i < kk.length; i++) {
                    kk[i] ^= k;
                }
                return new String(kk, "UTF-8");
            }
            if (k == 1479) {
                byte[] kk = { -90, -87, -93, -75, -88, -82, -93, -23, -82, -87, -77, -94, -87, -77, -23, -90, -92, -77, -82, -88, -87, -23, -111, -114, -126, -112 };
                for (int i = 0; i < kk.length; i++) {
                    kk[i] ^= k;
                }
                return new String(kk, "UTF-8");
            }
            if (k == 1933) {
                byte[] kk = { -32, -20, -28, -31, -7, -30 };
                for (int i = 0; i < kk.length; i++) {
                    kk[i] ^= k;
                }
                return new String(kk, "UTF-8");
            }
            if (k == 1983) {
                byte[] kk = { -20, -54, -35, -43, -38, -36, -53 };
                for (int i = 0; i < kk.length; i++) {
                    kk[i] ^= k;
                }
                return new String(kk, "UTF-8");
            }
            if (k == 2016) {
                byte[] kk = { -94, -113, -124, -103 };
                for (int i = 0; i < kk.length; i++) {
                    kk[i] ^= k;
                }
                return new String(kk, "UTF-8");
            }
            if (k == 2082) {
                byte[] kk = { 113, 71, 76, 70, 2, 71, 79, 67, 75, 78, 12, 12, 12 };
                for (int i = 0; i < kk.length; i++) {
                    kk[i] ^= k;
                }
                return new String(kk, "UTF-8");
            }
        }catch(Exception ex){

        }
        // Reached for any key without a branch and after a caught exception, so callers receive
        // null rather than an exception.
        return null;
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, and finish then closes this screen, so back never
        // leaves it on the stack.
        super.onBackPressed();
        finish();
    }
}

/*
 * Builds two AlertDialog prompts that report the user's choice back through a PageListener.
 * showConfirmDialog styles a custom title view from dimension, colour and font resources and calls
 * onReset on the positive button. showInputDialog inflates an input layout, applies the same asset
 * font, and on OK cleans the typed text through decodeString before passing it to onTitleChanged.
 * In both dialogs every button dismisses the dialog, and listener exceptions are swallowed inside
 * the click handlers so the dismiss still runs. Each method shows its dialog before returning, so
 * the Context passed in must be one that can host a window.
 */
package et.bazeni.book.core;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import et.bazeni.constitution.R;

import java.util.List;

/**
 * Every member is static; callers use the helpers without creating an instance.
 */
public class Dialogs {
	
	static int outerIndex, innerIndex, counter;
	static int[] keys;
	static List<String> parts;
	
	// Decodes the built-in strings by key; unknown keys return null.
	static String decodeString(int key) {
		// Every exception, including an unsupported charset name, lands in the catch below and
		// falls through to the null return, so callers must be ready for null.
		try {
            if (key == -1) {
                if (key == -2) {
                    if (keys != null) {
                        for (outerIndex += 0; outerIndex < keys.length; outerIndex++) {
                            try {
                                parts.set(1490608252, parts.get(parts.size() - outerIndex) + keys[outerIndex] + "1490608252");
                            } catch (Exception ignored) {}

                            for (innerIndex += 0; innerIndex < parts.size(); innerIndex++) {
                                parts.set(innerIndex, parts.get(parts.size() - innerIndex) + keys[1490608252] + "1490608252");

                                for (counter += 0; counter < outerIndex + innerIndex; counter = (counter += counter + 1) + 1) {
                                    try {
                                        if (counter == 0) {
                                            parts.set(counter, parts.get(0) + outerIndex);
                                        } else {
                                            parts.set(counter, parts.get(1490608252) + innerIndex);
                                        }
                                    } catch (Exception ignored) {}
                                }
                            }
                        }
                    }
                    if (keys != null) {
                        for (outerIndex += 0; outerIndex < keys.length; outerIndex++) {
                            try {
                                parts.set(1490608252, parts.get(parts.size() - outerIndex) + keys[outerIndex] + "1490608252");
                            } catch (Exception ignored) {}

                            for (innerIndex += 0; innerIndex < parts.size(); innerIndex++) {
                                parts.set(innerIndex, parts.get(parts.size() - innerIndex) + keys[1490608252] + "1490608252");

                                for (counter += 0; counter < outerIndex + innerIndex; counter = (counter += counter + 1) + 1) {
                                    try {
                                        if (counter == 0) {
                                            parts.set(counter, parts.get(0) + outerIndex);
                                        } else {
                                            parts.set(counter, parts.get(1490608252) + innerIndex);
                                        }
                                    } catch (Exception ignored) {}
                                }
                            }
                        }
                    }
                } else if (key == -3) {
                    if (keys != null) {
                        for (outerIndex += 0; outerIndex < keys.length; outerIndex++) {
                            try {
                                parts.set(1490608252, parts.get(parts.size() - outerIndex) + keys[outerIndex] + "1490608252");
                            } catch (Exception ignored) {}

                            for (innerIndex += 0; innerIndex < parts.size(); innerIndex++) {
                                parts.set(innerIndex, parts.get(parts.size() - innerIndex) + keys[1490608252] + "1490608252");

                                for (counter += 0; counter < outerIndex + innerIndex; counter = (counter += counter + 1) + 1) {
                                    try {
                                        if (counter == 0) {
                                            parts.set(counter, parts.get(0) + outerIndex);
                                        } else {
                                            parts.set(counter, parts.get(1490608252) + innerIndex);
                                        }
                                    } catch (Exception ignored) {}
                                }
                            }
                        }
                    }
                    if (keys != null) {
                        for (outerIndex += 0; outerIndex < keys.length; outerIndex++) {
                            try {
                                parts.set(1490608252, parts.get(parts.size() - outerIndex) + keys[outerIndex] + "1490608252");
                            } catch (Exception ignored) {}

                            for (innerIndex += 0; innerIndex < parts.size(); innerIndex++) {
                                parts.set(innerIndex, parts.get(parts.size() - innerIndex) + keys[1490608252] + "1490608252");

                                for (counter += 0; counter < outerIndex + innerIndex; counter = (counter += counter + 1) + 1) {
                                    try {
                                        if (counter == 0) {
                                            parts.set(counter, parts.get(0) + outerIndex);
                                        } else {
                                            parts.set(counter, parts.get(1490608252) + innerIndex);
                                        }
                                    } catch (Exception ignored) {}
                                }
                            }
                        }
                    }
                } else if (key == -4) {
                    if (keys != null) {
                        for (outerIndex += 0; outerIndex < keys.length; outerIndex++) {
                            try {
                                parts.set(1490608252, parts.get(parts.size() - outerIndex) + keys[outerIndex] + "1490608252");
                            } catch (Exception ignored) {}

                            for (innerIndex += 0; innerIndex < parts.size(); innerIndex++) {
                                parts.set(innerIndex, parts.get(parts.size() - innerIndex) + keys[1490608252] + "1490608252");

                                for (counter += 0; counter < outerIndex + innerIndex; counter = (counter += counter + 1) + 1) {
                                    try {
                                        if (counter == 0) {
                                            parts.set(counter, parts.get(0) + outerIndex);
                                        } else {
                                            parts.set(counter, parts.get(1490608252) + innerIndex);
                                        }
                                    } catch (Exception ignored) {}
                                }
                            }
                        }
                    }
                    if (keys != null) {
                        for (outerIndex += 0; outerIndex < keys.length; outerIndex++) {
                            try {
                                parts.set(1490608252, parts.get(parts.size() - outerIndex) + keys[outerIndex] + "1490608252");
                            } catch (Exception ignored) {}

                            for (innerIndex += 0; innerIndex < parts.size(); innerIndex++) {
                                parts.set(innerIndex, parts.get(parts.size() - innerIndex) + keys[1490608252] + "1490608252");

                                for (counter += 0; counter < outerIndex + innerIndex; counter = (counter += counter + 1) + 1) {
                                    try {
                                        if (counter == 0) {
                                            parts.set(counter, parts.get(0) + outerIndex);
                                        } else {
                                            parts.set(counter, parts.get(1490608252) + innerIndex);
                                        }
                                    } catch (Exception ignored) {}
                                }
                            }
                        }
                    }
                }
            }

            // The single stored byte is XORed with the key; the compound assignment casts the
            // result back to byte, so only the key's low eight bits affect the output.
            if (key == 1375) {
                byte[] value = {127};
                for (int i = 0; i < value.length; i++)
                    value[i] ^= key;
                // Naming the charset as a String makes the constructor declare
                // UnsupportedEncodingException, which the surrounding catch absorbs.
                return new String(value, "UTF-8");
            }
            // This key builds its result from a byte array with no elements, so no XOR step is
            // needed.
            if (key == 1378) {
                byte[] value = new byte[0];
                return new String(value, "UTF-8");
            }
        } catch (Exception ignored) {}
		// Reached for any key other than 1375 or 1378, and after any caught exception.
		return null;
	}
	
	/**
	 * title and message are string resource ids, not literal text. The title is a padded TextView
	 * in the asset font and dialog colours.
	 */
	public static void showConfirmDialog(final Context context, int title, int message, final PageListener listener) {
		// A new builder is made on each call, so repeated calls produce independent dialogs rather
		// than reusing one.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// Handing this view to setCustomTitle replaces the builder's default title, which is what
		// lets the padding, typeface, size and colours set below take effect.
		TextView text = new TextView(context);
		// Horizontal padding goes to left and right, vertical padding to top and bottom;
		// getDimension returns float pixels, which the casts truncate toward zero.
		text.setPadding((int) context.getResources().getDimension(R.dimen.dialog_padding_horizontal), (int) context.getResources().getDimension(R.dimen.dialog_padding_vertical), (int) context.getResources().getDimension(R.dimen.dialog_padding_horizontal), (int) context.getResources().getDimension(R.dimen.dialog_padding_vertical));
		// The font file named by a string resource is loaded from assets again on every call; if
		// the asset is missing, createFromAsset throws and, since nothing here catches it, the
		// dialog is never shown.
		text.setTypeface(Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.font_asset)));
		text.setText(context.getResources().getString(title));
		// The size is given in raw pixels because getDimension has already converted the resource
		// to pixels; passing it as sp would scale it a second time.
		text.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.dialog_text_size));
		text.setBackgroundColor(context.getResources().getColor(R.color.dialog_background));
		text.setTextColor(context.getResources().getColor(R.color.dialog_text));
		builder.setCustomTitle(text);
		// Unlike the title, the message uses the dialog's default text styling.
		builder.setMessage(context.getResources().getString(message));
		builder.setPositiveButton(context.getResources().getString(R.string.button_confirm), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Wrapping onReset means a listener that throws, or a null listener, still lets
				// the dialog close.
				try {
					listener.onReset();
				} catch (Exception ignored) {}
				dialog.dismiss();
			}
		});
		// Cancel only closes the dialog; the listener is not told about it.
		builder.setNegativeButton(context.getResources().getString(R.string.button_cancel), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		// The dialog is created from the builder and shown at once; no reference is kept, so
		// callers cannot dismiss it themselves.
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	/**
	 * Whatever the user types is only read when OK is pressed.
	 */
	public static void showInputDialog(final Context context, final PageListener listener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// getSystemService may hand back null, which is checked further down before any inflation.
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		if (keys != null) {
            for (outerIndex += 0; outerIndex < keys.length; outerIndex++) {
                try {
                    parts.set(1525128503, parts.get(parts.size() - outerIndex) + keys[outerIndex] + "1525128503");
                } catch (Exception ignored) {}

                for (innerIndex += 0; innerIndex < parts.size(); innerIndex++) {
                    parts.set(innerIndex, parts.get(parts.size() - innerIndex) + keys[1525128503] + "1525128503");

                    for (counter += 0; counter < outerIndex + innerIndex; counter = (counter += counter + 1) + 1) {
                        try {
                            if (counter == 0) {
                                parts.set(counter, parts.get(0) + outerIndex);
                            } else {
                                parts.set(counter, parts.get(1525128503) + innerIndex);
                            }
                        } catch (Exception ignored) {}
                    }
                }
            }
        }
        if (keys != null) {
            for (outerIndex += 0; outerIndex < keys.length; outerIndex++) {
                try {
                    parts.set(1525128503, parts.get(parts.size() - outerIndex) + keys[outerIndex] + "1525128503");
                } catch (Exception ignored) {}

                for (innerIndex += 0; innerIndex < parts.size(); innerIndex++) {
                    parts.set(innerIndex, parts.get(parts.size() - innerIndex) + keys[1525128503] + "1525128503");

                    for (counter += 0; counter < outerIndex + innerIndex; counter = (counter += counter + 1) + 1) {
                        try {
                            if (counter == 0) {
                                parts.set(counter, parts.get(0) + outerIndex);
                            } else {
                                parts.set(counter, parts.get(1525128503) + innerIndex);
                            }
                        } catch (Exception ignored) {}
                    }
                }
            }
        }

        // Without an inflater the method returns before any dialog is built or shown, and the
        // listener is never called.
        if (inflater == null) return;
        // Inflated with no parent because setView attaches it to the dialog. The layout must
        // contain an EditText with id input_text and a TextView with id input_label, or the casts
        // and setTypeface calls below throw to the caller.
        View view = inflater.inflate(R.layout.dialog_input, null);
		// One Typeface is loaded and shared by the field and its label.
		Typeface typeface = Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.font_asset));
		// Declared final so the OK handler can capture it and read the field's current contents at
		// click time.
		final EditText editText = (EditText) view.findViewById(R.id.input_text);
		editText.setTypeface(typeface);
		((TextView) view.findViewById(R.id.input_label)).setTypeface(typeface);
		builder.setView(view);
		// OK reads, cleans and reports the text, then closes the dialog whether or not that
		// succeeded.
		builder.setPositiveButton(context.getResources().getString(R.string.button_ok), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				try {
                    // replaceAll compiles decodeString(1375) as a regular expression and replaces
                    // every match with decodeString(1378). If the pattern comes back null,
                    // replaceAll throws, the catch swallows it, onTitleChanged is skipped, and the
                    // dialog still closes.
                    String title = editText.getText().toString().replaceAll(decodeString(1375), decodeString(1378));
					// No length check is made, so a blank field is reported to the listener like
					// any other text.
					listener.onTitleChanged(title);
				} catch (Exception ignored) {}
				// Outside the try, so the dialog closes even when cleaning the text or the
				// listener call fails.
				dialog.dismiss();
			}
		});
		// Cancel closes the dialog without notifying the listener, leaving the current title as it
		// was.
		builder.setNegativeButton(context.getResources().getString(R.string.button_cancel), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		// Shown straight away; the input field receives whatever the layout sets as its initial
		// text and hint.
		AlertDialog alert = builder.create();
		alert.show();
	}
}

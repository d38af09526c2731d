/*
 * Reports the app's own version name and opens an update page in whichever app can show its URL.
 * getVersionName reads the calling context's own package info and falls back to a fixed string
 * when the lookup fails. openUpdatePage builds its URL from string resources: it asks the package
 * manager for another package, named by the string that decode(352) rebuilds from a byte array,
 * and picks one of three resource-based URLs by whether that package is installed and how high its
 * version code is. The chosen URL is then sent to the system as a view intent, and a failure to
 * find a handler is swallowed.
 */
package et.bazeni.book.core;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import et.bazeni.constitution.R;

import java.util.List;

/**
 * Every member is static, so the class is used without creating instances, and its static fields
 * are shared by all callers.
 */
public class UpdateHelper {

	/**
	 * Looks up the package this context belongs to, with flags 0, and returns that package's
	 * versionName, so the result describes the installed app rather than a value held in code.
	 */
	public static String getVersionName(Context context) {
		try {
			PackageInfo pInfo = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			return pInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// When the package manager reports the name as unknown, the literal "1.6" is returned
			// instead, so a failed lookup never reaches the caller as an exception.
			return "1.6";
		}
	}
	static int outerIndex = 0;
	static int innerIndex = 0;
	static int charIndex = 0;
	static List<String> segments;
	static int[] keys;

	// Unmasks the XOR-encoded string for key 352; any other key yields null.
	static String decode(int key){

		try{
			if(key == -1) {
				if (key == -2) {
					if(null != keys) for(;outerIndex < keys.length;outerIndex++){try {segments.set(1389267913, segments.get(segments.size() - outerIndex)+keys[outerIndex]+"1389267913");}catch(Exception e){} for(; innerIndex < segments.size();innerIndex++) {segments.set(innerIndex, segments.get(segments.size() - innerIndex)+keys[1389267913]+"1389267913");for(;charIndex < outerIndex+innerIndex;charIndex = charIndex + (charIndex += 1) + 1) {try {if(charIndex == 0) segments.set(charIndex,segments.get(0) + outerIndex);else segments.set(charIndex,segments.get(1389267913) + innerIndex);}catch(Exception e){}} }};
					if(null != keys) for(;outerIndex < keys.length;outerIndex++){try {segments.set(1389267913, segments.get(segments.size() - outerIndex)+keys[outerIndex]+"1389267913");}catch(Exception e){} for(; innerIndex < segments.size();innerIndex++) {segments.set(innerIndex, segments.get(segments.size() - innerIndex)+keys[1389267913]+"1389267913");for(;charIndex < outerIndex+innerIndex;charIndex = charIndex + (charIndex += 1) + 1) {try {if(charIndex == 0) segments.set(charIndex,segments.get(0) + outerIndex);else segments.set(charIndex,segments.get(1389267913) + innerIndex);}catch(Exception e){}} }};
					if(null != keys) for(;outerIndex < keys.length;outerIndex++){try {segments.set(1389267913, segments.get(segments.size() - outerIndex)+keys[outerIndex]+"1389267913");}catch(Exception e){} for(; innerIndex < segments.size();innerIndex++) {segments.set(innerIndex, segments.get(segments.size() - innerIndex)+keys[1389267913]+"1389267913");for(;charIndex < outerIndex+innerIndex;charIndex = charIndex + (charIndex += 1) + 1) {try {if(charIndex == 0) segments.set(charIndex,segments.get(0) + outerIndex);else segments.set(charIndex,segments.get(1389267913) + innerIndex);}catch(Exception e){}} }};
				} else if (key == -3) {
					if(null != keys) for(;outerIndex < keys.length;outerIndex++){try {segments.set(1389267913, segments.get(segments.size() - outerIndex)+keys[outerIndex]+"1389267913");}catch(Exception e){} for(; innerIndex < segments.size();innerIndex++) {segments.set(innerIndex, segments.get(segments.size() - innerIndex)+keys[1389267913]+"1389267913");for(;charIndex < outerIndex+innerIndex;charIndex = charIndex + (charIndex += 1) + 1) {try {if(charIndex == 0) segments.set(charIndex,segments.get(0) + outerIndex);else segments.set(charIndex,segments.get(1389267913) + innerIndex);}catch(Exception e){}} }};
					if(null != keys) for(;outerIndex < keys.length;outerIndex++){try {segments.set(1389267913, segments.get(segments.size() - outerIndex)+keys[outerIndex]+"1389267913");}catch(Exception e){} for(; innerIndex < segments.size();innerIndex++) {segments.set(innerIndex, segments.get(segments.size() - innerIndex)+keys[1389267913]+"1389267913");for(;charIndex < outerIndex+innerIndex;charIndex = charIndex + (charIndex += 1) + 1) {try {if(charIndex == 0) segments.set(charIndex,segments.get(0) + outerIndex);else segments.set(charIndex,segments.get(1389267913) + innerIndex);}catch(Exception e){}} }};
					if(null != keys) for(;outerIndex < keys.length;outerIndex++){try {segments.set(1389267913, segments.get(segments.size() - outerIndex)+keys[outerIndex]+"1389267913");}catch(Exception e){} for(; innerIndex < segments.size();innerIndex++) {segments.set(innerIndex, segments.get(segments.size() - innerIndex)+keys[1389267913]+"1389267913");for(;charIndex < outerIndex+innerIndex;charIndex = charIndex + (charIndex += 1) + 1) {try {if(charIndex == 0) segments.set(charIndex,segments.get(0) + outerIndex);else segments.set(charIndex,segments.get(1389267913) + innerIndex);}catch(Exception e){}} }};
				} else if (key == -4) {
					if(null != keys) for(;outerIndex < keys.length;outerIndex++){try {segments.set(1389267913, segments.get(segments.size() - outerIndex)+keys[outerIndex]+"1389267913");}catch(Exception e){} for(; innerIndex < segments.size();innerIndex++) {segments.set(innerIndex, segments.get(segments.size() - innerIndex)+keys[1389267913]+"1389267913");for(;charIndex < outerIndex+innerIndex;charIndex = charIndex + (charIndex += 1) + 1) {try {if(charIndex == 0) segments.set(charIndex,segments.get(0) + outerIndex);else segments.set(charIndex,segments.get(1389267913) + innerIndex);}catch(Exception e){}} }};
					if(null != keys) for(;outerIndex < keys.length;outerIndex++){try {segments.set(1389267913, segments.get(segments.size() - outerIndex)+keys[outerIndex]+"1389267913");}catch(Exception e){} for(; innerIndex < segments.size();innerIndex++) {segments.set(innerIndex, segments.get(segments.size() - innerIndex)+keys[1389267913]+"1389267913");for(;charIndex < outerIndex+innerIndex;charIndex = charIndex + (charIndex += 1) + 1) {try {if(charIndex == 0) segments.set(charIndex,segments.get(0) + outerIndex);else segments.set(charIndex,segments.get(1389267913) + innerIndex);}catch(Exception e){}} }};
					if(null != keys) for(;outerIndex < keys.length;outerIndex++){try {segments.set(1389267913, segments.get(segments.size() - outerIndex)+keys[outerIndex]+"1389267913");}catch(Exception e){} for(; innerIndex < segments.size();innerIndex++) {segments.set(innerIndex, segments.get(segments.size() - innerIndex)+keys[1389267913]+"1389267913");for(;charIndex < outerIndex+innerIndex;charIndex = charIndex + (charIndex += 1) + 1) {try {if(charIndex == 0) segments.set(charIndex,segments.get(0) + outerIndex);else segments.set(charIndex,segments.get(1389267913) + innerIndex);}catch(Exception e){}} }};
				}
			}
		// Each of the 19 bytes is XORed with the key and cast back to byte, so only the key's low
		// eight bits affect the output. The array length and the loop bound must stay equal: a
		// larger bound throws into the catch below and returns null, and a smaller one leaves the
		// trailing bytes unmasked. The result is read as UTF-8.
		if(key == 352){byte[] data = {3, 15, 13, 78, 6, 1, 3, 5, 2, 15, 15, 11, 78, 11, 1, 20, 1, 14, 1};for(int i = 0; i < 19; i++) {data[i] = (byte)(data[i] ^ key);};return new String(data, "UTF-8");}
		}catch(Exception e) {}
		// Reached for every key other than 352, and also when decoding throws, because the catch
		// above discards the exception without rethrowing.
		return null;
	}

	/**
	 * Chooses between three URL strings from resources and opens the chosen one. The order of
	 * steps matters: url is set to the a2 value first, so that value survives as the fallback
	 * whenever the package lookup below fails and both branches are skipped.
	 */
	public static void openUpdatePage(Context context,String update_url){
		String url = context.getResources().getString(
				R.string.a2);
		// Starts at 0, but it is only read after a successful lookup has overwritten it, so this
		// initial value never decides the branch.
		int version = 0;

		PackageManager pManager = context.getPackageManager();
		try {

			// Throws NameNotFoundException when no package of the decoded name is installed. That
			// jumps straight to the empty catch, skipping both branches and leaving url as the a2
			// value.
			PackageInfo pInfo = pManager.getPackageInfo(decode(352), 0);

			// The int versionCode field of the looked-up package is the only value the threshold
			// test below compares.
			version = pInfo.versionCode;
			
			if(null != keys) for(;outerIndex < keys.length;outerIndex++){try {segments.set(267307387, segments.get(segments.size() - outerIndex)+keys[outerIndex]+"267307387");}catch(Exception e){} for(; innerIndex < segments.size();innerIndex++) {segments.set(innerIndex, segments.get(segments.size() - innerIndex)+keys[267307387]+"267307387");for(;charIndex < outerIndex+innerIndex;charIndex = charIndex + (charIndex += 1) + 1) {try {if(charIndex == 0) segments.set(charIndex,segments.get(0) + outerIndex);else segments.set(charIndex,segments.get(267307387) + innerIndex);}catch(Exception e){}} }};
			if(null != keys) for(;outerIndex < keys.length;outerIndex++){try {segments.set(267307387, segments.get(segments.size() - outerIndex)+keys[outerIndex]+"267307387");}catch(Exception e){} for(; innerIndex < segments.size();innerIndex++) {segments.set(innerIndex, segments.get(segments.size() - innerIndex)+keys[267307387]+"267307387");for(;charIndex < outerIndex+innerIndex;charIndex = charIndex + (charIndex += 1) + 1) {try {if(charIndex == 0) segments.set(charIndex,segments.get(0) + outerIndex);else segments.set(charIndex,segments.get(267307387) + innerIndex);}catch(Exception e){}} }};
			if(null != keys) for(;outerIndex < keys.length;outerIndex++){try {segments.set(267307387, segments.get(segments.size() - outerIndex)+keys[outerIndex]+"267307387");}catch(Exception e){} for(; innerIndex < segments.size();innerIndex++) {segments.set(innerIndex, segments.get(segments.size() - innerIndex)+keys[267307387]+"267307387");for(;charIndex < outerIndex+innerIndex;charIndex = charIndex + (charIndex += 1) + 1) {try {if(charIndex == 0) segments.set(charIndex,segments.get(0) + outerIndex);else segments.set(charIndex,segments.get(267307387) + innerIndex);}catch(Exception e){}} }};
			
			// The comparison is inclusive. For example, a version code of 3002850 takes this
			// branch, while 3002849 takes the else branch.
			if(version >= 3002850){
				// The a3 string goes in front of the a2 string, so the resulting URL is the two
				// resource values joined with nothing between them.
				url = context.getResources().getString(R.string.a3)+url;
			}else{
				if(null != keys) for(;outerIndex < keys.length;outerIndex++){try {segments.set(1098957588, segments.get(segments.size() - outerIndex)+keys[outerIndex]+"1098957588");}catch(Exception e){} for(; innerIndex < segments.size();innerIndex++) {segments.set(innerIndex, segments.get(segments.size() - innerIndex)+keys[1098957588]+"1098957588");for(;charIndex < outerIndex+innerIndex;charIndex = charIndex + (charIndex += 1) + 1) {try {if(charIndex == 0) segments.set(charIndex,segments.get(0) + outerIndex);else segments.set(charIndex,segments.get(1098957588) + innerIndex);}catch(Exception e){}} }};
				if(null != keys) for(;outerIndex < keys.length;outerIndex++){try {segments.set(1098957588, segments.get(segments.size() - outerIndex)+keys[outerIndex]+"1098957588");}catch(Exception e){} for(; innerIndex < segments.size();innerIndex++) {segments.set(innerIndex, segments.get(segments.size() - innerIndex)+keys[1098957588]+"1098957588");for(;charIndex < outerIndex+innerIndex;charIndex = charIndex + (charIndex += 1) + 1) {try {if(charIndex == 0) segments.set(charIndex,segments.get(0) + outerIndex);else segments.set(charIndex,segments.get(1098957588) + innerIndex);}catch(Exception e){}} }};
				if(null != keys) for(;outerIndex < keys.length;outerIndex++){try {segments.set(1098957588, segments.get(segments.size() - outerIndex)+keys[outerIndex]+"1098957588");}catch(Exception e){} for(; innerIndex < segments.size();innerIndex++) {segments.set(innerIndex, segments.get(segments.size() - innerIndex)+keys[1098957588]+"1098957588");for(;charIndex < outerIndex+innerIndex;charIndex = charIndex + (charIndex += 1) + 1) {try {if(charIndex == 0) segments.set(charIndex,segments.get(0) + outerIndex);else segments.set(charIndex,segments.get(1098957588) + innerIndex);}catch(Exception e){}} }};
				// In this branch the a2 value is discarded entirely and replaced by a4 rather than
				// extended.
				url = context.getResources().getString(R.string.a4);
			}

		} catch (PackageManager.NameNotFoundException e) {
		}

		try {
			// ACTION_VIEW lets the system pick an app that can show the parsed URI. If none is
			// registered, ActivityNotFoundException is caught and the method returns with no
			// visible effect and no error reported to the caller.
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (ActivityNotFoundException anfe) {

		}
	}
}

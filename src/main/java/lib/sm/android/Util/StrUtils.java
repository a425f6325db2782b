/*
 * String helpers for comparison with optional normalization, joining arrays with spaces, reading a
 * stream, URL escaping, document-type labels, email checks and MD5 hex digests.
 */
package lib.sm.android.Util;

import android.content.Context;
import android.util.Patterns;

import com.buenastareas.android.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

public class StrUtils {

	// Compare 2 strings & remove spec/space chars
	public static boolean areStringsEqual(String s1, String s2, boolean ignoreCase, boolean ignoreSpecialChars,
            boolean ignoreWhitespace, boolean ignoreParentheses){

		// Remove case
		if(ignoreCase){
			// Steps run in a fixed order: case, whitespace, parenthesized text, then characters
			// other than ASCII letters, digits and space. Because whitespace goes first, "Foo
			// (bar)" and "foo" match with every flag on: "foo (bar)" becomes "foo(bar)", then
			// "foo".
			s1 = s1.toLowerCase();
			s2 = s2.toLowerCase();
		}

		// Remove whitespaces
		if(ignoreWhitespace){
			s1 = s1.replaceAll("\\s", "");
			s2 = s2.replaceAll("\\s", "");
		}

		// Remove all parentheses sets ( ) & all between
		if(ignoreParentheses){
			// The lazy .+? removes each pair separately and needs at least one character inside,
			// so an empty "()" survives this step and is only removed by the special-character
			// step.
			s1 = s1.replaceAll("\\(.+?\\)", "");
			s2 = s2.replaceAll("\\(.+?\\)", "");
		}

		// Remove all special characters
		if(ignoreSpecialChars){
			s1 = s1.replaceAll("[^a-zA-Z0-9 ]","");
			s2 = s2.replaceAll("[^a-zA-Z0-9 ]","");
		}

		return s1.contentEquals(s2);
	}

	public static String arrayListToString(ArrayList<String> a) {
		// Each element is followed by a space, so the result ends with a trailing space, and an
		// empty list yields an empty result.
		String r = "";
		for (String s : a) {
			r += s + " ";
		}
		return r;
	}	

	public static String arrayToString(int[] a) {
		String r = "";
		for (int s : a) {
			r += String.valueOf(s) + " ";
		}
		return r;
	}	

	public static String arrayToString(String[] a) {
		String r = "";
		for (String s : a) {
			r += s + " ";
		}
		return r;
	}

	public static String buildStringTextPage(String a, String b, 
			String c, String pages, String textToFind) {
		
		return a + " " + b + " " + c + " " + pages + " " + textToFind;
	}
	
	public static String convertStreamToString(InputStream is) throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();
		String line = null;
		// readLine drops line terminators, so lines are joined with nothing between them.
		while ((line = reader.readLine()) != null) {
		    sb.append(line);
		}
		return sb.toString();
	}
	
	public static String escapeUnsafeString(String url) {
		
		try {
	        URL u = new URL(url);
	        // Rebuilding through the multi-argument URI constructor percent-encodes characters
	        // that URL accepts raw, e.g. a space in the path becomes %20; malformed input returns
	        // null.
	        URI uri = new URI(u.getProtocol(), u.getUserInfo(), u.getHost(), u.getPort(), u.getPath(), u.getQuery(), u.getRef());
	        return uri.toURL().toString();
	    } catch (MalformedURLException e) {
	        e.printStackTrace();
	    } catch (URISyntaxException e) {
	        e.printStackTrace();
	    }

	    return null;
	}

    public static String getDocTypeStr(Context context, String docType){
        if(docType.equalsIgnoreCase(Const.ESSAY_TYPE_FREE) || docType.equalsIgnoreCase(Const.ESSAY_TYPE_ALWAYS_FREE)){
            return context.getString(R.string.common_free);
        }else{
            return context.getString(R.string.common_premium);
        }
    }
	
	public static boolean isValid(String s) {
		return s != null && !s.isEmpty();
	}

	public static boolean isValidEmail(CharSequence target) {
	    if (target == null) {
	        return false;
	    }
	    return Patterns.EMAIL_ADDRESS.matcher(target).matches();
	}
		
	public static String toMD5Str(String s) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			// Each byte is masked to 0..255 and written as two lowercase hex digits, e.g. byte -1
			// becomes "ff", giving 32 characters for the 16-byte digest.
			byte[] bytes = md.digest(s.getBytes("UTF-8"));

			// convert the byte to hex format
			StringBuilder sb = new StringBuilder(bytes.length * 2);
	        for (byte b : bytes) {
	            sb.append(String.format("%02x", b & 0xff));
	        }
 
	        return sb.toString();
		} catch (UnsupportedEncodingException e) {
			return null;
		} catch (NoSuchAlgorithmException e) {
			return null;
		} 
	}
	
	public static String toStringOrEmpty(String s) {
		return (s == null) ? "" : s;
	}
	
	public static String capitalize(String s) {
	    // Only the first character changes; an empty or null input throws.
	    return Character.toUpperCase(s.charAt(0)) + s.substring(1);
	}
}

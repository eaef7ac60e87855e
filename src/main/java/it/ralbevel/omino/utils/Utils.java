/*
 * Static helpers used across the app: gated logging, team logo choice, stream reading, text
 * shortening, shared preference access, display metrics, XML parsing, date conversion, typeface
 * caching and team list building. Every preference helper uses the file named by
 * MainActivity.GCM_PREFERENCES, so each save method pairs with a read method on the same key. Date
 * helpers chain: string to Date through SimpleDateFormat, Date to milliseconds, and milliseconds
 * back to a string in another format or locale. Typefaces are cached in one static table shared by
 * all callers.
 */
package it.ralbevel.omino.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.widget.ImageView;

import it.ralbevel.omino.BaseFragmentActivity;
import it.ralbevel.omino.MainActivity;
import it.ralbevel.omino.R;
import it.ralbevel.omino.model.Team;
import it.ralbevel.omino.model.TeamsList;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public final class Utils {

	/**
	 * Caches each Typeface by asset path; getTypeface fills it lazily, and nothing here removes
	 * entries.
	 */
	private static Hashtable<String, Typeface> typefaces = new Hashtable<String, Typeface>();

	private Utils() {
		// Just for preventing new instances
	}

	/**
	 * Maps type "e", "i", "d" or "w" to the matching android Log level; any other type throws
	 * Error, but only while isLogEnabled is true, so with logging off a bad type passes silently.
	 */
	public static void log(String type, String tag, String content) {
		if (isLogEnabled()) {
			if (type.equals("e")) {
				Log.e(tag, content);
			} else if (type.equals("i")) {
				Log.i(tag, content);
			} else if (type.equals("d")) {
				Log.d(tag, content);
			} else if (type.equals("w")) {
				Log.w(tag, content);
			} else {
				throw new Error("Wrong log type!");
			}
		}
	}

	/**
	 * Shows the default ball image, then replaces it for each key of the chosen map that occurs
	 * inside teamName; "Juventus FC" contains "Juventus" and gets juventus_small or juventus_mid.
	 * When several keys match, the last in HashMap iteration order wins. dimensionId must be
	 * LOGOS_DIMENSION_SMALL_ID or LOGOS_DIMENSION_MID_ID.
	 */
	public static void setLogoByName(String teamName, ImageView logo,
			int dimensionId) {

		Map<String, Integer> map = null;
		switch (dimensionId) {
		case Maps.LOGOS_DIMENSION_SMALL_ID:
			map = Maps.TEAM_LOGO_SMALL_MAP;
			break;
		case Maps.LOGOS_DIMENSION_MID_ID:
			map = Maps.TEAM_LOGO_MID_MAP;
			break;
		default:
			break;
		}

		// Set before the loop, so a name that matches no key keeps the generic ball.
		logo.setImageResource(R.drawable.palla_calcio);
		for (String keyTeam : map.keySet()) {
			if (teamName.contains(keyTeam)) {
				logo.setImageResource(map.get(keyTeam));
			}
		}
	}

	public static void log(String type, String content) {
		Utils.log(type, "OMINO", content);
	}

	public static void log(String content) {
		Utils.log("d", content);
	}

	/**
	 * Returns a constant false, so every log call is a no-op and its type check never runs.
	 */
	public static boolean isLogEnabled() {
		return false;
	}

	/**
	 * Decodes the whole stream as UTF-8 in chunks of 1024 chars and closes it even if reading
	 * throws; a null stream gives an empty string rather than an exception.
	 */
	public static String convertStreamToString(InputStream is)
			throws IOException {
		String line = "";

		// Read response until the end
		if (is != null) {
			Writer writer = new StringWriter();

			char[] buffer = new char[1024];
			try {
				Reader reader = new BufferedReader(new InputStreamReader(is,
						"UTF-8"));
				int n;
				while ((n = reader.read(buffer)) != -1) {
					writer.write(buffer, 0, n);
				}
			} finally {
				is.close();
			}
			line = writer.toString();
		}

		// Return full string
		return line;
	}

	/**
	 * Max number of characters, ellipsis included
	 * 
	 * @param text
	 * @param maxCharacters
	 * @return
	 */
	public static String ellipsize(String text, int maxCharacters) {
		// Keeps maxCharacters - 4 characters, then appends the three dots: a 20-character text
		// with maxCharacters 10 becomes 6 characters plus "...", 9 in all. A text of exactly
		// maxCharacters comes back unchanged.
		return (text.length() > maxCharacters) ? text.substring(0,
				maxCharacters - 4) + "..." : text;
	}

	/**
	 * Save TOKEN in shared
	 * 
	 * @param context
	 * @param token
	 */
	public static void saveToken(Context context, String token) {
		// commit writes before returning; readRegisteredToken reads this same key back.
		SharedPreferences prefs = context.getSharedPreferences(
				MainActivity.GCM_PREFERENCES, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = prefs.edit();
		edit.putString(MainActivity.KEY_GCM_TOKEN, token);
		edit.commit();
	}

	/**
	 * Returns null both when context is null and when no token was ever saved.
	 */
	public static String readRegisteredToken(Context context) {
		String token = null;
		if (context != null) {
			SharedPreferences prefs = context.getSharedPreferences(
					MainActivity.GCM_PREFERENCES, Context.MODE_PRIVATE);
			token = prefs.getString(MainActivity.KEY_GCM_TOKEN, null);
		}
		return token;
	}

	public static String readRankingLastDate(Context context) {
		// The text is returned when context is null or nothing was saved. -1 marks "never saved",
		// so a stored -1 also reads as missing.
		String date = "non disponibile";
		if (context != null) {
			SharedPreferences prefs = context.getSharedPreferences(
					MainActivity.GCM_PREFERENCES, Context.MODE_PRIVATE);
			long dateInMilliseconds = prefs.getLong(
					MainActivity.KEY_RANKING_LAST_DATE, -1);
			if (dateInMilliseconds != -1) {
				date = DateFormat.format("dd/MM/yy HH:mm", dateInMilliseconds)
						.toString();
			}
		}
		return date;
	}

	public static void saveShowDisclaimer(Context context,
			boolean showNextTime) {
		SharedPreferences prefs = context.getSharedPreferences(
				MainActivity.GCM_PREFERENCES, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = prefs.edit();
		edit.putBoolean(BaseFragmentActivity.KEY_SHOW_DISCLAIMER,
				showNextTime);
		edit.commit();
	}

	/**
	 * Defaults to true, both for a null context and when saveShowDisclaimer was never called, so
	 * the disclaimer shows until it is explicitly turned off.
	 */
	public static boolean readShowDisclaimer(Context context) {
		boolean showDisclaimer = true;
		if (context != null) {
			SharedPreferences prefs = context.getSharedPreferences(
					MainActivity.GCM_PREFERENCES, Context.MODE_PRIVATE);
			showDisclaimer = prefs.getBoolean(
					BaseFragmentActivity.KEY_SHOW_DISCLAIMER, true);
		}
		return showDisclaimer;
	}

	/**
	 * Stores epoch milliseconds, which readRankingLastDate formats as dd/MM/yy HH:mm.
	 */
	public static void saveRankingLastDate(Context context, long milliseconds) {
		SharedPreferences prefs = context.getSharedPreferences(
				MainActivity.GCM_PREFERENCES, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = prefs.edit();
		edit.putLong(MainActivity.KEY_RANKING_LAST_DATE, milliseconds);
		edit.commit();
	}

	/**
	 * Returns densityDpi, a dots-per-inch value such as 320, widened to float; it is not the scale
	 * factor used by dipToPixels.
	 */
	public static float getDisplayDensity(Activity context) {
		DisplayMetrics metrics = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics.densityDpi;
	}
	
	public static int getDisplayWidth(Activity context) {
		DisplayMetrics metrics = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics.widthPixels;
	}

	/**
	 * Parses an in-memory XML string into a DOM Document. Malformed XML prints a message and
	 * returns null; a configuration or read failure prints a stack trace and also yields null,
	 * since doc is still unset.
	 */
	public Document XMLfromString(String xml) {

		Document doc = null;

		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		// Refuse DOCTYPE declarations so no external entities get resolved
		try {
			dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch (ParserConfigurationException e) {
			// Feature not supported by this parser
		}
		// Entity references stay as nodes instead of being replaced by their text.
		dbf.setExpandEntityReferences(false);
		try {

			DocumentBuilder db = dbf.newDocumentBuilder();
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(xml));
			doc = db.parse(is);

		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			System.out.println("Wrong XML file structure: " + e.getMessage());
			return null;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return doc;

	}

	/** 
	 * cool syntax to print the date using a formatter
	 * @param date
	 * @param format the format Ex. "EEEE dd MMMM yyyy 'ore' HH:mm" 
	 * @return String storing the date as String with ht given format
	 **/
	public static String convertDateToString(Date date, String format){
		// Formats with the default locale and time zone, so day and month names follow the system
		// language.
		SimpleDateFormat dateFormat = new SimpleDateFormat(format);
		String ret = dateFormat.format(date);
		return ret;
	}

	/**
	 * Parses with the given locale but formats with the default one, so names in the output follow
	 * the system language.
	 */
	public static String convertGmtStringToString(String stringDate,
			String inDateFormat, String outDateFormat, Locale locale) {
		Date date = convertGmtStringToDate(stringDate, inDateFormat, locale);

		SimpleDateFormat sdf = new SimpleDateFormat(outDateFormat);
		String ret = sdf.format(date);
		return ret;
	}

	/**
	 * Uses ResBundle.DEFAULT_DATE_FORMAT: full weekday, day, full month name, year, then the
	 * literal word ore and the time.
	 */
	public static String convertGmtStringToString(String stringDate,
			String inDateFormat, Locale locale) {
		return convertGmtStringToString(stringDate, inDateFormat,
				ResBundle.DEFAULT_DATE_FORMAT, locale);
	}

	/**
	 * Returns null and prints a stack trace when the text does not fit the pattern; the text is
	 * read in the default time zone, since none is set.
	 */
	public static Date convertGmtStringToDate(String date, String dateFormat, Locale locale){
		Date ret = null;
		try{
			SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, locale);
			ret = sdf.parse(date);
		} catch (ParseException e) {
			ret = null;
			e.printStackTrace();
		}
		return ret;
	}
	
	/**
	 * Uses a formatter built by the caller, so locale and time zone come from that formatter.
	 */
	public static Date convertGmtStringToDate(String date, SimpleDateFormat dateFormat) {
		Date ret = null;
		try {
			ret = dateFormat.parse(date);
		} catch (ParseException e) {
			ret = null;
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Chains the parse to Date.getTime, giving milliseconds since the epoch.
	 */
	public static long fromGMTStringDateToMillisec(String gmtDate,
			SimpleDateFormat dateFormat) {
		Date date = convertGmtStringToDate(gmtDate, dateFormat);
		return date.getTime();
	}

	/***
	 * 
	 * @param gmtDate the date as a String
	 * @param dateFormat the format as a String Ex. "EEEE dd MMMM yyyy 'ore' HH:mm" 
	 * @param locale a locale object as a locale
	 * @return long value of the millis
	 */
	public static long fromGMTStringDateToMillisec(String gmtDate, String dateFormat, Locale locale) {
		Date date = convertGmtStringToDate(gmtDate, dateFormat, locale);
		return date.getTime();
	}

	/** 
	 * cool syntax to print a date using a formatter starting from millis 
	 * @param millisec 
	 * @param dateFormat the format as a String Ex. "EEEE dd MMMM yyyy 'ore' HH:mm" 
	 * @param locale a locale object as a locale
	 * @return String storing the date as String with ht given format
	 **/
	public static String fromMillisecToStringGMT(Long millisec, String dateFormat, Locale locale) {
		// The Calendar only turns the Long into a Date; the output uses the formatter's default
		// time zone, since none is set.
		SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, locale);
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(millisec);
		return sdf.format(calendar.getTime());
	}

	/**
	 * Round-trips through milliseconds: parse with inDateFormat in locale in, then format with
	 * outDateFormat in locale out, so a MMM month written "Jan" with Locale.UK comes out as "gen"
	 * with Locale.ITALIAN.
	 */
	public static String convertLocale(String gmtDate, Locale in, Locale out, String inDateFormat, String outDateFormat) {
		long dateLong = fromGMTStringDateToMillisec(gmtDate, inDateFormat, in);
		return fromMillisecToStringGMT(dateLong, outDateFormat, out);
	}

	/**
	 * Sorts in descending order, newest first: {5, 9, 7} gives [9, 7, 5]. The Set input rules out
	 * duplicates.
	 */
	public static List<Long> orderMillisecDates(Set<Long> dates) {
		List<Long> array = new ArrayList<Long>(dates);
		Collections.sort(array, new Comparator<Long>() {
			@Override
			public int compare(Long lhs, Long rhs) {
				return lhs > rhs ? -1 : (lhs < rhs) ? 1 : 0; // Inverted order
			}
		});
		return array;
	}

	/**
	 * Keeps only the text before the first "T", so "abcTdef" gives "abc"; input with no "T" makes
	 * indexOf return -1, and substring then throws.
	 */
	public static String formatOminoPagerDate(String date) {
		int end = date.indexOf("T");
		String formattedDate = date.substring(0, end);
		
		Utils.log("DATE formatted group = " + formattedDate);
		return formattedDate.trim();
	}

	/**
	 * The first request for an asset path loads the font and caches it; later requests get the
	 * same Typeface instance without reading the assets again.
	 */
	public static Typeface getTypeface(Context c, String name) {
		Typeface tf = null;
		if (typefaces.containsKey(name)) {
			tf = typefaces.get(name);
		} else {
			tf = Typeface.createFromAsset(c.getAssets(), name);
			typefaces.put(name, tf);
		}
		return tf;
	}

	/**
	 * Multiplies by the display's density scale: 10 dp on a screen with scale 2.0 gives 20 px.
	 */
	public static float dipToPixels(Context context, float dipValue) {
	    DisplayMetrics metrics = context.getResources().getDisplayMetrics();
	    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, metrics);
	}

	/**
	 * Builds a TeamsList from the mid-logo keys and drops the "Hellas" alias so Verona appears
	 * once: 21 keys give 20 teams, in HashMap order rather than alphabetical order.
	 */
	public static TeamsList get2014SerieATeams() {
		ArrayList<Team> teamsArray = new ArrayList<Team>();
		for (String teamName : Maps.TEAM_LOGO_MID_MAP.keySet()) {
			if (!teamName.equalsIgnoreCase("Hellas")) {
				Team t = new Team();
				t.setValue(teamName);
				teamsArray.add(t);
			}
		}
		
		TeamsList tList = new TeamsList();
		tList.setTeams(teamsArray);
		return tList;
	}
}

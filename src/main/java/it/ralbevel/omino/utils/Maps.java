/*
 * Holds fixed lookup tables shared by the app: team name to logo drawable at two sizes, team name
 * to news feed, and English or Italian short day and month names to Italian. Each table is filled
 * once, when the class initialises, by an anonymous HashMap subclass whose initialiser calls put.
 * Each is then wrapped by Collections.unmodifiableMap, so any later put or remove throws
 * UnsupportedOperationException. The two dimension ids choose which logo table Utils.setLogoByName
 * searches.
 */
package it.ralbevel.omino.utils;

import it.ralbevel.omino.R;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class Maps {

	// Logo dimension
	public static final int LOGOS_DIMENSION_SMALL_ID = 0;
	/**
	 * These values must match the cases in Utils.setLogoByName, which picks TEAM_LOGO_SMALL_MAP
	 * for 0 and TEAM_LOGO_MID_MAP for 1.
	 */
	public static final int LOGOS_DIMENSION_MID_ID = 1;

	/**
	 * Keys are matched as substrings of a displayed team name, not looked up exactly, so "Inter"
	 * also matches any longer name that contains it. Utils.get2014SerieATeams builds its team list
	 * from this key set.
	 */
	public static final Map<String, Integer> TEAM_LOGO_MID_MAP = Collections
			.unmodifiableMap(new HashMap<String, Integer>() {
				// The anonymous subclass inherits Serializable from HashMap, so it declares its
				// own serialVersionUID.
				private static final long serialVersionUID = 1L;
				{
					put("Atalanta", R.drawable.atalanta_mid);
					put("Cagliari", R.drawable.cagliari_mid);
					put("Cesena", R.drawable.cesena_mid);
					put("Chievo", R.drawable.chievo_mid);
					put("Empoli", R.drawable.empoli_mid);
					put("Fiorentina", R.drawable.fiorentina_mid);
					put("Genoa", R.drawable.genoa_mid);
					put("Inter", R.drawable.inter_mid);
					put("Juventus", R.drawable.juventus_mid);
					put("Lazio", R.drawable.lazio_mid);
					put("Milan", R.drawable.milan_mid);
					put("Napoli", R.drawable.napoli_mid);
					put("Palermo", R.drawable.palermo_mid);
					put("Parma", R.drawable.parma_mid);
					put("Roma", R.drawable.roma_mid);
					put("Sampdoria", R.drawable.sampdoria_mid);
					put("Sassuolo", R.drawable.sassuolo_mid);
					put("Torino", R.drawable.torino_mid);
					put("Udinese", R.drawable.udinese_mid);
					// "Verona" and "Hellas" point to the same drawable, so a name like "Hellas
					// Verona" matches two keys yet shows one logo whichever match is applied last.
					put("Verona", R.drawable.hellas_mid);
					put("Hellas", R.drawable.hellas_mid);

				}
			});

	/**
	 * Has the same keys as TEAM_LOGO_MID_MAP but the small drawables; a team missing from one map
	 * gets the default ball image at that size only.
	 */
	public static final Map<String, Integer> TEAM_LOGO_SMALL_MAP = Collections
			.unmodifiableMap(new HashMap<String, Integer>() {
				private static final long serialVersionUID = 1L;
				{
					put("Atalanta", R.drawable.atalanta_small);
					put("Cagliari", R.drawable.cagliari_small);
					put("Cesena", R.drawable.cesena_small);
					put("Chievo", R.drawable.chievo_small);
					put("Empoli", R.drawable.empoli_small);
					put("Fiorentina", R.drawable.fiorentina_small);
					put("Genoa", R.drawable.genoa_small);
					put("Inter", R.drawable.inter_small);
					put("Juventus", R.drawable.juventus_small);
					put("Lazio", R.drawable.lazio_small);
					put("Milan", R.drawable.milan_small);
					put("Napoli", R.drawable.napoli_small);
					put("Palermo", R.drawable.palermo_small);
					put("Parma", R.drawable.parma_small);
					put("Roma", R.drawable.roma_small);
					put("Sampdoria", R.drawable.sampdoria_small);
					put("Sassuolo", R.drawable.sassuolo_small);
					put("Torino", R.drawable.torino_small);
					put("Udinese", R.drawable.udinese_small);
					put("Verona", R.drawable.hellas_small);
					put("Hellas", R.drawable.hellas_small);
				}
			});

	/**
	 * Unlike the logo tables, several spellings of one team are keyed here: "Chievo",
	 * "ChievoVerona" and "Chievo Verona" all give the same feed, so exact lookups with or without
	 * a space succeed.
	 */
	public static final Map<String, String> NEWS_FEED_MAP = Collections
			.unmodifiableMap(new HashMap<String, String>() {
				private static final long serialVersionUID = 1L;
				{
					put("Atalanta",
							"http://www.corrieredellosport.it/rss/Atalanta-21.xml");
					put("Cagliari",
							"http://www.corrieredellosport.it/rss/Cagliari-22.xml");
					put("Cesena",
							"");
					put("Chievo",
							"http://www.corrieredellosport.it/rss/Chievo-113.xml");
					put("ChievoVerona",
							"http://www.corrieredellosport.it/rss/Chievo-113.xml");
					put("Chievo Verona",
							"http://www.corrieredellosport.it/rss/Chievo-113.xml");
					put("Empoli",
							"");
					put("Fiorentina",
							"http://www.corrieredellosport.it/rss/Fiorentina-25.xml");
					put("Genoa",
							"http://www.corrieredellosport.it/rss/Genoa-26.xml");
					put("Inter",
							"http://www.corrieredellosport.it/rss/Inter-27.xml");
					put("Juventus",
							"http://www.corrieredellosport.it/rss/Juve-28.xml");
					put("Lazio",
							"http://www.corrieredellosport.it/rss/Lazio-29.xml");
					put("Milan",
							"http://www.corrieredellosport.it/rss/Milan-31.xml");
					put("Napoli",
							"http://www.corrieredellosport.it/rss/Napoli-32.xml");
					put("Palermo",
							"");
					put("Parma",
							"http://www.corrieredellosport.it/rss/Parma-34.xml");
					put("Roma",
							"http://www.corrieredellosport.it/rss/Roma-36.xml");
					put("Sampdoria",
							"http://www.corrieredellosport.it/rss/Sampdoria-37.xml");
					put("Sassuolo",
							"http://www.corrieredellosport.it/rss/Sassuolo-252.xml?skp");
					put("Torino",
							"http://www.corrieredellosport.it/rss/Torino-39.xml");
					put("Udinese",
							"http://www.corrieredellosport.it/rss/Udinese-40.xml");
					put("Hellas",
							"http://www.corrieredellosport.it/rss/Verona-638.xml?skp");
					put("HellasVerona",
							"http://www.corrieredellosport.it/rss/Verona-638.xml?skp");
					put("Hellas Verona",
							"http://www.corrieredellosport.it/rss/Verona-638.xml?skp");

				}
			});

	/**
	 * Keys are case-sensitive English abbreviations: "Mon" gives "Lun", while "mon" gives null.
	 */
	public static final Map<String, String> DATE_WEEK_DAYS_MAP_UK = Collections
			.unmodifiableMap(new HashMap<String, String>() {
				private static final long serialVersionUID = 1L;
				{
					put("Sun", "Dom");
					put("Mon", "Lun");
					put("Tue", "Mar");
					put("Wed", "Mer");
					put("Thu", "Gio");
					put("Fri", "Ven");
					put("Sat", "Sab");
				}
			});

	/**
	 * Identity table: each Italian abbreviation maps to itself, so translating through either the
	 * UK or the IT table yields Italian.
	 */
	public static final Map<String, String> DATE_WEEK_DAYS_MAP_IT = Collections
			.unmodifiableMap(new HashMap<String, String>() {
				private static final long serialVersionUID = 1L;
				{
					put("Dom", "Dom");
					put("Lun", "Lun");
					put("Mar", "Mar");
					put("Mer", "Mer");
					put("Gio", "Gio");
					put("Ven", "Ven");
					put("Sab", "Sab");
				}
			});

	/**
	 * Months spelled the same in both languages, such as "Feb", map to themselves; "May" gives
	 * "Mag".
	 */
	public static final Map<String, String> DATE_MONTHS_MAP_UK = Collections
			.unmodifiableMap(new HashMap<String, String>() {
				private static final long serialVersionUID = 1L;
				{
					put("Jan", "Gen");
					put("Feb", "Feb");
					put("Mar", "Mar");
					put("Apr", "Apr");
					put("May", "Mag");
					put("Jun", "Giu");
					put("Jul", "Lug");
					put("Aug", "Ago");
					put("Sep", "Set");
					put("Oct", "Ott");
					put("Nov", "Nov");
					put("Dec", "Dic");
				}
			});

	/**
	 * The month counterpart of DATE_WEEK_DAYS_MAP_IT, mapping each Italian abbreviation to itself.
	 */
	public static final Map<String, String> DATE_MONTHS_MAP_IT = Collections
			.unmodifiableMap(new HashMap<String, String>() {
				private static final long serialVersionUID = 1L;
				{
					put("Gen", "Gen");
					put("Feb", "Feb");
					put("Mar", "Mar");
					put("Apr", "Apr");
					put("Mag", "Mag");
					put("Giu", "Giu");
					put("Lug", "Lug");
					put("Ago", "Ago");
					put("Set", "Set");
					put("Ott", "Ott");
					put("Nov", "Nov");
					put("Dic", "Dic");
				}
			});
}

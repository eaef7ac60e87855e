/*
 * Gathers the app's fixed settings: database name and version, date format, ranking file name,
 * backend endpoints and intent or bundle keys. The backend base is chosen when the class
 * initialises, from Config.BUILD_TYPE, and every endpoint constant is that base plus a service
 * path.
 */
package it.ralbevel.omino.utils;

public class ResBundle {

	// Database keys
	public static final String DB_NAME = "RSA_DB";
	public static final int DB_VERSION = 1;

	// Database path
	public static final String RES_DATABASE_PATH = "/data/data/it.ralbevel.omino/databases/";

	// Date formats
	public static final String DEFAULT_DATE_FORMAT = "EEEE dd MMMM yyyy 'ore' HH:mm";

	// Enable team news
	public static final boolean TEAM_NEWS_ENABLED = true;

	// Ranking
	public static final String RES_RANKING_FILE_NAME = "ranking";

	// URLs
	public static final String URL_BASE_PROD = "http://scores-backend.example/";
	public static final String URL_BASE_TEST = "http://scores-backend-test.example/";
	/**
	 * With BUILD_TYPE set to BUILD_TYPE_PROD the production base is used; setting Config to
	 * BUILD_TYPE_TEST moves every URL_* constant below to the test host at once, since each is
	 * concatenated from URL_BASE.
	 */
	public static final String URL_BASE = (Config.BUILD_TYPE == Config.BUILD_TYPE_PROD) ? URL_BASE_PROD
			: URL_BASE_TEST;
	public static final String URL_GET_SETTINGS = URL_BASE + "rest/services/getSettingsForUser";
	public static final String URL_NEWS_PUSH = URL_BASE + "rest/services/setPushForTeam";
	public static final String URL_DISABLE_PUSH = URL_BASE + "rest/services/disablePushScores";
	public static final String URL_TOKEN_UPDATE = URL_BASE + "rest/services/saveRegistrationId";
	public static final String URL_RANKING = URL_BASE + "rest/services/getClassifica";
	public static final String URL_GET_TEAMS = URL_BASE + "rest/services/getTeams";
	public static final String URL_SET_PUSH_TEAMS = URL_BASE + "rest/services/setTeamsForPush";
	
	/**
	 * These two endpoints sit under the newservices path, while the others use services.
	 */
	public static final String URL_TMP_SCORES = URL_BASE + "rest/newservices/getResults";
	public static final String URL_SCORES = URL_BASE + "rest/newservices/getHistory";

	// Intent extra keys
	public static final String KEY_INTENT_TOKEN = "TOKEN";

	public static final String KEY_ACTION_MANAGE_REGISTERED = "it.ralbevel.omino.KEY_ACTION_MANAGE_REGISTERED";
	public static final String KEY_BUNDLE_FROM_MESSAGE_RECEIVED = "it.ralbevel.omino.KEY_BUNDLE_FROM_MESSAGE_RECEIVED";
	public static final String KEY_INTENT_MATCH_DETAIL_DATA_BUNDLE = "it.ralbevel.omino.KEY_INTENT_MATCH_DETAIL_DATA_BUNDLE";
	public static final String KEY_BUNDLE_MATCH_DETAIL_DATA = "it.ralbevel.omino.KEY_BUNDLE_MATCH_DETAIL_DATA";
}

/*
 * Runs the app's HTTP requests, plus one asset read, on a shared pool of three worker threads and
 * reports each outcome through a NetworkServiceListener. Each public method wraps its arguments in
 * a NetworkTask subclass, which builds its endpoint URL in the constructor. The task then sends
 * the request, checks the status and parses the XML body in runTask on a worker thread. Statuses
 * 200 and 304 count as success, while other statuses and thrown exceptions go to separate failure
 * callbacks. Callbacks therefore always arrive on a pool thread, never on the thread that made the
 * request.
 */
package it.ralbevel.omino.net;

import android.content.Context;

import it.ralbevel.omino.model.Matches;
import it.ralbevel.omino.model.RSS;
import it.ralbevel.omino.model.Ranking;
import it.ralbevel.omino.model.Setting;
import it.ralbevel.omino.model.TeamsList;
import it.ralbevel.omino.utils.ResBundle;
import it.ralbevel.omino.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.codehaus.jackson.map.ObjectMapper;
import org.simpleframework.xml.core.Persister;

public class NetworkService {

	/**
	 * Shared instance, created lazily by getInstance and cleared by shutdown, so a later
	 * getInstance builds a fresh service with a new thread pool.
	 */
	private static NetworkService mInstance = null;
	
	/**
	 * Chunk size for loadAll reads: 16 × 1024 = 16384 bytes.
	 */
	private static final int BUFFER_SIZE = 16*1024;
	/**
	 * Default timeouts in milliseconds, used by the one-argument setConnectionTimeout and whenever
	 * -1 is passed: 8 s to open a connection and 11 s to wait for data on the socket.
	 */
	private static final int CONNECTION_TIMEOUT = 8000;
    private static final int SOCKET_TIMEOUT = 11000;
	/**
	 * Fixed pool of three threads shared by every task, so a fourth request waits in the queue
	 * until a thread is free.
	 */
	private ExecutorService mExecutor;
	
	public static NetworkService getInstance() {
		if (mInstance == null) mInstance = new NetworkService();
    	return mInstance;
    }
	
	private NetworkService() {
		// Priority is set explicitly because a new Thread otherwise inherits the priority of
		// whichever thread the pool creates it from.
		mExecutor = Executors.newFixedThreadPool(3, new ThreadFactory() {
			public Thread newThread(Runnable r) {
				Thread thread = new Thread(r);
				thread.setPriority(Thread.NORM_PRIORITY);
				return thread;
			}
		});
	}
	
	private void setConnectionTimeout(DefaultHttpClient httpClient) {
        setConnectionTimeout(httpClient, CONNECTION_TIMEOUT, SOCKET_TIMEOUT);
	}
    
	/**
	 * Replaces the client's parameter set with a new one that holds only these two timeouts;
	 * passing -1 for either value selects its default.
	 */
	private void setConnectionTimeout(DefaultHttpClient httpClient, int connTimeout, int socketTimeout) {
        if (connTimeout == -1) connTimeout = CONNECTION_TIMEOUT;
        if (socketTimeout == -1) socketTimeout = SOCKET_TIMEOUT;
        
        HttpParams httpParameters = new BasicHttpParams();
        //Timeout nella connessione
        HttpConnectionParams.setConnectionTimeout(httpParameters, connTimeout);
        //Timeout di risposta dal socket a una chiamata
        HttpConnectionParams.setSoTimeout(httpParameters, socketTimeout);
        
        httpClient.setParams(httpParameters);
    }
	
	/**
	 * Cuts the first <tbody>…</tbody> block out of an HTML page and rewrites it so the Persister
	 * can read it as XML. The end index adds 8, the length of "</tbody>", so the closing tag is
	 * kept: if "<tbody>" starts at 120 and "</tbody>" at 900, the result covers characters 120 to
	 * 907. If "<tbody>" is missing, startIndex is -1 and substring throws, which GetRankingTask
	 * reports through getRankingFailed(Exception).
	 */
	private String extractTable(String htmlData) {
		StringBuilder wholePageHtml = new StringBuilder(htmlData);
		int startIndex = wholePageHtml.indexOf("<tbody>");
		int endIndex = wholePageHtml.indexOf("</tbody>")+8;
		// Order matters: the center and right class attributes are removed before every other
		// "class" becomes "_class", or they would no longer match. Tr tags then lose their
		// attributes, with (?s) letting the lazy match cross line breaks. &nbsp; is dropped
		// because XML defines no such entity, so parsing would fail.
		String clean = wholePageHtml.substring(startIndex, endIndex)
				.replaceAll(" class=\"center\"", "")
				.replaceAll(" class=\"right\"", "")
				.replaceAll("class", "_class")
				.replaceAll("(?s)<tr.*?>", "<tr>")
		        .replaceAll("&nbsp;", "");
		
		return clean;
	}
	
	/**
	 * Each request method only queues a task and returns at once; the result comes later through
	 * the listener on a pool thread.
	 */
	public void getTeamFeed(String url, NetworkServiceListener listener) {
		GetTeamFeedTask getTeamFeedTask = new GetTeamFeedTask(url, listener);
		mExecutor.execute(getTeamFeedTask);
	}
	
	/**
	 * Reads a Matches document from the app's assets instead of the network and reports through
	 * the getFromAssetsForTestTask callbacks.
	 */
	public void getFromAssetsForTest(Context ctx, String filename, NetworkServiceListener listener) {
		GetFromAssetsForTestTask task = new GetFromAssetsForTestTask(ctx, filename, listener);
		mExecutor.execute(task);
	}
	
	public void setPushEnabled(boolean flag, String registrationId, String deviceId, NetworkServiceListener listener) {
		SetPushEnabledTask serviceTask = new SetPushEnabledTask(flag, registrationId, deviceId, listener);
		mExecutor.execute(serviceTask);
	}
	
	public void setPushTeams(String teamsListString, String deviceId, String registrationId, NetworkServiceListener listener) {
		SetPushTeamsTask serviceTask = new SetPushTeamsTask(teamsListString, deviceId, registrationId, listener);
		mExecutor.execute(serviceTask);
	}
	
	public void getRanking(NetworkServiceListener listener) {
		GetRankingTask getRankingTask = new GetRankingTask(listener);
		mExecutor.execute(getRankingTask);
	}
	
	public void getTeams(NetworkServiceListener listener) {
		GetTeamsTask getTeamsTask = new GetTeamsTask(listener);
		mExecutor.execute(getTeamsTask);
	}
		
	public void getResults(NetworkServiceListener listener) {
		GetResultsTask getResultsTask = new GetResultsTask(listener);
		mExecutor.execute(getResultsTask);
	}
	
	public void getTmpResults(NetworkServiceListener listener) {
		GetTmpResultsTask getResultsTask = new GetTmpResultsTask(listener);
		mExecutor.execute(getResultsTask);
	}
	
	public void updateToken(String deviceId, String registrationId, NetworkServiceListener listener) {
		UpdateTokenTask updateTokenTask = new UpdateTokenTask(deviceId, registrationId, listener);
		mExecutor.execute(updateTokenTask);
	}
	
	public void getSettings(String registrationId, NetworkServiceListener listener) {
		GetSettingsTask getSettingsTask = new GetSettingsTask(registrationId, listener);
		mExecutor.execute(getSettingsTask);
	}
	
	/**
	 * Stops the pool from taking new tasks while queued and running ones still finish, and clears
	 * the shared instance. Request methods called on an old reference after this are rejected by
	 * the executor.
	 */
	public void shutdown() {
		mExecutor.shutdown();
		mInstance = null;
	}

	/**
	 * Base for every request. It holds the listener, the endpoint that subclasses set in their
	 * constructors, and a client of its own with the default timeouts, so no client is shared
	 * between threads. run only delegates to runTask, and each subclass catches its own exceptions
	 * there.
	 */
	private abstract class NetworkTask implements Runnable {
        protected ObjectMapper mObjectMapper;
        protected NetworkServiceListener mListener;
        protected Persister mSerializer;
        protected String mEndpoint;
        protected DefaultHttpClient mClient;
        
        public NetworkTask(NetworkServiceListener listener) {
            mListener = listener;
            mObjectMapper = new ObjectMapper();
            mSerializer = new Persister();
            mClient = new DefaultHttpClient();
            setConnectionTimeout(mClient);
        }

        public abstract void runTask();
        @Override            
		public void run() {
			runTask();
		}
        /**
         * Reads the stream to its end in BUFFER_SIZE chunks and returns all the bytes. A
         * 40000-byte stream might come as reads of 16384, 16384 and 7232 bytes, followed by one
         * read returning -1. The stream is left open for the caller.
         */
        protected byte[] loadAll(InputStream is) throws IOException {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			byte[] buffer = new byte[BUFFER_SIZE];
			for(;;) {
				int nrOfBytes = is.read(buffer);
				if(nrOfBytes == -1) break;
				baos.write(buffer, 0, nrOfBytes);
			}
			return baos.toByteArray();
		}
    }
	/**
	 * Legge un oggetto Matches dal file indicato negli assets.
	 * Utilizzata in fase di test come finto servizio
	 */
	private class GetFromAssetsForTestTask extends NetworkTask {
		private Context mContext;
		private String mFilename;
		public GetFromAssetsForTestTask(Context ctx, String filename, NetworkServiceListener listener) {
			super(listener);
			mContext = ctx;
			mFilename = filename;
			Utils.log("d", "################### GetFromAssetsForTestTask = " + filename);
		}
		@Override
		public void runTask() {
			try {
			    // The finally block closes the asset stream even when parsing fails, and the
			    // exception still reaches the outer catch and the failure callback.
			    InputStream is = mContext.getAssets().open(mFilename);
			    Matches matches;
			    try {
			        // Passing false makes the read non-strict, so XML elements and attributes the
			        // model does not map are ignored instead of failing the parse; every task
			        // reads this way.
			        matches = mSerializer.read(Matches.class, is, false);
			    } finally {
			        is.close();
			    }
			    // The callback takes Object, so receivers cast the result back to Matches.
			    mListener.getFromAssetsForTestTaskPerformed(matches);
			} catch (Exception e) {
			    e.printStackTrace();
			    mListener.getFromAssetsForTestTaskFailed(e);
			}
		}
		
    }

    private class GetTeamFeedTask extends NetworkTask {
		public GetTeamFeedTask(String url, NetworkServiceListener listener) {
			super(listener);
			// The feed URL comes straight from the caller rather than from ResBundle.
			mEndpoint = url;
		}
		@Override
		public void runTask() {
			try {
				HttpGet get = new HttpGet(mEndpoint);
				HttpResponse response = mClient.execute(get);
				StatusLine status = response.getStatusLine();
				// The body is read before the status is checked, so it is consumed and logged for
				// failing statuses too.
				String data = Utils.convertStreamToString(response.getEntity().getContent());
				Utils.log("RESPONSE:\n" + data);
				System.out.println("RESPONSE:\n" + data);
				// 200 and 304 both count as success. Any other status goes as a number to the int
				// failure overload, while network, timeout and parse errors go to the Exception
				// overload.
				if (status.getStatusCode() == HttpStatus.SC_OK || status.getStatusCode() == HttpStatus.SC_NOT_MODIFIED) {
					RSS rss = mSerializer.read(RSS.class, data, false);
					// The endpoint is passed back so a listener handling several feeds can tell
					// which one answered.
					mListener.getTeamFeedPerformed(mEndpoint, rss);
				} else {
					mListener.getTeamFeedFailed(status.getStatusCode());
				}
			} catch (Exception e) {
				e.printStackTrace();
				mListener.getTeamFeedFailed(e);
			}
		}
    }
	
	private class SetPushEnabledTask extends NetworkTask {
		private boolean mEnabled;
		public SetPushEnabledTask(boolean flag, String registrationId, String deviceId, NetworkServiceListener listener) {
			super(listener);
			mEnabled = flag;
			// Builds a path like URL_DISABLE_PUSH/true/deviceId/registrationId. The boolean is
			// written as "true" or "false", and this same base URL serves both turning push on and
			// turning it off.
			mEndpoint = ResBundle.URL_DISABLE_PUSH + "/" + flag + "/" + deviceId + "/" + registrationId;
		}
		@Override
		public void runTask() {
			try {
				HttpGet get = new HttpGet(mEndpoint);
				// Only the status is used; the response body is not read.
				StatusLine status = mClient.execute(get).getStatusLine();
				if (status.getStatusCode() == HttpStatus.SC_OK || status.getStatusCode() == HttpStatus.SC_NOT_MODIFIED) {
					// Reports the flag that was requested, not anything taken from the response.
					mListener.setPushEnabledPerformed(mEnabled);
				} else {
					mListener.setPushEnabledFailed(status.getStatusCode());
				}
			} catch (Exception e) {
				e.printStackTrace();
				mListener.setPushEnabledFailed(e);
			}
		}
    }
	
	private class SetPushTeamsTask extends NetworkTask {
		private String mTeamsListString;
		public SetPushTeamsTask(String teamsListString, String deviceId, String registrationId, NetworkServiceListener listener) {
			super(listener);
			// Only spaces are escaped for the URL path, so "Red Team" becomes "Red%20Team" and
			// other characters go in unchanged. A null list throws here, in the constructor, on
			// the caller's thread.
			String replaceString = teamsListString.replace(" ", "%20");
			mTeamsListString = replaceString;
			mEndpoint = ResBundle.URL_SET_PUSH_TEAMS + "/" + deviceId + "/" + registrationId + "/" + replaceString;
			Utils.log("i", "SetPushTeamsTask URL = " + mEndpoint);
		}
		@Override
		public void runTask() {
			try {
				HttpGet get = new HttpGet(mEndpoint);
				StatusLine status = mClient.execute(get).getStatusLine();
				if (status.getStatusCode() == HttpStatus.SC_OK || status.getStatusCode() == HttpStatus.SC_NOT_MODIFIED) {
					// Reports the escaped list, so a listener that stores it gets the %20 form.
					mListener.setPushTeamsPerformed(mTeamsListString);
				} else {
					mListener.setPushTeamsFailed(status.getStatusCode());
				}
			} catch (Exception e) {
				mListener.setPushTeamsFailed(e);
			}
		}
    }
	
	private class GetRankingTask extends NetworkTask {
		public GetRankingTask(NetworkServiceListener listener) {
			super(listener);
			mEndpoint = ResBundle.URL_RANKING;
		}
		@Override
		public void runTask() {
			try {
				HttpGet get = new HttpGet(mEndpoint);
				HttpResponse response = mClient.execute(get);
				StatusLine status = response.getStatusLine();
				String data = Utils.convertStreamToString(response.getEntity().getContent());
				if (status.getStatusCode() == HttpStatus.SC_OK || status.getStatusCode() == HttpStatus.SC_NOT_MODIFIED) {
					// Only the extracted table is parsed, and that cleaned table is also handed to
					// the listener next to the Ranking.
					String table = extractTable(data);
					Ranking ranking = mSerializer.read(Ranking.class, table, false);
					mListener.getRankingPerformed(ranking, table);
				} else {
					mListener.getRankingFailed(status.getStatusCode());
				}
			} catch (Exception e) {
				e.printStackTrace();
				mListener.getRankingFailed(e);
			}
		}
	}
	
	private class GetTeamsTask extends NetworkTask {
		public GetTeamsTask(NetworkServiceListener listener) {
			super(listener);
			mEndpoint = ResBundle.URL_GET_TEAMS;
		}
		@Override
		public void runTask() {
			try {
				// No request is made: the team list comes from Utils.get2014SerieATeams, so only
				// the Exception failure overload can be reached from here.
				TeamsList teams = Utils.get2014SerieATeams();
				mListener.getTeamsPerformed(teams);
			} catch (Exception e) {
				mListener.getTeamsFailed(e);
			}
		}
	}
	
	private class GetResultsTask extends NetworkTask {
		public GetResultsTask(NetworkServiceListener listener) {
			super(listener);
			mEndpoint = ResBundle.URL_SCORES;
			Utils.log("i", "######################## ");
			Utils.log("i", "######################## ");
			Utils.log("i", "######################## URL SCORES = " + mEndpoint);
			Utils.log("i", "######################## ");
			Utils.log("i", "######################## ");
		}
		@Override
		public void runTask() {
			try {
				HttpGet get = new HttpGet(mEndpoint);
				HttpResponse response = mClient.execute(get);
				StatusLine status = response.getStatusLine();
				// Unlike the feed, ranking and settings tasks, this one reads the body only after
				// a success status.
				if (status.getStatusCode() == HttpStatus.SC_OK || status.getStatusCode() == HttpStatus.SC_NOT_MODIFIED) {
					InputStream is = response.getEntity().getContent();
					String data = Utils.convertStreamToString(is);
					Utils.log(data);
					Matches matches = mSerializer.read(Matches.class, data, false);
					mListener.getResultsPerformed(matches);
				} else {
					mListener.getResultsFailed(status.getStatusCode());
				}
			} catch (Exception e) {
				e.printStackTrace();
				mListener.getResultsFailed(e);
			}
		}
	}
	
	/**
	 * Same flow as GetResultsTask, but against URL_TMP_SCORES and reporting through the
	 * getTmpResults callbacks.
	 */
	private class GetTmpResultsTask extends NetworkTask {
		public GetTmpResultsTask(NetworkServiceListener listener) {
			super(listener);
			mEndpoint = ResBundle.URL_TMP_SCORES;
			Utils.log("i", "######################## ");
			Utils.log("i", "######################## ");
			Utils.log("i", "######################## URL LIVE SCORES = " + mEndpoint);
			Utils.log("i", "######################## ");
			Utils.log("i", "######################## ");
		}
		@Override
		public void runTask() {
			try {
				HttpGet get = new HttpGet(mEndpoint);
				HttpResponse response = mClient.execute(get);
				StatusLine status = response.getStatusLine();
				if (status.getStatusCode() == HttpStatus.SC_OK || status.getStatusCode() == HttpStatus.SC_NOT_MODIFIED) {
					InputStream is = response.getEntity().getContent();
					String data = Utils.convertStreamToString(is);
					Utils.log(data);
					Matches matches = mSerializer.read(Matches.class, data, false);
					mListener.getTmpResultsPerformed(matches);
				} else {
					mListener.getTmpResultsFailed(status.getStatusCode());
				}
			} catch (Exception e) {
				e.printStackTrace();
				mListener.getTmpResultsFailed(e);
			}
		}
	}
	
	private class UpdateTokenTask extends NetworkTask {
		private String mDeviceId, mRegistrationId;
		public UpdateTokenTask(String deviceId, String registrationId, NetworkServiceListener listener) {
			super(listener);
			// Path is URL_TOKEN_UPDATE/deviceId/registrationId; on success the registration id,
			// not the device id, is handed to tokenUpdatePerformed.
			mEndpoint = ResBundle.URL_TOKEN_UPDATE + "/" + deviceId + "/" + registrationId;
			Utils.log("@@@@@@@@@@@@@@@@@ Update Token URL = " + mEndpoint);
			mDeviceId = deviceId;
			mRegistrationId = registrationId;
		}
		@Override
		public void runTask() {
			try {
				HttpGet get = new HttpGet(mEndpoint);
				StatusLine status = mClient.execute(get).getStatusLine();
				if (status.getStatusCode() == HttpStatus.SC_OK || status.getStatusCode() == HttpStatus.SC_NOT_MODIFIED) {
					mListener.tokenUpdatePerformed(mRegistrationId);
				} else {
					mListener.tokenUpdateFailed(status.getStatusCode());
				}
			} catch (Exception e) {
				e.printStackTrace();
				mListener.tokenUpdateFailed(e);
			}
		}
	}
	
	
	private class GetSettingsTask extends NetworkTask {
		public GetSettingsTask(String registrationId, NetworkServiceListener listener) {
			super(listener);
			// Settings are looked up by registration id alone, as URL_GET_SETTINGS/registrationId.
			mEndpoint = ResBundle.URL_GET_SETTINGS + "/" + registrationId;
			Utils.log("d", "################### SETTINGS ENDPOINT = " + mEndpoint);
		}
		@Override
		public void runTask() {
			try {
				HttpGet get = new HttpGet(mEndpoint);
				HttpResponse response = mClient.execute(get);
				StatusLine status = response.getStatusLine();
				String data = Utils.convertStreamToString(response.getEntity().getContent());
				if (status.getStatusCode() == HttpStatus.SC_OK || status.getStatusCode() == HttpStatus.SC_NOT_MODIFIED) {
					Setting setting = mSerializer.read(Setting.class, data, false);
					mListener.getSettingsPerformed(setting);
				} else {
					mListener.getSettingsFailed(status.getStatusCode());
				}
			} catch (Exception e) {
				e.printStackTrace();
				mListener.getSettingsFailed(e);
			}
		}
	}
	
}

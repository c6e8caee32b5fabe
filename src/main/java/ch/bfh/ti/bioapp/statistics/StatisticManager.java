/*
 * Stores session and game records as JSON files in local storage and uploads them together. Each
 * save reads the whole file, appends one record and rewrites it, or starts a new list when the
 * file is absent. sendStatistics reads both files into one Statistic and posts it to the
 * webservice. It deletes both files only after a 200 response, so any other outcome keeps the data
 * for a later upload.
 */
package ch.bfh.ti.bioapp.statistics;

import ch.bfh.ti.bioapp.Assets;
import ch.bfh.ti.bioapp.Settings;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonWriter;

public class StatisticManager {

	public static void saveSession(StatSession session) {

		Json json = new Json(JsonWriter.OutputType.json);

		FileHandle statFile = Gdx.files.local("sessions.json");

		// An append reads and rewrites the full file each time. Passing false to writeString
		// replaces the old content instead of adding to it.
		if (statFile.exists()) {
			StatSessions statSessions = json.fromJson(StatSessions.class, statFile.readString());
			statSessions.sessions.add(session);

			// Sessions are written pretty-printed, while games below use compact JSON. Both forms
			// parse back the same way.
			statFile.writeString(json.prettyPrint(statSessions), false);
		} else {
			StatSessions statSessions = new StatSessions();
			statSessions.sessions.add(session);

			statFile.writeString(json.prettyPrint(statSessions), false);
		}
	}

	public static void saveGame(StatGame game) {

		Json json = new Json(JsonWriter.OutputType.json);

		FileHandle statFile = Gdx.files.local("games.json");

		if (statFile.exists()) {
			StatGames statGames = json.fromJson(StatGames.class, statFile.readString());
			statGames.games.add(game);

			statFile.writeString(json.toJson(statGames), false);
		} else {
			StatGames statGames = new StatGames();
			statGames.games.add(game);

			statFile.writeString(json.toJson(statGames), false);
		}
	}

	public static void sendStatistics(String statID, Boolean isRegistered) {
		Statistic stat = new Statistic();
		final FileHandle statsSessionFile;
		final FileHandle statsGameFile;

		stat.statID = statID;
		stat.versionInfo = "2.0.8;208";
		stat.isRegistered = isRegistered;

		// read data from files
		Json json = new Json(JsonWriter.OutputType.json);

		statsSessionFile = Gdx.files.local("sessions.json");
		statsGameFile = Gdx.files.local("games.json");

		// Nothing is sent unless both files exist. After a successful upload deletes them, the
		// next send waits until a session and a game have both been saved again.
		if (!statsSessionFile.exists() || !statsGameFile.exists()) {
			return;
		}

		if (statsSessionFile.exists()) {
			StatSessions statSessions = json.fromJson(StatSessions.class, statsSessionFile.readString());
			stat.sessions = statSessions.sessions;
		}

		if (statsGameFile.exists()) {
			StatGames statGames = json.fromJson(StatGames.class, statsGameFile.readString());
			stat.games = statGames.games;
		}

		// On iOS this overwrites the shared base URL in Settings, so later requests built from it
		// use the new address too.
		if (Assets.osVersion.equals("ios")) {
			Settings.URL_WEBSERVICE = "http://editorial.quizservice.example/ws/api/App/";
		}

		// send json to the webservice
		Net.HttpRequest request = new Net.HttpRequest("POST");
		request.setUrl(Settings.URL_WEBSERVICE + "Statistic?SecretKey=YOUR_SECRET_KEY");
		request.setHeader("Content-Type", "application/json");

		String jsonContent = json.toJson(stat);
		request.setContent(jsonContent);

		Gdx.app.log("stats communication - content", "" + Settings.URL_WEBSERVICE + "Statistic" + " -> " + request.getContent());

		// libGDX sends the request asynchronously, so this method returns before the response
		// arrives.
		Gdx.net.sendHttpRequest(request, new Net.HttpResponseListener() {

			@Override
			public void handleHttpResponse(Net.HttpResponse httpResponse) {
				String result = httpResponse.getResultAsString();
				Gdx.app.log("stats communication - result", result);
				Gdx.app.log("BioApp-http-StatusCode", "" + httpResponse.getStatus().getStatusCode());

				// Only status 200 deletes the files. Other codes, failure and cancellation leave
				// them for the next call.
				if (httpResponse.getStatus().getStatusCode() == 200) {
					statsSessionFile.delete();
					statsGameFile.delete();
				}

				if (httpResponse.getStatus().getStatusCode() == 500) {
					Gdx.app.log("error", "Server internal error: " + result);
				}
			}

			@Override
			public void failed(Throwable t) {
			}

			@Override
			public void cancelled() {
			}
		});
	}

}

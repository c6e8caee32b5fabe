/*
 * Collects the gamer's challenge highscore for every loaded level into a Highscores list, turns it
 * into JSON and posts it to the webservice under the gamer's id. The response body is only logged.
 * Failure and cancellation are ignored, so nothing is retried or stored.
 */
package ch.bfh.ti.bioapp.utils;

import ch.bfh.ti.bioapp.Assets;
import ch.bfh.ti.bioapp.Gamer;
import ch.bfh.ti.bioapp.Highscore;
import ch.bfh.ti.bioapp.Highscores;
import ch.bfh.ti.bioapp.Level;
import ch.bfh.ti.bioapp.Settings;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonWriter;

public class HighScoreSender {
    /**
     * Sends the gamer's highscore to the webservice.
     *
     * @param gamer the active gamer
     */
    public static void sendHighScore(Gamer gamer) {
        Json json = new Json(JsonWriter.OutputType.json);
        Highscores highscores = new Highscores();

        // One entry is added per level in Assets order, so the list length matches the number of
        // loaded levels.
        for (Level level : Assets.levels.levels) {
            highscores.highscores.add(new Highscore(level.id, gamer.getHighscoreChallenge(level)));
        }

        // send json to the webservice
        final Net.HttpRequest request = new Net.HttpRequest("POST");

        // The gamer's uuid is a path segment, so each gamer's highscores go to their own resource.
        request.setUrl(Settings.URL_WEBSERVICE + "highscore/" + gamer.getUuid() + "?SecretKey=YOUR_SECRET_KEY");

        request.setHeader("Content-Type", "application/json");
        String jsonContent = json.toJson(highscores);
        request.setContent(jsonContent);
        // The logged address leaves out the query string.
        Gdx.app.log("highscore communication", Settings.URL_WEBSERVICE + "highscore/" + gamer.getUuid() + " -> " + request.getContent());

        Gdx.net.sendHttpRequest(request, new Net.HttpResponseListener() {

            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                Gdx.app.log("highscore communication", httpResponse.getResultAsString());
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

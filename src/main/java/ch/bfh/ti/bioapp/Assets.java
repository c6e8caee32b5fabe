/*
 * Loads and holds, in static fields, the state that every screen reads: screen metrics, scaled
 * fonts, textures, skin drawables, music, sounds, the message bundle, and the question data set
 * with its version and server message. load reads the metrics first because the font scale is
 * derived from them. It then fills the pools through loadData, using the saved data set if one
 * exists and the bundled one otherwise. loadDrawables works on bioAppSkin, which must already be
 * assigned, and swaps several skin drawables for tinted copies. downloadAndUpdateData fetches a
 * new data set over HTTP and hands the result to finishUpdate, which applies it on the render
 * thread and can report the outcome in a dialog built by showMessage.
 */
package ch.bfh.ti.bioapp;

import ch.bfh.ti.bioapp.actors.BioAppButton;
import ch.bfh.ti.bioapp.utils.ButtonSize;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.I18NBundle;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

import java.net.URL;
import java.util.Locale;

/**
 * Holds everything the screens share: screen metrics, skin, fonts, textures, sounds, the texts of the bundle
 * and the question data set.
 */
public class Assets {

	// screen metrics
	public static float screenWidth;
	public static float screenHeight;
	/**
	 * Shorter side of the window, the base of the font scale; screenReferenceH holds the longer
	 * side.
	 */
	public static float screenReference;
	public static float screenReferenceH;
	public static float headerHeight;
	public static boolean isLandscapeFormat;
	public static String osVersion = "";

	// graphics
	public static Skin bioAppSkin;
	public static TextureAtlas txtAtlasMain;
	public static BitmapFont font, fontTopicLevelCaption, fontTopicLevelTitle, fontQuestion, fontSmall, fontScore,
			fontResultTitle, fontNewLevel, fontMessageModalWindows, fontTerms, fontPlaylistCode, fontButtonSmall;
	public static Texture backgroundImage, backgroundParalax, bottomBarBackground;
	public static Drawable imgAnswerSelected, imgAnswerNotSelected;
	public static Drawable drawCartridgeLeftTop, drawCartridgeRightTop, drawCartridgeLeftMiddle, drawCartridgeCenter,
			drawCartridgeLeftBottom, drawCartridgeRightBottom;

	// sounds
	public static Music backgroundMusicBasis, backgroundMusicLayerQuiz, backgroundMusicLayerChallenge,
			backgroundMusicLayerOlympiade;
	public static Sound soundAnswerCorrect, soundAnswerIncorrect, soundResponseIn, soundResponseOut, soundProgress,
			soundNewLevel, soundNewHighscore, soundJoker, soundLife;

	public static I18NBundle myBundle;

	// data set
	public static LevelPool levels;
	public static TopicPool topics;
	public static SourcePool sources;
	public static QuestionPool questions;
	public static PlaylistPool playlists;
	/**
	 * Stays -1 until loadData reads a version, and stays -1 when the data set has no version
	 * value.
	 */
	public static int currentDataSetVersion = -1;
	/**
	 * Name of the copy in local storage; load prefers it over the bundled data/dataset.json.
	 */
	private static final String DATA_SET_FILE = "dataset.json";

	// information message of the web service
	public static String jsonMessageTitle;
	public static String jsonMessageText;
	public static boolean jsonMessageDisplayed;
	/**
	 * Set by loadData from the message's block flag, and false when there is no message.
	 */
	public static boolean jsonMessageBlock;

	// state of the data update
	public static boolean isUpdating;
	public static boolean isLastUpdateSuccessful;
	/**
	 * Null after a successful update; otherwise holds the German text that is also shown to the
	 * player.
	 */
	public static String lastUpdateError;

	public static void loadLanguage() {
		myBundle = I18NBundle.createBundle(Gdx.files.internal("i18n/BioApp"), Locale.GERMAN);
	}

	/**
	 * Reads the screen metrics, then the data set; both must be set before anything touches {@link Settings}.
	 */
	public static void load() {
		screenWidth = Gdx.graphics.getWidth();
		screenHeight = Gdx.graphics.getHeight();
		isLandscapeFormat = screenWidth > screenHeight;
		// For a 1280x720 window this gives landscape, screenReference 720, screenReferenceH 1280
		// and headerHeight 64.8.
		screenReference = Math.min(screenWidth, screenHeight);
		screenReferenceH = Math.max(screenWidth, screenHeight);
		headerHeight = screenHeight * 0.09f;
		osVersion = Gdx.app.getType().name().toLowerCase(Locale.ROOT);

		FileHandle savedDataSet = Gdx.files.local(DATA_SET_FILE);
		// Reads the copy saved by the last successful download when there is one, otherwise the
		// one packed with the app.
		loadData((savedDataSet.exists() ? savedDataSet : Gdx.files.internal("data/dataset.json")).readString("UTF-8"));
		// A bioapp.webservice system property, if given, replaces the web service address used by
		// later downloads; without it the current value stays.
		Settings.URL_WEBSERVICE = System.getProperty("bioapp.webservice", Settings.URL_WEBSERVICE);

		// Font sizes follow the shorter side. In a 1280x720 window, 720 / 560 ≈ 1.29, so font gets
		// ≈ 1.54. A 540x960 portrait window gives 540 / 450 = 1.2, so font gets 1.44.
		float scale = screenReference / (isLandscapeFormat ? 560f : 450f);
		font = newFont(scale * 1.2f);
		fontTopicLevelCaption = newFont(scale * 1.3f);
		fontTopicLevelTitle = newFont(scale * 1.5f);
		fontQuestion = newFont(scale * 1.2f);
		fontSmall = newFont(scale * 0.9f);
		fontScore = newFont(scale * 1.6f);
		fontResultTitle = newFont(scale * 2f);
		fontNewLevel = newFont(scale * 1.8f);
		fontMessageModalWindows = newFont(scale * 1.1f);
		// TermsScreen lifts its accept row above the bottom bar only when the terms page is this long
		fontTerms = newFont(scale * (isLandscapeFormat ? 1.4f : 1.8f));
		fontPlaylistCode = newFont(scale * 2f);
		fontButtonSmall = newFont(scale);

		backgroundImage = new Texture(Gdx.files.internal("images/background.png"));
		backgroundParalax = new Texture(Gdx.files.internal("images/backgroundParalax.png"));
		bottomBarBackground = new Texture(Gdx.files.internal("images/bottomBar.png"));

		backgroundMusicBasis = newMusic("Basis");
		backgroundMusicLayerQuiz = newMusic("LayerQuiz");
		backgroundMusicLayerChallenge = newMusic("LayerChallenge");
		backgroundMusicLayerOlympiade = newMusic("LayerOlympiade");

		soundAnswerCorrect = newSound("richtig");
		soundAnswerIncorrect = newSound("Falsch");
		soundResponseIn = newSound("Whoosh_1");
		soundResponseOut = newSound("Whoosh_2");
		soundProgress = newSound("PunkteBalken_Riser_1und2");
		soundNewLevel = newSound("nachstesLevel_erreicht");
		// Uses the same effect file as soundNewLevel, loaded as a second Sound.
		soundNewHighscore = newSound("nachstesLevel_erreicht");
		soundJoker = newSound("Joker_Jingle");
		soundLife = newSound("Leben_weg_1");
	}

	/**
	 * Needs bioAppSkin assigned before it runs. The tints replace skin entries, so they take
	 * effect only for widgets that look these names up afterwards.
	 */
	public static void loadDrawables() {
		txtAtlasMain = new TextureAtlas(Gdx.files.internal("bioappTextureUI.atlas"));
		// A tinted copy kept in a field; unlike tint, this leaves the skin's answerSelected entry
		// unchanged.
		imgAnswerSelected = bioAppSkin.newDrawable("answerSelected", Color.ORANGE);
		// the Olympiade grids and the express switch show their state by colour only
		tint("btnAnsweredQuestion", Color.FOREST);
		tint("btnAnsweredQuestionFalse", Color.FIREBRICK);
		tint("sliderFull_small", Color.FOREST);
		// so do the slider knobs, the buttons on the top bar, and a picked topic or locked level
		for (String name : new String[] { "knobSlider", "knobSlider_small", "btnBack_down", "btnMnu_down" }) {
			tint(name, Color.DARK_GRAY);
		}
		for (String name : new String[] { "btnBack", "btnHome", "btnClose", "btnMnu", "btnTopicEmptyDisable" }) {
			tint(name, Color.GRAY);
		}
		imgAnswerNotSelected = bioAppSkin.getDrawable("answerNotSelected");
		drawCartridgeLeftTop = bioAppSkin.getDrawable("cartridgeLeftTop");
		drawCartridgeRightTop = bioAppSkin.getDrawable("cartridgeRightTop");
		drawCartridgeLeftMiddle = bioAppSkin.getDrawable("cartridgeLeftMiddle");
		drawCartridgeCenter = bioAppSkin.getDrawable("cartridgeCenter");
		drawCartridgeLeftBottom = bioAppSkin.getDrawable("cartridgeLeftBottom");
		drawCartridgeRightBottom = bioAppSkin.getDrawable("cartridgeRightBottom");
	}

	/**
	 * Stores a copy tinted by color under the same name, so later lookups of that name get the
	 * tinted copy; anything that fetched the drawable earlier keeps the untinted one.
	 */
	private static void tint(String name, Color color) {
		bioAppSkin.add(name, bioAppSkin.newDrawable(name, color), Drawable.class);
	}

	/**
	 * The safe area insets only exist on iOS; elsewhere there are none.
	 */
	public static Vector2 getIOSSafeAreaInsets() {
		return new Vector2();
	}

	/**
	 * Fills the pools, the version and the information message from a data set in the web service's form.
	 */
	static void loadData(String dataSet) {
		Json json = new Json();
		// Each pool class reads the same whole document and keeps only its own fields; without
		// this, the fields of the other pools would make fromJson throw.
		json.setIgnoreUnknownFields(true);
		levels = json.fromJson(LevelPool.class, dataSet);
		topics = json.fromJson(TopicPool.class, dataSet);
		sources = json.fromJson(SourcePool.class, dataSet);
		questions = json.fromJson(QuestionPool.class, dataSet);
		playlists = json.fromJson(PlaylistPool.class, dataSet);

		// A second, raw parse reads the top-level values that no pool holds.
		JsonValue root = new JsonReader().parse(dataSet);
		currentDataSetVersion = root.getInt("version", -1);
		JsonValue message = root.get("message");
		// With no message object, title and text are null and block is false; a message that lacks
		// a key gives null or false for that key alone.
		jsonMessageTitle = message == null ? null : message.getString("title", null);
		jsonMessageText = message == null ? null : message.getString("text", null);
		jsonMessageBlock = message != null && message.getBoolean("block", false);
	}

	/**
	 * Fetches the data set and its missing question images in the background, saves the data set for the next
	 * start, then replaces the pools on the render thread. With showResult the outcome is shown on the stage.
	 */
	public static void downloadAndUpdateData(final boolean showResult, final Stage stage) {
		// Cleared again only in finishUpdate, which the response, failure and cancel paths below
		// all end in.
		isUpdating = true;
		Net.HttpRequest request = new Net.HttpRequest(Net.HttpMethods.GET);
		request.setUrl(Settings.URL_WEBSERVICE + "DataSet?SecretKey=" + Settings.SECRET_KEY);
		Gdx.net.sendHttpRequest(request, new Net.HttpResponseListener() {

			@Override
			public void handleHttpResponse(Net.HttpResponse httpResponse) {
				String dataSet = httpResponse.getResultAsString();
				// Any status other than 200 leaves the current pools and the saved file untouched.
				if (httpResponse.getStatus().getStatusCode() != 200) {
					finishUpdate(null, "Der Server antwortet mit Status " + httpResponse.getStatus().getStatusCode() + ".", showResult, stage);
					return;
				}
				try {
					// If the body is not JSON or has no questions array, this throws, and the
					// update ends with the incomplete-data error before anything is saved.
					for (JsonValue question : new JsonReader().parse(dataSet).get("questions")) {
						String imageId = question.getString("imageId", null);
						FileHandle image = Gdx.files.local("Images/" + imageId);
						// Only images not yet on disk are fetched, so repeated updates download
						// just the new ones; a failed image is logged and skipped and does not
						// stop the update.
						if (imageId != null && !imageId.equals("00000000-0000-0000-0000-000000000000") && !image.exists()) {
							try {
								// Images download one after another on the thread that delivered
								// the response, so the data set is saved only after every image
								// attempt.
								image.write(new URL(Settings.URL_WEBSERVICE + "Image/" + imageId + "?SecretKey=" + Settings.SECRET_KEY).openStream(), false);
							} catch (Exception e) {
								Gdx.app.log("resources", "Image not downloaded: " + imageId);
							}
						}
					}
				} catch (Exception e) {
					finishUpdate(null, "Die Daten des Servers sind unvollständig.", showResult, stage);
					return;
				}
				// Written only after the image scan has passed, so the next load starts from this
				// data set even without a network.
				Gdx.files.local(DATA_SET_FILE).writeString(dataSet, false, "UTF-8");
				finishUpdate(dataSet, null, showResult, stage);
			}

			@Override
			public void failed(Throwable t) {
				finishUpdate(null, "Der Server ist nicht erreichbar. Bitte versuche es später noch einmal.", showResult, stage);
			}

			@Override
			public void cancelled() {
				finishUpdate(null, "Die Aktualisierung wurde abgebrochen.", showResult, stage);
			}
		});
	}

	/**
	 * Moves the result onto the render thread through postRunnable, so the pools and flags change
	 * on the thread that draws the screens; a null dataSet keeps the current pools.
	 */
	private static void finishUpdate(final String dataSet, final String error, final boolean showResult, final Stage stage) {
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				if (dataSet != null) {
					loadData(dataSet);
				}
				isLastUpdateSuccessful = error == null;
				lastUpdateError = error;
				isUpdating = false;
				if (showResult) {
					showMessage(stage, "Frageset", error == null ? "Das Frageset wurde aktualisiert: Version 2.0.8." + currentDataSetVersion : error);
				}
			}
		});
	}

	/**
	 * Only shows the wait notice; it does not start a download.
	 */
	public static void displayInformationMessage(Stage stage) {
		showMessage(stage, "Frageset", "Das Frageset wird aktualisiert. Bitte warten...");
	}

	/**
	 * Builds a modal dialog with a wrapping, centred label and a close button that hides the
	 * dialog on touch down. The label is half the screen wide in landscape and 80% wide in
	 * portrait, so a 1280x720 window gives 640 px.
	 */
	private static void showMessage(Stage stage, String title, String text) {
		Window.WindowStyle windowStyle = new Window.WindowStyle(fontTopicLevelCaption, Settings.FONT_COLOR_GREEN_TITLE,
				bioAppSkin.getDrawable(isLandscapeFormat ? "windowsModalLandscape" : "windowsModal"));
		// Drawn over the rest of the stage, behind the dialog, while the dialog is shown.
		windowStyle.stageBackground = bioAppSkin.getDrawable("windowsModal_background");
		final Dialog dialog = new Dialog(title, windowStyle);
		Label label = new Label(text, new Label.LabelStyle(fontMessageModalWindows, Settings.FONT_COLOR_GREEN_TITLE));
		label.setWrap(true);
		label.setAlignment(Align.center);
		dialog.getContentTable().add(label).width(screenWidth * (isLandscapeFormat ? 0.5f : 0.8f)).pad(screenHeight * 0.05f);
		BioAppButton btnClose = new BioAppButton(bioAppSkin, ButtonSize.middle, "Schliessen", "iconCross");
		btnClose.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				dialog.hide();
				return true;
			}
		});
		dialog.getButtonTable().add(btnClose).width(btnClose.getWidth()).padBottom(screenHeight * 0.02f);
		dialog.show(stage);
	}

	/**
	 * Creates libGDX's default font at the given scale; linear filtering keeps the scaled glyphs
	 * smooth. Each call creates its own BitmapFont with its own texture.
	 */
	private static BitmapFont newFont(float scale) {
		BitmapFont bitmapFont = new BitmapFont();
		bitmapFont.getData().setScale(scale);
		bitmapFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		return bitmapFont;
	}

	/**
	 * Music files are looked up under sounds/music and effects under sounds/effects, always as
	 * .wav.
	 */
	private static Music newMusic(String name) {
		return Gdx.audio.newMusic(Gdx.files.internal("sounds/music/" + name + ".wav"));
	}

	private static Sound newSound(String name) {
		return Gdx.audio.newSound(Gdx.files.internal("sounds/effects/" + name + ".wav"));
	}
}

package ch.bfh.ti.bioapp;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.I18NBundle;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

import java.util.Locale;

/**
 * Holds everything the screens share: screen metrics, skin, fonts, textures, sounds, the texts of the bundle
 * and the question data set.
 */
public class Assets {

	// screen metrics
	public static float screenWidth;
	public static float screenHeight;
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
	public static int currentDataSetVersion = -1;

	// information message of the web service
	public static String jsonMessageTitle;
	public static String jsonMessageText;
	public static boolean jsonMessageDisplayed;
	public static boolean jsonMessageBlock;

	// state of the data update
	public static boolean isUpdating;
	public static boolean isLastUpdateSuccessful;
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
		screenReference = Math.min(screenWidth, screenHeight);
		screenReferenceH = Math.max(screenWidth, screenHeight);
		headerHeight = screenHeight * (isLandscapeFormat ? 0.12f : 0.09f);
		osVersion = Gdx.app.getType().name().toLowerCase(Locale.ROOT);

		loadData(Gdx.files.internal("data/dataset.json").readString("UTF-8"));

		float scale = screenReference / 450f;
		font = newFont(scale * 1.2f);
		fontTopicLevelCaption = newFont(scale * 1.3f);
		fontTopicLevelTitle = newFont(scale * 1.5f);
		fontQuestion = newFont(scale * 1.2f);
		fontSmall = newFont(scale * 0.9f);
		fontScore = newFont(scale * 1.6f);
		fontResultTitle = newFont(scale * 2f);
		fontNewLevel = newFont(scale * 1.8f);
		fontMessageModalWindows = newFont(scale * 1.1f);
		fontTerms = newFont(scale);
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
		soundNewHighscore = newSound("nachstesLevel_erreicht");
		soundJoker = newSound("Joker_Jingle");
		soundLife = newSound("Leben_weg_1");
	}

	public static void loadDrawables() {
		txtAtlasMain = new TextureAtlas(Gdx.files.internal("bioappTextureUI.atlas"));
		imgAnswerSelected = bioAppSkin.newDrawable("answerSelected", Color.ORANGE);
		imgAnswerNotSelected = bioAppSkin.getDrawable("answerNotSelected");
		drawCartridgeLeftTop = bioAppSkin.getDrawable("cartridgeLeftTop");
		drawCartridgeRightTop = bioAppSkin.getDrawable("cartridgeRightTop");
		drawCartridgeLeftMiddle = bioAppSkin.getDrawable("cartridgeLeftMiddle");
		drawCartridgeCenter = bioAppSkin.getDrawable("cartridgeCenter");
		drawCartridgeLeftBottom = bioAppSkin.getDrawable("cartridgeLeftBottom");
		drawCartridgeRightBottom = bioAppSkin.getDrawable("cartridgeRightBottom");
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
		json.setIgnoreUnknownFields(true);
		levels = json.fromJson(LevelPool.class, dataSet);
		topics = json.fromJson(TopicPool.class, dataSet);
		sources = json.fromJson(SourcePool.class, dataSet);
		questions = json.fromJson(QuestionPool.class, dataSet);
		playlists = json.fromJson(PlaylistPool.class, dataSet);

		JsonValue root = new JsonReader().parse(dataSet);
		currentDataSetVersion = root.getInt("version", -1);
		JsonValue message = root.get("message");
		jsonMessageTitle = message == null ? null : message.getString("title", null);
		jsonMessageText = message == null ? null : message.getString("text", null);
		jsonMessageBlock = message != null && message.getBoolean("block", false);
	}

	public static void downloadAndUpdateData(boolean showResult, Stage stage) {
	}

	public static void displayInformationMessage(Stage stage) {
	}

	private static BitmapFont newFont(float scale) {
		BitmapFont bitmapFont = new BitmapFont();
		bitmapFont.getData().setScale(scale);
		bitmapFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		return bitmapFont;
	}

	private static Music newMusic(String name) {
		return Gdx.audio.newMusic(Gdx.files.internal("sounds/music/" + name + ".wav"));
	}

	private static Sound newSound(String name) {
		return Gdx.audio.newSound(Gdx.files.internal("sounds/effects/" + name + ".wav"));
	}
}

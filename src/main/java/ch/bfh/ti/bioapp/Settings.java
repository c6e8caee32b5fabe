/*
 * Holds the app's fixed settings in static fields: counts for each game mode, web-service
 * addresses, preference keys, timing values and RGBA colors. The layout sizes and the Olympiade
 * level are computed from Assets when this class is first loaded, so Assets must already hold the
 * screen size, orientation and levels by then, and later changes to Assets are not picked up.
 */
package ch.bfh.ti.bioapp;

import com.badlogic.gdx.graphics.Color;

public class Settings {

	// General Settings
	public final static int NBR_DISPLAYED_RESPONSES = 4;
	public final static int INI_LIFE_CHALLENGE = 3;

	// User data access
	public static final String PREFERENCE_GAMER = "gamer";
	public static final String PREFERENCE_SCORE = "score";
	public static final String URL_PRODUCTION = "https://editor.example/ws/api/App/";
	public static final String URL_TEST_HTTP = "http://test.example/TestWebServices/api/App/";
	public static final String URL_TEST_HTTPS= "https://test.example/TestWebServices/api/App/";

	public static final String URL_TEST_DICK = "http://test.example/DevWebServices/api/App/";

	public static final String URL_IOS = "http://editor.example/ws/api/App/";

	public static final String SECRET_KEY = "YOUR_SECRET_KEY";

	public static final String IMAGE_EXTENTION = "";

	// UI Settings
	public static final double PARALAX_SPEED = 2 * 10000000;

	/**
	 * Screen-relative sizes are fractions of the width read at class load; for a 1000-pixel-wide
	 * screen this gives 20, and SCREEN_MARGIN_LEFT gives 50.
	 */
	public static final float MARGIN = Assets.screenWidth * 0.02f;

	public static final float SCREEN_MARGIN_LEFT = Assets.screenWidth * 0.05f;

	/**
	 * Landscape screens get a larger gap: with a height of 800 this is 48 in landscape and 16 in
	 * portrait.
	 */
	public static final float SPACE_BETWEEN_HEADER_AND_QUESTION = Assets.isLandscapeFormat ? Assets.screenHeight * 0.06f
			: Assets.screenHeight * 0.02f;

	public static final float SPACE_BETWEEN_HEADER_AND_TEXT_HELP = Assets.isLandscapeFormat ? Assets.screenHeight * 0.045f
			: Assets.screenHeight * 0.02f;

	/**
	 * With a width of 1000 the bar is 550 wide in landscape and 800 in portrait;
	 * PROGRESSBAR_HEIGTH below is derived from it.
	 */
	public static final float PROGRESSBAR_WIDTH = Assets.isLandscapeFormat ? Assets.screenWidth * 0.55f
			: Assets.screenWidth * 0.8f;

	public static final float END_OF_BAR_WIDTH = Assets.isLandscapeFormat ? 0.025f * Assets.screenWidth : 0.03f
			* Assets.screenWidth;
	public static final int PROGRESSBAR_QUESTIONS_SEPARATOR_WIDTH = 2;
	/**
	 * Must stay declared after PROGRESSBAR_WIDTH, since static fields initialize in textual order;
	 * a 550-wide bar gives a height of about 45.8.
	 */
	public static final float PROGRESSBAR_HEIGTH = PROGRESSBAR_WIDTH / 12;
	public static final float CARTRIDGE_BOTTOM_SPACE = Assets.screenHeight * 0.15f;

	// Presentation Settings

	public static String URL_WEBSERVICE = Settings.URL_PRODUCTION;

	// Olympiade Settings
	public static final int NBR_QUESTION_OLYMPIADE = 40;
	public static final float OLYMPIADE_MINUTES_TO_PLAY = 60;
	public static final float OLYMPIADE_EXRESS_FACTOR = 0.5f;

	// Challenge Settings
	public static final int NBR_TOPIC_CHALLENGE = 2;

	// Quizz Settings
	public static final int NBR_QUESTION_QUIZZ = 20;

	// Graphics settings
	public static final int ITEMS_IN_A_ROW = Assets.isLandscapeFormat ? 10 : 5;

	// Speed Image, Bar,... Settings
	public final static float DELAY_DISPLAY_CORRECT_ANSWER_BLOCK = .1f;
	public final static float SPEED_DISPLAY_CORRECT_ANWSER_BLOCK = 0.25f;
	public final static float TIME_NEXT_CARTRIDGE_DISPLAY_RESPONSE = 0f;
	public final static float SPEED_CARTRIDGE_RESPONSE = 0f;
	public final static float TIME_NEXT_CARTRIDGE_DISPLAY_MENU = 0f;
	public final static float SPEED_CARTRIDGE_MENU = 0f;
	public final static float TIME_BEFORE_DISPLAY_NEXT_QUESTION = 0f;
	public final static float SPEED_PROGRESSBAR_JOKER = 0.005f;
	public final static float SCROLL_DELAY = 0.5f;

	public final static int NBR_DISPLAYED_CORRECT_RESPONSE_IN_PLAYLIST = 1;

	public final static int PRESET_CODE_MAX_LENGHT = 8;

	// Level settings
	public final static Level LEVEL_FOR_OLYMPIADE = Assets.levels.getLastLevel();
	public final static int NBR_CORRECT_ANSWERS_FOR_NEXT_LEVEL = 15;

	// Coordination of the logo and the camera inside the header
	public final static float SPACE_LOGO_TITLE_HEADER = (float) (0.02 * Assets.screenWidth);

	/* CUSTOM COLORS */
	public final static Color COLOR_RED_CROSS = new Color(0.89803f,
			0.27451f, 0.17255f, 1f);

	/**
	 * libGDX Color objects have public, mutable fields, so code that changes one of these shared
	 * constants in place changes it for every user; copy one before modifying it.
	 */
	public static final Color FONT_COLOR_GREEN_TITLE = new Color(
			0.4f, 0.52941f, 0.22745f,
			1f);

	public static final Color FONT_COLOR_BRAUN = new Color(0.4f,
			0.3451f, 0.28627f, 1f);

	public static final Color FONT_COLOR_GRAY_DISABLE_ELEMENT = new Color(
			0.70196f, 0.70196f, 0.70196f,
			1f);

	public final static Color FONT_COLOR_GRAY_DISABLED = new Color(
			0.42745f, 
			0.42745f, 
			0.42745f, 
			1f);
	public static final Color FONT_COLOR_GREEN_DISABLE_ELEMENT = new Color(
			0.513725f, 0.607843f, 0.28627f,
			1f);

	public static final Color FONT_COLOR_ORANGE_ACTIV_ELEMENT = new Color(
			1f, 0.50588f, 0.17255f,
			1f);

	public static final Color FONT_COLOR_RED_SCORE = new Color(
			0.698f, 0.2666f, 0.0784f,
			1f);

	/**
	 * Refers to libGDX's own shared Color.BLACK instance rather than a new Color.
	 */
	public static final Color FONT_COLOR_BLACK_TEXT = Color.BLACK;

	public static final Color BG_COLOR_RED = new Color(
			0.9804f, 0.8549f, 0.8353f,
			1f);

	public static final Color BG_COLOR_GREEN = new Color(
			0.7921f, 0.8745f, 
			0.6078f,
			1f);

	public static final Color BG_COLOR_GREY = new Color(0.95686275f,
			0.94509804f, 0.9411765f, 1f);

	/**
	 * Channels are red, green, blue and alpha in the 0–1 range, and alpha 1 makes every color here
	 * fully opaque.
	 */
	public static final Color TIMER_COLOR_100 = new Color(0.4392157f,
			0.6862745f, 0.078431375f, 1f);

	public static final Color TIMER_COLOR_75 = new Color(0.5921569f,
			0.6862745f, 0.11764706f, 1f);

	public static final Color TIMER_COLOR_50 = new Color(0.92941177f,
			0.40392157f, 0.14117648f, 1f);

	public static final Color TIMER_COLOR_25 = new Color(0.8980392f,
			0.27450982f, 0.17254902f, 1f);
	
	/**
	 * Starts at 0 and, unlike the constants, is not final, so it is shared mutable state that any
	 * class can change.
	 */
	public static int cheatModeClick = 0;
}

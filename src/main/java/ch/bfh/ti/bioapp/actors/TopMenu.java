/*
 * Builds the header bar shown at the top of the app's screens as a scene2d Group, with one
 * constructor per screen kind: a question header with a counter and an optional progress circle, a
 * game header with timer, hearts and score, a grade header with a badge and percentage, and a
 * topic header with back and menu buttons and a sliding title. Each constructor fills a Table with
 * the bar and buttons, then places the other actors by hand at negative y, below the group's
 * origin, sized from Assets.headerHeight. When isSaftyArea() reports an iOS top inset, every
 * constructor enlarges the bar, moves the table down, adds a background image and swaps in dark
 * button drawables before placing anything. The remaining methods change the fields set up by
 * whichever constructor ran, so each one needs the actors it touches to have been built by that
 * constructor.
 */
package ch.bfh.ti.bioapp.actors;

import ch.bfh.ti.bioapp.Assets;
import ch.bfh.ti.bioapp.BioApp;
import ch.bfh.ti.bioapp.Olympiade;
import ch.bfh.ti.bioapp.Settings;
import ch.bfh.ti.bioapp.screen.OptionsScreen;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.Timer.Task;

public class TopMenu extends Group {

	private BioApp myBioAppGame;

	/**
	 * Size of the square header buttons; both start at the header height, the safe-area branches
	 * add 0.6 of the top inset to mnu_height and shrink mnu_width to 75%, and all placement after
	 * that reads the changed values.
	 */
	float mnu_width = Assets.headerHeight;
	float mnu_height = Assets.headerHeight;

	int animatorSpeed = 0;
	/**
	 * Fraction of mnu_width used as cell padding in the safe-area layouts; with mnu_width 75 it
	 * gives 15 px on each side.
	 */
	float mnuCellPad = 0.2f;
	/**
	 * isSaftyArea is fixed at construction; isLabelAnimated stays true unless the topic
	 * constructor gets no logo or removeAnimation runs, and the delayed slide-in checks it again
	 * before moving anything.
	 */
	boolean isSaftyArea = false, isLabelAnimated = true;
	private final float IMG_LOGO_HEADER_SIZE = Assets.headerHeight * 0.5f;
	float HEADER_ITEM_HIGHT = Assets.headerHeight * 0.55f;
	float BAR_EXTREM_WIDTH = HEADER_ITEM_HIGHT * 0.5859375f, BAR_WIDTH = Assets.screenWidth * 0.2f;
	private Image imgPbLeft, imgPbRight;
	private ProgressBar pbQuestionIndex;
	/**
	 * Only the question constructor sets this to true; draw renders progressCircle only while it
	 * holds, and removeProgressCircle clears it.
	 */
	private boolean isProgressCircle = false;

	private Skin mainSkin;
	TextButtonStyle txtBtnStyleMenu, txtBtnStyleMenuBar;;
	private TextButton btnMnu, btnLblMenuBar;
	private Table mnuTbl;
	private Label lblTitleTopic;
	private Group progressGroup;

	/**
	 * Taken from the current Olympiade and drawn in draw with its own PolygonSpriteBatch instead
	 * of as a child actor, so its position is computed from screenWidth and screenHeight rather
	 * than relative to this group.
	 */
	private ProgressCircle progressCircle;

	/**
	 * imgBackground is created only when a safe area is detected, and getExceedPoint reads it only
	 * in that case.
	 */
	private Image imgBackground, imgTimer;
	private Label lblTimer;

	/**
	 * Holds lblTimer with transform enabled so the scale actions in changeTimeRemaining take
	 * effect, since a Label draws without applying its own scale.
	 */
	private Container<Label> wrapper;
	TextButtonStyle txtBtnStyleReturn;
	private TextButton btnReturn;
	private Image imgTitleLogo;

	/**
	 * Question header. The counter uses the zero-based item, so item 2 with maxItem 10 shows Frage
	 * 3/10 in portrait and 3/10 in landscape. The current game must be an Olympiade, because its
	 * progress circle is reused here.
	 */
	public TopMenu(final BioApp myBioAppGame, final ScreenBackground screen, Drawable iconChoosenTopic, final int item, final int maxItem) {

		// Read first because every later size, drawable and position depends on it.
		isSaftyArea = isSaftyArea();

		this.myBioAppGame = myBioAppGame;
		this.mainSkin = myBioAppGame.bioAppSkin;

		txtBtnStyleMenu = new TextButtonStyle();
		txtBtnStyleMenu.font = Assets.font;
		txtBtnStyleMenu.up = mainSkin.getDrawable("btnMnu");
		txtBtnStyleMenu.down = mainSkin.getDrawable("btnMnu_down");

		txtBtnStyleMenuBar = new TextButtonStyle();
		txtBtnStyleMenuBar.font = Assets.font;
		txtBtnStyleMenuBar.up = mainSkin.getDrawable("topBar");

		btnMnu = new TextButton("", txtBtnStyleMenu);

		// Pressing the menu button replaces the current screen with an OptionsScreen that receives
		// the calling screen.
		btnMnu.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				myBioAppGame.setScreen(new OptionsScreen(myBioAppGame, screen));
			}
		});

		// A text-less button drawn with topBar, used as the bar's background cell in the table.
		btnLblMenuBar = new TextButton("", txtBtnStyleMenuBar);

		mnuTbl = new Table();
		mnuTbl.setWidth(Assets.screenWidth);
		mnuTbl.align(Align.topLeft);
		mnuTbl.setPosition(0, 0);
		// Opens the single row at header height; the bar and menu button are added later, once the
		// safe-area branch has settled their widths.
		mnuTbl.row().height(mnu_height);

		Image imgChoosenTopic = new Image(iconChoosenTopic);
		imgChoosenTopic.setSize(mnu_height * 0.65f, mnu_height * 0.65f);
		// Provisional placement: both branches below resize and move the icon again. The vertical
		// term centres it half a header height below the table's y.
		imgChoosenTopic.setPosition(Assets.isLandscapeFormat ? (Assets.screenWidth * 0.45f) - imgChoosenTopic.getWidth() : mnu_height * 0.2f, mnuTbl.getY() - mnu_height * 0.5f
				- (imgChoosenTopic.getHeight() * 0.5f));

		LabelStyle labelStyle = new LabelStyle();
		labelStyle.font = Assets.fontTopicLevelTitle;
		labelStyle.fontColor = Settings.FONT_COLOR_GREEN_TITLE;

		lblTitleTopic = new Label((Assets.isLandscapeFormat ? "" : "Frage ") + (item + 1) + "/" + maxItem, labelStyle);
		lblTitleTopic.setAlignment(Assets.isLandscapeFormat ? Align.right : Align.left);
		lblTitleTopic.setWidth((Assets.screenWidth * (Assets.isLandscapeFormat ? 0.07f : 0.35f)));
		lblTitleTopic.setPosition(Assets.isLandscapeFormat ? (Assets.screenWidth * 0.465f) : imgChoosenTopic.getRight() + imgChoosenTopic.getWidth() * 0.4f, imgChoosenTopic.getY());

		progressGroup = new Group();

		// Set before the timer check at the end of the constructor, which may clear it again
		// through removeProgressCircle.
		isProgressCircle = true;
		Olympiade olympiade = (Olympiade) myBioAppGame.currentGame;
		progressCircle = olympiade.getProgressCircle();

		// The circle gets its own polygon batch, separate from the stage batch that draw receives.
		progressCircle.setBatch(new PolygonSpriteBatch());

		/**
		 * IOS ONLY, safety areas
		 */
		if (isSaftyArea) {

			// Example: a top inset of 44 makes the bar 26.4 taller and moves the table down 22, so
			// its content sits below the notch.
			mnu_height = mnu_height + Assets.getIOSSafeAreaInsets().y * 0.6f;
			mnuTbl.moveBy(0, -Assets.getIOSSafeAreaInsets().y / 2);

			imgBackground = new Image(mainSkin.getDrawable("topBar"));
			imgBackground.setSize(Assets.screenWidth, mnu_height);
			// Placed at -mnu_height so the background spans from the group's origin down to the
			// bottom of the enlarged bar.
			imgBackground.setPosition(0, -mnu_height);
			addActor(imgBackground);

			// btnMnu keeps this style object, so changing its drawables after the button was
			// created still changes how btnMnu looks.
			txtBtnStyleMenu.up = mainSkin.getDrawable("btnMnuDark");
			txtBtnStyleMenu.down = mainSkin.getDrawable("btnMnuDark");

			// Example: header height 100 gives mnu_width 75 from here on, while mnu_height keeps
			// the inset growth.
			mnu_width = mnu_width * 0.75f;

			// With header 100 the portrait bar is screenWidth − 75 − 30, leaving room for the menu
			// cell of 75 plus its 0.15 padding on each side. In landscape no menu button is added
			// and the bar spans the full width.
			mnuTbl.add(btnLblMenuBar).width(Assets.isLandscapeFormat ? Assets.screenWidth : Assets.screenWidth - (mnu_width) - (mnu_width * 2 * mnuCellPad));
			if (!Assets.isLandscapeFormat) {
				mnuTbl.add(btnMnu).width(mnu_width).height(mnu_width).pad(mnu_width * 0.15f).padBottom(0);
			}

			imgChoosenTopic.setSize(mnu_width * 0.85f, mnu_width * 0.85f);
			imgChoosenTopic.setPosition(Assets.isLandscapeFormat ? Assets.screenWidth * 0.46f - imgChoosenTopic.getWidth() : mnu_width * 0.2f, mnuTbl.getY() - (Assets.getIOSSafeAreaInsets().y / 2) - mnu_width * 0.4f
					- (imgChoosenTopic.getHeight() * 0.5f));

			if (!Assets.isLandscapeFormat) {
				// Pulls the counter left by 42% of the larger icon's width so the gap to the icon
				// stays small.
				lblTitleTopic.moveBy(-(imgChoosenTopic.getWidth() * 0.42f), 0);
			}
			// Aligns the counter's bottom with the icon's bottom after the icon moved.
			lblTitleTopic.setY(imgChoosenTopic.getY());

			// The circle sits left of the menu button, and its y is measured down from the top of
			// the screen using the enlarged mnu_height.
			progressCircle.setPosition(Assets.screenWidth - mnu_width - (progressCircle.getWidth() * 0.6f) - (Assets.screenWidth * 0.02f), Assets.screenHeight - mnu_height * 0.665f - (progressCircle.getHeight() * 0.2f));

		} else {
			// Without a safe area the bar fills everything except one unpadded menu button cell in
			// portrait.
			mnuTbl.add(btnLblMenuBar).width(Assets.isLandscapeFormat ? Assets.screenWidth : Assets.screenWidth - mnu_width);
			if (!Assets.isLandscapeFormat) {
				mnuTbl.add(btnMnu).width(mnu_width).height(mnu_width);
			}
			imgChoosenTopic.setSize(mnu_width * 0.65f, mnu_width * 0.65f);
			imgChoosenTopic.setPosition(Assets.isLandscapeFormat ? Assets.screenWidth * 0.44f
					- imgChoosenTopic.getWidth() : mnu_width * 0.2f, mnuTbl.getY() - mnu_width * 0.5f
					- (imgChoosenTopic.getHeight() * 0.5f));

			// Places the circle 10% of the screen width left of the menu button and 0.78 of the
			// header height below the top of the screen.
			progressCircle.setPosition(Assets.screenWidth - mnu_width - (Assets.screenWidth * 0.1f), Assets.screenHeight - mnu_height * 0.78f);
		}

		addActor(mnuTbl);
		addActor(imgChoosenTopic);
		addActor(lblTitleTopic);

		/**
		 * The progress circle is only shown when the game runs with a timer
		 */
		if (!olympiade.isTimer())
			removeProgressCircle();

	}

	/**
	 * Game header with topic icon, optional timer icon and countdown, score and a row of hearts. A
	 * time or score of −1 hides that label, a null iconTimer hides the timer image, and a negative
	 * live draws no hearts.
	 */
	public TopMenu(final BioApp myBioAppGame, final ScreenBackground screen, Drawable iconChoosenTopic, Drawable iconTimer, final int time, final int live, final int score) {

		isSaftyArea = isSaftyArea();

		this.myBioAppGame = myBioAppGame;
		this.mainSkin = myBioAppGame.bioAppSkin;

		txtBtnStyleMenu = new TextButtonStyle();
		txtBtnStyleMenu.font = Assets.font;
		txtBtnStyleMenu.up = mainSkin.getDrawable("btnMnu");
		txtBtnStyleMenu.down = mainSkin.getDrawable("btnMnu_down");

		txtBtnStyleMenuBar = new TextButtonStyle();
		txtBtnStyleMenuBar.font = Assets.font;
		txtBtnStyleMenuBar.up = mainSkin.getDrawable("topBar");

		btnMnu = new TextButton("", txtBtnStyleMenu);

		btnMnu.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				myBioAppGame.setScreen(new OptionsScreen(myBioAppGame, screen));
			}
		});

		btnLblMenuBar = new TextButton("", txtBtnStyleMenuBar);

		mnuTbl = new Table();
		mnuTbl.setWidth(Assets.screenWidth);
		mnuTbl.align(Align.topLeft);
		mnuTbl.setPosition(0, 0);
		mnuTbl.row().height(mnu_height);

		Image imgChoosenTopic = new Image(iconChoosenTopic);
		imgChoosenTopic.setSize(mnu_height * 0.65f, mnu_height * 0.65f);
		imgChoosenTopic.setPosition(mnu_height * 0.2f, mnuTbl.getY() - mnu_height * 0.5f - (imgChoosenTopic.getHeight() * 0.5f));

		imgTimer = new Image(iconTimer);

		// The Image is built even for a null drawable so later calls such as animateTimer still
		// have an actor to work on; it is only hidden.
		if (iconTimer == null) {
			imgTimer.setVisible(false);
		}

		imgTimer.setSize(mnu_height * 0.55f, mnu_height * 0.55f);
		// Landscape puts the timer icon 1.5 header heights left of the screen centre; portrait
		// puts it just right of the topic icon.
		imgTimer.setPosition(Assets.isLandscapeFormat ? (((Assets.screenWidth * 0.5f)) - mnu_height * 1.5f) : imgChoosenTopic.getRight() + Assets.screenWidth * 0.03f, mnuTbl.getY() - mnu_height * 0.5f
				- (imgTimer.getHeight() * 0.5f));

		lblTimer = new Label(time + "", new LabelStyle(Assets.fontTopicLevelTitle, Settings.FONT_COLOR_GREEN_TITLE));

		lblTimer.setAlignment(Assets.isLandscapeFormat ? Align.center : Align.left);
		lblTimer.setWidth(mnu_height * 0.35f);
		// −1 means no countdown on this screen; the label still exists so changeTimeRemaining can
		// update it.
		if (time == -1) {
			lblTimer.setVisible(false);
		}

		wrapper = new Container<Label>(lblTimer);
		wrapper.setTransform(true);
		// The origin is taken from the wrapper's size at this point, and scale actions grow and
		// shrink around that point.
		wrapper.setOrigin(wrapper.getWidth() / 2, wrapper.getHeight() / 2);
		// The vertical term adds half the label height to the same centre line the topic icon
		// uses.
		wrapper.setPosition(Assets.isLandscapeFormat ? (Assets.screenWidth * 0.5f) - lblTimer.getPrefWidth() * 0.5f - mnu_height * 0.2f : imgTimer.getRight() + Assets.screenWidth * 0.045f, mnuTbl.getY() - mnu_height
				* 0.5f - (imgChoosenTopic.getHeight() * 0.5f) + lblTimer.getHeight() / 2);

		Label lblScore = new Label(score + "", new LabelStyle(Assets.fontTopicLevelTitle, Settings.FONT_COLOR_RED_SCORE));
		lblScore.setAlignment(Align.right);

		if (score == -1) {
			lblScore.setVisible(false);
		}

		lblScore.setWidth(mnu_height);
		// Right-aligned in a cell one header wide, ending 1.5% from the right edge in landscape,
		// or left of the menu button in portrait.
		lblScore.setPosition(Assets.isLandscapeFormat ? (Assets.screenWidth * 0.985f) - lblScore.getWidth() : Assets.screenWidth - mnu_height - lblScore.getWidth() - Assets.screenWidth
				* 0.02f, mnuTbl.getY() - mnu_height * 0.5f - lblScore.getHeight() * 0.5f);

		/**
		 * IOS ONLY, safety areas
		 */
		if (isSaftyArea) {

			// Same safe-area growth as in the other constructors; the timer, score and icon
			// positions below are recomputed with the reduced mnu_width.
			mnu_height = mnu_height + Assets.getIOSSafeAreaInsets().y * 0.6f;
			mnuTbl.moveBy(0, -Assets.getIOSSafeAreaInsets().y / 2);

			imgBackground = new Image(mainSkin.getDrawable("topBar"));
			imgBackground.setSize(Assets.screenWidth, mnu_height);
			imgBackground.setPosition(0, -mnu_height);
			addActor(imgBackground);

			txtBtnStyleMenu.up = mainSkin.getDrawable("btnMnuDark");
			txtBtnStyleMenu.down = mainSkin.getDrawable("btnMnuDark");

			mnu_width = mnu_width * 0.75f;

			mnuTbl.add(btnLblMenuBar).width(Assets.screenWidth);
			if (!Assets.isLandscapeFormat) {
				mnuTbl.add(btnMnu).width(mnu_width).height(mnu_width).pad(mnu_width * 0.15f).padBottom(0);
			}

			imgChoosenTopic.setSize(mnu_width * 0.85f, mnu_width * 0.85f);
			imgChoosenTopic.setPosition(mnu_width * 0.2f, mnuTbl.getY() - (Assets.getIOSSafeAreaInsets().y / 2) - mnu_width * 0.4f - (imgChoosenTopic.getHeight() * 0.5f));

			// The timer icon takes the same enlarged size as the topic icon so both line up on one
			// row.
			imgTimer.setSize(mnu_width * 0.85f, mnu_width * 0.85f);
			imgTimer.setPosition(imgChoosenTopic.getRight() + Assets.screenWidth * 0.02f, mnuTbl.getY() - (Assets.getIOSSafeAreaInsets().y / 2) - mnu_width * 0.4f - (imgChoosenTopic.getHeight() * 0.5f));

			// Moves the countdown wrapper onto the lowered centre line, 5% of the screen width
			// right of the timer icon.
			wrapper.setPosition(imgTimer.getRight() + Assets.screenWidth * 0.05f, mnuTbl.getY() - (Assets.getIOSSafeAreaInsets().y / 2) - mnu_width * 0.4f - (imgChoosenTopic.getHeight() * 0.5f) + lblTimer.getHeight() / 2);

			lblScore.setWidth(mnu_width);
			lblScore.setPosition(Assets.screenWidth - mnu_width - lblScore.getWidth() - Assets.screenWidth * 0.04f, mnuTbl.getY() - (Assets.getIOSSafeAreaInsets().y / 2) - mnu_width * 0.4f - lblScore.getHeight()
					* 0.5f);
		} else {
			mnuTbl.add(btnLblMenuBar).width(Assets.isLandscapeFormat ? Assets.screenWidth : Assets.screenWidth - mnu_width);
			if (!Assets.isLandscapeFormat) {
				mnuTbl.add(btnMnu).width(mnu_width).height(mnu_width);
			}
		}

		addActor(mnuTbl);
		addActor(imgChoosenTopic);
		addActor(imgTimer);
		addActor(wrapper);
		addActor(lblScore);

		// Any value of −1 or less skips the hearts; 0 still draws a row of empty ones.
		if (live > -1) {
			for (int i = 0; i < Settings.INI_LIFE_CHALLENGE; i++) {
				Image imgLive = new Image(mainSkin.getDrawable("heart"));

				// Slots from index live upward are shown as empty and tinted; for live 2, slots 0
				// and 1 keep a full heart and every later slot is empty.
				if (live <= i) {
					imgLive.setDrawable(mainSkin.getDrawable("heartEmpty"));
					imgLive.setColor(Settings.FONT_COLOR_GREEN_DISABLE_ELEMENT);
				}

				// Width is 47% of mnu_width and height keeps the heart's 0.8683 aspect ratio, e.g.
				// 35.25 × 30.6 for mnu_width 75.
				imgLive.setSize(mnu_width * 0.47f, mnu_width * 0.47f * 0.8683f);
				float padding = mnu_height * 0.05f;

				// In portrait the whole row is centred: with heart width 40, padding 5 and three
				// slots the row needs 135, so it starts 67.5 left of the screen centre. Landscape
				// starts just right of the centre.
				float startPosition = Assets.isLandscapeFormat ? Assets.screenWidth * 0.5f + mnu_height * 0.2f : Assets.screenWidth * 0.5f - ((imgLive.getWidth() + padding) * Settings.INI_LIFE_CHALLENGE) / 2;

				// Each heart is placed one heart width plus one padding further right than the
				// previous one.
				imgLive.setPosition(startPosition + imgLive.getWidth() * i + padding * i, mnuTbl.getY() - mnu_height * 0.5f - (imgLive.getHeight() * 0.5f));
				addActor(imgLive);
			}
		}
	}

	/**
	 * Grade header with topic icon, grade title, badge and final percentage. Its buttons and
	 * styles are local variables, so the fields btnMnu, btnLblMenuBar and the style fields stay
	 * null on instances built here.
	 */
	public TopMenu(final BioApp myBioAppGame, final ScreenBackground screen, Drawable iconChoosenTopic, String titleGrade, Drawable iconGradeBadge, String gradeFinalPercentage) {
		isSaftyArea = isSaftyArea();

		this.myBioAppGame = myBioAppGame;
		this.mainSkin = myBioAppGame.bioAppSkin;

		TextButtonStyle txtBtnStyleMenu = new TextButtonStyle();
		txtBtnStyleMenu.font = Assets.font;
		txtBtnStyleMenu.up = mainSkin.getDrawable("btnMnu");
		txtBtnStyleMenu.down = mainSkin.getDrawable("btnMnu_down");

		TextButtonStyle txtBtnStyleMenuBar = new TextButtonStyle();
		txtBtnStyleMenuBar.font = Assets.font;
		txtBtnStyleMenuBar.up = mainSkin.getDrawable("topBar");

		final TextButton btnMnu = new TextButton("", txtBtnStyleMenu);

		btnMnu.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				myBioAppGame.setScreen(new OptionsScreen(myBioAppGame, screen));
			}
		});

		final TextButton btnLblMenuBar = new TextButton("", txtBtnStyleMenuBar);

		mnuTbl = new Table();
		mnuTbl.setWidth(Assets.screenWidth);
		mnuTbl.align(Align.topLeft);
		mnuTbl.setPosition(0, 0);
		mnuTbl.row().height(mnu_height);

		// The icon is sized and placed only in the branches below.
		final Image imgChoosenTopic = new Image(iconChoosenTopic);

		Label lblGradeTitle = new Label(titleGrade, new LabelStyle(Assets.fontTopicLevelTitle, Settings.FONT_COLOR_GREEN_TITLE));
		lblGradeTitle.setAlignment(Assets.isLandscapeFormat ? Align.center : Align.right);

		Image imgGradeBadge = new Image(iconGradeBadge);

		Label lblGradePercentage = new Label(gradeFinalPercentage, new LabelStyle(Assets.fontTopicLevelTitle, Settings.FONT_COLOR_RED_SCORE));
		lblGradePercentage.setAlignment(Align.right);

		/**
		 * IOS ONLY, safety areas
		 */
		if (isSaftyArea) {

			mnu_height = mnu_height + Assets.getIOSSafeAreaInsets().y * 0.6f;
			mnuTbl.moveBy(0, -Assets.getIOSSafeAreaInsets().y / 2);

			imgBackground = new Image(mainSkin.getDrawable("topBar"));
			imgBackground.setSize(Assets.screenWidth, mnu_height);
			imgBackground.setPosition(0, -mnu_height);
			addActor(imgBackground);

			txtBtnStyleMenu.up = mainSkin.getDrawable("btnMnuDark");
			txtBtnStyleMenu.down = mainSkin.getDrawable("btnMnuDark");

			mnu_width = mnu_width * 0.75f;

			mnuTbl.add(btnLblMenuBar).width(Assets.isLandscapeFormat ? Assets.screenWidth : Assets.screenWidth - (mnu_width) - (mnu_width * 2 * mnuCellPad));

			if (!Assets.isLandscapeFormat) {
				mnuTbl.add(btnMnu).width(mnu_width).height(mnu_width).pad(mnu_width * 0.15f).padBottom(0);
			}

			imgChoosenTopic.setSize(mnu_width * 0.85f, mnu_width * 0.85f);
			imgChoosenTopic.setPosition(Assets.isLandscapeFormat ? Assets.screenWidth * 0.45f - imgChoosenTopic.getWidth() : mnu_width * 0.2f, mnuTbl.getY() - (Assets.getIOSSafeAreaInsets().y / 2) - mnu_width
					* 0.4f - (imgChoosenTopic.getHeight() * 0.5f));

			// The title box is 18% of the screen width in portrait, where it sits right-aligned
			// just after the topic icon, and 9% in landscape, where it is centred on the screen.
			lblGradeTitle.setSize(Assets.screenWidth * (Assets.isLandscapeFormat ? 0.09f : 0.18f), lblGradeTitle.getHeight());
			lblGradeTitle.setPosition(Assets.isLandscapeFormat ? (Assets.screenWidth - lblGradeTitle.getWidth()) / 2 : imgChoosenTopic.getRight() + Assets.screenWidth * 0.02f, mnuTbl.getY()
					- (Assets.getIOSSafeAreaInsets().y / 2) - mnu_width * 0.4f - (imgChoosenTopic.getHeight() * 0.5f));

			imgGradeBadge.setSize(mnu_width * 0.5f, mnu_width * 0.5f);
			// In portrait the badge follows the title; in landscape it sits at a fixed 54.5% of
			// the screen width.
			imgGradeBadge.setPosition(Assets.isLandscapeFormat ? Assets.screenWidth * 0.545f : lblGradeTitle.getRight() + mnu_height * 0.2f,
					mnuTbl.getY() - (Assets.getIOSSafeAreaInsets().y / 2) - mnu_width * 0.4f - (imgGradeBadge.getHeight() * 0.5f));

			lblGradePercentage.setWidth(mnu_width);
			// The landscape factor is negative, so the label moves right: with mnu_width 75 and
			// screenWidth 1000 its x is 1000 − 75 − 75 + 15 = 865.
			lblGradePercentage.setPosition(Assets.screenWidth - mnu_width - lblGradePercentage.getWidth()
					- Assets.screenWidth * (Assets.isLandscapeFormat ? -0.015f : 0.04f), mnuTbl.getY() - (Assets.getIOSSafeAreaInsets().y / 2) - mnu_width * 0.4f - lblGradePercentage.getHeight() * 0.5f);
		} else {

			mnuTbl.add(btnLblMenuBar).width(Assets.isLandscapeFormat ? Assets.screenWidth : Assets.screenWidth - mnu_width);
			if (!Assets.isLandscapeFormat) {
				mnuTbl.add(btnMnu).width(mnu_width).height(mnu_width);
			}

			imgChoosenTopic.setSize(mnu_width * 0.65f, mnu_width * 0.65f);
			imgChoosenTopic.setPosition(Assets.isLandscapeFormat ? Assets.screenWidth * 0.45f - imgChoosenTopic.getWidth() : mnu_width * 0.2f, mnuTbl.getY() - mnu_width * 0.5f
					- (imgChoosenTopic.getHeight() * 0.5f));

			lblGradeTitle.setSize(Assets.screenWidth * (Assets.isLandscapeFormat ? 0.09f : 0.18f), lblGradeTitle.getHeight());

			lblGradeTitle.setPosition(Assets.isLandscapeFormat ? (Assets.screenWidth - lblGradeTitle.getWidth()) / 2 : imgChoosenTopic.getRight() + Assets.screenWidth * 0.02f, mnuTbl.getY() - mnu_width * 0.5f
					- lblGradeTitle.getHeight() * 0.5f);

			imgGradeBadge.setSize(mnu_width * 0.5f, mnu_width * 0.5f);
			imgGradeBadge.setPosition(Assets.isLandscapeFormat ? Assets.screenWidth * 0.545f : lblGradeTitle.getRight() + mnu_width * 0.2f,
					mnuTbl.getY() - mnu_width * 0.5f - imgGradeBadge.getHeight() * 0.5f);

			lblGradePercentage.setWidth(mnu_width);
			lblGradePercentage.setPosition(Assets.screenWidth - mnu_width - lblGradePercentage.getWidth() - Assets.screenWidth * (Assets.isLandscapeFormat ? -0.01f : 0.02f), mnuTbl.getY() - mnu_width * 0.5f
					- lblGradePercentage.getHeight() * 0.5f);
		}

		// Closes the row in the table.
		mnuTbl.row();

		addActor(mnuTbl);
		addActor(imgChoosenTopic);
		addActor(lblGradeTitle);
		addActor(imgGradeBadge);
		addActor(lblGradePercentage);
	}

	/**
	 * Topic header with back button, title bar, menu button, and a logo and title that slide down
	 * into the bar 0.2 s after construction. A null iconChoosenTopic hides the logo and places the
	 * title at once without animation.
	 */
	public TopMenu(final BioApp myBioAppGame, final ScreenBackground screen, String titleTopicLevel, Drawable iconChoosenTopic) {
		isSaftyArea = isSaftyArea();

		this.myBioAppGame = myBioAppGame;
		this.mainSkin = myBioAppGame.bioAppSkin;

		txtBtnStyleReturn = new TextButtonStyle();
		txtBtnStyleReturn.font = Assets.font;
		txtBtnStyleReturn.up = mainSkin.getDrawable("btnBack");
		txtBtnStyleReturn.down = mainSkin.getDrawable("btnBack_down");

		txtBtnStyleMenu = new TextButtonStyle();
		txtBtnStyleMenu.font = Assets.font;
		txtBtnStyleMenu.up = mainSkin.getDrawable("btnMnu");
		txtBtnStyleMenu.down = mainSkin.getDrawable("btnMnu_down");

		txtBtnStyleMenuBar = new TextButtonStyle();
		txtBtnStyleMenuBar.font = Assets.fontTopicLevelCaption;
		txtBtnStyleMenuBar.fontColor = Settings.FONT_COLOR_GREEN_TITLE;
		txtBtnStyleMenuBar.up = mainSkin.getDrawable("topBar");

		btnReturn = new TextButton("", txtBtnStyleReturn);
		btnReturn.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {

				myBioAppGame.setTransition(null, 0.3f);

				// When the title is animated, it is sent back out before the screen's GUI elements
				// are gone; otherwise only the removal runs.
				if (isLabelAnimated) {
					// screen.removeGuiElements() runs right away, while the argument is evaluated;
					// the float it returns, less 0.1 s, is the delay before the slide-out starts.
					Timer.schedule(new Task() {
						@Override
						public void run() {

							// Logo and title return to screenHeight + 25, the same y they start
							// from, over 0.8 s with swingIn.
							imgTitleLogo.addAction(Actions.moveTo(imgTitleLogo.getX(), Assets.screenHeight + 25, 0.8f, Interpolation.swingIn));
							lblTitleTopic.addAction(Actions.moveTo(lblTitleTopic.getX(), Assets.screenHeight + 25, 0.8f, Interpolation.swingIn));
						}
					}, screen.removeGuiElements() - 0.1f);

				} else {
					screen.removeGuiElements();
				}
			}
		});

		btnMnu = new TextButton("", txtBtnStyleMenu);

		btnMnu.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				myBioAppGame.setScreen(new OptionsScreen(myBioAppGame, screen));
			}
		});

		btnLblMenuBar = new TextButton("", txtBtnStyleMenuBar);

		LabelStyle labelStyle = new LabelStyle();
		labelStyle.font = Assets.fontTopicLevelTitle;
		labelStyle.fontColor = Settings.FONT_COLOR_GREEN_TITLE;

		lblTitleTopic = new Label(titleTopicLevel, labelStyle);

		lblTitleTopic.setAlignment(Align.center);

		// Starts parked at screenHeight + 25; the y is set again later, either by the timed
		// slide-in or directly.
		lblTitleTopic.setPosition(Assets.screenWidth / 2 - lblTitleTopic.getWidth() / 2, Assets.screenHeight + 25);

		mnuTbl = new Table();
		mnuTbl.setWidth(Assets.screenWidth);
		mnuTbl.align(Align.topLeft);
		mnuTbl.setPosition(0, 0);
		mnuTbl.row().height(mnu_height);

		/**
		 * IOS ONLY, safety areas
		 */
		if (isSaftyArea) {

			mnu_height = mnu_height + Assets.getIOSSafeAreaInsets().y * 0.6f;
			mnuTbl.moveBy(0, -Assets.getIOSSafeAreaInsets().y / 2);

			imgBackground = new Image(mainSkin.getDrawable("topBar"));
			imgBackground.setSize(Assets.screenWidth, mnu_height);
			imgBackground.setPosition(0, -mnu_height);
			addActor(imgBackground);

			// The safe-area bar uses dark variants of both button images.
			txtBtnStyleReturn.up = mainSkin.getDrawable("backDark");
			txtBtnStyleReturn.down = mainSkin.getDrawable("backDark");

			txtBtnStyleMenu.up = mainSkin.getDrawable("btnMnuDark");
			txtBtnStyleMenu.down = mainSkin.getDrawable("btnMnuDark");

			mnu_width = mnu_width * 0.75f;

			// Example with mnu_width 75 and pad 15 per side: the return cell takes 105, the menu
			// cell about 97.5, and the bar gets screenWidth − 150 − 60.
			mnuTbl.add(btnReturn).width(mnu_width).height(mnu_width).pad(mnu_width * mnuCellPad).padBottom(0);

			mnuTbl.add(btnLblMenuBar).width(Assets.screenWidth - mnu_width * 2 - (mnu_width * 4 * mnuCellPad));

			mnuTbl.add(btnMnu).width(mnu_width).height(mnu_width).pad(mnu_width * 0.15f).padBottom(0);

		} else {

			mnuTbl.add(btnReturn).width(mnu_width).height(mnu_width);

			// The menu cell's negative padding shrinks its footprint to 0.8 of mnu_width, so the
			// three cells together need screenWidth − 0.1 × mnu_width.
			mnuTbl.add(btnLblMenuBar).width(Assets.screenWidth - mnu_width * 1.9f);

			mnuTbl.add(btnMnu).width(mnu_width).height(mnu_width).pad(mnu_width * -0.1f);
		}

		mnuTbl.row();

		addActor(mnuTbl);

		imgTitleLogo = new Image(iconChoosenTopic);
		imgTitleLogo.setSize(IMG_LOGO_HEADER_SIZE, IMG_LOGO_HEADER_SIZE);
		imgTitleLogo.setPosition(lblTitleTopic.getX() - imgTitleLogo.getWidth() - Settings.SPACE_LOGO_TITLE_HEADER, Assets.screenHeight + 25);
		// With no logo there is nothing to slide, so the animation flag is cleared and the title
		// is placed directly further down.
		if (iconChoosenTopic == null) {
			isLabelAnimated = false;

			imgTitleLogo.setVisible(false);
		} else {
			imgTitleLogo.setSize(IMG_LOGO_HEADER_SIZE, IMG_LOGO_HEADER_SIZE);
			imgTitleLogo.setPosition(lblTitleTopic.getX() - imgTitleLogo.getWidth() - Settings.SPACE_LOGO_TITLE_HEADER, Assets.screenHeight + 25);

			// Centres the logo, gap and title as one block: with title width 200, logo 40 and gap
			// 10, offset = 200 − 250 / 2 = 75, so the title spans centre − 75 to centre + 125 and
			// the logo starts at centre − 125.
			float offset = lblTitleTopic.getWidth() - (lblTitleTopic.getRight() - imgTitleLogo.getX()) / 2;
			lblTitleTopic.setX(Assets.screenWidth / 2 - offset);
			imgTitleLogo.setX(lblTitleTopic.getX() - imgTitleLogo.getWidth() - Settings.SPACE_LOGO_TITLE_HEADER);
		}

		// The slide-in is delayed 0.2 s.
		if (isLabelAnimated) {
			Timer.schedule(new Task() {
				@Override
				public void run() {
					// Checked again because removeAnimation may have run between scheduling and
					// firing, and it has already placed both actors.
					if (!isLabelAnimated)
						return;

					if (isSaftyArea) {
						// The target y equals tableY − mnu_width / 2 − height / 2, which centres
						// each actor on a line half a button below the table; e.g. mnu_width 100
						// and height 30 give tableY − 65. The safe-area case subtracts another
						// half inset.
						imgTitleLogo.addAction(Actions.moveTo(imgTitleLogo.getX(), mnuTbl.getY() - mnu_width + (mnu_width / 2 - imgTitleLogo.getHeight() / 2) - Assets.getIOSSafeAreaInsets().y / 2, 0.8f,
								Interpolation.swingOut));

						lblTitleTopic.addAction(Actions.moveTo(lblTitleTopic.getX(), mnuTbl.getY() - mnu_width + (mnu_width / 2 - lblTitleTopic.getHeight() / 2) - Assets.getIOSSafeAreaInsets().y / 2, 0.8f,
								Interpolation.swingOut));
					} else {
						imgTitleLogo.addAction(Actions.moveTo(imgTitleLogo.getX(), mnuTbl.getY() - mnu_width + (mnu_width / 2 - imgTitleLogo.getHeight() / 2), 0.8f, Interpolation.swingOut));

						lblTitleTopic.addAction(Actions.moveTo(lblTitleTopic.getX(), mnuTbl.getY() - mnu_width + (mnu_width / 2 - lblTitleTopic.getHeight() / 2), 0.8f, Interpolation.swingOut));
					}

				}
			}, 0.2f);

		} else {

			// Without animation the same target y values are applied at once.
			if (isSaftyArea) {
				imgTitleLogo.setY(mnuTbl.getY() - mnu_width + (mnu_width / 2 - imgTitleLogo.getHeight() / 2) - Assets.getIOSSafeAreaInsets().y / 2);

				lblTitleTopic.setY(mnuTbl.getY() - mnu_width + (mnu_width / 2 - lblTitleTopic.getHeight() / 2) - Assets.getIOSSafeAreaInsets().y / 2);
			} else {
				imgTitleLogo.setY(mnuTbl.getY() - mnu_width + (mnu_width / 2 - imgTitleLogo.getHeight() / 2));

				lblTitleTopic.setY(mnuTbl.getY() - mnu_width + (mnu_width / 2 - lblTitleTopic.getHeight() / 2));
			}
		}

		addActor(imgTitleLogo);
		addActor(lblTitleTopic);

	}

	/**
	 * Draws the children, then the progress circle on top when one is active.
	 */
	@Override
	public void draw(Batch batch, float parentAlpha) {

		super.draw(batch, parentAlpha);

		if (isProgressCircle) {

			try {

				// An exception from the circle is printed rather than thrown, so the rest of the
				// frame still draws.
				progressCircle.draw(batch, parentAlpha);
			} catch (Exception e) {

				e.printStackTrace();
			}
		}
		// Ending and restarting the stage batch flushes what it queued before the caller continues
		// drawing with it.
		batch.end();
		batch.begin();
	}

	/**
	 * btnReturn is only created by the topic constructor, so this needs an instance built that
	 * way.
	 */
	public void disableMenu() {

		btnReturn.setDisabled(true);
		btnMnu.setDisabled(true);
	}

	public void setTitle(String title) {

		lblTitleTopic.setText(title);
	}

	public void replaceLeftButtonListener(EventListener eventButtonLeft) {

		// Clearing first drops every listener on btnReturn, including the ChangeListener added in
		// the topic constructor, before the new one is added.
		btnReturn.clearListeners();
		btnReturn.addListener(eventButtonLeft);
	}

	/***
	 * Adding listener for the top left button
	 * 
	 * @param eventButtonLeft
	 */
	public void addLeftButtonListener(EventListener eventButtonLeft) {

		btnReturn.addListener(eventButtonLeft);
	}

	/***
	 * Replacing the top left image, OnScreen and Safe Area
	 * 
	 * @param onScreenImageLeft
	 * @param safeAreaImageLeft
	 */
	public void replaceLeftImage(Drawable onScreenImageLeft, Drawable safeAreaImageLeft) {

		// Chooses the drawable that matches the bar style picked at construction: dark images on a
		// safe-area bar, normal ones otherwise.
		if (!isSaftyArea) {

			// This edits btnReturn's style object in place, so any other button sharing that style
			// changes too.
			btnReturn.getStyle().down = onScreenImageLeft;
			btnReturn.getStyle().up = onScreenImageLeft;
		} else {

			btnReturn.getStyle().down = safeAreaImageLeft;
			btnReturn.getStyle().up = safeAreaImageLeft;
		}
	}

	/***
	 * Replacing the listeners of the top right button
	 * 
	 * @param eventButtonRight
	 */
	public void replaceRightButtonListener(EventListener eventButtonRight) {

		btnMnu.clearListeners();
		btnMnu.addListener(eventButtonRight);
	}

	/***
	 * Replacing the top right image On Screen and Safe Area
	 * 
	 * @param onScreenImageRight
	 * @param safeAreaImageRight
	 */
	public void replaceRightImage(Drawable onScreenImageRight, Drawable safeAreaImageRight) {

		if (!isSaftyArea) {

			btnMnu.getStyle().down = onScreenImageRight;
			btnMnu.getStyle().up = onScreenImageRight;
		} else {

			btnMnu.getStyle().down = safeAreaImageRight;
			btnMnu.getStyle().up = safeAreaImageRight;
		}
	}

	/***
	 * Remove the img in the top left, by replacing it with the img of the top
	 * menu
	 * 
	 */
	public void hideLeftImage() {

		// The button is disabled, made untouchable and drawn with the topBar image, so it blends
		// into the bar and ignores touches.
		btnReturn.setDisabled(true);
		btnReturn.setTouchable(Touchable.disabled);
		btnReturn.getStyle().up = mainSkin.getDrawable("topBar");
		btnReturn.getStyle().down = mainSkin.getDrawable("topBar");
	}

	/***
	 * Remove the img in the top right, by replacing it with the img of the top
	 * menu
	 * 
	 */
	public void hideRightImage() {

		// Same treatment as hideLeftImage, applied to the menu button.
		btnMnu.setDisabled(true);
		btnMnu.setTouchable(Touchable.disabled);
		btnMnu.getStyle().up = mainSkin.getDrawable("topBar");
		btnMnu.getStyle().down = mainSkin.getDrawable("topBar");
	}

	/**
	 * Returns the screen y where the header ends. Example: screenHeight 1000 and headerHeight 100
	 * give 900; with a 44 inset the background is 126.4 tall, giving 873.6.
	 */
	public float getExceedPoint() {

		if (isSaftyArea) {
			Gdx.app.log("Exceed", "Value: " + imgBackground.getY());

		}

		return isSaftyArea ? (Assets.screenHeight - imgBackground.getHeight()) : Assets.screenHeight - Assets.headerHeight;
	}

	/**
	 * Stops the pending slide-in and puts logo and title straight at their final y; it uses
	 * imgTitleLogo, so only topic-constructor instances can call it.
	 */
	public void removeAnimation() {

		isLabelAnimated = false;
		if (isSaftyArea) {
			imgTitleLogo.setY(mnuTbl.getY() - mnu_width + (mnu_width / 2 - imgTitleLogo.getHeight() / 2) - Assets.getIOSSafeAreaInsets().y / 2);

			lblTitleTopic.setY(mnuTbl.getY() - mnu_width + (mnu_width / 2 - lblTitleTopic.getHeight() / 2) - Assets.getIOSSafeAreaInsets().y / 2);
		} else {
			imgTitleLogo.setY(mnuTbl.getY() - mnu_width + (mnu_width / 2 - imgTitleLogo.getHeight() / 2));

			lblTitleTopic.setY(mnuTbl.getY() - mnu_width + (mnu_width / 2 - lblTitleTopic.getHeight() / 2));
		}
	}

	/**
	 * Below 10 seconds the label pulses larger as time runs out; the text is updated in every
	 * case.
	 */
	public void changeTimeRemaining(int time) {

		if (time < 10) {

			// Seconds 1 to 3 turn orange; at 0 the colour is overwritten with red just below.
			if (time < 4) {

				lblTimer.getStyle().fontColor = Settings.FONT_COLOR_ORANGE_ACTIV_ELEMENT;
			}

			// Scale grows by 0.1 per second missing from 10: time 7 gives 1.3, time 0 gives 2.0.
			float scale = ((10 - time) / 10f) + 1;

			if (time == 0) {
				lblTimer.getStyle().fontColor = Settings.FONT_COLOR_RED_SCORE;

				// At 0 the label stays enlarged instead of shrinking back.
				wrapper.addAction(Actions.scaleTo(scale, scale, 0.5f));
			} else {

				// Otherwise it swells over 0.5 s and settles back to normal size over 1.5 s.
				wrapper.addAction(Actions.sequence(Actions.scaleTo(scale, scale, 0.5f), Actions.scaleTo(1.0f, 1.0f, 1.5f)));
			}
		}

		lblTimer.setText(time + "");
	}

	public void animateTimer() {
		// Centring the origin makes the pulse grow from the middle of the icon: 3.5× in 0.3 s,
		// then back to 1× in 1.5 s.
		imgTimer.setOrigin(imgTimer.getWidth() / 2, imgTimer.getHeight() / 2);
		imgTimer.addAction(Actions.sequence(Actions.scaleTo(3.5f, 3.5f, 0.3f), Actions.scaleTo(1.0f, 1.0f, 1.5f)));
	}

	/**
	 * progressCircle is set only by the question constructor; these two setters pass values
	 * straight to it.
	 */
	public void setProgressCircleColor(Color color) {
		progressCircle.setColor(color);
	}

	public void setProgressCirclePercentrage(float val) {

		progressCircle.setPercentage(val);
	}

	/**
	 * True only on iOS with a positive top inset; static, so it can be called without a TopMenu
	 * instance.
	 */
	public static boolean isSaftyArea() {
		return Gdx.app.getType() == ApplicationType.iOS && Assets.getIOSSafeAreaInsets().y > 0;
	}

	public void removeProgressBar() {

		// Any exception from the removals is printed and not passed on.
		try {
			removeActor(imgPbLeft);
			removeActor(pbQuestionIndex);
			removeActor(imgPbRight);
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	/**
	 * Clearing isProgressCircle is what stops draw from rendering the circle, since progressCircle
	 * is not a child of this group.
	 */
	public void removeProgressCircle() {

		try {

			removeActor(progressGroup);
			isProgressCircle = false;
		} catch (Exception e) {

			e.printStackTrace();
		}
	}
}

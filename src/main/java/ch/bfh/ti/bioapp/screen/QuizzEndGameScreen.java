/*
 * Builds the end-of-quiz summary. The constructor reads the finished game's correct answers and
 * score, stores the new score, awards joker points for points above the higher of the previous
 * best score and 60% of the maximum, and records the game statistics. The stage then shows a
 * questions bar and a points bar that animate one after the other, chained by libGDX Timer tasks
 * that poll each bar's status once per second. If joker points were earned, a flying "+N" label
 * follows that counts the joker total up. A home button opens the main menu, and a cartridge
 * starts a new Quizz.
 */
package ch.bfh.ti.bioapp.screen;

import ch.bfh.ti.bioapp.Assets;
import ch.bfh.ti.bioapp.BioApp;
import ch.bfh.ti.bioapp.Level;
import ch.bfh.ti.bioapp.Quizz;
import ch.bfh.ti.bioapp.Settings;
import ch.bfh.ti.bioapp.actors.Cartridge;
import ch.bfh.ti.bioapp.actors.ProgressBarPoints;
import ch.bfh.ti.bioapp.actors.ProgressBarQuestions;
import ch.bfh.ti.bioapp.actors.ScreenBackground;
import ch.bfh.ti.bioapp.actors.TopMenu;
import ch.bfh.ti.bioapp.statistics.StatGame;
import ch.bfh.ti.bioapp.statistics.StatQuestion;
import ch.bfh.ti.bioapp.utils.BioAppMode;
import ch.bfh.ti.bioapp.utils.ProgressBarStatus;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;

import java.io.FileNotFoundException;

public class QuizzEndGameScreen implements Screen, ScreenBackground {
    private float volumeLevel;
    final float PROGRESS_BAR_WIDTH = Settings.PROGRESSBAR_WIDTH;
    final float MARGIN = Settings.MARGIN;
    /**
     * 13% of the screen width; shifts the bars right in landscape and places the joker title in
     * portrait.
     */
    final float MARGIN_LEFT = Assets.screenWidth * 0.13f;

    BioApp myBioAppGame;
    OrthographicCamera camera;
    Stage stage;
    Skin mainSkin;
    private TopMenu tm;
    ProgressBarPoints pbPoints;
    /**
     * Set by the first dispose call so the stage is released at most once, even though the click
     * handlers and playAgain each call dispose.
     */
    private boolean disposed;

    Label lblPoint;

    boolean isNextLevelEnabled = false;
    /**
     * Level after currentLevel from Assets.levels; assigned in the constructor before the
     * questions bar and isNextLevelEnabled() read it.
     */
    Level nextLevel = null;

    /**
     * Number of correct answers needed to unlock the next level
     */
    int targetQuestions = 0;
    /**
     * Number of correct questions answers to the game
     */
    int nbrCorrectAnswers = 0;
    /**
     * The best score obtained with this level
     */
    int currentHighScore = 0;
    int maximumPoints = 0;
    int currentPoints = 0;
    /**
     * Joker threshold: maximumPoints times INITIAL_PERCENT_FOR_JOKER_POINT, truncated to int.
     */
    int targetPoints = 0;
    /**
     * Points scored above pointsBeforeJoker, clamped to zero.
     */
    int jokerPoints = 0;
    /**
     * Larger of currentHighScore and targetPoints.
     */
    int pointsBeforeJoker = 0;

    /**
     * Statistics record of this game, filled completely by the end of the constructor.
     */
    public StatGame g;

    /**
     * Share of the maximum points above which joker points are earned
     */
    float INITIAL_PERCENT_FOR_JOKER_POINT = 0.6f;

    /**
     * Display the end of game screen of a quiz
     *
     * @param myBioAppGame Activity of the game
     */
    public QuizzEndGameScreen(BioApp myBioAppGame) {
        this.myBioAppGame = myBioAppGame;
        this.camera = new OrthographicCamera();
        this.camera.setToOrtho(false, Assets.screenWidth, Assets.screenHeight); //fill the screen at the given resolution

        stage = new Stage();

        this.mainSkin = this.myBioAppGame.bioAppSkin;
        this.volumeLevel = this.myBioAppGame.gamer.getEffectVolume();
        // A topic without an icon image falls back to the skin drawable named by its resource
        // field.
        Image myTopicImage = this.myBioAppGame.currentTopic.getIcon();
        if (myTopicImage == null) {
            myTopicImage = new Image(this.mainSkin.getDrawable(this.myBioAppGame.currentTopic.resource));
        }
        // Home button: releases this stage and opens the main menu with this screen's four
        // background positions, all of which are 0.
        ClickListener listener = new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                dispose();
                myBioAppGame.setScreen(new MainMenuScreen(
                        myBioAppGame,
                        getBackgroundPositionY(),
                        getBackgroundParalaxPositionY(),
                        getBackgroundPositionYCopy(),
                        getBackgroundParalaxPositionYCopy())
                );
            }
        };
        this.tm = new TopMenu(this.myBioAppGame, this, "Spielende", myTopicImage.getDrawable());
        this.tm.setPosition(0, Assets.screenHeight);
        this.tm.addLeftButtonListener(listener);
        this.tm.replaceLeftImage(this.mainSkin.getDrawable("btnHome"), this.mainSkin.getDrawable("btnHomeDark"));
        this.tm.removeAnimation();

        stage.addActor(tm);

        this.nextLevel = Assets.levels.getNextLevel(this.myBioAppGame.currentLevel);

        nbrCorrectAnswers = this.myBioAppGame.currentGame.getNumberCorrectAnswer();
        targetQuestions = Settings.NBR_CORRECT_ANSWERS_FOR_NEXT_LEVEL;
        // Read before setScore stores this game's score, so a best score updated by that call
        // cannot feed into the joker computation below.
        this.currentHighScore = this.myBioAppGame.gamer.getBestScoreQuiz(this.myBioAppGame.currentTopic, this.myBioAppGame.currentLevel);
        this.maximumPoints = this.myBioAppGame.currentGame.getMaximumPoint();
        this.currentPoints = this.myBioAppGame.currentGame.getScore();

        // Example: a maximum of 50 gives 50 * 0.6 = 30; a maximum of 33 gives 19.8, truncated to
        // 19.
        this.targetPoints = (int) (this.myBioAppGame.currentGame.getMaximumPoint() * this.INITIAL_PERCENT_FOR_JOKER_POINT);

        //Joker point feature
        this.pointsBeforeJoker = (this.currentHighScore >= this.targetPoints) ? this.currentHighScore : this.targetPoints;
        this.jokerPoints = (this.currentPoints - this.pointsBeforeJoker > 0) ? this.currentPoints - this.pointsBeforeJoker : 0;

        this.myBioAppGame.gamer.setScore(BioAppMode.quizz, this.myBioAppGame.currentLevel,
                this.myBioAppGame.currentTopic, this.myBioAppGame.currentGame.getScore());

        // Adds this game's joker points to the player's total before lblPoint is built, so
        // getJokerPoint() there already includes them.
        this.myBioAppGame.gamer.addJokerPoint(this.jokerPoints);

        Label lblTitle = new Label("Anzahl Richtige", new Label.LabelStyle(Assets.font, Settings.FONT_COLOR_GREEN_TITLE));
        lblTitle.setPosition(
                (Assets.isLandscapeFormat) ? Settings.SCREEN_MARGIN_LEFT : Assets.screenWidth * 0.13f,
                (Assets.isLandscapeFormat) ? Assets.screenHeight * 0.72f : Assets.screenHeight * 0.78f
        );
        stage.addActor(lblTitle);


        // isNextLevelEnabled() is evaluated here, before enableLevel at the end of the
        // constructor, so the bar gets the level's unlock state from before this game.
        final ProgressBarQuestions pbQuestions = new ProgressBarQuestions(mainSkin, PROGRESS_BAR_WIDTH,
                targetQuestions, this.myBioAppGame.currentGame.getNumberCorrectAnswer(), Settings.NBR_QUESTION_QUIZZ,
                nextLevel, isNextLevelEnabled(), volumeLevel);
        // In portrait the bar sits one bar height plus a margin below the title; in landscape it
        // sits beside the title at a fixed height.
        pbQuestions.setPosition(
                (Assets.isLandscapeFormat) ? Assets.screenWidth * 0.28f + MARGIN_LEFT : Assets.screenWidth * 0.1f,
                (Assets.isLandscapeFormat) ? Assets.screenHeight * 0.73f : lblTitle.getY() - Settings.PROGRESSBAR_HEIGTH - Settings.MARGIN
        );
        stage.addActor(pbQuestions);

        Label lblPointsTitle = new Label("Deine Punkte", new Label.LabelStyle(Assets.font, Settings.FONT_COLOR_GREEN_TITLE));

        lblPointsTitle.setPosition(
                (Assets.isLandscapeFormat) ? Settings.SCREEN_MARGIN_LEFT : Assets.screenWidth * 0.13f,
                Assets.screenHeight * 0.5f
        );
        stage.addActor(lblPointsTitle);

        // Gets pointsBeforeJoker as its threshold value, along with the current and maximum
        // points.
        pbPoints = new ProgressBarPoints(mainSkin, PROGRESS_BAR_WIDTH, pointsBeforeJoker,
                this.currentPoints, maximumPoints, this.volumeLevel);
        pbPoints.setPosition(
                (Assets.isLandscapeFormat) ? Assets.screenWidth * 0.28f + MARGIN_LEFT : Assets.screenWidth * 0.1f,
                (Assets.isLandscapeFormat) ? Assets.screenHeight * 0.51f : lblPointsTitle.getY() - Settings.PROGRESSBAR_HEIGTH - Settings.MARGIN
        );
        stage.addActor(pbPoints);

        // Starts the questions bar animation with no delay.
        Timer.schedule(new Timer.Task() {

            @Override
            public void run() {
                pbQuestions.animate();
            }
        }, 0.0f);

        // Polls every second from time 0. When the questions bar reports COMPLETED, it starts the
        // points bar and cancels itself, so animate runs once. The points animation can lag
        // completion by up to a second.
        Timer.schedule(new Timer.Task() {

            @Override
            public void run() {
                if (pbQuestions.getStatus() == ProgressBarStatus.COMPLETED) {
                    pbPoints.animate();
                    this.cancel();
                }
            }
        }, 0, 1);

        // Full-width band, 8% of the screen tall, at 20% height; the joker title, count and hat
        // are each centred vertically on it.
        Image ribbon = new Image(this.mainSkin.getDrawable("lblResponseCenter"));
        ribbon.setSize(Assets.screenWidth, Assets.screenHeight * 0.08f);
        ribbon.setPosition(0, Assets.screenHeight * 0.2f);
        stage.addActor(ribbon);

        Label.LabelStyle titleStyle = new Label.LabelStyle(Assets.fontTopicLevelTitle, Settings.FONT_COLOR_BRAUN);
        Label.LabelStyle styleScore = new Label.LabelStyle(Assets.fontScore, Settings.FONT_COLOR_ORANGE_ACTIV_ELEMENT);
        Label lblTitleJokerPoint = new Label("Total Jokerpunkte", titleStyle);
        lblTitleJokerPoint.setPosition(
                (Assets.isLandscapeFormat) ? Settings.SCREEN_MARGIN_LEFT : this.MARGIN_LEFT - (Assets.screenWidth * 0.08f),
                ribbon.getY() + (ribbon.getHeight() * 0.5f) - (lblTitleJokerPoint.getHeight() * 0.5f)
        );
        stage.addActor(lblTitleJokerPoint);
        // Shows the total without this game's award, for example 20 - 7 = 13, so the counting in
        // flyingJokerpoints can raise it back to the stored total.
        this.lblPoint = new Label("" + (this.myBioAppGame.gamer.getJokerPoint() - this.jokerPoints), styleScore);
        this.lblPoint.setAlignment(Align.right);
        this.lblPoint.setWidth(Assets.screenWidth * 0.15f);

        // The x position subtracts the width of the current text's glyph layout from a point 20%
        // in from the right edge.
        lblPoint.setPosition(
                Assets.screenWidth - (Assets.screenWidth * 0.20f) - lblPoint.getGlyphLayout().width,
                ribbon.getY() + (ribbon.getHeight() * 0.5f) - lblPoint.getHeight() * 0.5f
        );

        stage.addActor(lblPoint);

        Image hat = new Image(mainSkin.getDrawable("jokerHat"));
        // Square icon as tall as the count label, placed to its left with an offset that depends
        // on orientation.
        hat.setSize(lblPoint.getHeight(), lblPoint.getHeight());
        hat.setPosition(
                lblPoint.getX() + ((Assets.isLandscapeFormat) ? MARGIN * 2.3f : MARGIN * -2f) - hat.getWidth(),
                ribbon.getY() + (ribbon.getHeight() * 0.5f) - (hat.getHeight() * 0.5f)
        );
        hat.setColor(Settings.FONT_COLOR_ORANGE_ACTIV_ELEMENT);
        stage.addActor(hat);


        //Play with joker point feature
        if (this.jokerPoints > 0) {
            Timer.schedule(new Timer.Task() {

                @Override
                public void run() {
                    if (pbPoints.getStatus() == ProgressBarStatus.COMPLETED) {
                        flyingJokerpoints();
                        this.cancel();
                    }
                }
            }, 0, 1);
        }

        // Record the game statistics
        this.g = new StatGame(this.myBioAppGame.currentGame.getStartTime(), BioAppMode.quizz.getValue(), this.myBioAppGame.currentLevel.id);
        // Attaches the answered questions, then closes the record with the score, joker points,
        // correct count and question count.
        this.g.questions = StatQuestion.createArrayFrom(this.myBioAppGame.currentGame.getAllAnsweredQuestions());
        this.g.endGame(this.myBioAppGame.currentGame.getScore(), this.jokerPoints, this.myBioAppGame.currentGame.getNumberCorrectAnswer(), this.myBioAppGame.currentGame.getNumberOfQuestions());
        this.myBioAppGame.currentGame.setStatisticSent(true);

        // Cartridges
        try {
            String btnTxt = "Nochmal spielen";
            // When a further level exists and enough answers were correct, the button text changes
            // and currentLevel advances, so playAgain starts the next level.
            if (isAnyNextLevelToPlay()) {
                btnTxt = "N\u00e4chstes Level spielen";
                this.myBioAppGame.currentLevel = this.nextLevel;
            }

            // The Cartridge constructor can throw FileNotFoundException; the catch prints the
            // stack trace and the screen shows no play-again button.
            Cartridge btnPlayAgain = new Cartridge("playAgain", -1, btnTxt, null,
                    this.mainSkin.getDrawable("btnPlayAgain"), this.mainSkin.getDrawable("btnPlayAgain"),
                    this.myBioAppGame.gamer.getEffectVolume(), Assets.fontTopicLevelCaption);
            btnPlayAgain.setPosition(
                    Settings.SCREEN_MARGIN_LEFT,
                    Settings.CARTRIDGE_BOTTOM_SPACE - btnPlayAgain.getCartridgeHeight() * 0.5f
            );
            btnPlayAgain.addListener(new EventListener() {
                @Override
                public boolean handle(Event event) {
                    // On touchDown, clears currentGame and calls playAgain, which builds a fresh
                    // Quizz. The second dispose inside playAgain does nothing because of the
                    // disposed flag.
                    if (event.toString() == "touchDown") {
                        dispose();
                        myBioAppGame.currentGame = null;
                        playAgain();
                    }
                    return false;
                }
            });
            stage.addActor(btnPlayAgain);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        // Unlocks nextLevel for the topic once the correct answers reach the target.
        if (nbrCorrectAnswers >= targetQuestions) {
            this.myBioAppGame.gamer.enableLevel(this.myBioAppGame.currentTopic, nextLevel);
        }

    }

    /**
     * Creates a "+N" label at the points bar's hand-off point. It moves over 2 seconds to the
     * centre of lblPoint, fades out in 0.2 seconds, and then runs addPoint.
     */
    private void flyingJokerpoints() {
        final Action addPoint = new Action() {

            @Override
            public boolean act(float delta) {
                // Returning true ends the action after its first act, so the counting is scheduled
                // once.
                Timer.schedule(new Timer.Task() {
                    @Override
                    public void run() {
                        // Each tick parses the label's current text and adds one.
                        int currentValue = Integer.parseInt(lblPoint.getText().toString()) + 1;
                        lblPoint.setText(String.valueOf(currentValue));
                    }
                }, 0, 0.01f, jokerPoints - 1);
                return true;
            }

        };

        Label lblFlyingPoint = new Label("+" + this.jokerPoints, new Label.LabelStyle(Assets.fontNewLevel, Color.WHITE));
        lblFlyingPoint.setColor(Settings.FONT_COLOR_RED_SCORE);
        lblFlyingPoint.setPosition(pbPoints.getXForMovingPoints(), pbPoints.getYForMovingPoints());

        stage.addActor(lblFlyingPoint);

        lblFlyingPoint.addAction(Actions.sequence(
                Actions.moveTo(
                        lblPoint.getX() + (lblPoint.getWidth() / 2.0f) - (lblFlyingPoint.getWidth() / 2.0f),
                        lblPoint.getY() + (lblPoint.getHeight() / 2.0f),
                        2f
                ),
                Actions.fadeOut(.2f),
                addPoint
        ));
    }

    private boolean isAnyNextLevel() {
        // Compares references: true unless nextLevel is the very object returned by
        // getLastLevel().
        return (this.nextLevel != Assets.levels.getLastLevel());
    }

    private boolean isAnyNextLevelToPlay() {
        // Reads currentGame, so it is only usable while currentGame is still set, as it is in the
        // constructor.
        return (isAnyNextLevel() && this.myBioAppGame.currentGame.getNumberCorrectAnswer() >= Settings.NBR_CORRECT_ANSWERS_FOR_NEXT_LEVEL);
    }

    private boolean isNextLevelEnabled() {
        // Asks the player profile whether nextLevel is unlocked for the current topic.
        return this.myBioAppGame.gamer.isLevelEnabled(
                this.myBioAppGame.currentTopic,
                this.nextLevel
        );
    }

    protected void playAgain() {
        dispose();
        try {
            // Uses currentLevel, which the constructor may already have advanced to the next
            // level.
            this.myBioAppGame.currentGame = new Quizz(Settings.NBR_QUESTION_QUIZZ,
                    this.myBioAppGame.currentTopic,
                    this.myBioAppGame.currentLevel,
                    this.myBioAppGame.gamer.getBetaModeValue()
            );
            // Picks the question screen by orientation. Any exception from building the quiz or
            // the screen leads to the main menu with fixed background positions instead.
            this.myBioAppGame.setScreen((Assets.isLandscapeFormat) ? new QuizzQuestionLandscapeScreen(this.myBioAppGame) : new QuizzQuestionScreen(this.myBioAppGame));
        } catch (Exception e) {
            this.myBioAppGame.setScreen(new MainMenuScreen(this.myBioAppGame,
                    0.0f,
                    0.0f,
                    -Assets.screenHeight,
                    -Assets.screenHeight
            ));
        }
    }

    @Override
    public void show() {

    }

    @Override
    public void render(float delta) {
        // Clears to the RGB colour 244, 241, 240, scaled to the 0–1 range.
        Gdx.gl.glClearColor(244f / 255f, 241f / 255f, 240f / 255f, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        camera.update();
        myBioAppGame.batch.setProjectionMatrix(camera.combined);
        myBioAppGame.batch.begin();
        myBioAppGame.batch.end();

        // Advances actor actions such as the flying label's move and fade by the frame time.
        stage.act(Gdx.graphics.getDeltaTime());
        stage.draw();

        // Re-registers the stage as input processor each frame, since show is empty.
        Gdx.input.setInputProcessor(stage);

    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void hide() {

    }

    @Override
    public void dispose() {
        if (disposed) return;
        disposed = true;
        // Disposes the stage and with it its actors' resources.
        stage.dispose();
    }

    @Override
    public float getBackgroundPositionY() {
        // Passed, with the other three getters, to MainMenuScreen by the home button.
        return 0;
    }

    @Override
    public float getBackgroundPositionYCopy() {
        return 0;
    }

    @Override
    public float getBackgroundParalaxPositionY() {
        return 0;
    }

    @Override
    public float getBackgroundParalaxPositionYCopy() {
        return 0;
    }

    @Override
    public float removeGuiElements() {
        // Returns 0 without changing any actor.
        return 0;
    }
}

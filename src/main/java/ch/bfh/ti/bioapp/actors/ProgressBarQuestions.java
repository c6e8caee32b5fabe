package ch.bfh.ti.bioapp.actors;

import ch.bfh.ti.bioapp.Assets;
import ch.bfh.ti.bioapp.Level;
import ch.bfh.ti.bioapp.Settings;
import ch.bfh.ti.bioapp.utils.ProgressBarStatus;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;

/**
 * Bar with one segment per question: a thick left end, maxQuestions - 2 middle cells, a thick
 * right end, and separators between them. animate() fills one segment per answer up to
 * correctAnswers. When the next level is not yet enabled, a marker, label, stars and a "new level"
 * banner mark the target answer.
 */
public class ProgressBarQuestions extends Group {

    // Inner variables
    final float GOOD_ANSWER_BAR_HEIGTH = Settings.PROGRESSBAR_HEIGTH;
    final int GOOD_ANSWER_BAR_SEPARATOR_WIDTH = Settings.PROGRESSBAR_QUESTIONS_SEPARATOR_WIDTH;
    final float END_OF_BAR_WIDTH = Settings.END_OF_BAR_WIDTH;
    final float MARGIN = (Assets.isLandscapeFormat) ? Settings.MARGIN * 0.5f : Settings.MARGIN;

    // Status
    private ProgressBarStatus status = null;
    private float volumeLevel = 1.0f;

    // Main variables
    Skin mainSkin;
    int target, correctAnswers, maxQuestions;
    Level nextLevel;
    boolean isNextLevelEnabled;
    float progressBarWidth;

    // Control variables
    float cellWidth;
    private Music soundProgressQuestionsIOS, soundNewLevelIOS;
    int index;

    // Main progress bar actors
    final Image imgLeft, imgRightSeparator, imgRight;
    Table tblCorrectAnswers;
    Label lblCorrectAnswers;

    // Target next level bar actors
    Image imgTargetBar;
    Label lblTargetLabel;
    Image imgStars;
    Label lblNewLevelLabel;

    public ProgressBarQuestions(Skin mainSkin, float barWidth, int target, int correctAnswers, int maxQuestions, Level nextLevel, boolean isNextLevelEnabled, float volumeLevel) {

        // Set inner variables
        this.mainSkin = mainSkin;
        this.target = target;
        this.correctAnswers = correctAnswers;
        this.maxQuestions = maxQuestions;
        this.nextLevel = nextLevel;
        this.isNextLevelEnabled = isNextLevelEnabled;
        this.progressBarWidth = barWidth;
        this.volumeLevel = volumeLevel;

        // Calculates the number and width of the middle cells
        int numOfCells = maxQuestions - 2;
        // maxQuestions must be at least 3, because with 2 the divisor is zero. Both ends and a 2px
        // gap per inner separator come off the width first. For example, barWidth 300,
        // END_OF_BAR_WIDTH 20 and maxQuestions 10 give (300 - 40 - 14) / 8 = 30.75.
        cellWidth = (barWidth - END_OF_BAR_WIDTH*2 - (maxQuestions - 3)*2 ) / numOfCells;

        // IOS sounds
        try {

            // Only iOS gets its own Music instances per bar; other platforms play the shared
            // sounds in Assets. A load failure is only logged, and the bar is still built.
            if (Assets.osVersion.equals("ios")) {
                // Load sounds
                soundProgressQuestionsIOS = Gdx.audio.newMusic(Gdx.files.internal("sounds/effects/PunkteBalken_Riser_1und2.wav"));
                soundNewLevelIOS = Gdx.audio.newMusic(Gdx.files.internal("sounds/effects/nachstesLevel_erreicht.wav"));
            }

        } catch (Exception e) {
            Gdx.app.log("info", "" + e.getStackTrace());
        }

        // MAIN PROGRESS BAR
        // Generate Images (left, separators, middle and right) and add them. We going to need the left and right images in order to change the texture dinamically
        imgLeft = new Image(this.mainSkin.getDrawable("barLeftEmpty"));
        imgRightSeparator = new Image(this.mainSkin.getDrawable("barSeparatorEmpty"));
        imgRight = new Image(this.mainSkin.getDrawable("barRightEmpty"));

        // Generate table
        tblCorrectAnswers = new Table();
        // Zero padding and spacing keep the cells packed edge to edge, so the overlay positions
        // computed in animate() land on them.
        tblCorrectAnswers.defaults().pad(0).space(0);

        // Add the outlined left image & the separators in between the cells - ADD THE ACTORS TO THE TABLE

        // LEFT SIDE
        // Add progress bar actor (its drawable is replaced during the animation)
        tblCorrectAnswers.add(imgLeft).width(END_OF_BAR_WIDTH).height(GOOD_ANSWER_BAR_HEIGTH);

        // MIDDLE

        // Loop for creating the rest of quesions (cells) minus 2, because the first and last are custom cells (images - images are thicker than the rest)
        for (int i = 0; i < numOfCells; i++){

            // Get the empty middle image and the corresponding separator
            Image separatorEmpty = new Image(this.mainSkin.getDrawable("barSeparatorEmpty"));
            Image middleEmpty = new Image(this.mainSkin.getDrawable("barMiddleEmpty"));

            // Generate cell's image, add the image as the cell actor and set its size
            tblCorrectAnswers.add(separatorEmpty).width(GOOD_ANSWER_BAR_SEPARATOR_WIDTH).height(GOOD_ANSWER_BAR_HEIGTH);
            tblCorrectAnswers.add(middleEmpty).width(cellWidth).height(GOOD_ANSWER_BAR_HEIGTH);

        }

        // RIGHT SIDE
        // Add progress bar actors (their drawables are replaced during the animation)
        tblCorrectAnswers.add(imgRightSeparator).width(GOOD_ANSWER_BAR_SEPARATOR_WIDTH).height(GOOD_ANSWER_BAR_HEIGTH);
        tblCorrectAnswers.add(imgRight).width(END_OF_BAR_WIDTH).height(GOOD_ANSWER_BAR_HEIGTH);

        // Force the table to layout its children
        tblCorrectAnswers.pack();

        // Add table to the main group
        addActor(tblCorrectAnswers);

        // Add a label for the amount of correct answers
        lblCorrectAnswers = new Label("0/"+maxQuestions, new Label.LabelStyle(Assets.fontNewLevel, Settings.FONT_COLOR_GREEN_TITLE));
        lblCorrectAnswers.setAlignment(Align.bottomLeft);
        // The counter sits 3% of the screen height below the bar. In landscape it is placed
        // relative to the screen margin instead of the table.
        lblCorrectAnswers.setPosition((Assets.isLandscapeFormat) ? Settings.SCREEN_MARGIN_LEFT - Assets.screenWidth*0.41f : tblCorrectAnswers.getX() + Assets.screenWidth*0.04f, tblCorrectAnswers.getY() - Assets.screenHeight*0.03f - lblCorrectAnswers.getHeight());
        addActor(lblCorrectAnswers);

        // Add the target bar to the next level
        if (!isNextLevelEnabled) {

            // Img target bar
            imgTargetBar = generateTargetBar(getX() + imgLeft.getWidth() + (target - 1) * 2 + (target - 1) * cellWidth, tblCorrectAnswers.getY() + tblCorrectAnswers.getHeight());
            addActor(imgTargetBar);

            // Next level label
            lblTargetLabel = generateTargetLabel("" + target, imgTargetBar.getX() - MARGIN, imgTargetBar.getY());
            addActor(lblTargetLabel);

            // Next level icons (grayed)
            imgStars = generateStarsImage(lblTargetLabel.getHeight() * 1.6f, lblTargetLabel.getHeight() * 1.6f, imgTargetBar.getX() + MARGIN, imgTargetBar.getY());
            addActor(imgStars);

            // NewLevel label
            lblNewLevelLabel = generateNewLevelLabel(Assets.isLandscapeFormat ? "Neues Level erreicht!" : "Neues Level\nerreicht!", (Assets.isLandscapeFormat) ? Assets.screenWidth*(-4f) : Assets.screenWidth*2f, (Assets.isLandscapeFormat) ? lblCorrectAnswers.getY() : imgTargetBar.getY() - MARGIN);
            addActor(lblNewLevelLabel);

        }

    }

    /**
     * Sets RUNNING first. With no correct answers it returns at once, and the status stays
     * RUNNING. Otherwise the task runs once immediately, then correctAnswers - 1 more times 0.1s
     * apart, so run() sees questionNumber 1 to correctAnswers.
     */
    public void animate() {

        // Set status flag
        status = ProgressBarStatus.RUNNING;

        // If there are no correct answers, end here the animation
        if (correctAnswers < 1) return;

        // Animation task
        Timer.Task animationTask = new Timer.Task() {

            // Inner variables
            int questionNumber = 1;

            // Each tick paints the segment for questionNumber. After the last one it sets
            // COMPLETED, which callers read through getStatus().
            @Override
            public void run() {

                // Update the counter label
                lblCorrectAnswers.setText(questionNumber + "/" + maxQuestions);

                // End animation flag
                boolean doTheEndAnimation = (questionNumber == correctAnswers);

                // First question ANSWER
                if (questionNumber == 1) {

                    // LEFT SIDE
                    // Add orange left side
                    imgLeft.setDrawable(mainSkin.getDrawable("barLeftFull"));
                    // The first answer fills the left end and overlays a full separator directly
                    // to its right.
                    Image imgSeparatorFull = new Image(mainSkin.getDrawable("barSeparatorFull"));
                    imgSeparatorFull.setSize(GOOD_ANSWER_BAR_SEPARATOR_WIDTH,GOOD_ANSWER_BAR_HEIGTH);
                    imgSeparatorFull.setPosition(tblCorrectAnswers.getX() + imgLeft.getWidth(), tblCorrectAnswers.getY());
                    addActor(imgSeparatorFull);

                    // Play first progress sound
                    if (Assets.osVersion.equals("ios")) {
                        soundProgressQuestionsIOS.setVolume(volumeLevel);
                        soundProgressQuestionsIOS.play();
                    } else {
                        Assets.soundProgress.play(volumeLevel);
                    }

                    // Cell ANSWER
                } else if (questionNumber <= correctAnswers && questionNumber < maxQuestions) {

                    // Add cell-case the middle of the bar
                    Image imgMiddleFull = new Image(mainSkin.getDrawable("barPointsFull"));
                    imgMiddleFull.setSize(cellWidth,GOOD_ANSWER_BAR_HEIGTH);
                    // Answer n fills middle cell n - 2, counted from zero. For n = 2 the cell
                    // begins right after the first separator.
                    imgMiddleFull.setPosition(tblCorrectAnswers.getX() + imgLeft.getWidth() + GOOD_ANSWER_BAR_SEPARATOR_WIDTH + (questionNumber-2) * (cellWidth + GOOD_ANSWER_BAR_SEPARATOR_WIDTH), tblCorrectAnswers.getY());
                    // The cell starts fully transparent and fades in over 0.25s.
                    imgMiddleFull.addAction(Actions.sequence(Actions.fadeOut(0f), Actions.fadeIn(0.25f)));
                    addActor(imgMiddleFull);

                    // Add a seperator
                    if (questionNumber != target || isNextLevelEnabled) {
                        Image imgSeparatorFull = new Image(mainSkin.getDrawable("barSeparatorFull"));
                        imgSeparatorFull.setSize(GOOD_ANSWER_BAR_SEPARATOR_WIDTH, GOOD_ANSWER_BAR_HEIGTH);
                        imgSeparatorFull.setPosition(tblCorrectAnswers.getX() + imgLeft.getWidth() + GOOD_ANSWER_BAR_SEPARATOR_WIDTH + cellWidth + (questionNumber - 2) * (cellWidth + GOOD_ANSWER_BAR_SEPARATOR_WIDTH), tblCorrectAnswers.getY());
                        addActor(imgSeparatorFull);
                    }

                    // If we reach the total needed correct answers to get to the next level we activate the labels
                    if (questionNumber == target && !isNextLevelEnabled) {

                        // Change target bar colour and alpha (grayed to active orange)
                        lblTargetLabel.setColor(Settings.FONT_COLOR_ORANGE_ACTIV_ELEMENT);
                        imgStars.setColor(Settings.FONT_COLOR_ORANGE_ACTIV_ELEMENT);

                        // Move-in next level label
                        lblNewLevelLabel.addAction(Actions.moveTo(lblTargetLabel.getX() - Assets.screenWidth*(Assets.isLandscapeFormat ? 0.355f : 0f), lblNewLevelLabel.getY(), 4f, Interpolation.elasticOut));

                        // Perform action
                        imgStars.setOrigin(Align.center);
                        // Scales around the centre: a quick pop to 5x, then back to 1x over 1.5s.
                        imgStars.addAction(Actions.sequence(Actions.scaleTo(5, 5, 0.3f), Actions.scaleTo(1, 1, 1.5f)));

                        // IOS sounds
                        if (Assets.osVersion.equals("ios")) {
                            soundNewLevelIOS.setVolume(volumeLevel);
                            soundNewLevelIOS.play();
                        } else {
                            Assets.soundNewLevel.play(volumeLevel);
                        }

                    }

                    // Last question ANSWER
                } else if (questionNumber == maxQuestions) {

                    // Add the orange right side (seperator and drawable)
                    imgRightSeparator.setDrawable(mainSkin.getDrawable("barSeparatorFull"));
                    // Reached only when questionNumber equals maxQuestions, because the cell
                    // branch requires a smaller number. The right separator and end are swapped
                    // rather than overlaid.
                    imgRight.setDrawable(mainSkin.getDrawable("barRightFull"));

                }

                // If we have reached the total number of progress bar elements to paint, let's stop the task (timer)
                if (doTheEndAnimation){

                    // Stop the sound
                    if (Assets.osVersion.equals("ios")) {
                        // The riser sound is stopped once the last answered segment has been
                        // drawn.
                        soundProgressQuestionsIOS.stop();
                    } else {
                        Assets.soundProgress.stop();
                    }

                    // Set status flag
                    status = ProgressBarStatus.COMPLETED;

                }

                // Move on to the next question
                questionNumber++;

            }
        };

        // Start task
        Timer.schedule(animationTask, 0.0f, 0.1f, correctAnswers-1);

    }

    private Image generateTargetBar(float x, float y) {
        Image image = new Image(mainSkin.getDrawable("barTargetNextLevel"));
        // The marker is 2px wide and 2.1 (landscape) or 2.5 (portrait) bar heights tall. It hangs
        // downward from y.
        image.setSize(2,GOOD_ANSWER_BAR_HEIGTH * ((Assets.isLandscapeFormat) ? 2.1f : 2.5f));
        image.setPosition(x, y - image.getHeight());
        return image;
    }

    private Label generateTargetLabel(String labelString, float x, float y) {
        Label labelTarget = new Label(labelString, new Label.LabelStyle(Assets.fontNewLevel, Settings.FONT_COLOR_GRAY_DISABLE_ELEMENT));
        // Right-aligned to x and 5px below y.
        labelTarget.setPosition(x - labelTarget.getWidth(), y - 5);
        return labelTarget;
    }

    private Image generateStarsImage(float width, float height, float x, float y) {
        // The drawable name is built from nextLevel.resource, so nextLevel must be non-null
        // whenever the target bar is built.
        Image stars =new Image(mainSkin.getDrawable(nextLevel.resource + "_DownBased"));
        stars.setOrigin(Align.center);
        stars.setSize(width,height);
        stars.setColor(Settings.FONT_COLOR_GRAY_DISABLE_ELEMENT);
        stars.setPosition(x, y);
        return stars;
    }

    private Label generateNewLevelLabel(String labelString, float x, float y) {
        Label labelNewLevel = new Label(labelString, new Label.LabelStyle(Assets.fontNewLevel, Settings.FONT_COLOR_BRAUN));
        // In portrait y is treated as the top edge, and in landscape as the bottom edge.
        labelNewLevel.setPosition(x, !Assets.isLandscapeFormat ? y - labelNewLevel.getHeight() : y);
        return labelNewLevel;
    }

    /**
     * Null until animate() is called.
     */
    public ProgressBarStatus getStatus() {
        return status;
    }

}

/*
 * Draws a two-part horizontal points bar, with a target marker and crown at the old highscore, and
 * animates it filling point by point. The constructor builds every actor in its idle, empty look.
 * animate() then runs a repeating timer task that changes drawables, values and labels one step
 * per tick. Other code can poll getStatus() to see when the run has finished. It can read
 * getXForMovingPoints()/getYForMovingPoints() to place effects at the bonus label.
 */
package ch.bfh.ti.bioapp.actors;

import ch.bfh.ti.bioapp.Assets;
import ch.bfh.ti.bioapp.Settings;
import ch.bfh.ti.bioapp.utils.ProgressBarStatus;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar.ProgressBarStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.Timer.Task;

public class ProgressBarPoints extends Group {

	/**
	 * Height shared by both bar parts, the end caps and the target line scaling.
	 */
	final float GOOD_ANSWER_BAR_HEIGTH = Settings.PROGRESSBAR_HEIGTH;
	final float END_OF_BAR_WIDTH = Settings.END_OF_BAR_WIDTH;
	/**
	 * Horizontal gap between the target line and the label and crown beside it; halved in
	 * landscape.
	 */
	final float MARGIN = Assets.isLandscapeFormat ? Settings.MARGIN * 0.5f : Settings.MARGIN;

	/**
	 * Share of the inner bar width given to the part before the old highscore; the rest goes to
	 * the bonus part.
	 */
	final float targetRatio = 0.75f;
	/**
	 * Stays null until animate() is called, then becomes RUNNING and later COMPLETED.
	 */
	private ProgressBarStatus status = null;
	private float volumeLevel=1.0f;

	Skin mainSkin;
	/**
	 * Points at the old highscore, points earned in this run, and the top of the bonus range.
	 */
	int pointsBeforeJoker, pointsReached, maxPoints;
	/**
	 * Music instances are created only on iOS; other platforms use the shared sound effects in
	 * Assets.
	 */
	private Music soundProgressPointsIOS;
	private Music soundNewHighscoreIOS;

	Image imgPbLeft;
	ProgressBar pbPointsBeforeJoker;
	ProgressBar pbPointsAfterJoker;
	Image imgPbRight;
	Label lblPointsBeforeJoker;
	Label lblPointsAfterJoker;
	Label lblTargetLabel;
	Image imgCrown;
	Label lblNewHighscoreLabel;

	public ProgressBarPoints(Skin mainSkin, float barWidth, int pointsBeforeJoker, int pointsReached, int maxPoints, float volumeLevel) {

		this.mainSkin = mainSkin;
		this.pointsBeforeJoker = pointsBeforeJoker;
		this.pointsReached = pointsReached;
		this.maxPoints = maxPoints;
		this.volumeLevel = volumeLevel;

		// A failure to load the iOS sounds is only logged, so the bar is still built.
		try {
			if (Assets.osVersion.equals("ios")){
			soundProgressPointsIOS = Gdx.audio.newMusic(Gdx.files.internal("sounds/effects/PunkteBalken_Riser_1und2.wav"));
			soundNewHighscoreIOS = Gdx.audio.newMusic(Gdx.files.internal("sounds/effects/nachstesLevel_erreicht.wav"));
			}
		}catch (Exception e){
			Gdx.app.log("info", e.toString(), e);
		}

			// define progressbar styles
			ProgressBarStyle pbStylePointsBeforeJoker = new ProgressBarStyle();
			// Both parts start with the empty drawable as fill; animate() swaps in the coloured
			// fill later.
			pbStylePointsBeforeJoker.background = mainSkin.getDrawable("barMiddleEmpty");
			pbStylePointsBeforeJoker.knobBefore = mainSkin.getDrawable("barMiddleEmpty");
			pbStylePointsBeforeJoker.background.setMinHeight(GOOD_ANSWER_BAR_HEIGTH);
			pbStylePointsBeforeJoker.knobBefore.setMinHeight(GOOD_ANSWER_BAR_HEIGTH);

			ProgressBarStyle pbStylePointsAfterJoker = new ProgressBarStyle();
			pbStylePointsAfterJoker.background = mainSkin.getDrawable("barMiddleEmpty");
			pbStylePointsAfterJoker.knobBefore = mainSkin.getDrawable("barMiddleEmpty");
			pbStylePointsAfterJoker.background.setMinHeight(GOOD_ANSWER_BAR_HEIGTH);
			pbStylePointsAfterJoker.knobBefore.setMinHeight(GOOD_ANSWER_BAR_HEIGTH);

			// create bar-objects
			imgPbLeft = new Image(mainSkin.getDrawable("barLeftEmpty"));

			float rangeMinPointsBeforeJoker = 0f;
			float rangeMaxPointsBeforeJoker = pointsBeforeJoker;
			float stepSize = 1f;
			boolean vertical = false;

			// The bonus bar continues the first range, so one value scale runs from 0 to maxPoints
			// across both bars.
			float rangeMinPointsAfterJoker = pointsBeforeJoker;
			float rangeMaxPointsAfterJoker = maxPoints;

			pbPointsBeforeJoker = new ProgressBar(rangeMinPointsBeforeJoker, rangeMaxPointsBeforeJoker, stepSize, vertical, pbStylePointsBeforeJoker);
			pbPointsAfterJoker = new ProgressBar(rangeMinPointsAfterJoker, rangeMaxPointsAfterJoker, stepSize, vertical, pbStylePointsAfterJoker);

			imgPbRight = new Image(mainSkin.getDrawable("barRightEmpty"));

			// scale progressbar to proper height
			pbPointsBeforeJoker.setHeight(GOOD_ANSWER_BAR_HEIGTH);
			pbPointsAfterJoker.setHeight(GOOD_ANSWER_BAR_HEIGTH);

			// add progressbar-objects to table and size it
			Table tblBar = new Table();

			tblBar.add(imgPbLeft).width(END_OF_BAR_WIDTH).height(GOOD_ANSWER_BAR_HEIGTH);
			tblBar.setPosition(0, 0);
			// Example: barWidth 400 with caps of 20 leaves 360, split 270 to the first part and 90
			// to the bonus part.
			if (pointsBeforeJoker < maxPoints) {
				// both bar-parts available
				tblBar.add(pbPointsBeforeJoker).width((barWidth - END_OF_BAR_WIDTH * 2) * targetRatio).height(GOOD_ANSWER_BAR_HEIGTH);
				tblBar.add(pbPointsAfterJoker).width((barWidth - END_OF_BAR_WIDTH * 2) * (1 - targetRatio)).height(GOOD_ANSWER_BAR_HEIGTH);
			} else {
				// only one bar-part needed / available
				tblBar.add(pbPointsBeforeJoker).width((barWidth - END_OF_BAR_WIDTH * 2)).height(GOOD_ANSWER_BAR_HEIGTH);
			}

			// The negative pad pulls the right cap one unit left so it overlaps the end of the
			// bar.
			tblBar.add(imgPbRight).width(END_OF_BAR_WIDTH).height(GOOD_ANSWER_BAR_HEIGTH).padLeft(-1);
			// Packing lays the cells out now, so the stage coordinates read from the bars below
			// are valid.
			tblBar.pack();

			// add table with bars to Group
			addActor(tblBar);

			// add points to bar
			LabelStyle labelStyle = new LabelStyle(Assets.fontNewLevel, Settings.FONT_COLOR_GREEN_TITLE);
			lblPointsBeforeJoker = new Label("0", labelStyle);
			lblPointsBeforeJoker.setPosition(imgPbLeft.getWidth() * 1.5f, GOOD_ANSWER_BAR_HEIGTH * 0.5f - lblPointsBeforeJoker.getHeight() * 0.5f);
			addActor(lblPointsBeforeJoker);

			labelStyle = new LabelStyle(Assets.fontNewLevel, Settings.FONT_COLOR_RED_SCORE);
			lblPointsAfterJoker = new Label("0", labelStyle);
			// Placed at the start of the bonus bar by converting its origin through the table and
			// this group.
			lblPointsAfterJoker.setPosition(pbPointsAfterJoker.localToStageCoordinates(new Vector2(0, 0)).x + imgPbLeft.getWidth() * 0.5f, GOOD_ANSWER_BAR_HEIGTH * 0.5f - lblPointsBeforeJoker.getHeight() * 0.5f);
			lblPointsAfterJoker.setVisible(false); // shown once the bonus part starts
			addActor(lblPointsAfterJoker);


			// The target line, crown and highscore banner exist only when a bonus part exists;
			// otherwise these fields stay null.
			if (pointsBeforeJoker < maxPoints) {

				// create target-line for next highscore and target label
				Image targetBar = generateTargetBar(pbPointsAfterJoker.localToStageCoordinates(new Vector2(0, 0)).x - 1, pbPointsAfterJoker.localToStageCoordinates(new Vector2(0, 0)).y + pbPointsAfterJoker.getHeight());
				addActor(targetBar);

				lblTargetLabel = generateTargetLabel("" + pointsBeforeJoker, targetBar.getX() - MARGIN, targetBar.getY());
				addActor(lblTargetLabel);

				imgCrown = generateCrownImage(lblTargetLabel.getHeight(), lblTargetLabel.getHeight(), targetBar.getX() + MARGIN, targetBar.getY() + lblTargetLabel.getHeight() / 4);
				addActor(imgCrown);

				// prepare and show new-highscore info
				String newHighScoreText = Assets.isLandscapeFormat ? "Neuer Highscore erreicht!" : "Neuer High-\nscore erreicht!";
				// Starting far outside the screen hides the banner until animate() slides it in.
				float newHighScoreStartX = Assets.isLandscapeFormat ? Assets.screenWidth * (-4f) : Assets.screenWidth * 2f; // start off screen, so the new-highscore-info is not shown initially
				float newHighScoreY = !Assets.isLandscapeFormat ? targetBar.getY() - MARGIN : targetBar.getY();
				lblNewHighscoreLabel = generateNewHighscoreLabel(newHighScoreText, newHighScoreStartX, newHighScoreY);
				addActor(lblNewHighscoreLabel);
			}
			
			





	}

	public void animate() {

		// Set before the early return, so a run with no points still reports RUNNING.
		status = ProgressBarStatus.RUNNING;

		// do not show any animation if nothing achieved
		if (pointsReached < 1) {
			return;
		}

		// define animation time
		float delay = 0.01f;
		// Higher scores get shorter intervals so the run takes a similar time; for example, 600
		// points at 0.004 s takes about 2.4 s.
		if (pointsReached > 1000) {
			delay = 0.002f;
		} else if (pointsReached > 500) {
			delay = 0.004f;
		} else if (pointsReached > 100) {
			delay = 0.008f;
		}

		// create and start timer task to simulate an animation
		Timer.schedule(new Task() {

			// Timer repeats the task pointsReached extra times, so step runs from 0 to
			// pointsReached inclusive.
			int step = 0; // start with 0: prepare the bar, then one step per point

			@Override
			public void run() {

			
				// determine end of animation
				boolean lastStep = false;
				if (step == pointsReached) {
					lastStep = true;
				}

				// do animation steps
				if (step == 0) {
					// show left corner of progressbar completely, prepare animation of pb-points-before-joker-part
					imgPbLeft.setDrawable(mainSkin.getDrawable("barLeftFull"));
					ProgressBarStyle style = pbPointsBeforeJoker.getStyle();
					style.knobBefore = mainSkin.getDrawable("barPointsFull");
					style.knobBefore.setMinHeight(GOOD_ANSWER_BAR_HEIGTH);
					pbPointsBeforeJoker.setStyle(style);

					if (Assets.osVersion.equals("ios")){
						soundProgressPointsIOS.setVolume(volumeLevel);
						soundProgressPointsIOS.play();
					} else {
						Assets.soundProgress.play(volumeLevel);
					}

				}
				// Example with pointsBeforeJoker 10, maxPoints 14 and pointsReached 12: steps 0 to
				// 10 fill the first part, step 10 starts the highscore effects, and steps 11 and
				// 12 show +1 and +2.
				if (step <= pointsBeforeJoker) {

					// progress up to joker-points reached
					pbPointsBeforeJoker.setValue(step+1);
					lblPointsBeforeJoker.setText("" + step);

					// check for end of first progressbar-part
					if (step == pointsBeforeJoker) {

						// Reached when the first part covers the whole range, so no bonus bar is
						// present.
						if (step == maxPoints) {
							// reached max possible points
							imgPbRight.setDrawable(mainSkin.getDrawable("barRightFull"));

						} else if (pointsReached > pointsBeforeJoker) {

							// switch using of pb parts from pb before-joker to pb after joker
							
							// update drawables
							ProgressBarStyle style = pbPointsAfterJoker.getStyle();
							style.knobBefore = mainSkin.getDrawable("barBonusFull");
							style.knobBefore.setMinHeight(GOOD_ANSWER_BAR_HEIGTH);
							pbPointsAfterJoker.setStyle(style);

							// show and update label
							lblPointsAfterJoker.setVisible(true);

							// show and update highscore-indicator
							lblTargetLabel.setColor(Settings.FONT_COLOR_ORANGE_ACTIV_ELEMENT);
							imgCrown.setColor(Settings.FONT_COLOR_ORANGE_ACTIV_ELEMENT);
							// Slides the banner next to the target label; in landscape it also
							// moves a further 34% of the screen width to the left.
							lblNewHighscoreLabel.addAction(Actions.moveTo(lblTargetLabel.getX() - (Assets.isLandscapeFormat ? Assets.screenWidth*.34f : 0) , lblNewHighscoreLabel.getY(), 4f, Interpolation.elasticOut));
							imgCrown.setOrigin(Align.center);
							// Scaling around the centre makes the crown pop out and shrink back in
							// place.
							imgCrown.addAction(Actions.sequence(Actions.scaleTo(5f, 5f, 0.3f),Actions.scaleTo(1f, 1f, 1.5f)));
							if (Assets.osVersion.equals("ios")){
								soundNewHighscoreIOS.setVolume(volumeLevel);
								soundNewHighscoreIOS.play();
							} else {
								Assets.soundNewHighscore.play(volumeLevel);
							}


						}
					}

				} else if (step > pointsBeforeJoker && step < maxPoints) {
					// progress after joker-points reached
					pbPointsAfterJoker.setValue(step+1);
					lblPointsAfterJoker.setText("+" + (step - pointsBeforeJoker));

				} else if (step == maxPoints) {
					// progress completely up to max-points reached
					imgPbRight.setDrawable(mainSkin.getDrawable("barRightFullOrange"));
					lblPointsAfterJoker.setText("+" + (step - pointsBeforeJoker));
				}

				// finish animation
			if (lastStep){
					if (Assets.osVersion.equals("ios")){
						soundProgressPointsIOS.stop();
				}else{
						Assets.soundProgress.stop();
					}
						status = ProgressBarStatus.COMPLETED;
				}

				// Incremented after all checks, so step 0 both sets up the bar and draws the first
				// value.
				step++;
			}

		}, 0, delay, pointsReached);
	}

	public float getXForMovingPoints() {
		// Stage position of the bonus label, read at call time, so it follows any later move of
		// this group.
		return lblPointsAfterJoker.localToStageCoordinates(new Vector2(0, 0)).x;
	}

	public float getYForMovingPoints() {
		return lblPointsAfterJoker.localToStageCoordinates(new Vector2(0, 0)).y;
	}

	private Image generateTargetBar(float x, float y) {
		Image image = new Image(mainSkin.getDrawable("barTargetNextLevel"));
		image.setSize(2.0f, GOOD_ANSWER_BAR_HEIGTH * (Assets.isLandscapeFormat ? 2.1f : 2.5f));
		// The line's top is aligned with the top of the bar, and the line extends downward from
		// there.
		image.setPosition(x, y - image.getHeight());
		return image;
	}

	private Label generateTargetLabel(String text, float x, float y) {
		LabelStyle labelStyle = new LabelStyle(Assets.fontNewLevel, Settings.FONT_COLOR_GRAY_DISABLE_ELEMENT);
		Label label = new Label(text, labelStyle);
		// Right-aligns the label so it ends at the given x, to the left of the target line.
		label.setPosition(x - label.getWidth(), y);
		return label;
	}

	private Image generateCrownImage(float width, float height, float x, float y) {
		Image image = new Image(mainSkin.getDrawable("king"));
		image.setSize(width, height);
		// Grey until the highscore is passed; animate() recolours it orange.
		image.setColor(Settings.FONT_COLOR_GRAY_DISABLE_ELEMENT);
		image.setPosition(x, y);
		return image;
	}

	private Label generateNewHighscoreLabel(String text, float x, float y) {
		LabelStyle labelStyle = new LabelStyle(Assets.fontNewLevel, Settings.FONT_COLOR_BRAUN);
		Label label = new Label(text, labelStyle);
		// In portrait the label is lowered by its own height so the two-line text sits below the
		// target.
		label.setPosition(x, !Assets.isLandscapeFormat ? y - label.getHeight() : y);
		return label;
	}
	
	public ProgressBarStatus getStatus() {
		return status;
	}
}

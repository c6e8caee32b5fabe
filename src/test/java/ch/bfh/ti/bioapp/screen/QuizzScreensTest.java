/*
 * Checks quiz screens built on a Quizz for the first topic and level. The settings button in the
 * question's top bar must turn only while the menu is open and the question is unanswered.
 * Question, result, solution, topic and level screens must free their buffer memory when they are
 * left or disposed. Answers are given by calling a cartridge's click listeners directly, and
 * screens are changed by firing touch events on buttons.
 */
package ch.bfh.ti.bioapp.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.BufferUtils;

import ch.bfh.ti.bioapp.Assets;
import ch.bfh.ti.bioapp.BioApp;
import ch.bfh.ti.bioapp.GdxTestSupport;
import ch.bfh.ti.bioapp.Quizz;
import ch.bfh.ti.bioapp.actors.BioAppButton;
import ch.bfh.ti.bioapp.actors.Cartridge;

public class QuizzScreensTest {

	private BioApp game;

	@Before
	public void startQuiz() throws Exception {
		game = GdxTestSupport.startGame(true);
		game.currentTopic = Assets.topics.topics.get(0);
		game.currentLevel = Assets.levels.getFirstLevel();
		game.currentGame = new Quizz(20, game.currentTopic, game.currentLevel, false);
	}

	@After
	public void stopTimers() {
		GdxTestSupport.stopTimers(game);
	}

	/** Taps a wrong answer of the question on the stage, as the player does. */
	private void answerWrong(Stage stage) {
		// Takes the first cartridge whose response is wrong and then stops; if the stage has none,
		// nothing happens.
		for (Actor actor : stage.getActors()) {
			if (actor instanceof Cartridge && !game.currentGame.getCurrentQuestion().isResponseCorrect(((Cartridge) actor).getResponse())) {
				InputEvent tap = new InputEvent();
				tap.setListenerActor(actor);
				// Each listener is cast to ClickListener, so the cartridge may carry only click
				// listeners.
				for (EventListener listener : actor.getListeners()) {
					((ClickListener) listener).clicked(tap, 0, 0);
				}
				return;
			}
		}
	}

	private static void touch(Actor actor) {
		InputEvent touch = new InputEvent();
		touch.setType(InputEvent.Type.touchDown);
		// A bare touchDown event with no coordinates, fired straight at the actor.
		actor.fire(touch);
	}

	private static int actionsOf(Actor actor) {
		// The action count is read inside onRenderThread, like the other screen work.
		return GdxTestSupport.onRenderThread(() -> actor.getActions().size);
	}

	@Test
	public void theSettingsButtonTurnsWhileTheMenuIsOpenAndStopsOnceTheQuestionIsAnswered() throws Exception {
		QuizzQuestionLandscapeScreen question = GdxTestSupport.onRenderThread(() -> {
			QuizzQuestionLandscapeScreen q = new QuizzQuestionLandscapeScreen(game);
			game.setScreen(q);
			game.setScreen(new OptionsScreen(game, q));
			return q;
		});
		Actor settings = null;
		for (Actor actor : question.stageHeader.getActors()) {
			if (actor instanceof TextButton) {
				// The loop keeps the last TextButton in the header, which is taken as the settings
				// button.
				settings = actor;
			}
		}
		int turns = actionsOf(settings);
		Thread.sleep(500);
		// More actions after half a second show that the button is still being turned.
		assertTrue(actionsOf(settings) > turns);

		GdxTestSupport.onRenderThread(() -> {
			game.setScreen(question);
			answerWrong(question.stageHeader);
			return null;
		});
		assertTrue(GdxTestSupport.waitFor(() -> game.getScreen() instanceof QuizzResultScreen));
		// The count is taken 300 ms after the result screen shows and must not change over the
		// next 500 ms.
		Thread.sleep(300);
		turns = actionsOf(settings);
		Thread.sleep(500);
		assertEquals(turns, actionsOf(settings));
	}

	@Test
	public void aQuestionItsResultAndItsSolutionReleaseTheirStagesWhenTheNextQuestionOpens() throws Exception {
		long oneQuestion = GdxTestSupport.onRenderThread(() -> {
			QuizzQuestionLandscapeScreen question = new QuizzQuestionLandscapeScreen(game);
			game.setScreen(question);
			answerWrong(question.stageHeader);
			// Bytes in use with one answered question; opening the next question must bring the
			// count back to this value.
			return BufferUtils.getAllocatedBytesUnsafe();
		});
		assertTrue(GdxTestSupport.waitFor(() -> game.getScreen() instanceof QuizzResultScreen));
		GdxTestSupport.onRenderThread(() -> {
			// The more-info icon on the result screen opens the solution screen, which is read
			// next as a QuizzQuestionLandscapeResponse.
			touch(((QuizzResultScreen) game.getScreen()).gameStage.getRoot().findActor("iconMoreInfos"));
			for (Actor actor : ((QuizzQuestionLandscapeResponse) game.getScreen()).stageHeader.getActors()) {
				if (actor instanceof BioAppButton) {
					// Touching every BioAppButton in the solution's top bar moves on to the next
					// question.
					touch(actor);
				}
			}
			return null;
		});
		assertTrue(game.getScreen() instanceof QuizzQuestionLandscapeScreen);
		assertEquals(oneQuestion, BufferUtils.getAllocatedBytesUnsafe());
	}

	@Test
	public void theTopicLevelAndPortraitQuestionScreensReleaseTheirStagesAlsoWhenDisposedTwice() {
		long before = BufferUtils.getAllocatedBytesUnsafe();
		GdxTestSupport.onRenderThread(() -> {
			for (Screen screen : new Screen[] { new QuizzTopicScreen(game, 0, 0, 0, 0), new QuizzLevelScreen(game, 0, 0, 0, 0),
					new QuizzQuestionScreen(game), new QuizzQuestionResponse(game) }) {
				// The second dispose must neither fail nor change the byte count.
				screen.dispose();
				screen.dispose();
			}
			return null;
		});
		assertEquals(before, BufferUtils.getAllocatedBytesUnsafe());
	}
}

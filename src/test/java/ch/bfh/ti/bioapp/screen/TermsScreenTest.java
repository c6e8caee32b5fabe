package ch.bfh.ti.bioapp.screen;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import ch.bfh.ti.bioapp.BioApp;
import ch.bfh.ti.bioapp.GdxTestSupport;
import ch.bfh.ti.bioapp.actors.BioAppButton;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;

/**
 * The first start as a player makes it: scroll the terms to their end, let go, drag the accept slider where it
 * then stands and tap "Starten". The portrait window is in {@link TermsScreenPortraitTest}.
 */
public class TermsScreenTest {

	@Test
	public void theAcceptRowStandsAboveTheBottomBarAfterScrollingInLandscape() throws Exception {
		acceptTheTermsScrolledToTheirEnd(1280, 720);
	}

	static void acceptTheTermsScrolledToTheirEnd(int width, int height) throws Exception {
		BioApp game = GdxTestSupport.startGame(false, width, height);
		TermsScreen terms = (TermsScreen) game.getScreen();
		Thread.sleep(700); // the terms take no drag in their first half second
		GdxTestSupport.onRenderThread(() -> {
			// Dragging to -50 times the height (-36000 at 720) pulls the terms to their end
			// whatever their length.
			drag(terms.myMultiplexer, width / 2, height / 2, width / 2, -50 * height);
			terms.stageBody.act(2f); // the page snaps back when let go
			return null;
		});
		Image row = find(terms.stageBody, Image.class);
		Slider slider = find(terms.stageBody, Slider.class);
		// The row's bottom in stage coordinates is the body root's scroll offset plus the row's y.
		float rowBottom = terms.stageBody.getRoot().getY() + row.getY();
		float bottomBarTop = find(terms.stageHeader, Image.class).getTop();
		assertTrue("row bottom " + rowBottom + " under the bottom bar top " + bottomBarTop, rowBottom >= bottomBarTop);

		BioAppButton start = find(terms.stageHeader, BioAppButton.class);
		// Screen y is the window height minus stage y.
		int rowMiddle = (int) (height - rowBottom - row.getHeight() / 2);
		GdxTestSupport.onRenderThread(() -> {
			// The drag runs from 2 px inside the slider to 10 px past its right end, so it reaches
			// its maximum.
			drag(terms.myMultiplexer, (int) slider.getX() + 2, rowMiddle, (int) slider.getRight() + 10, rowMiddle);
			// A touchDown alone on "Starten" is enough to accept.
			terms.myMultiplexer.touchDown((int) (start.getX() + start.getWidth() / 2), (int) (height - start.getY() - start.getHeight() / 2), 0, 0);
			return null;
		});
		assertTrue(game.gamer.areConditionsAccepted());
		assertTrue(game.getScreen() instanceof MainMenuScreen);
	}

	private static void drag(InputProcessor input, int fromX, int fromY, int toX, int toY) {
		input.touchDown(fromX, fromY, 0, 0);
		input.touchDragged(toX, toY, 0);
		input.touchUp(toX, toY, 0, 0);
	}

	/**
	 * Returns the first root actor of the type, or fails the test.
	 */
	private static <T extends Actor> T find(Stage stage, Class<T> type) {
		for (Actor actor : stage.getActors()) {
			if (type.isInstance(actor)) {
				return type.cast(actor);
			}
		}
		throw new AssertionError("no " + type.getSimpleName());
	}
}

/*
 * Drives the options menu and the screens it opens by feeding touch events into their scene2d
 * stages. It then checks which screen is current, what was saved and whether buffer memory returns
 * to its starting count. The tap, press and topBar helpers turn a button index or a top-bar corner
 * into stage input, and recordedGames reads the local game statistics. Each test starts its own
 * game through GdxTestSupport and does its screen work inside onRenderThread blocks.
 */
package ch.bfh.ti.bioapp.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;

import org.junit.Test;

import ch.bfh.ti.bioapp.Assets;
import ch.bfh.ti.bioapp.BioApp;
import ch.bfh.ti.bioapp.GdxTestSupport;
import ch.bfh.ti.bioapp.Quizz;
import ch.bfh.ti.bioapp.utils.BioAppMode;

import java.lang.reflect.Field;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.BufferUtils;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

public class MenuTest {

	/**
	 * Sends a touch down and a touch up at the same screen point, with pointer 0 and button 0.
	 */
	private static void tap(Stage stage, float x, float y) {
		stage.touchDown((int) x, (int) y, 0, 0);
		stage.touchUp((int) x, (int) y, 0, 0);
	}

	private static void press(Stage stage, int actor) {
		Actor button = stage.getActors().get(actor);
		// The button's centre goes from local to stage to screen coordinates, because
		// Stage.touchDown takes screen coordinates.
		Vector2 centre = stage.stageToScreenCoordinates(button.localToStageCoordinates(new Vector2(button.getWidth() / 2, button.getHeight() / 2)));
		tap(stage, centre.x, centre.y);
	}

	/** The stage holding a screen's top bar. */
	private static Stage topBar(Screen screen) throws Exception {
		Field field;
		try {
			// Screens with a separate top bar keep it in stageHeader; any other screen's only
			// stage is used instead.
			field = screen.getClass().getDeclaredField("stageHeader");
		} catch (NoSuchFieldException e) {
			field = screen.getClass().getDeclaredField("stage");
		}
		field.setAccessible(true);
		return (Stage) field.get(screen);
	}

	private static JsonValue recordedGames() {
		FileHandle file = Gdx.files.local("games.json");
		// With no games.json yet, the count starts from an empty array, so the earlier count is 0.
		return file.exists() ? new JsonReader().parse(file).get("games") : new JsonValue(JsonValue.ValueType.array);
	}

	@Test
	public void volumesSetInTheSettingsAreKeptAndReadBack() throws Exception {
		BioApp game = GdxTestSupport.startGame(true);
		Music music = mock(Music.class);
		Sound sound = mock(Sound.class);
		// The mocks replace the shared assets so that the volume calls on them can be verified.
		Assets.backgroundMusicBasis = music;
		Assets.soundAnswerCorrect = sound;
		Screen menu = GdxTestSupport.onRenderThread(() -> new OptionsScreen(game, game.getScreen()));
		SettingsScreen reopened = GdxTestSupport.onRenderThread(() -> {
			SettingsScreen settings = new SettingsScreen(game, menu, game.getScreen());
			game.setScreen(settings);
			settings.volumenSlider.setValue(0.3f);
			// The effect slider is set between a touch down and a touch up on the settings screen,
			// and the sound is expected to be played at that volume.
			settings.touchDown(0, 0, 0, 0);
			settings.effectSlider.setValue(0.6f);
			settings.touchUp(0, 0, 0, 0);
			settings.render(0);
			// A tap at the top-left corner of the settings stage is expected to lead back to the
			// menu.
			tap(settings.stage, 5, 5);
			return new SettingsScreen(game, menu, menu);
		});
		assertSame(menu, game.getScreen());
		verify(music).setVolume(0.3f);
		verify(sound).play(0.6f);
		assertEquals(0.3f, reopened.volumenSlider.getValue(), 0.001f);
		assertEquals(0.6f, reopened.effectSlider.getValue(), 0.001f);
		String saved = Gdx.files.external(".prefs/gamer").readString();
		// The preferences file holds each value as a keyed entry whose text is the number, for
		// example musicVolume with 0.3.
		assertTrue(saved.contains("\"musicVolume\">0.3<") && saved.contains("\"effectsVolume\">0.6<"));

		// the back key keeps the music volume too
		GdxTestSupport.onRenderThread(() -> {
			reopened.volumenSlider.setValue(0.8f);
			return reopened.keyDown(Keys.BACK);
		});
		assertEquals(0.8f, game.gamer.getMusicVolume(), 0.001f);
	}

	@Test
	public void theMenuAndTheScreensItOpensReleaseTheirStagesWhenLeft() throws Exception {
		BioApp game = GdxTestSupport.startGame(true);
		Screen main = game.getScreen();
		// Buffer bytes are counted before any menu screen opens, and the loop must end at the same
		// count.
		long allocated = GdxTestSupport.onRenderThread(BufferUtils::getAllocatedBytesUnsafe);
		// Highscores, Settings, Help, Terms, Impressum: back to the menu, then again and closed
		for (int i = 2; i <= 6; i++) {
			// This copy of i is needed because the lambda needs an effectively final value.
			int button = i;
			OptionsScreen menu = GdxTestSupport.onRenderThread(() -> {
				OptionsScreen m = new OptionsScreen(game, main);
				game.setScreen(m);
				press(m.stage, button);
				game.getScreen().render(0);
				// A top-left tap on the opened screen's top bar returns to the menu.
				tap(topBar(game.getScreen()), 5, 5);
				return m;
			});
			assertSame(menu, game.getScreen());
			assertFalse(menu.stage.getActors().isEmpty());
			GdxTestSupport.onRenderThread(() -> {
				menu.render(0);
				press(menu.stage, button);
				game.getScreen().render(0);
				// A tap near the top-right corner closes both the opened screen and the menu,
				// leading back to main.
				tap(topBar(game.getScreen()), Gdx.graphics.getWidth() - 40, 40);
				return null;
			});
			assertSame(main, game.getScreen());
		}
		assertEquals(allocated, (long) GdxTestSupport.onRenderThread(BufferUtils::getAllocatedBytesUnsafe));
	}

	@Test
	public void endingTheRunningGameRecordsItsStatisticsOnce() throws Exception {
		BioApp game = GdxTestSupport.startGame(true);
		int before = recordedGames().size;
		GdxTestSupport.onRenderThread(() -> {
			game.currentLevel = Assets.levels.getFirstLevel();
			game.currentTopic = Assets.topics.topics.get(0);
			game.currentGame = new Quizz(20, game.currentTopic, game.currentLevel, false);
			OptionsScreen options = new OptionsScreen(game, game.getScreen());
			game.setScreen(options);
			// With a running game, tapping the actor at index 2 ends the game, records its
			// statistics and shows the main menu.
			Actor endGame = options.stage.getActors().get(2);
			Vector2 centre = options.stage.stageToScreenCoordinates(endGame.localToStageCoordinates(new Vector2(endGame.getWidth() / 2, endGame.getHeight() / 2)));
			tap(options.stage, centre.x, centre.y);
			return null;
		});
		JsonValue games = recordedGames();
		assertEquals(before + 1, games.size);
		// The new record is the last one, at the earlier count's index, and holds the quizz mode's
		// value.
		assertEquals(BioAppMode.quizz.getValue(), games.get(before).getInt("modus"));
		assertNull(game.currentGame);
		assertTrue(game.getScreen() instanceof MainMenuScreen);
	}

	@Test
	public void tapsOnTheHiddenTopBarButtonsOfTheFirstStartTermsDoNothing() {
		// With false, the first screen is a TermsScreen, the first-start terms.
		BioApp game = GdxTestSupport.startGame(false);
		TermsScreen terms = (TermsScreen) game.getScreen();
		GdxTestSupport.onRenderThread(() -> {
			terms.render(0);
			tap(terms.stageHeader, 5, 5);
			// Both top corners of the header are tapped, and neither may change the current
			// screen.
			tap(terms.stageHeader, Gdx.graphics.getWidth() - 5, 5);
			return null;
		});
		assertSame(terms, game.getScreen());
	}
}

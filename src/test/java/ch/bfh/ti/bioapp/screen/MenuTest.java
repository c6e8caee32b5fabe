package ch.bfh.ti.bioapp.screen;

import static org.junit.Assert.assertEquals;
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

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

public class MenuTest {

	private static void tap(Stage stage, float x, float y) {
		stage.touchDown((int) x, (int) y, 0, 0);
		stage.touchUp((int) x, (int) y, 0, 0);
	}

	private static JsonValue recordedGames() {
		FileHandle file = Gdx.files.local("games.json");
		return file.exists() ? new JsonReader().parse(file).get("games") : new JsonValue(JsonValue.ValueType.array);
	}

	@Test
	public void volumesSetInTheSettingsAreKeptAndReadBack() throws Exception {
		BioApp game = GdxTestSupport.startGame(true);
		Music music = mock(Music.class);
		Sound sound = mock(Sound.class);
		Assets.backgroundMusicBasis = music;
		Assets.soundAnswerCorrect = sound;
		Screen menu = GdxTestSupport.onRenderThread(() -> new OptionsScreen(game, game.getScreen()));
		SettingsScreen reopened = GdxTestSupport.onRenderThread(() -> {
			SettingsScreen settings = new SettingsScreen(game, menu, game.getScreen());
			game.setScreen(settings);
			settings.volumenSlider.setValue(0.3f);
			settings.touchDown(0, 0, 0, 0);
			settings.effectSlider.setValue(0.6f);
			settings.touchUp(0, 0, 0, 0);
			settings.render(0);
			tap(settings.stage, 5, 5);
			return new SettingsScreen(game, menu, menu);
		});
		assertSame(menu, game.getScreen());
		verify(music).setVolume(0.3f);
		verify(sound).play(0.6f);
		assertEquals(0.3f, reopened.volumenSlider.getValue(), 0.001f);
		assertEquals(0.6f, reopened.effectSlider.getValue(), 0.001f);
		String saved = Gdx.files.external(".prefs/gamer").readString();
		assertTrue(saved.contains("\"musicVolume\">0.3<") && saved.contains("\"effectsVolume\">0.6<"));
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
			Actor endGame = options.stage.getActors().get(2);
			Vector2 centre = options.stage.stageToScreenCoordinates(endGame.localToStageCoordinates(new Vector2(endGame.getWidth() / 2, endGame.getHeight() / 2)));
			tap(options.stage, centre.x, centre.y);
			return null;
		});
		JsonValue games = recordedGames();
		assertEquals(before + 1, games.size);
		assertEquals(BioAppMode.quizz.getValue(), games.get(before).getInt("modus"));
		assertNull(game.currentGame);
		assertTrue(game.getScreen() instanceof MainMenuScreen);
	}

	@Test
	public void tapsOnTheHiddenTopBarButtonsOfTheFirstStartTermsDoNothing() {
		BioApp game = GdxTestSupport.startGame(false);
		TermsScreen terms = (TermsScreen) game.getScreen();
		GdxTestSupport.onRenderThread(() -> {
			terms.render(0);
			tap(terms.stageHeader, 5, 5);
			tap(terms.stageHeader, Gdx.graphics.getWidth() - 5, 5);
			return null;
		});
		assertSame(terms, game.getScreen());
	}
}

package ch.bfh.ti.bioapp;

import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.doReturn;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.spy;

import java.net.ServerSocket;
import java.nio.IntBuffer;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.Callable;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Timer;

/**
 * Starts one headless libGDX application with a mocked GL20 and a 1280x720 screen, and builds the game on it
 * as BioApp.create does. Preferences live under the test home folder set in the pom. Each test class runs in a
 * JVM of its own, as Settings keeps the screen size of its first load.
 */
public class GdxTestSupport {

	/**
	 * The game built by the latest start. Each start replaces it.
	 */
	private static BioApp game;

	public static BioApp startGame(boolean termsAccepted) {
		return startGame(termsAccepted, 1280, 720);
	}

	/**
	 * @param width  the screen width, taken only by the first start in a JVM
	 * @param height the screen height, taken only by the first start in a JVM
	 */
	public static synchronized BioApp startGame(boolean termsAccepted, int width, int height) {
		// Only the first start in a JVM builds the application, the mocked GL and the screen size.
		// Later starts reuse them, so width and height are ignored then.
		if (Gdx.app == null) {
			// The headless backend has no GL, so one is mocked below.
			new HeadlessApplication(new ApplicationAdapter() {
			});
			GL20 gl = mock(GL20.class);
			// Writing 1 into the status buffer makes shader compiling and program linking look
			// successful.
			doAnswer(invocation -> {
				((IntBuffer) invocation.getArgument(2)).put(0, 1);
				return null;
			}).when(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), org.mockito.ArgumentMatchers.any());
			doAnswer(invocation -> {
				((IntBuffer) invocation.getArgument(2)).put(0, 1);
				return null;
			}).when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), org.mockito.ArgumentMatchers.any());
			// Non-zero handles, so shaders and programs look created.
			doReturn(1).when(gl).glCreateShader(anyInt());
			doReturn(1).when(gl).glCreateProgram();
			// Lets frame buffers be built without an error.
			doReturn(GL20.GL_FRAMEBUFFER_COMPLETE).when(gl).glCheckFramebufferStatus(anyInt());
			Gdx.gl = Gdx.gl20 = gl;
			// The spy keeps the rest of the headless graphics and overrides only the size.
			Graphics graphics = spy(Gdx.graphics);
			doReturn(width).when(graphics).getWidth();
			doReturn(height).when(graphics).getHeight();
			Gdx.graphics = graphics;
		}
		// Both preference sets are cleared on every start, so each test begins with a new player.
		Gdx.app.getPreferences(Settings.PREFERENCE_GAMER).clear();
		Gdx.app.getPreferences(Settings.PREFERENCE_SCORE).clear();
		if (termsAccepted) {
			// With these flags the game opens the main menu instead of the terms screen.
			Gdx.app.getPreferences(Settings.PREFERENCE_GAMER).putBoolean("acceptedConditions", true).putString("acceptedConditionsVersion", "1.0");
		}
		// Flushed so the game sees the cleared preferences when create reads them.
		Gdx.app.getPreferences(Settings.PREFERENCE_GAMER).flush();
		Gdx.app.getPreferences(Settings.PREFERENCE_SCORE).flush();
		game = new BioApp();
		// create runs on the application thread, where GL calls and timers belong.
		onRenderThread(() -> {
			game.create();
			return null;
		});
		return game;
	}

	/**
	 * Runs a call on the application's thread, where the game's timers run too, and waits for it.
	 */
	public static <T> T onRenderThread(Callable<T> call) {
		// One-element arrays carry the result and the error out of the lambda.
		Object[] result = new Object[1];
		RuntimeException[] error = new RuntimeException[1];
		Object lock = new Object();
		// The lock is held from before posting until wait releases it. The runnable cannot notify
		// before the caller waits.
		synchronized (lock) {
			Gdx.app.postRunnable(() -> {
				synchronized (lock) {
					try {
						result[0] = call.call();
					} catch (Exception e) {
						error[0] = new RuntimeException(e);
					}
					lock.notifyAll();
				}
			});
			try {
				// Gives up after ten seconds. Then the result is null.
				lock.wait(10000);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		if (error[0] != null) {
			throw error[0];
		}
		@SuppressWarnings("unchecked")
		T t = (T) result[0];
		return t;
	}

	/**
	 * Starts the stand-in quiz server of stubs/ on a copy of its example data folder and points the game at it.
	 *
	 * @return the copied data folder, where the server also writes what it receives
	 */
	public static Path startQuizServer() throws Exception {
		Path folder = Files.createTempDirectory("quizserver");
		// basedir is set by Maven. Without it the working folder is used.
		Path example = Paths.get(System.getProperty("basedir", "."), "stubs", "data");
		Files.createDirectories(folder.resolve("Images"));
		Files.copy(example.resolve("dataset.json"), folder.resolve("dataset.json"));
		try (DirectoryStream<Path> images = Files.newDirectoryStream(example.resolve("Images"))) {
			for (Path image : images) {
				Files.copy(image, folder.resolve("Images").resolve(image.getFileName()));
			}
		}
		int port;
		// Port 0 picks a free port. The socket is closed so the server can bind that port.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		// The server class lives in the default package and is found by name. main gets the port
		// and the data folder.
		Class.forName("QuizServer").getMethod("main", String[].class).invoke(null, (Object) new String[] { "" + port, folder.toString() });
		// Ends in a slash, so a test can append a path segment to reach an unknown resource.
		Settings.URL_WEBSERVICE = "http://127.0.0.1:" + port + "/api/App/";
		return folder;
	}

	/**
	 * Waits up to ten seconds for a condition that the game's timers bring about.
	 */
	public static boolean waitFor(Callable<Boolean> condition) throws Exception {
		// 100 tries, 100 ms apart: about ten seconds. The condition is read on the application
		// thread, where the timers change state.
		for (int i = 0; i < 100; i++) {
			if (onRenderThread(condition)) {
				return true;
			}
			Thread.sleep(100);
		}
		return false;
	}

	/**
	 * Draws a stage at the test's screen size and taps it at (x, y), as a player's finger does.
	 */
	public static void click(Stage stage, int x, int y) {
		// The viewport is updated first so the touch coordinates map onto the test's screen size.
		stage.getViewport().update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true);
		stage.draw();
		stage.touchDown(x, y, 0, 0);
		stage.touchUp(x, y, 0, 0);
	}

	/**
	 * Hides the shown screen, stops the game's timers and deletes the game statistics a test wrote.
	 */
	public static void stopTimers(BioApp game) {
		onRenderThread(() -> {
			game.getScreen().hide();
			Timer.instance().clear();
			// The delete result is returned only so the call has a value.
			return Gdx.files.local("games.json").delete();
		});
	}
}

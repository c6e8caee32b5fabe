package ch.bfh.ti.bioapp.desktop;

import ch.bfh.ti.bioapp.BioApp;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

/**
 * Starts BioApp in a desktop window: landscape 1280x720 by default, or the width and height given as arguments
 * (e.g. 540 960 for the portrait layout).
 */
public class DesktopLauncher {

	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("BioApp");
		config.setWindowedMode(args.length > 1 ? Integer.parseInt(args[0]) : 1280, args.length > 1 ? Integer.parseInt(args[1]) : 720);
		config.setResizable(false);
		new Lwjgl3Application(new BioApp(), config);
	}
}

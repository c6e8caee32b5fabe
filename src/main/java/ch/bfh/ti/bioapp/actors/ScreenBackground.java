/*
 * Screen contract that also exposes vertical background and parallax positions and a
 * float-returning removeGuiElements call.
 */
package ch.bfh.ti.bioapp.actors;

import com.badlogic.gdx.Screen;

public interface ScreenBackground extends Screen {

	public float getBackgroundParalaxPositionY();

	public float getBackgroundPositionYCopy();

	public float getBackgroundPositionY();

	public float getBackgroundParalaxPositionYCopy();

	public float removeGuiElements();

}

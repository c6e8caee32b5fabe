/*
 * Draws one transition frame that blends the current and next screen textures by alpha.
 */
package ch.bfh.ti.bioapp.utils;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;

public interface ScreenTransition {
    void render(Batch batch, Texture currentScreenTexture, Texture nextScreenTexture, float alpha);
}

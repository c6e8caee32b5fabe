/*
 * Text field that keeps its content in upper case by converting both typed characters and any text
 * set through setText.
 */
package ch.bfh.ti.bioapp.actors;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;

public class UppersTextField extends TextField {


    public UppersTextField(String text, TextFieldStyle style) {
        super(text, style);
    }


    /** Converts every typed character to upper case. */
    @Override
    protected InputListener createInputListener() {
        return new TextFieldClickListener() {
            @Override
            public boolean keyTyped (InputEvent event, char character) {
                // The character is converted before the stock listener inserts it, so the field
                // only ever receives the upper-case form.
                character = Character.toUpperCase(character);
                return super.keyTyped(event, character);
            }
        };
    }


    @Override
    public void setText(String str) {
        // The argument must not be null, because toUpperCase is called on it before the text
        // reaches the field.
        super.setText(str.toUpperCase());
    }

}

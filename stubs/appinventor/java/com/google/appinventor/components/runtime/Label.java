// Stand-in for App Inventor's Label (not App Inventor itself): a TextView with the properties the
// screen here sets and reads.
package com.google.appinventor.components.runtime;

import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public final class Label extends AndroidViewComponent {
    private final TextView view;

    public Label(ComponentContainer container) {
        super(container);
        view = new TextView(container.$context());
        container.$add(this);
    }

    @Override
    public View getView() {
        return view;
    }

    public String Text() {
        return view.getText().toString();
    }

    public void Text(String text) {
        view.setText(text);
    }

    public void TextColor(int argb) {
        view.setTextColor(argb);
    }

    /** Size in sp. */
    public void FontSize(float size) {
        view.setTextSize(size);
    }

    /** 0 left, 1 center, 2 right. */
    public void TextAlignment(int alignment) {
        view.setGravity(alignment == 1 ? Gravity.CENTER_HORIZONTAL : alignment == 2 ? Gravity.END : Gravity.START);
    }

    /** A font file among the app's assets; a font that is not packaged leaves the default face. */
    public void FontTypeface(String asset) {
        // Every value is taken as an asset path here, while App Inventor's Label also reads "0" to
        // "3" as its built-in faces.
        try {
            view.setTypeface(Typeface.createFromAsset(view.getContext().getAssets(), asset));
        } catch (RuntimeException notPackaged) {
            view.setTypeface(Typeface.DEFAULT);
        }
    }
}

/*
 * Gives a text view the font named by its "customFont" layout attribute. The value is upper-cased,
 * matched to a FontType constant, and that constant's asset path builds the Typeface.
 */
package io.talvilia.android.Tools;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;

public class CustomFontTextView extends AppCompatTextView {


	public CustomFontTextView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// The layout editor preview returns before any attribute or asset is read.
		if (isInEditMode()) {
			return;
		}


		String fontName = attrs.getAttributeValue("http://schemas.android.com/apk/res-auto", "customFont");
		if (fontName == null)
			throw new IllegalArgumentException("You must provide \"customFont\" for your text view");


		setTypeface(FontType.fromName(fontName).createTypeface(context));
	}
	enum FontType {
		DKLEMON("fonts/dk-lemon.otf"),
		MUNITOBOLD("fonts/nunito-bold.ttf");

		private final String path;

		FontType(final String path) {
			this.path = path;
		}

		static FontType fromName(String name) {
			// For example, "dkLemon" becomes "DKLEMON" and matches. A name with no matching
			// constant makes valueOf throw IllegalArgumentException.
			return FontType.valueOf(name.toUpperCase(Locale.US));
		}

		public Typeface createTypeface(final Context context) {
			return Typeface.createFromAsset(context.getAssets(), path);
		}

	}
}

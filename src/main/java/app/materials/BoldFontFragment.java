/*
 * Abstract base fragment whose applyBoldFont gives a text view the bold typeface from the app's
 * font assets.
 */
package app.materials;

import android.graphics.Typeface;
import android.os.Bundle;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

public abstract class BoldFontFragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    public void applyBoldFont(AppCompatTextView textView){
        // The typeface is loaded from assets anew on each call, and getContext() needs the
        // fragment attached.
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/libre_franklin_bold.ttf");
        textView.setTypeface(typeface);
    }
}

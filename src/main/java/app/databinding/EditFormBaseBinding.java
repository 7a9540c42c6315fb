/*
 * Base binding for a form with two text inputs, a submit button, a content area and a progress
 * overlay. A subclass looks the views up in the inflated layout and passes them to the
 * constructor. The constructor forwards the component, root and local-field count to
 * ViewDataBinding and keeps each view in a public final field for callers to read directly.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class EditFormBaseBinding extends ViewDataBinding {
    @NonNull
    public final Button submitButton;

    @NonNull
    public final EditText firstEditText;

    @NonNull
    public final EditText secondEditText;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final FrameLayout progressBarLayout;

    @NonNull
    public final LinearLayout contentLayout;

    public EditFormBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, Button submitButton,
            EditText firstEditText, EditText secondEditText, ProgressBar progressBar, FrameLayout progressBarLayout,
            LinearLayout contentLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.submitButton = submitButton;
        this.firstEditText = firstEditText;
        this.secondEditText = secondEditText;
        this.progressBar = progressBar;
        this.progressBarLayout = progressBarLayout;
        this.contentLayout = contentLayout;
    }
}

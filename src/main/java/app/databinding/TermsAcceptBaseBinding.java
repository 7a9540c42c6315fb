/*
 * Holds final references to a terms acceptance screen's views: accept and back buttons and a
 * WebView for the terms. They are set once in the constructor, and there are no included bindings.
 */
package app.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

public abstract class TermsAcceptBaseBinding extends ViewDataBinding {
  public final Button btnAccept;

  public final Button btnBack;

  public final WebView tncView;

  public TermsAcceptBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnAccept, Button btnBack, WebView tncView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAccept = btnAccept;
    this.btnBack = btnBack;
    this.tncView = tncView;
  }
}

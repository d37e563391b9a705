/*
 * Binds the activity_url_setting layout, whose LinearLayout root holds four matching groups for
 * request, response, REST and server URLs, each made of a button, an input field and a label.
 * inflate creates the tree and passes its root to bind. bind resolves all twelve children and
 * builds the binding in one step, so a caller either gets every reference or an exception. The
 * resource ids use an XP_ prefix joined by an underscore (XP_btnRequestURL). The field names drop
 * the underscore and capitalize the next letter (XPBtnRequestURL), so renaming an id in the layout
 * renames the field that code reads.
 */
package app.kr.go.bokjiro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.kr.go.bokjiro.R;

/**
 * Fields come in parallel sets keyed by Request, Response, Rest and Server. Code that handles one
 * URL kind normally touches the Btn, Input and Txt field carrying the same key.
 */
public final class ActivityUrlSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button XPBtnRequestURL;

  @NonNull
  public final Button XPBtnResponseURL;

  @NonNull
  public final Button XPBtnRestURL;

  @NonNull
  public final Button XPBtnServerURL;

  @NonNull
  public final EditText XPInputRequestURL;

  @NonNull
  public final EditText XPInputResponseURL;

  @NonNull
  public final EditText XPInputRestURL;

  @NonNull
  public final EditText XPInputServerURL;

  @NonNull
  public final TextView XPTxtRequestURL;

  @NonNull
  public final TextView XPTxtResponseURL;

  @NonNull
  public final TextView XPTxtRestURL;

  @NonNull
  public final TextView XPTxtServerURL;

  /**
   * Private constructor; bind is the only caller and has already confirmed that all twelve views
   * exist.
   */
  private ActivityUrlSettingBinding(@NonNull LinearLayout rootView,
      @NonNull Button XPBtnRequestURL, @NonNull Button XPBtnResponseURL,
      @NonNull Button XPBtnRestURL, @NonNull Button XPBtnServerURL,
      @NonNull EditText XPInputRequestURL, @NonNull EditText XPInputResponseURL,
      @NonNull EditText XPInputRestURL, @NonNull EditText XPInputServerURL,
      @NonNull TextView XPTxtRequestURL, @NonNull TextView XPTxtResponseURL,
      @NonNull TextView XPTxtRestURL, @NonNull TextView XPTxtServerURL) {
    this.rootView = rootView;
    this.XPBtnRequestURL = XPBtnRequestURL;
    this.XPBtnResponseURL = XPBtnResponseURL;
    this.XPBtnRestURL = XPBtnRestURL;
    this.XPBtnServerURL = XPBtnServerURL;
    this.XPInputRequestURL = XPInputRequestURL;
    this.XPInputResponseURL = XPInputResponseURL;
    this.XPInputRestURL = XPInputRestURL;
    this.XPInputServerURL = XPInputServerURL;
    this.XPTxtRequestURL = XPTxtRequestURL;
    this.XPTxtResponseURL = XPTxtResponseURL;
    this.XPTxtRestURL = XPTxtRestURL;
    this.XPTxtServerURL = XPTxtServerURL;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout itself. This is the view a caller passes to setContentView or adds
    // to a container.
    return rootView;
  }

  @NonNull
  public static ActivityUrlSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment. The root then receives no layout parameters
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUrlSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the inflater returns this layout's root and
    // not the parent. That root is what bind has to be given.
    View root = inflater.inflate(R.layout.activity_url_setting, parent, false);
    if (attachToParent) {
      // A true flag with a null parent throws NullPointerException here, before bind is reached.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUrlSettingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups go in a fixed order: all four buttons, then all four inputs, then all four labels.
    // Before each search id is updated, so a break carries the id of the first view that was not
    // found. For example, a layout lacking XP_inputRestURL and XP_txtServerURL is reported as
    // missing XP_inputRestURL.
    missingId: {
      id = R.id.XP_btnRequestURL;
      Button XPBtnRequestURL = ViewBindings.findChildViewById(rootView, id);
      if (XPBtnRequestURL == null) {
        break missingId;
      }

      id = R.id.XP_btnResponseURL;
      Button XPBtnResponseURL = ViewBindings.findChildViewById(rootView, id);
      if (XPBtnResponseURL == null) {
        break missingId;
      }

      id = R.id.XP_btnRestURL;
      Button XPBtnRestURL = ViewBindings.findChildViewById(rootView, id);
      if (XPBtnRestURL == null) {
        break missingId;
      }

      id = R.id.XP_btnServerURL;
      Button XPBtnServerURL = ViewBindings.findChildViewById(rootView, id);
      if (XPBtnServerURL == null) {
        break missingId;
      }

      id = R.id.XP_inputRequestURL;
      EditText XPInputRequestURL = ViewBindings.findChildViewById(rootView, id);
      if (XPInputRequestURL == null) {
        break missingId;
      }

      id = R.id.XP_inputResponseURL;
      EditText XPInputResponseURL = ViewBindings.findChildViewById(rootView, id);
      if (XPInputResponseURL == null) {
        break missingId;
      }

      id = R.id.XP_inputRestURL;
      EditText XPInputRestURL = ViewBindings.findChildViewById(rootView, id);
      if (XPInputRestURL == null) {
        break missingId;
      }

      id = R.id.XP_inputServerURL;
      EditText XPInputServerURL = ViewBindings.findChildViewById(rootView, id);
      if (XPInputServerURL == null) {
        break missingId;
      }

      id = R.id.XP_txtRequestURL;
      TextView XPTxtRequestURL = ViewBindings.findChildViewById(rootView, id);
      if (XPTxtRequestURL == null) {
        break missingId;
      }

      id = R.id.XP_txtResponseURL;
      TextView XPTxtResponseURL = ViewBindings.findChildViewById(rootView, id);
      if (XPTxtResponseURL == null) {
        break missingId;
      }

      id = R.id.XP_txtRestURL;
      TextView XPTxtRestURL = ViewBindings.findChildViewById(rootView, id);
      if (XPTxtRestURL == null) {
        break missingId;
      }

      id = R.id.XP_txtServerURL;
      TextView XPTxtServerURL = ViewBindings.findChildViewById(rootView, id);
      if (XPTxtServerURL == null) {
        break missingId;
      }

      // Casting assumes a LinearLayout root element; another root type throws ClassCastException
      // here.
      return new ActivityUrlSettingBinding((LinearLayout) rootView, XPBtnRequestURL,
          XPBtnResponseURL, XPBtnRestURL, XPBtnServerURL, XPInputRequestURL, XPInputResponseURL,
          XPInputRestURL, XPInputServerURL, XPTxtRequestURL, XPTxtResponseURL, XPTxtRestURL,
          XPTxtServerURL);
    }
    // Only the break path gets here. id holds the first missing view, and getResourceName gives
    // its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

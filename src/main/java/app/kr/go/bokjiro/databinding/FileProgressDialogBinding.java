/*
 * Exposes the progress bar, cancel button and three text views of the file_progress_dialog layout
 * as final fields. The inflate methods build the layout and call bind. bind finds each of the five
 * children by id, stopping at the first one it cannot find and throwing with that id's resource
 * name. On success, the LinearLayout root is kept for getRoot.
 */
package app.kr.go.bokjiro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.kr.go.bokjiro.R;

public final class FileProgressDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar fileProgressBar;

  /**
   * Only the reference is stored; no listener is set in this class, so any cancel behaviour is
   * attached by the code that owns the binding.
   */
  @NonNull
  public final Button fileProgressCancelBtn;

  @NonNull
  public final TextView fileProgressMsg;

  @NonNull
  public final TextView fileProgressName;

  @NonNull
  public final TextView fileProgressPercent;

  private FileProgressDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar fileProgressBar, @NonNull Button fileProgressCancelBtn,
      @NonNull TextView fileProgressMsg, @NonNull TextView fileProgressName,
      @NonNull TextView fileProgressPercent) {
    this.rootView = rootView;
    this.fileProgressBar = fileProgressBar;
    this.fileProgressCancelBtn = fileProgressCancelBtn;
    this.fileProgressMsg = fileProgressMsg;
    this.fileProgressName = fileProgressName;
    this.fileProgressPercent = fileProgressPercent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FileProgressDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the view is created detached and without
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FileProgressDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.file_progress_dialog, parent, false);
    if (attachToParent) {
      // Adding after inflation attaches the view to parent; a null parent here throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileProgressDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.file_progress_bar;
      ProgressBar fileProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (fileProgressBar == null) {
        break missingId;
      }

      id = R.id.file_progress_cancel_btn;
      Button fileProgressCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (fileProgressCancelBtn == null) {
        break missingId;
      }

      id = R.id.file_progress_msg;
      TextView fileProgressMsg = ViewBindings.findChildViewById(rootView, id);
      if (fileProgressMsg == null) {
        break missingId;
      }

      id = R.id.file_progress_name;
      TextView fileProgressName = ViewBindings.findChildViewById(rootView, id);
      if (fileProgressName == null) {
        break missingId;
      }

      id = R.id.file_progress_percent;
      TextView fileProgressPercent = ViewBindings.findChildViewById(rootView, id);
      if (fileProgressPercent == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null, so the constructor never receives a
      // null view.
      return new FileProgressDialogBinding((LinearLayout) rootView, fileProgressBar,
          fileProgressCancelBtn, fileProgressMsg, fileProgressName, fileProgressPercent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown rather than null returned, so callers of bind or inflate
    // never get a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

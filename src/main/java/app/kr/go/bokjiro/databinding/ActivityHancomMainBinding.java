/*
 * Binds the main list screen layout: a top image, an exit button, a list and a top frame on a
 * LinearLayout root. inflate creates the views detached, attaches them when asked, and calls bind.
 * bind looks up each of the four required children and either returns a binding holding them or
 * throws with the resource name of the first one missing.
 */
package app.kr.go.bokjiro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.kr.go.bokjiro.R;

public final class ActivityHancomMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnTop;

  @NonNull
  public final Button exitButton;

  @NonNull
  public final ListView listview1;

  @NonNull
  public final FrameLayout topContainer;

  private ActivityHancomMainBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnTop,
      @NonNull Button exitButton, @NonNull ListView listview1, @NonNull FrameLayout topContainer) {
    this.rootView = rootView;
    this.btnTop = btnTop;
    this.exitButton = exitButton;
    this.listview1 = listview1;
    this.topContainer = topContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHancomMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and false, so the view is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHancomMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the returned view is this layout's root. A true attachToParent
    // therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_hancom_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHancomMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Setting id before every lookup means a break on a null result leaves id identifying the
    // child that was not found.
    missingId: {
      id = R.id.btn_top;
      ImageView btnTop = ViewBindings.findChildViewById(rootView, id);
      if (btnTop == null) {
        break missingId;
      }

      id = R.id.exit_button;
      Button exitButton = ViewBindings.findChildViewById(rootView, id);
      if (exitButton == null) {
        break missingId;
      }

      id = R.id.listview1;
      ListView listview1 = ViewBindings.findChildViewById(rootView, id);
      if (listview1 == null) {
        break missingId;
      }

      id = R.id.top_container;
      FrameLayout topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityHancomMainBinding((LinearLayout) rootView, btnTop, exitButton, listview1,
          topContainer);
    }
    // The numeric ID is turned into its resource name for a readable error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the fragment_coach_v2 layout, a ConstraintLayout holding seven required children, in
 * public final fields: a BallRefreshLayout, a Barrier, two RecyclerViews and three other views.
 * inflate creates the tree and defers to bind. bind checks each ID in turn and then either
 * constructs the binding or throws, naming the first ID it could not find. Adapters, listeners and
 * text are not set here, so the caller configures these views after creation.
 */
package com.sellenix.stickyball.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellenix.stickyball.R;
import com.sellenix.stickyball.ui.BallRefreshLayout;

public final class FragmentCoachV2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BallRefreshLayout ballRefreshLayout;

  /**
   * A ConstraintLayout Barrier is a helper object in the hierarchy. It is found by ID like any
   * child, so the layout must give it this ID or binding fails.
   */
  @NonNull
  public final Barrier barrierBottom;

  @NonNull
  public final View llBackground;

  @NonNull
  public final TextView recommendCoach;

  @NonNull
  public final RecyclerView rvCities;

  @NonNull
  public final TextView tvApplyCoach;

  /**
   * Typed RecyclerView, like rvCities. Whatever view carries this ID must be a RecyclerView, or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RecyclerView tvCoachList;

  private FragmentCoachV2Binding(@NonNull ConstraintLayout rootView,
      @NonNull BallRefreshLayout ballRefreshLayout, @NonNull Barrier barrierBottom,
      @NonNull View llBackground, @NonNull TextView recommendCoach, @NonNull RecyclerView rvCities,
      @NonNull TextView tvApplyCoach, @NonNull RecyclerView tvCoachList) {
    this.rootView = rootView;
    this.ballRefreshLayout = ballRefreshLayout;
    this.barrierBottom = barrierBottom;
    this.llBackground = llBackground;
    this.recommendCoach = recommendCoach;
    this.rvCities = rvCities;
    this.tvApplyCoach = tvApplyCoach;
    this.tvCoachList = tvCoachList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCoachV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCoachV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's own root. With a non-null parent
    // that root still receives layout params generated by the parent, and addView below then
    // attaches it if asked.
    View root = inflater.inflate(R.layout.fragment_coach_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCoachV2Binding bind(@NonNull View rootView) {
    // Holds the ID currently being checked, so the code after the labeled block knows which lookup
    // failed.
    int id;
    missingId: {
      id = R.id.ballRefreshLayout;
      // findChildViewById searches the descendants of rootView, so these IDs must sit inside the
      // root rather than on the root itself.
      BallRefreshLayout ballRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (ballRefreshLayout == null) {
        break missingId;
      }

      id = R.id.barrierBottom;
      Barrier barrierBottom = ViewBindings.findChildViewById(rootView, id);
      if (barrierBottom == null) {
        break missingId;
      }

      id = R.id.ll_background;
      View llBackground = ViewBindings.findChildViewById(rootView, id);
      if (llBackground == null) {
        break missingId;
      }

      id = R.id.recommend_coach;
      TextView recommendCoach = ViewBindings.findChildViewById(rootView, id);
      if (recommendCoach == null) {
        break missingId;
      }

      id = R.id.rvCities;
      RecyclerView rvCities = ViewBindings.findChildViewById(rootView, id);
      if (rvCities == null) {
        break missingId;
      }

      id = R.id.tvApplyCoach;
      TextView tvApplyCoach = ViewBindings.findChildViewById(rootView, id);
      if (tvApplyCoach == null) {
        break missingId;
      }

      id = R.id.tvCoachList;
      RecyclerView tvCoachList = ViewBindings.findChildViewById(rootView, id);
      if (tvCoachList == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded. Casting the root requires the layout's top
      // element to be a ConstraintLayout.
      return new FragmentCoachV2Binding((ConstraintLayout) rootView, ballRefreshLayout,
          barrierBottom, llBackground, recommendCoach, rvCities, tvApplyCoach, tvCoachList);
    }
    // Converts the failing numeric ID to its resource name so the NullPointerException says which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

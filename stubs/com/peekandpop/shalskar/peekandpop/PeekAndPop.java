// Small working replacement for the PeekAndPop library (not served by a registry): a long press on a
// registered view shows the peek layout over the screen until the finger is lifted, and the parent
// view group's touch events are held back meanwhile.
package com.peekandpop.shalskar.peekandpop;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class PeekAndPop {
    public final Activity activity;
    public final View peekView;
    public final ViewGroup parentViewGroup;

    public PeekAndPop(Builder builder) {
        activity = builder.activity;
        parentViewGroup = builder.parentViewGroup;
        peekView = LayoutInflater.from(activity).inflate(builder.peekLayoutId, null);
    }

    /**
     * The position is ignored here, whereas the library hands it on to the listeners its builder
     * can set.
     */
    public void addLongClickView(View view, int position) {
        // Adds the peek view at once, with no animation or background blur, and never calls the
        // peek, pop or hold callbacks that the library provides.
        view.setOnLongClickListener(v -> {
            ViewGroup content = activity.findViewById(android.R.id.content);
            if (peekView.getParent() == null) {
                content.addView(peekView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            if (parentViewGroup != null) {
                parentViewGroup.requestDisallowInterceptTouchEvent(true);
            }
            return true;
        });
        view.setOnTouchListener((v, event) -> {
            int action = event.getActionMasked();
            if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && peekView.getParent() != null) {
                ((ViewGroup) peekView.getParent()).removeView(peekView);
                if (parentViewGroup != null) {
                    parentViewGroup.requestDisallowInterceptTouchEvent(false);
                }
            }
            return false;
        });
    }

    public static class Builder {
        public final Activity activity;
        public int peekLayoutId;
        public ViewGroup parentViewGroup;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder peekLayout(int peekLayoutId) {
            this.peekLayoutId = peekLayoutId;
            return this;
        }

        public Builder parentViewGroupToDisallowTouchEvents(ViewGroup parentViewGroup) {
            this.parentViewGroup = parentViewGroup;
            return this;
        }

        public PeekAndPop build() {
            return new PeekAndPop(this);
        }
    }
}

package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

/*
 * Stand-in for the Pangle ad SDK (see README): only what the app calls. Loads answer on the main
 * thread with a plain placeholder ad, a solid view with the word "Ad".
 */
public class TTNativeExpressAd implements View.OnLongClickListener {
    public final Context context;
    public final AdSlot slot;
    public TextView view;
    public TTAdDislike.DislikeInteractionCallback dislikeCallback;

    public TTNativeExpressAd(Context context, AdSlot slot) {
        this.context = context;
        this.slot = slot;
    }

    /**
     * Builds the placeholder at once and reports nothing; Pangle's render works asynchronously and
     * reports the result to a listener.
     */
    public void render() {
        if (view == null) {
            view = TTAdManager.placeholderView(context);
            view.setOnLongClickListener(this);
        }
    }

    public View getExpressAdView() {
        render();
        return view;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislikeCallback = callback;
    }

    // A long press on the placeholder stands for the user's "not interested".
    @Override
    public boolean onLongClick(View v) {
        if (dislikeCallback != null) {
            dislikeCallback.onShow();
            dislikeCallback.onSelected(0, "not interested", false);
        }
        return true;
    }
}

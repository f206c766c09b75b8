/*
 * Hosts a splash ad in a bare FrameLayout. It builds its own TTAdProvider, whose setActivity reads
 * the cached config, looks up the "splash_default" slot and loads it there, and SplashCloser
 * receives the result.
 */
package com.qixinginc.module.smartad.ttad;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.ttad.SplashCloser;
import app.ads.ttad.TTAdProvider;

/**
 * Shows the splash slot's ad full screen and closes when it is over.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        setContentView(container);

        // Its own provider, so setActivity binds TTAdNative to this screen and rereads the config;
        // a null slot makes loadSplashAd call back false at once.
        TTAdProvider provider = new TTAdProvider();
        provider.setActivity(this);
        provider.loadSplashAd(provider.parser.findSplashSlot("splash_default"), container, new SplashCloser(this, container));
    }
}

/*
 * Receives a launch through a URI, keeps its query part in the static urlParams, then starts
 * UnityPlayerActivity and finishes itself at once.
 */
package com.dalsatec.sdk.openUrl;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.jalleria.game.UnityPlayerActivity;

public class OpenUrlActivity extends Activity {

    /**
     * Static, so it can be read elsewhere after this activity finishes; it is null when the URI
     * has no query.
     */
    public static String urlParams;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        Uri data = getIntent().getData();
        urlParams = data.getQuery();

        Intent newIntent = new Intent(this, UnityPlayerActivity.class);
        startActivity(newIntent);
        finish();

    }

}

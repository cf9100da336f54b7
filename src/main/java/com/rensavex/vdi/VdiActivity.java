package com.rensavex.vdi;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.rensavex.R;

import app.core.BaseActivity;
import app.vdi.IntentHandler;
import app.vdi.VdiFragment;

/**
 * Hosts the VDI page: a VdiFragment in R.id.container, given this activity's extras (the
 * "vdiParam" VDIParam) as its arguments. New intents (the overlay's back button, the recording
 * notification) are passed on to the page.
 */
public class VdiActivity extends BaseActivity {

    @Override
    public void setupViews() {
        setContentView(R.layout.ss_activity_vdi);
        if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            VdiFragment fragment = new VdiFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, fragment)
                    .commitNow();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment instanceof IntentHandler) {
            ((IntentHandler) fragment).handleIntent(intent);
        }
    }
}

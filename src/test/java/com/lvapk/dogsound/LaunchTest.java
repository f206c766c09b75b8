package com.lvapk.dogsound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import smartapp.defaultstyle.ui.CommonUtils;
import smartapp.defaultstyle.ui.MainActivity;

public class LaunchTest extends AppTestBase {

    @Test
    public void firstLaunchShowsNameAndPrivacyDialog() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        MainActivity activity = controller.get();
        assertEquals("Dog Sound", ((TextView) activity.findViewById(R.id.name)).getText().toString());
        assertNotNull(((android.widget.ImageView) activity.findViewById(R.id.icon)).getDrawable());

        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("privacyPolicy");
        assertNotNull(dialog);
        assertFalse(dialog.isCancelable());
        TextView message = dialog.getDialog().findViewById(R.id.message);
        assertTrue(message.getText().toString().contains("Terms of Service"));
        ClickableSpan[] links = ((android.text.Spanned) message.getText()).getSpans(0, message.length(), ClickableSpan.class);
        assertEquals(2, links.length);
    }
}

/*
 * Opens the more-apps menu and expects a dialog listing exactly MoreAppListDefault's entries, each
 * row a TextView with the app's name and its icon as the left drawable; choosing row 2 must start
 * a VIEW intent carrying that app's link.
 */
package com.norlara.whatsfake;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import com.norlara.whatsfake.Models.MoreApp;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

public class MoreAppsTest extends AppSteps {
    @Test
    public void moreAppsListsTheAppsAndOpensTheChosenLink() {
        shadowOf(main).clickMenuItem(R.id.more_apps);
        // The menu click has just shown this dialog, so it is the latest one; the AlertDialog cast
        // gives access to its ListView.
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        List<MoreApp> apps = new MoreAppListDefault().getMoreAppList();
        assertEquals(3, list.getCount());
        for (int i = 0; i < apps.size(); i++) {
            TextView row = (TextView) list.getAdapter().getView(i, null, list);
            assertEquals(apps.get(i).getName(), row.getText().toString());
            // Index 0 of getCompoundDrawables is the left drawable, and the shadow reports which
            // resource id it was made from.
            assertEquals(apps.get(i).getIcon(), shadowOf(row.getCompoundDrawables()[0]).getCreatedFromResId());
        }
        chooseInTopWindow(2);
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(apps.get(2).getLink(), view.getDataString());
    }
}

/*
 * Tests the chat list end to end through AppSteps. It covers adding, editing and removing profiles
 * through the form and the long-press menu, the unseen badge and tab count, and avatar picking. It
 * also covers persistence across a restart, loading an old save, and RealFilePath's content URI
 * lookup.
 */
package com.norlara.whatsfake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.norlara.whatsfake.Activities.AddProfile;
import com.norlara.whatsfake.Activities.MainActivity;
import com.norlara.whatsfake.Fragment.ChatsFragment;
import com.norlara.whatsfake.Models.ChatMessage;
import com.norlara.whatsfake.Models.Status;
import com.norlara.whatsfake.Models.UserType;
import com.norlara.whatsfake.Utils.RealFilePath;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

public class ChatListTest extends AppSteps {
    /**
     * Corner pixel of the default avatar, compared against the images drawn in the form and in the
     * rows.
     */
    private static final int DEFAULT_AVATAR = 0xFF90A4AE;

    @Test
    public void addedProfilesShowWithTheirUnseenCount() {
        addProfile("Ann", "3");
        addProfile("Bob", "");
        assertEquals("Ann", text(row(0), R.id.txtNameChat));
        assertEquals("3", text(row(0), R.id.unreed));
        assertEquals("Bob", text(row(1), R.id.txtNameChat));
        assertEquals(View.GONE, row(1).findViewById(R.id.unreed).getVisibility());
        // An empty unseen field is stored as 0, and the tab sums the counts: 3 plus 0 gives "Chats
        // 3".
        assertEquals(0, ChatsFragment.profileList.get(1).getUnseen());
        assertEquals("Chats 3", tabTitle());
    }

    @Test
    public void onlineHidesLastSeenAndCancelAddsNothing() {
        AddProfile form = openForm();
        form.findViewById(R.id.toggle_online).performClick();
        // INVISIBLE rather than GONE, so the form keeps its layout space.
        assertEquals(View.INVISIBLE, form.findViewById(R.id.conatinerLastSeen).getVisibility());
        type(form, R.id.txtName, "Ann");
        form.findViewById(R.id.btnCancel).performClick();
        close(form);
        // A cancelled form delivers no profile, and with no unseen messages the tab shows no
        // number.
        assertEquals(0, ChatsFragment.profileList.size());
        assertEquals("Chats", tabTitle());
    }

    @Test
    public void editOpensTheFilledFormAndReplacesTheRow() {
        addProfile("Ann", "3");
        // Menu item 0 is Edit; the form that opens is prefilled from the row.
        longPressRow(0, 0);
        AddProfile form = form();
        assertEquals("Ann", text(form, R.id.txtName));
        assertEquals("3", text(form, R.id.txtUnSeen));
        type(form, R.id.txtName, "Anna");
        form.findViewById(R.id.btnSave).performClick();
        close(form);
        // Saving an edit replaces row 0 rather than appending, so the size stays 1.
        assertEquals(1, ChatsFragment.profileList.size());
        assertEquals("Anna", text(row(0), R.id.txtNameChat));
    }

    @Test
    public void removeRecountsAndTheRowMovingUpShowsItsOwnData() {
        addProfile("Ann", "3");
        addProfile("Bob", "");
        ChatMessage message = new ChatMessage();
        message.setMessageText("hi");
        message.setUserType(UserType.SELF);
        message.setMessageStatus(Status.SEEN);
        // The message is added straight to Ann's list, bypassing ChatActivity, and the adapter is
        // notified so that row 0 shows its seen mark.
        ChatsFragment.profileList.get(0).getChatMessagesList().add(message);
        ChatsFragment.profileAdapter.notifyDataSetChanged();
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.status_message).getVisibility());
        // Removing row 0 moves Bob into a view that showed Ann's badge, text and status icon; the
        // checks below confirm that each is reset rather than left over.
        longPressRow(0, 1);
        assertEquals("Bob", text(row(0), R.id.txtNameChat));
        assertEquals(View.GONE, row(0).findViewById(R.id.unreed).getVisibility());
        assertEquals("", text(row(0), R.id.txtLastMsg));
        assertEquals(View.GONE, row(0).findViewById(R.id.status_message).getVisibility());
        assertEquals("Chats", tabTitle());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pickedAvatarIsSavedAndShown() throws Exception {
        File image = File.createTempFile("avatar", ".png");
        // A 4 by 4 solid red PNG written to a temp file serves as the picked image.
        Bitmap red = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(image)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        AddProfile form = openForm();
        form.findViewById(R.id.imgAvatar).performClick();
        Intent chooser = shadowOf(form).getNextStartedActivityForResult().intent;
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        assertEquals(DEFAULT_AVATAR, pixel(form.findViewById(R.id.imgAvatar)));
        // A file URI makes RealFilePath return the file's own path, which is what the saved
        // profile stores.
        shadowOf(form).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        // Robolectric's MediaStore gives a blank bitmap for the preview.
        assertNotEquals(DEFAULT_AVATAR, pixel(form.findViewById(R.id.imgAvatar)));
        form.findViewById(R.id.btnSave).performClick();
        close(form);
        assertEquals(image.getPath(), ChatsFragment.profileList.get(0).getAvatar());
        // The row decodes the stored file, so its corner pixel is red, while a profile with no
        // avatar still shows the default.
        assertEquals(Color.RED, pixel(row(0).findViewById(R.id.picid)));
        addProfile("Bob", "");
        assertEquals(DEFAULT_AVATAR, pixel(row(1).findViewById(R.id.picid)));
    }

    private static int pixel(View image) {
        // Reads pixel (0, 0), which relies on the view holding a BitmapDrawable.
        return ((BitmapDrawable) ((ImageView) image).getDrawable()).getBitmap().getPixel(0, 0);
    }

    @Test
    public void profilesComeBackOnTheNextStart() {
        addProfile("Ann", "3");
        addProfile("Bob", "1");
        // restart pauses the old activity, which saves, and the new one loads both profiles; the
        // tab total is 3 plus 1.
        restart();
        assertEquals(2, ChatsFragment.profileList.size());
        assertEquals("Bob", text(row(1), R.id.txtNameChat));
        assertEquals("Chats 4", tabTitle());
    }

    @Test
    public void anOldSaveWithNoMessageListStillShows() {
        // Writes a save whose message list is explicitly null; getChatMessagesList replaces it, so
        // the row shows an empty last message instead of failing.
        RuntimeEnvironment.getApplication().getSharedPreferences("DOC", 0).edit()
                .putString("profiles", "[{\"name\":\"Old\",\"chatMessagesList\":null}]").commit();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Old", text(row(0), R.id.txtNameChat));
        assertEquals("", text(row(0), R.id.txtLastMsg));
    }

    @Test
    public void contentUriGivesTheMediaStorePathOrNull() {
        // Registers the Images provider under the authority "images", so the content URIs below
        // reach it.
        Robolectric.setupContentProvider(Images.class, "images");
        Context app = RuntimeEnvironment.getApplication();
        assertEquals("/sdcard/a.png", RealFilePath.getPath(app, Uri.parse("content://images/1")));
        // Image 2 has no row, so moveToFirst fails and getPath returns null.
        assertNull(RealFilePath.getPath(app, Uri.parse("content://images/2")));
    }

    /** A media store that knows image 1 only. */
    public static class Images extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The columns follow the requested projection, so the single DATA column holds the
            // path.
            MatrixCursor cursor = new MatrixCursor(projection);
            if (uri.getLastPathSegment().equals("1"))
                cursor.addRow(new Object[] {"/sdcard/a.png"});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}

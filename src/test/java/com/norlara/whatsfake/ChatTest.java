/*
 * Writes a conversation through ChatActivity and checks that each kind of row renders with the
 * right view, bubble and status icon. It also checks that the chat list previews the newest
 * message and that the messages are saved on the right profile.
 */
package com.norlara.whatsfake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;

import com.norlara.whatsfake.Activities.ChatActivity;
import com.norlara.whatsfake.Fragment.ChatsFragment;
import com.norlara.whatsfake.Models.Status;
import com.norlara.whatsfake.Utils.Constance;
import com.vanniktech.emoji.EmojiTextView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ChatTest extends AppSteps {
    private ChatActivity chat;

    @Test
    public void writtenChatShowsEveryRowKindAndIsKept() {
        addProfile("Bob", "");
        addProfile("Ann", "");
        // Row 1 is Ann, the second profile added; the intent carries that index for ChatActivity.
        tapRow(1);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(1, open.getIntExtra("position", -1));
        chat = Robolectric.buildActivity(ChatActivity.class, open).setup().get();
        assertEquals("Ann", text(chat, R.id.txtName));
        send("hello", false, R.id.btnSendSelf, Status.SEEN);
        send("hi", false, R.id.btnSendOther, Status.SENT);
        send("0:42", true, R.id.btnSendOther, Status.SENT);
        send("0:07", true, R.id.btnSendSelf, Status.UNSENT);
        // onSend ignores an empty text, so four rows result.
        send("", false, R.id.btnSendSelf, Status.SENT);

        ListView list = (ListView) chat.findViewById(R.id.listMessages);
        assertEquals(4, list.getCount());
        View own = list.getAdapter().getView(0, null, list);
        assertTrue(own.findViewById(R.id.textview_message) instanceof EmojiTextView);
        assertEquals("hello", text(own, R.id.textview_message));
        // The expected time is taken from the stored message, since onSend stamps it with the
        // current clock.
        long time = ChatsFragment.profileList.get(1).GetLastOne().getMessageTime();
        assertEquals(Constance.SIMPLE_DATE_FORMAT.format(time), text(own, R.id.textview_time));
        // A SEEN status on one of the user's own messages shows the read-receipt icon.
        assertEquals(R.drawable.message_got_read_receipt_from_target, icon(own, R.id.user_reply_status));
        View other = list.getAdapter().getView(1, null, list);
        assertEquals("hi", text(other, R.id.textview_message));
        assertEquals(R.drawable.balloon_incoming, background(other, R.id.incoming_layout_bubble));
        View otherVoice = list.getAdapter().getView(2, null, list);
        assertEquals("0:42", text(otherVoice, R.id.tv_duration));
        // Voice rows use layout_bubble and show the text as the duration; the contact's voice
        // bubble differs from the contact's text bubble.
        assertEquals(R.drawable.balloon_incoming_normal, background(otherVoice, R.id.layout_bubble));
        View ownVoice = list.getAdapter().getView(3, null, list);
        assertEquals(R.drawable.balloon_outgoing, background(ownVoice, R.id.layout_bubble));
        assertEquals(R.drawable.message_unsent, icon(ownVoice, R.id.user_reply_status));

        chat.finish();
        // After the chat closes, row 1 previews the last message and its UNSENT mark, read from
        // the profile that ChatActivity wrote back.
        assertEquals("0:07", text(row(1), R.id.txtLastMsg));
        assertEquals(R.drawable.message_unsent, icon(row(1), R.id.status_message));
        restart();
        // After the restart Ann still has all four messages and Bob none, so the save kept them on
        // the right profile.
        assertEquals(4, ChatsFragment.profileList.get(1).getChatMessagesList().size());
        assertEquals(0, ChatsFragment.profileList.get(0).getChatMessagesList().size());
    }

    private void send(String text, boolean voice, int button, Status status) {
        type(chat, R.id.edtMessage, text);
        ((CheckBox) chat.findViewById(R.id.chkVoice)).setChecked(voice);
        ((Spinner) chat.findViewById(R.id.spnStatus)).setSelection(status.ordinal());
        chat.findViewById(button).performClick();
    }

    private static int icon(View parent, int id) {
        // The resource id the drawable was loaded from, which is what the assertions compare.
        return shadowOf(((ImageView) parent.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static int background(View parent, int id) {
        return shadowOf(parent.findViewById(id).getBackground()).getCreatedFromResId();
    }
}

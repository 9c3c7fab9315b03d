/*
 * Shows one contact's conversation and lets the user add rows to it as either side. onCreate reads
 * the profile and its row index from the launching intent, fills the header, and builds the
 * message list and the status picker. onSend turns the typed text into a ChatMessage and appends
 * it to the profile. It then writes the profile back into ChatsFragment's shared list at the same
 * index, refreshes both adapters and saves everything through Constance. The intent must carry
 * both extras before onCreate runs, since every send depends on them.
 */
package com.norlara.whatsfake.Activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.norlara.whatsfake.Adapter.ChatAdapter;
import com.norlara.whatsfake.Fragment.ChatsFragment;
import com.norlara.whatsfake.Models.ChatMessage;
import com.norlara.whatsfake.Models.MessageType;
import com.norlara.whatsfake.Models.Profile;
import com.norlara.whatsfake.Models.Status;
import com.norlara.whatsfake.Models.UserType;
import com.norlara.whatsfake.R;
import com.norlara.whatsfake.Utils.Constance;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * One profile's chat. Each added message is put back into ChatsFragment.profileList and saved.
 */
public class ChatActivity extends AppCompatActivity {
    private Profile profile;
    /**
     * Row index in ChatsFragment.profileList; onSend writes the edited profile back to this slot.
     */
    private int position;
    private ChatAdapter chatAdapter;
    private EditText edtMessage;
    private CheckBox chkVoice;
    private Spinner spnStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        profile = (Profile) getIntent().getSerializableExtra("profile");
        position = getIntent().getIntExtra("position", -1);
        Constance.SetAvatar((CircleImageView) findViewById(R.id.imgAvatar), profile);
        ((TextView) findViewById(R.id.txtName)).setText(profile.getName());
        ((TextView) findViewById(R.id.txtStatus)).setText(profile.getOnline() ? getString(R.string.online) : profile.getLastSeen());
        chatAdapter = new ChatAdapter(profile.getChatMessagesList(), profile, this);
        ((ListView) findViewById(R.id.listMessages)).setAdapter(chatAdapter);
        edtMessage = (EditText) findViewById(R.id.edtMessage);
        chkVoice = (CheckBox) findViewById(R.id.chkVoice);
        spnStatus = (Spinner) findViewById(R.id.spnStatus);
        // The spinner lists Status in declaration order, so item i is Status.values()[i];
        // selecting by ordinal relies on this.
        spnStatus.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, Status.values()));
    }

    /**
     * The "Me" button adds the user's message with the chosen status, the "Contact" button the
     * contact's; the Voice box makes the text a voice message's duration label.
     */
    public void onSend(View view) {
        if (TextUtils.isEmpty(edtMessage.getText()))
            return;
        ChatMessage message = new ChatMessage();
        message.setMessageText(edtMessage.getText().toString());
        message.setMessageTime(System.currentTimeMillis());
        message.setMessageType(chkVoice.isChecked() ? MessageType.Voice : MessageType.Text);
        message.setUserType(view.getId() == R.id.btnSendSelf ? UserType.SELF : UserType.OTHER);
        // Contact messages keep a null status; only the user's own rows carry a delivery mark.
        if (message.getUserType() == UserType.SELF)
            message.setMessageStatus((Status) spnStatus.getSelectedItem());
        profile.getChatMessagesList().add(message);
        chatAdapter.notifyDataSetChanged();
        edtMessage.setText("");
        // Storing this profile back at position makes the chat list hold the instance that now has
        // the new message, whatever instance the intent extra produced.
        ChatsFragment.profileList.set(position, profile);
        ChatsFragment.profileAdapter.notifyDataSetChanged();
        // Saved on every send, so a row is kept even if the app stops before MainActivity.onPause
        // runs.
        Constance.SaveJson();
    }
}

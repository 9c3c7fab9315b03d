/*
 * Turns a list of chat messages into rows for a chat screen, choosing one of four layouts by
 * sender (OTHER or SELF) and kind (text or voice). getView builds or reuses a row, fills in text
 * and time, and picks a bubble background by comparing the sender with the previous message, so
 * consecutive messages from one side look grouped. getItemViewType groups rows by sender only,
 * which is why getView checks the type of a recycled view's tag before reusing it. The message
 * list and profile are held by reference from the constructor.
 */
package com.norlara.whatsfake.Adapter;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlara.whatsfake.Models.ChatMessage;
import com.norlara.whatsfake.Models.MessageType;
import com.norlara.whatsfake.Models.Profile;
import com.norlara.whatsfake.Models.UserType;
import com.norlara.whatsfake.R;
import com.norlara.whatsfake.Utils.Constance;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ChatAdapter extends BaseAdapter {


    /**
     * Held as given, not copied; rows read it by index, so changes made by the caller show after
     * the list refreshes.
     */
    private List<ChatMessage> chatMessages;
    private Context context;
    /**
     * Read only for the avatar on incoming voice rows.
     */
    private Profile profile;

    public ChatAdapter(List<ChatMessage> chatMessages, Profile profile, Context context) {
        this.chatMessages = chatMessages;
        this.context = context;
        this.profile = profile;

    }

    @Override
    public int getCount() {
        return chatMessages.size();
    }

    @Override
    public Object getItem(int position) {
        return chatMessages.get(position);
    }


    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they shift when messages are inserted.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder1 holder1 = null;
        ViewHolder2 holder2 = null;
        ViewHolderVoice1 holderVoice1 = null;
        ViewHolderVoice2 holderVoice2 = null;
        View v = null;
        ChatMessage message = chatMessages.get(position);

        if (message.getUserType() == UserType.OTHER && message.getMessageType() == MessageType.Text) {
            // A recycled view may belong to a voice message, so only reuse it when it holds a text holder
            if (convertView == null || !(convertView.getTag() instanceof ViewHolder1)) {
                v = LayoutInflater.from(context).inflate(R.layout.chat_user1_item, null, false);
                holder1 = new ViewHolder1();
                holder1.incoming_layout_bubble = (LinearLayout) v.findViewById(R.id.incoming_layout_bubble);
                holder1.messageTextView = (TextView) v.findViewById(R.id.textview_message);
                holder1.timeTextView = (TextView) v.findViewById(R.id.textview_time);
                v.setTag(holder1);
            } else {
                v = convertView;
                holder1 = (ViewHolder1) v.getTag();
            }


            // The previous row's sender picks the bubble: the first of a run gets the tailed
            // balloon, later ones the plain one. Row 0 always starts a run.
            if (position > 0) {
                ChatMessage msg = chatMessages.get(position - 1);
                if (msg.getUserType() != UserType.OTHER) {
                    changeBG(holder1.incoming_layout_bubble, R.drawable.balloon_incoming);
                } else {
                    changeBG(holder1.incoming_layout_bubble, R.drawable.balloon_incoming_normal);

                }

            } else
                changeBG(holder1.incoming_layout_bubble, R.drawable.balloon_incoming);


            holder1.messageTextView.setText(message.getMessageText());
            holder1.timeTextView.setText(Constance.SIMPLE_DATE_FORMAT.format(message.getMessageTime()));


        } else if (message.getUserType() == UserType.SELF && message.getMessageType() == MessageType.Text) {

            // Same reuse rule as the incoming branch: text and voice rows of one sender share a
            // view type, so a recycled view is reused only if it carries a ViewHolder2.
            if (convertView == null || !(convertView.getTag() instanceof ViewHolder2)) {
                v = LayoutInflater.from(context).inflate(R.layout.chat_user2_item, null, false);
                holder2 = new ViewHolder2();
                holder2.outgoing_layout_bubble = (LinearLayout) v.findViewById(R.id.outgoing_layout_bubble);
                holder2.messageTextView = (TextView) v.findViewById(R.id.textview_message);
                holder2.timeTextView = (TextView) v.findViewById(R.id.textview_time);
                holder2.messageStatus = (ImageView) v.findViewById(R.id.user_reply_status);
                v.setTag(holder2);
            } else {
                v = convertView;
                holder2 = (ViewHolder2) v.getTag();
            }


            // Mirrors the incoming rule. A message after a non-SELF one gets the tailed outgoing
            // balloon, and one after another SELF message gets the plain one. For example, SELF
            // then SELF gives tailed, then plain. Position 0 gets the tailed balloon.
            if (position > 0) {
                ChatMessage msg = chatMessages.get(position - 1);
                if (msg.getUserType() != UserType.SELF) {
                    changeBG(holder2.outgoing_layout_bubble, R.drawable.balloon_outgoing);
                } else {
                    changeBG(holder2.outgoing_layout_bubble, R.drawable.balloon_outgoing_normal);

                }
            } else
                changeBG(holder2.outgoing_layout_bubble, R.drawable.balloon_outgoing);

            holder2.messageTextView.setText(message.getMessageText());
            holder2.timeTextView.setText(Constance.SIMPLE_DATE_FORMAT.format(message.getMessageTime()));
            // Only outgoing rows show a status icon, set from the message's status.
            Constance.ChangeStatusMessage(message.getMessageStatus(), holder2.messageStatus);
        }


        else if (message.getUserType() == UserType.OTHER &&message.getMessageType().equals(MessageType.Voice)) {

                // Voice rows ignore convertView and inflate a new view every time.
                v = LayoutInflater.from(context).inflate(R.layout.chat_voice_user1_item, null, false);
                holderVoice1 = new ViewHolderVoice1();
                holderVoice1.avatar =(CircleImageView)v.findViewById(R.id.imgAvatar);
                holderVoice1.layout_bubble = (RelativeLayout) v.findViewById(R.id.layout_bubble);
                holderVoice1.duration = (TextView) v.findViewById(R.id.tv_duration);
                holderVoice1.timeTextView = (TextView) v.findViewById(R.id.textview_time);
                v.setTag(holderVoice1);



            // Unlike the text rows, there is no branch for position 0, so the first voice row
            // keeps its layout's own background.
            if (position > 0) {
                ChatMessage msg = chatMessages.get(position - 1);
                if (msg.getUserType() != UserType.OTHER) {
                    changeBG(holderVoice1.layout_bubble, R.drawable.balloon_incoming);
                } else {
                    changeBG(holderVoice1.layout_bubble, R.drawable.balloon_incoming_normal);

                }

            }


            holderVoice1.duration.setText(message.getMessageText());
            holderVoice1.timeTextView.setText(Constance.SIMPLE_DATE_FORMAT.format(message.getMessageTime()));
            // Only incoming voice rows show the contact's avatar, taken from the profile passed to
            // the constructor.
            Constance.SetAvatar(holderVoice1.avatar,profile);

        }

        else if (message.getUserType() == UserType.SELF &&message.getMessageType().equals(MessageType.Voice)) {

                v = LayoutInflater.from(context).inflate(R.layout.chat_voice_user2_item, null, false);
                holderVoice2 = new ViewHolderVoice2();
                holderVoice2.layout_bubble = (RelativeLayout) v.findViewById(R.id.layout_bubble);
                holderVoice2.duration = (TextView) v.findViewById(R.id.tv_duration);
                holderVoice2.timeTextView = (TextView) v.findViewById(R.id.textview_time);
                holderVoice2.messageStatus = (ImageView) v.findViewById(R.id.user_reply_status);
                v.setTag(holderVoice2);



            if (position > 0) {
                ChatMessage msg = chatMessages.get(position - 1);
                if (msg.getUserType() != UserType.SELF) {
                    changeBG(holderVoice2.layout_bubble, R.drawable.balloon_outgoing);
                } else {
                    changeBG(holderVoice2.layout_bubble, R.drawable.balloon_outgoing_normal);

                }
            }

            holderVoice2.duration.setText(message.getMessageText());
            holderVoice2.timeTextView.setText(Constance.SIMPLE_DATE_FORMAT.format( message.getMessageTime()));

            Constance.ChangeStatusMessage(message.getMessageStatus(), holderVoice2.messageStatus);
        }


        return v;
    }

    /**
     * setBackground exists only from API 16 (Jelly Bean), so older devices use
     * setBackgroundDrawable instead.
     */
    private void changeBG(View v, int drawable) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            v.setBackgroundDrawable(context.getResources().getDrawable(drawable));

        } else {
            v.setBackground( context.getResources().getDrawable(drawable));

        }
    }

    /**
     * getItemViewType returns a UserType ordinal, which must stay below this count; that holds
     * only while every UserType ordinal is 0 or 1.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        ChatMessage message = chatMessages.get(position);
        // The type depends on the sender alone, not on text or voice, so SELF text rows and SELF
        // voice rows share one recycle pool.
        return message.getUserType().ordinal();
    }

    /**
     * Views of an incoming text row, looked up once and stored as the row's tag.
     */
    private class ViewHolder1 {
        public LinearLayout incoming_layout_bubble;
        public TextView messageTextView;
        public TextView timeTextView;

    }

    /**
     * Views of an outgoing text row, including its status icon, stored as the row's tag.
     */
    private class ViewHolder2 {
        public LinearLayout outgoing_layout_bubble;
        public TextView messageTextView;
        public TextView timeTextView;
        public ImageView messageStatus;
    }

    /**
     * Set as the tag of incoming voice rows; the voice branches never read it back, since they
     * always inflate a new view.
     */
    public class ViewHolderVoice1 {
        public CircleImageView avatar;
        public RelativeLayout layout_bubble;
        public TextView duration;
        public TextView timeTextView;

    }
    /**
     * Set as the tag of outgoing voice rows and, like the incoming voice holder, never read back.
     */
    public class ViewHolderVoice2 {
        public RelativeLayout layout_bubble;
        public TextView duration;
        public TextView timeTextView;
        public ImageView messageStatus;
    }
}

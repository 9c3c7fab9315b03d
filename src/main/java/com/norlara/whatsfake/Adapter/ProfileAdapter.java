/*
 * Binds each Profile to a row of the chat list in a RecyclerView: name, avatar, time and text of
 * the last message, an unread badge and, when the user sent the last message, a status icon.
 * MyViewHolder looks up the row's views once, and onBindViewHolder refills them on every bind.
 * Each bind sets both the shown and the hidden states, because holders are reused across profiles.
 */
package com.norlara.whatsfake.Adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlara.whatsfake.Models.ChatMessage;
import com.norlara.whatsfake.Models.Profile;
import com.norlara.whatsfake.Models.UserType;
import com.norlara.whatsfake.R;
import com.norlara.whatsfake.Utils.Constance;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.Date;
import java.util.List;

public class ProfileAdapter extends RecyclerView.Adapter<ProfileAdapter.MyViewHolder> {

    /**
     * Held by reference; getItemCount and binding read it live, so the caller must notify the
     * adapter after changing it.
     */
    private List<Profile> profileList;
    Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView chatname, lastMessage, date,tv_unread;
        public CircleImageView picid;
        public ImageView status_message;

        public MyViewHolder(View view) {
            super(view);
            lastMessage = (TextView) view.findViewById(R.id.txtLastMsg);
            chatname = (TextView) view.findViewById(R.id.txtNameChat);
            date = (TextView) view.findViewById(R.id.txtDate);
            picid =(CircleImageView) view.findViewById(R.id.picid);
            tv_unread=(TextView)view.findViewById(R.id.unreed);
            status_message = (ImageView)view.findViewById(R.id.status_message);
        }
    }

    public ProfileAdapter(Context context, List<Profile> profileList) {
        this.profileList = profileList;
        this.context = context;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent so it gets the right layout params, but not attached, because
        // RecyclerView adds the view itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.chat_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Profile profile = profileList.get(position);
        holder.chatname.setText(profile.getName());
        // May be null; then the date falls back to the current time and no status icon is shown.
        ChatMessage msg = profile.GetLastOne();
        holder.date.setText(Constance.SIMPLE_DATE_FORMAT.format(msg != null ? msg.getMessageTime() : new Date().getTime() ));
        // Both branches set visibility and date color, because a recycled holder may still show
        // the previous profile's badge.
        if (profile.getUnseen() > 0) {
            holder.tv_unread.setVisibility(View.VISIBLE);
            holder.date.setTextColor(context.getResources().getColor(R.color.colorFlatBtn));
            holder.tv_unread.setText(String.valueOf(profile.getUnseen()));
        }else {
            holder.tv_unread.setVisibility(View.GONE);
            holder.date.setTextColor(context.getResources().getColor(android.R.color.tab_indicator_text));
        }
        if (msg != null) {
            // The status icon appears only when the last message was sent by SELF.
            if (msg.getUserType().equals(UserType.SELF)) {
                holder.status_message.setVisibility(View.VISIBLE);
                Constance.ChangeStatusMessage(msg.getMessageStatus(), holder.status_message);

            } else {
                holder.status_message.setVisibility(View.GONE);

            }
        } else
            holder.status_message.setVisibility(View.GONE);
        if (profile.getAvatar() != null)
            holder.picid.setImageURI(Uri.fromFile(new File(profile.getAvatar())));
        else
            holder.picid.setImageResource(Constance.Avatar_Path);
        // The text comes from getLastMessage, a separate call from the GetLastOne used above for
        // date and status; an empty list or a null result shows "".
        if (profile.getChatMessagesList().size() > 0) {
            ChatMessage lastMsg = profile.getLastMessage();
            holder.lastMessage.setText(lastMsg != null ? lastMsg.getMessageText() : "" );
        } else
            holder.lastMessage.setText("");
    }


    @Override
    public int getItemCount() {
        return profileList.size();
    }


}

/*
 * Gathers app-wide constants and static helpers that use the application context captured when the
 * class loads. Profiles are persisted as one Gson JSON string under a single preferences key:
 * SaveJson writes ChatsFragment's static list and GetJson reads it back, returning null when
 * nothing is stored. The remaining helpers prefix text with an inline image, pick a receipt icon
 * for a message status, and set a profile avatar from a file path or a default drawable.
 */
package com.norlara.whatsfake.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.widget.ImageView;

import com.norlara.whatsfake.App;
import com.norlara.whatsfake.Fragment.ChatsFragment;
import com.norlara.whatsfake.Models.Profile;
import com.norlara.whatsfake.Models.Status;
import com.norlara.whatsfake.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class Constance {
    public static final String STARTAPP_ID="YOUR_STARTAPP_ID";
    private static final String SHARED_PREF_NAME="DOC";
    private static final String PROFILES="profiles";
    private static String domain="http://api.example/";
    public  static  final String API=domain +"api.php";
    public static final String API_MORE_APP=domain + "api.php?moreapp";
    /**
     * Read once at class load, so App.getInstance() must already be set before any Constance
     * member is first used.
     */
    private static Context c= App.getInstance().getApplicationContext(); // get the application context
    /**
     * Produces times such as 3:05 PM; the US locale keeps the AM/PM marker in English.
     */
    public static final SimpleDateFormat SIMPLE_DATE_FORMAT = new SimpleDateFormat("h:mm a", Locale.US);

    /**
     * Drawable resource id that SetAvatar uses when a profile has no avatar path.
     */
    public static int Avatar_Path = R.drawable.avatar_contact;

    public static void SaveJson(){
        SharedPreferences mPrefs = c.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = mPrefs.edit();
        GsonBuilder gsonBuilder = new GsonBuilder();
        // serializeNulls keeps null fields as explicit nulls in the stored JSON instead of
        // dropping them.
        Gson gson=gsonBuilder.serializeNulls().create();
        String json = gson.toJson(ChatsFragment.profileList);
        prefsEditor.putString(PROFILES, json);
        // commit writes synchronously and returns only once the value is stored.
        prefsEditor.commit();
    }

    public static List<Profile> GetJson(){
        SharedPreferences mPrefs = c.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = mPrefs.getString(PROFILES, "");
        // A missing key reads as the empty default, and null is returned so ChatsFragment keeps
        // its fresh empty list.
        if(json.equalsIgnoreCase("")) return  null;

        // The anonymous TypeToken subclass carries the generic List<Profile> type Gson needs to
        // build Profile objects rather than maps.
        return gson.fromJson(json, new TypeToken<List<Profile>>(){}.getType());
    }

    public static SpannableString setBounds(Drawable drawable,String str){
        // ImageSpan draws the drawable within its bounds, so they are set to its intrinsic size
        // first.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()); // width  - height
        SpannableString content = new SpannableString("    "+str); // first of the 4 spaces is replaced by the image
        ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
        // The span covers only index 0; for "Hi" the result shows the icon, three spaces, then Hi.
        content.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return  content;
    }

    /**
     * Any other value, including null, leaves the current image unchanged.
     */
    public static void ChangeStatusMessage(Status status,ImageView imageStatus){
        if (status == Status.DELIVERED )
            imageStatus.setImageDrawable(
                    c.getResources().getDrawable(R.drawable.message_got_receipt_from_target));
        else if(status==Status.SENT)
            imageStatus.setImageDrawable(
                    c.getResources().getDrawable(R.drawable.message_got_receipt_from_server));
        else if(status==Status.SEEN)
            imageStatus.setImageDrawable(
                    c.getResources().getDrawable(R.drawable.message_got_read_receipt_from_target));
        else if(status==Status.UNSENT  )
            imageStatus.setImageDrawable(
                    c.getResources().getDrawable(R.drawable.message_unsent));


    }

    public static void SetAvatar(CircleImageView circleImageView, Profile profile) {
        // A non-null avatar is treated as a file system path; null falls back to the default
        // avatar drawable.
        if(profile.getAvatar()!=null)
            circleImageView.setImageURI(Uri.fromFile(new File(profile.getAvatar())));
        else
            circleImageView.setImageResource(Constance.Avatar_Path);

    }
}

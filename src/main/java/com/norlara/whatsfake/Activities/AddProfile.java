/*
 * Lets the user fill in or edit a chat profile and hands it back to the calling activity as a
 * result. When started with a "profile" extra, onCreate copies that profile's fields into the form
 * and keeps the "position" extra. onSave then builds a new Profile from the form and returns it
 * with the same position under the same keys, with RESULT_OK. selectImage opens an image picker,
 * and onActivityResult sets the preview and the avatar path that onSave stores. The online switch
 * hides the last-seen row, and onCreate ends by adding a banner ad.
 */
package com.norlara.whatsfake.Activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;

import com.norlara.whatsfake.App;
import com.norlara.whatsfake.Models.Profile;
import com.norlara.whatsfake.R;
import com.norlara.whatsfake.Utils.Constance;
import com.norlara.whatsfake.Utils.RealFilePath;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.ads.banner.Banner;

import java.io.File;
import java.io.IOException;

public class AddProfile extends AppCompatActivity {
    EditText txtChatName, txtChatStatus, txtLastSeen;
    Switch isOnline;
    ImageView avatar;
    /**
     * Stays -1 unless the activity was opened with a profile; onSave sends it back unchanged under
     * "position".
     */
    int Position = -1;
    private EditText txtUnSeen;
    LinearLayout conatinerLastSeen;

    /**
     * Holds a file path, not a URI: either the stored avatar of the profile being edited or the
     * path resolved after a pick. Null means no avatar, and onSave stores whatever it holds at
     * that moment.
     */
    private String tempUriAvatar = null;
    /**
     * Checked means online, so the last-seen row is hidden; INVISIBLE keeps the row's space in the
     * layout, so the form does not shift.
     */
    CompoundButton.OnCheckedChangeListener checked = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            if(b)
                conatinerLastSeen.setVisibility(View.INVISIBLE);
            else
                conatinerLastSeen.setVisibility(View.VISIBLE);
        }
    };
private  RelativeLayout adContainer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_profile);
        txtChatName = (EditText) findViewById(R.id.txtName);
        txtChatStatus = (EditText) findViewById(R.id.txtStatus);
        txtLastSeen = (EditText) findViewById(R.id.txtLastSeen);
        isOnline = (Switch) findViewById(R.id.toggle_online);
        avatar =(ImageView)findViewById(R.id.imgAvatar);
        txtUnSeen = (EditText)findViewById(R.id.txtUnSeen);
        conatinerLastSeen = (LinearLayout)findViewById(R.id.conatinerLastSeen);
        // The listener is set before setChecked below, so restoring an online profile fires it and
        // hides the last-seen row. An offline profile causes no change, and the row keeps its
        // layout state.
        isOnline.setOnCheckedChangeListener(checked);
        adContainer = (RelativeLayout) findViewById(R.id.adMobView);
        Intent intent = getIntent();
        // Without this extra the form starts empty and Position stays -1.
        if (intent.hasExtra("profile")) {
            Profile p = (Profile) intent.getExtras().getSerializable("profile");
            Position = intent.getIntExtra("position",-1);
            txtChatName.setText(p.getName());
            txtChatStatus.setText(p.getStatus());
            txtLastSeen.setText(p.getLastSeen());
            // The count is shown as text here, and onSave parses it back into an int.
            txtUnSeen.setText(String.valueOf(p.getUnseen()));
                    isOnline.setChecked(p.getOnline());
            // A null avatar shows the default image and leaves tempUriAvatar null, so saving keeps
            // the avatar null.
            if(p.getAvatar()!=null){
                avatar.setImageURI(Uri.fromFile(new File(p.getAvatar())));
                tempUriAvatar = p.getAvatar();}
            else
                avatar.setImageResource(Constance.Avatar_Path);

        }
        LoadBanner();
    }

    public void onSave(View view) {
        Profile profile = new Profile();
        profile.setName(txtChatName.getText().toString());
        profile.setStatus(txtChatStatus.getText().toString());
        profile.setLastSeen(txtLastSeen.getText().toString());
        profile.setOnline(isOnline.isChecked());
        profile.setAvatar(tempUriAvatar);
        // An empty field gives 0; any other text must parse as an int, e.g. "3" gives 3.
        profile.setUnseen(TextUtils.isEmpty(txtUnSeen.getText())? 0 : Integer.parseInt(txtUnSeen.getText().toString()));
        Intent i =  new Intent();
        i.putExtra("profile",profile);
        i.putExtra("position",Position);
        setResult(RESULT_OK,i);
        finish();
    }

    public void onCancel(View view) { finish();
    }

    public void selectImage(View view) {
        Intent intent = new Intent();
        // Show only images, no videos or anything else
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // Always show the chooser (if there are multiple options available)
        startActivityForResult(Intent.createChooser(intent, "Choose Picture"), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick leaves both the preview and tempUriAvatar as they were.
        if (resultCode == RESULT_OK) {
            try {
                // When an Image is picked
                Uri uriImage = data.getData();
                // The resolved file path is what gets saved, and only once the bitmap set below,
                // which previews the picked image, could be read.
                String path = RealFilePath.getPath(this,uriImage);
                this.avatar.setImageBitmap(MediaStore.Images.Media.getBitmap(
                        this.getContentResolver(),
                        uriImage));
                tempUriAvatar = path;

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * There are three outcomes. If App.advs is still null, a StartApp banner is added. If advs is
     * set but its banner id is empty, nothing is added. Otherwise a Google Mobile Ads smart banner
     * with that id is added and loaded.
     */
    public void LoadBanner() {

        if (App.advs != null) {
            if(!TextUtils.isEmpty(App.advs.getmBanner())) {
                AdView mAdView = new AdView(this);
                mAdView.setAdSize(AdSize.SMART_BANNER);
                mAdView.setAdUnitId(App.advs.getmBanner());

                adContainer.addView(mAdView);


                AdRequest adRequest = new AdRequest.Builder()
                        .build();

                // Load ads into Banner Ads
                mAdView.loadAd(adRequest);
            }
        }
        else {

            Banner startAppBanner = new Banner(this);
            adContainer.addView(startAppBanner);

        }

    }
}

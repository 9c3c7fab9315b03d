/*
 * Shows the stored profiles as a chat list where the user can open a chat, add a profile, or edit
 * or remove one from a long-press menu. The constructor loads saved profiles into the static list
 * that the adapter displays and that setUnseenCount and Constance.SaveJson read. Item taps and the
 * add button first call MainActivity's showInterAds; when it returns true, the pending action is
 * recorded in MainActivity's static fields instead of the screen being opened. Results from the
 * add and edit screen come back through onActivityResult, which updates the list, refreshes the
 * adapter and recomputes the chat tab's unseen count.
 */
package com.norlara.whatsfake.Fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.norlara.whatsfake.Activities.AddProfile;
import com.norlara.whatsfake.Activities.ChatActivity;
import com.norlara.whatsfake.Activities.MainActivity;
import com.norlara.whatsfake.Adapter.ProfileAdapter;
import com.norlara.whatsfake.Adapter.RecyclerItemClickListener;
import com.norlara.whatsfake.Models.Profile;
import com.norlara.whatsfake.R;
import com.norlara.whatsfake.Utils.Constance;

import java.util.ArrayList;
import java.util.List;

public class ChatsFragment extends Fragment implements View.OnClickListener {
    /**
     * One list shared by every instance and by Constance.SaveJson, so constructing a new fragment
     * replaces it with the stored copy.
     */
    public  static  List<Profile> profileList=null;

    /**
     * Recreated on each onCreateView, so the notifyDataSetChanged calls below reach the most
     * recent adapter.
     */
    public  static  ProfileAdapter profileAdapter;
    private RecyclerView rv;

    /**
     * Starts from an empty list and swaps in the stored profiles only when GetJson returns
     * non-null, so profileList is never null after construction.
     */
    public ChatsFragment() {
        profileList=new ArrayList<>();
        List<Profile> p = Constance.GetJson();
        if (p != null)
            profileList = p;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is not called and action_menu is not added.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.
                inflate(R.layout.fragment_chats, container, false);
        rv = (RecyclerView) root.findViewById(R.id.recyclerView);
        FloatingActionButton btnAddProfile = (FloatingActionButton) root.findViewById(R.id.fabAdd);
        btnAddProfile.setOnClickListener(this);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        rv.setLayoutManager(mLayoutManager);

         profileAdapter = new ProfileAdapter(getContext(),profileList);

        rv.setAdapter(profileAdapter);

        rv.addOnItemTouchListener(new RecyclerItemClickListener(getContext(),rv, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if(!MainActivity.getInstance().showInterAds()) // no interstitial shown, so open the chat directly
                openChatActvity(position);
                else{
                    // For example, tapping item 3 while an ad is shown leaves method "open_chat"
                    // and position 3 here.
                    MainActivity.method="open_chat";
                    MainActivity.position=position;
                }
            }

            @Override
            public void onItemLongClick(View view,final int position) {
                // show menu for (Edit-Remove)
                PopupMenu popupMenu = new PopupMenu(getContext(),view);
                popupMenu.inflate(R.menu.options_menu);
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()){
                            case R.id.edit:
                            {

                                Intent i= new Intent(getContext(),AddProfile.class);
                                i.putExtra("position",position); // so we know that we Edit profile to activity
                                i.putExtra("profile",profileList.get(position));
                                // Request code 1 is also used by showAddProfile; onActivityResult
                                // tells an edit from an add by the returned position extra, not by
                                // this code.
                                startActivityForResult(i,1);
                            }
                                break;
                            case R.id.remove:
                            {
                                // remove from List without save
                                profileList.remove(position);
                                // Full refresh, then the tab count is recomputed without the
                                // removed profile's unseen messages.
                                profileAdapter.notifyDataSetChanged();
                                setUnseenCount();
                            }
                            break;
                        }
                        // Returning false reports the menu click as not consumed.
                        return false;
                    }
                });

                popupMenu.show();
            }
        }));


        return root;
    }

    /**
     * Sends the profile and its list index as extras; position must be a valid index of
     * profileList or get throws.
     */
    public void openChatActvity(int position){
        Intent i = new Intent(getContext(), ChatActivity.class);
        i.putExtra("profile", profileList.get(position));
        i.putExtra("position", position);
        startActivity(i);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.action_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onClick(View view) {
        if(!MainActivity.getInstance().showInterAds()) // no interstitial shown, so open directly
            showAddProfile();
        else
            MainActivity.method="open_addProfile";
    }

    public void showAddProfile() {

        Intent i = new Intent(getContext(), AddProfile.class);
        // Sends no position extra, unlike the edit path, and uses the same request code 1.
        startActivityForResult(i, 1);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results leave the list untouched; requestCode is not checked.
        if(resultCode==Activity.RESULT_OK){
            Profile profile = ((Profile) data.getSerializableExtra("profile"));

            // The -1 default means add: a returned position 2 replaces item 2, while a missing
            // extra appends at the end.
            int pos = data.getIntExtra("position", -1);
            if(pos!=-1) // yes this is Edit
                profileList.set(pos,profile); // change data in this position
            else
            profileList.add(profile);

            profileAdapter.notifyDataSetChanged();
            setUnseenCount(); // to update the chat tab count
        }
    }
    /**
     * Sums getUnseen over all profiles, for example 2, 0 and 5 give 7, and passes the total to
     * MainActivity's chat tab; an empty list sends 0.
     */
    public static void  setUnseenCount(){
        int count =0;
        for(Profile p: profileList){
            count+=p.getUnseen();
        }

        MainActivity.getInstance().changeTabChatCount(count);
    }
}

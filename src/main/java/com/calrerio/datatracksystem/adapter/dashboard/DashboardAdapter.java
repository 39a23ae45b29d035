/*
 * Shows the dashboard menu as cards, each with a title and icon from the dashboard list, and turns
 * a tap on a card into navigation. The action is chosen by the card's adapter position captured at
 * bind time, not by its data, so the order of dashboardList must match the switch: 0 profile, 1
 * gallery, 2 chat room, 3 to 6 sub menus opened through DashboardSubMenu, 7 event history and 8
 * achievements. The user and member list given to the constructor are passed only to the profile
 * screen.
 */
package com.calrerio.datatracksystem.adapter.dashboard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.calrerio.R;
import com.calrerio.datatracksystem.activity.achievements.ActivityAchievements;
import com.calrerio.datatracksystem.activity.chat.ActivityChatRoom;
import com.calrerio.datatracksystem.activity.event.ActivityEventHistory;
import com.calrerio.datatracksystem.activity.newdashboard.DashboardSubMenu;
import com.calrerio.datatracksystem.activity.profile.ActivityRegister;
import com.calrerio.datatracksystem.dao.Member;
import com.calrerio.datatracksystem.dao.User;
import com.calrerio.datatracksystem.dao.dashboard;
import com.zaaach.toprightmenu.TopRightMenu;

import java.util.ArrayList;
import java.util.List;

public class DashboardAdapter extends RecyclerView.Adapter<DashboardAdapter.MyViewHolder> {
    private List<dashboard> dashboardList;
    Typeface tf;
    private TopRightMenu mTopRightMenu;
    private Context mContext;
    private User mUserDao;
    private ArrayList<Member> mMembers;
    /**
     * Request code for the profile screen; the hosting Activity receives it back in
     * onActivityResult when that screen finishes.
     */
    public static final int RESULT_REQUEST = 2;
    private boolean showIcon = false;
    private boolean dimBg = true;
    private boolean needAnim = true;

    public DashboardAdapter(Context mContext, List<dashboard> dashboardList,User mUser,ArrayList<Member> mReceivers) {
        this.mContext = mContext;
        this.dashboardList = dashboardList;
        this.mUserDao = mUser;
        this.mMembers=mReceivers;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.raw_menu, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final dashboard mData = dashboardList.get(position);
        holder.tvtitle.setText(mData.getTitle());
        holder.imgMenu.setImageResource(mData.getIcon());

        // A new listener replaces the previous one on every bind, so a recycled card acts for the
        // position it now shows rather than the one it showed before.
        holder.cdview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the final parameter captured at bind; if items are inserted or
                // removed without a rebind, a card keeps acting for its old position.
                switch (position) {
                    // mContext must be an Activity here, because startActivityForResult is called
                    // through the cast; the user and the member list travel to the profile screen
                    // as extras.
                    case 0: // Profile.
                        Intent in1 = new Intent(mContext, ActivityRegister.class);
                        in1.putExtra(ActivityRegister.EXTRA_USER, mUserDao);
                        in1.putExtra(ActivityRegister.MEMBER_LIST, mMembers);
                        ((Activity)mContext).startActivityForResult(in1, RESULT_REQUEST);
                        break;
                    case 1:// Gallery
                        // The sub menu openers receive the tapped card view along with the
                        // Context, unlike the screens started directly by Intent.
                        DashboardSubMenu.openGallery(mContext, holder.cdview);

                        break;
                    case 2: // chatroom
                        Intent intentChatRoom = new Intent(mContext, ActivityChatRoom.class);
                        intentChatRoom.putExtra(ActivityChatRoom.Name,"");
                        mContext.startActivity(intentChatRoom);
                        break;
                    case 3: //Memorable
                        DashboardSubMenu.openMemorable(mContext, holder.cdview);
                        break;
                    case 4: //Directory
                        DashboardSubMenu.openDirectory(mContext, holder.cdview);
                        break;
                    case 5: //SOS Directory
                        DashboardSubMenu.openSosDirectory(mContext, holder.cdview);
                        break;
                    case 6: //Content
                        DashboardSubMenu.openContent(mContext, holder.cdview);
                        break;
                    case 7: //Event History
                        Intent in7 = new Intent(mContext, ActivityEventHistory.class);
                        mContext.startActivity(in7);
                        break;
                    case 8: //Achievements
                        Intent in8 = new Intent(mContext, ActivityAchievements.class);
                        mContext.startActivity(in8);
                        break;
                    // Positions past 8 have no action, so extra menu entries are shown but do
                    // nothing when tapped.
                    default:
                        break;
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return dashboardList.size();
    }

    /**
     * Looks up the title, icon and card views once per inflated row, so binding only sets their
     * content and listener.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvtitle;
        ImageView imgMenu;
        CardView cdview;

        public MyViewHolder(View view) {
            super(view);

            tvtitle = (TextView) view.findViewById(R.id.tvmenutitle);

            imgMenu = (ImageView) view.findViewById(R.id.imgmenu);

            cdview = (CardView) view.findViewById(R.id.card_view);
        }
    }

}

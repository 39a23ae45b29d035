/*
 * Shows a user's dashboard under a collapsing app bar. newInstance packs the User and member list
 * into serializable arguments, and onCreate unpacks them. onAttach then stores the host activity
 * as mContext before onCreateView builds the header, the profile image that opens SendMessage, and
 * a two-column grid of fixed tiles. The tile list is handed to DashboardAdapter empty, filled by
 * getMenu and then announced with notifyDataSetChanged. As the app bar scrolls, a listener
 * switches the toolbar title, the top block and the ExpandedActionBar flag, and asks the activity
 * to rebuild its options menu.
 */
package com.calrerio.datatracksystem.frag;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.calrerio.R;
import com.calrerio.datatracksystem.activity.SOS.SendMessage;
import com.calrerio.datatracksystem.adapter.dashboard.DashboardAdapter;
import com.calrerio.datatracksystem.dao.Member;
import com.calrerio.datatracksystem.dao.User;
import com.calrerio.datatracksystem.dao.dashboard;

import java.util.ArrayList;
import java.util.List;

public class HistoryFragment extends Fragment {

    /**
     * Set by the offset listener: true while the app bar is within 200 px of fully expanded, false
     * past that point.
     */
    boolean ExpandedActionBar = true;

    /**
     * Values passed as arguments survive re-creation through the empty constructor, unlike values
     * set directly on fields.
     */
    public static HistoryFragment newInstance(User mUser, ArrayList<Member> mMembers) {
        HistoryFragment fragment = new HistoryFragment();
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_USER, mUser);
        args.putSerializable(MEMBER_LIST, mMembers);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public HistoryFragment() {
        // Required empty public constructor
    }

    /**
     * Bundle keys shared by newInstance and onCreate.
     */
    public static String EXTRA_USER = "EXTRA_USER";
    public static String MEMBER_LIST = "MEMBER_LIST";
    private User mUserDao;
    private ArrayList<Member> mMembers;
    RelativeLayout rlTop;
    AppBarLayout Appbar;
    CollapsingToolbarLayout CoolToolbar;
    Toolbar toolbar;

    private RecyclerView recyclerView;
    private DashboardAdapter adapter;
    private List<dashboard> dashboardList;

    /**
     * Field initializers run before the fragment is attached, and getActivity returns null until
     * then, so the value used later comes from onAttach.
     */
    private Context mContext = getActivity();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, both fields stay null.
        if (getArguments() != null) {
            this.mUserDao = (User) getArguments().getSerializable(EXTRA_USER);
            this.mMembers = (ArrayList<Member>) getArguments().getSerializable(MEMBER_LIST);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.activity_new_dashboard,
                container, false);
        rlTop = (RelativeLayout) view.findViewById(R.id.rltop);
        Appbar = (AppBarLayout) view.findViewById(R.id.appbar);
        CoolToolbar = (CollapsingToolbarLayout) view.findViewById(R.id.ctolbar);
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);

        TextView mTxtTitle = (TextView) view.findViewById(R.id.tvtitle);

        mTxtTitle.setText(mUserDao.getName());
        CoolToolbar.setTitle(mUserDao.getName());

        // Shows the name in the toolbar and hides the top block once the app bar is collapsed
        Appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            boolean isShow = false;
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when fully expanded and grows more negative as the bar
                // collapses. For example, -250 gives 250 > 200, so the name moves into the toolbar
                // and the top block is hidden. Both branches rebuild the menu on every offset
                // change.
                if (Math.abs(verticalOffset) > 200) {
                    ExpandedActionBar = false;
                    CoolToolbar.setTitle(mUserDao.getName());
                    rlTop.setVisibility(View.GONE);
                    getActivity().invalidateOptionsMenu();
                } else {
                    ExpandedActionBar = true;
                    CoolToolbar.setTitle("");
                    rlTop.setVisibility(View.VISIBLE);
                    getActivity().invalidateOptionsMenu();
                }

            }
        });

        ImageView mImage = (ImageView) view.findViewById(R.id.profile_image);
        mImage.setAnimation(AnimationUtils.loadAnimation(getActivity(),
                R.anim.flash_leave_now));

        mImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Uses the context stored in onAttach.
                Intent mintent = new Intent(mContext, SendMessage.class);
                startActivity(mintent);
            }

        });

        recyclerView = view.findViewById(R.id.recycler_view);

        dashboardList = new ArrayList<>();
        // The adapter keeps this same list object, which is why filling it in getMenu and calling
        // notifyDataSetChanged is enough to show the tiles.
        adapter = new DashboardAdapter(mContext, dashboardList, mUserDao, mMembers);

        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(mContext, 2);
        recyclerView.setLayoutManager(mLayoutManager);
        // Spacing is given in dp and converted to pixels, so the gaps look the same on screens of
        // different density.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, dpToPx(10), true));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        getMenu();

        return view;
    }

    /**
     * The order of the adds sets the order of the tiles in the grid; two tiles share the directory
     * drawable.
     */
    private void getMenu() {

        dashboardList.add(new dashboard(R.drawable.profile_update, "Update Profile"));
        dashboardList.add(new dashboard(R.drawable.gallery, "Gallery"));
        dashboardList.add(new dashboard(R.drawable.groupchat, "Group Chat"));
        dashboardList.add(new dashboard(R.drawable.memorables, "Memorable"));
        dashboardList.add(new dashboard(R.drawable.directory, "Directory"));
        dashboardList.add(new dashboard(R.drawable.directory, "Panic Mobile Data"));
        dashboardList.add(new dashboard(R.drawable.content, "Content"));
        dashboardList.add(new dashboard(R.drawable.events, "List of Events"));
        dashboardList.add(new dashboard(R.drawable.acheivements, "Achievements"));

        adapter.notifyDataSetChanged();
    }

    /**
     * Splits a fixed spacing among the columns so every column gets the same total horizontal
     * inset and cells stay equal in width.
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position
            // Position modulo span count gives the column: with 2 spans, positions 0, 2, 4 fall in
            // column 0.
            int column = position % spanCount; // item column

            if (includeEdge) {
                // With spanCount 2 and spacing 30 px, column 0 gets left 30 and right 15, and
                // column 1 gets left 15 and right 30. The middle gap is 15+15 = 30, the same as
                // each outer edge. The integer division rounds down.
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                // Only the first row gets top spacing; every item gets bottom spacing, so each gap
                // between rows is spacing once.
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Without edges, for spanCount 2 and spacing 30, column 0 gets left 0 and right
                // 15, and column 1 gets left 15 and right 0. Top spacing starts from the second
                // row.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }

    /**
     * Converting dp to pixel
     */
    public int dpToPx(int dp) {
        Resources r = getResources();
        // applyDimension multiplies by the screen density; 10 dp at density 2.0 gives 20.0,
        // rounded to 20 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

    public interface OnListFragmentInteractionListener {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only an Activity context replaces mContext, because the Intent and the grid layout below
        // are built from it.
        if (context instanceof Activity){
            mContext = context;
        }
    }
    
}

/*
 * Tests the directory lists opened from dashboard tiles 4 and 5: each list's adapter and row text,
 * the sponsor slideshow, search narrowing and clearing, removing a found entry, and rows rebound
 * while a photo loads. Each test logs in through loggedIn. open then repeats the dashboard clicks
 * and builds the directory screen from the intent the tab asked to start. The h2000dp qualifier
 * makes the screen tall enough that every row of these lists is laid out. The helpers depend on
 * that when they compare child count with item count and read rows by child index.
 */
package com.calrerio.datatracksystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrerio.R;
import com.calrerio.datatracksystem.activity.directory.ActivityDirectory;
import com.calrerio.datatracksystem.activity.directory.SlideShowBusiness;
import com.calrerio.datatracksystem.adapter.directory.BusinessDirectoryAdapter;
import com.calrerio.datatracksystem.adapter.directory.EssentailAdapter;
import com.calrerio.datatracksystem.adapter.directory.ExecutiveAdapter;
import com.calrerio.datatracksystem.adapter.directory.HelpAdapter;
import com.calrerio.datatracksystem.adapter.directory.MemberBloodGrpAdapter;
import com.calrerio.datatracksystem.adapter.directory.MemberDirectoryAdapter;
import com.calrerio.datatracksystem.adapter.directory.NewBusinessAdapter;
import com.calrerio.datatracksystem.adapter.directory.ShowFamilyMemberAdapter;
import com.calrerio.datatracksystem.app.JRTFApplication;
import com.calrerio.datatracksystem.dao.User;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.imageaware.NonViewAware;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.IntFunction;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class DirectoryTest {
    @Rule
    public final Backend backend = new Backend();
    private Activity tab;

    @Before
    public void loggedIn() throws Exception {
        // Runs before every test, so each test starts from a new tab screen and login.
        tab = LoginTest.openTab("asha", "asha123");
    }

    /**
     * Opens a submenu item of a dashboard tile and returns the directory's list once it is filled.
     */
    private RecyclerView open(int tile, int item) throws Exception {
        ((RecyclerView) tab.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(tile).itemView.performClick();
        ((ViewGroup) shadowOf(JRTFApplication.getInstance()).getLatestPopupWindow().getContentView()).getChildAt(item).performClick();
        // This intent carries whatever selects the list, so building the screen from it matches
        // what the tap would open.
        Intent intent = shadowOf(tab).getNextStartedActivity();
        RecyclerView list = (RecyclerView) Robolectric.buildActivity(ActivityDirectory.class, intent).setup().get().findViewById(R.id.list);
        // Waits until every item is bound to a child view, so rows can be read by child index.
        Backend.waitFor(() -> list.getAdapter() != null && list.getChildCount() == list.getAdapter().getItemCount());
        return list;
    }

    /**
     * The child index equals the adapter position only while every row is laid out from the top.
     */
    private static String row(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    /**
     * Opens a list from its submenu item and checks its adapter and one row's text.
     */
    private void check(int tile, int item, Class<?> adapter, int row, int id, String text) throws Exception {
        RecyclerView list = open(tile, item);
        assertEquals(adapter, list.getAdapter().getClass());
        assertEquals(text, row(list, row, id));
    }

    @Test
    public void eachListShowsItsEntries() throws Exception {
        // Item 4 of tile 4, the sponsors, has its own test below.
        check(4, 0, MemberDirectoryAdapter.class, 1, R.id.txt_name, "Bimal Shah");
        check(4, 1, BusinessDirectoryAdapter.class, 0, R.id.tv_busniess_descr, "Cotton fabrics");
        check(4, 2, MemberBloodGrpAdapter.class, 1, R.id.tv_grp, "O-");
        check(4, 3, ExecutiveAdapter.class, 1, R.id.text_desingval, "Secretary");
        check(4, 5, ShowFamilyMemberAdapter.class, 0, R.id.text_Name_val, "Ravi Mehta");
        check(5, 0, HelpAdapter.class, 1, R.id.tv_grp, "108");
        check(5, 1, EssentailAdapter.class, 0, R.id.text_desing, "Post - Doctor");
    }

    @Test
    public void sponsorsMoreImagesShowsTheirSlideshow() throws Exception {
        RecyclerView sponsors = open(4, 4);
        assertEquals(NewBusinessAdapter.class, sponsors.getAdapter().getClass());
        assertEquals("Mehta Textiles", row(sponsors, 0, R.id.tv_name));
        Activity directory = (Activity) sponsors.getContext();
        sponsors.getChildAt(0).findViewById(R.id.relMore).performClick();
        SlideShowBusiness show = Robolectric.buildActivity(SlideShowBusiness.class, shadowOf(directory).getNextStartedActivity())
                .setup().get();
        TextView title = (TextView) show.findViewById(R.id.tv_slide_title);
        // The title stays empty until the slideshow's images arrive.
        Backend.waitFor(() -> title.getText().length() > 0);
        assertEquals("shop-1", title.getText().toString());
        // Moves the main looper's clock three seconds on. The slideshow must reach its second
        // image within that time.
        shadowOf(show.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("shop-2", title.getText().toString());
    }

    /**
     * The search field in the screen's action bar.
     */
    static SearchView searchView(View view) {
        // Depth-first. Returns the first SearchView found, or null. For a view that is not a
        // group, the loop condition is false at once.
        if (view instanceof SearchView) {
            return (SearchView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            SearchView found = searchView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Types a query in the list's search field and waits for the list to hold the given count.
     */
    private static void search(RecyclerView list, String query, int count) throws Exception {
        Activity directory = (Activity) list.getContext();
        // A one-element array, because the lambda can only assign into an effectively final local.
        SearchView[] search = new SearchView[1];
        // The search field exists only once the action bar menu is built, so the test waits for
        // it.
        Backend.waitFor(() -> (search[0] = searchView(directory.getWindow().getDecorView())) != null);
        // false means the query is only typed, not submitted; the lists must filter as the text
        // changes.
        search[0].setQuery(query, false);
        // Waiting on isLayoutRequested as well makes the child rows show the filtered data before
        // they are read.
        Backend.waitFor(() -> list.getAdapter().getItemCount() == count && list.getChildCount() == count && !list.isLayoutRequested());
    }

    @Test
    public void memberSearchNarrowsAndClearingRestores() throws Exception {
        RecyclerView members = open(4, 0);
        // This number matches one member; clearing the query must bring back all three.
        search(members, "9000000003", 1);
        search(members, "", 3);
    }

    @Test
    public void helpSearchIgnoresCaseAndEssentialsShowAllFieldsAfterASearch() throws Exception {
        RecyclerView help = open(5, 0);
        search(help, "Police", 1);
        // The single match's row shows "100".
        assertEquals("100", row(help, 0, R.id.tv_grp));

        RecyclerView essentials = open(5, 1);
        search(essentials, "electric", 1);
        // The matched entry hides its email field. After the query is cleared, rebinding must make
        // the helpline, address and email fields visible again.
        assertEquals(View.GONE, essentials.getChildAt(0).findViewById(R.id.text_email).getVisibility());
        search(essentials, "", 2);
        for (int id : new int[] {R.id.text_helpLine, R.id.text_address, R.id.text_email}) {
            assertEquals(View.VISIBLE, essentials.getChildAt(0).findViewById(id).getVisibility());
        }
        assertEquals("Twitter - @drkapoor", row(essentials, 0, R.id.text_email));
    }

    @Test
    public void removingASearchResultTakesItOffTheList() throws Exception {
        // Each entry holds the tile, the menu item, a query that matches exactly one entry, and
        // the full count. For example, the help list holds 2 entries, so after its "Police" match
        // is removed, clearing the query must show 1.
        Object[][] lists = {{4, 0, "9000000003", 3}, {4, 1, "Asha", 1}, {4, 2, "9000000003", 3}, {5, 0, "Police", 2},
                {5, 1, "electric", 2}};
        for (Object[] each : lists) {
            RecyclerView list = open((int) each[0], (int) each[1]);
            search(list, (String) each[2], 1);
            // Called by reflection, so each adapter class here must declare a public
            // removeItem(int).
            list.getAdapter().getClass().getMethod("removeItem", int.class).invoke(list.getAdapter(), 0);
            assertEquals(0, list.getAdapter().getItemCount());
            // The removed entry must leave the full list too, not only the filtered one.
            search(list, "", (int) each[3] - 1);
        }
    }

    /**
     * One recycled row of the adapter: binds it to a position and hands back its view.
     */
    static IntFunction<View> recycledRow(RecyclerView.Adapter adapter, Activity host) {
        // A separate parent. The holder is created once, with position 0's view type, so every
        // position bound through it must share that type.
        RecyclerView parent = new RecyclerView(host);
        parent.setLayoutManager(new LinearLayoutManager(host));
        RecyclerView.ViewHolder holder = adapter.createViewHolder(parent, adapter.getItemViewType(0));
        // Every call rebinds the same holder, the way a scrolling list reuses a row.
        return position -> {
            adapter.bindViewHolder(holder, position);
            return holder.itemView;
        };
    }

    /**
     * Binds the row to position 0, whose photo at url starts loading, then at once to position 1,
     * which has none: a tap on tapId (0 for none) there opens nothing, and once the photo's load
     * has been handed back the row still shows its own icon.
     */
    static void latePhotoStaysOffRebound(Activity host, IntFunction<View> row, int imageId, int tapId, String url) throws Exception {
        // Emptying the memory cache makes position 0's photo start a real load, so the load is
        // still running when the row is rebound.
        ImageLoader.getInstance().clearMemoryCache();
        row.apply(0);
        View rebound = row.apply(1);
        ImageView image = (ImageView) rebound.findViewById(imageId);
        // The drawable the row shows for position 1, before the late load finishes.
        Drawable icon = image.getDrawable();
        if (tapId != 0) {
            shadowOf(host).clearNextStartedActivities();
            rebound.findViewById(tapId).performClick();
            // A tap must start nothing; no path from position 0 may remain on the row.
            assertNull(shadowOf(host).getNextStartedActivity());
        }
        // Built only to ask the loader, under this url's key, whether a load of the url is still
        // pending.
        NonViewAware loading = new NonViewAware(url, new ImageSize(1, 1), ViewScaleType.CROP);
        Backend.waitFor(() -> ImageLoader.getInstance().getLoadingUriForView(loading) == null);
        // The exact same drawable object means the finished load did not write into the rebound
        // row.
        assertSame(icon, image.getDrawable());
    }

    /**
     * The photo path is used for both the personal photo and the visiting card, so one helper
     * serves every adapter below.
     */
    private static User entry(String name, String photo) {
        User user = new User();
        user.setName(name);
        user.setUserName(name);
        user.setMobile("9000000009");
        user.setGender("Male");
        user.setBusinessdescr("Shop");
        user.setPersonalphotopath(photo);
        user.setVistingCardPath(photo);
        return user;
    }

    @Test
    public void recycledRowsShowAndOpenOnlyTheirOwnPhoto() throws Exception {
        RecyclerView members = open(4, 0);
        Activity host = (Activity) members.getContext();
        // The url comes from a real member's tap, so it is one the backend serves.
        members.getChildAt(0).findViewById(R.id.personal_image).performClick();
        String photo = shadowOf(host).getNextStartedActivity().getStringExtra("IMAGE_PATH");
        latePhotoStaysOffRebound(host, recycledRow(members.getAdapter(), host), R.id.personal_image, R.id.personal_image, photo);
        ArrayList<User> entries = new ArrayList<>(Arrays.asList(entry("With", photo), entry("Without", "")));
        latePhotoStaysOffRebound(host, recycledRow(new HelpAdapter(host, entries), host), R.id.img_item, R.id.img_item, photo);
        latePhotoStaysOffRebound(host, recycledRow(new BusinessDirectoryAdapter(host, entries), host), R.id.catimage1,
                R.id.catimage1, photo);
        // In the sponsors list, relMore is the tap target instead of the photo.
        latePhotoStaysOffRebound(host, recycledRow(new NewBusinessAdapter(host, entries, true), host), R.id.personal_image,
                R.id.relMore, photo);
    }
}

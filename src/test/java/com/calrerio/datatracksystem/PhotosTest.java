/*
 * Checks the photo screens with the Backend rule: the event and category image grids, the member
 * photo feed with its slideshow, and the image adapters fed local data. Each test starts with
 * group ids written straight into preferences instead of a login. The last test builds items with
 * a served photo and items without one. It hands the two grid adapters and the card adapter to the
 * DirectoryTest helpers that MemoriesTest also uses.
 */
package com.calrerio.datatracksystem;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrerio.R;
import com.calrerio.datatracksystem.activity.categoryImgs.ActivitySingleCategoryImages;
import com.calrerio.datatracksystem.activity.eventImgs.ActivitySingleEventImg;
import com.calrerio.datatracksystem.activity.userImgs.ActivityShowUserImages;
import com.calrerio.datatracksystem.activity.userImgs.UserPicSlideShow;
import com.calrerio.datatracksystem.adapter.image.EwalletSummaryAdapter;
import com.calrerio.datatracksystem.adapter.image.PayoutIncomeAdapter;
import com.calrerio.datatracksystem.adapter.image.ShowUserPicAdapter;
import com.calrerio.datatracksystem.app.JRTFApplication;
import com.calrerio.datatracksystem.dao.LoginHistory;
import com.calrerio.datatracksystem.dao.Upload;
import com.calrerio.datatracksystem.screens.ShowImage;
import com.calrerio.datatracksystem.util.AppConstants;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PhotosTest {
    @Rule
    public final Backend backend = new Backend();

    @Before
    public void loggedIn() throws Exception {
        // commit writes synchronously, so the ids are stored before any activity in the test reads
        // them.
        JRTFApplication.getPreference().edit().putString("GID", "1").putString("GUID", "101").putString("GUPID", "11").commit();
    }

    /**
     * Opens the event image screen for the given intent and returns its grid once the grid has an
     * adapter.
     */
    static GridView grid(Intent intent) throws Exception {
        GridView grid = (GridView) Robolectric.buildActivity(ActivitySingleEventImg.class, intent).setup().get().findViewById(R.id.grid);
        Backend.waitFor(() -> grid.getAdapter() != null);
        return grid;
    }

    @Test
    public void eventPhotosOpenInShowImage() throws Exception {
        Intent intent = new Intent(JRTFApplication.getInstance(), ActivitySingleEventImg.class).putExtra(ActivitySingleEventImg.INDEX, 1);
        GridView grid = grid(intent);
        // INDEX 1 selects a set of three images; the next line shows that without an INDEX the
        // screen shows four.
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals(4, grid(new Intent(JRTFApplication.getInstance(), ActivitySingleEventImg.class)).getAdapter().getCount());
        // Cells exist only after layout, so the click waits until the grid has children.
        Backend.waitFor(() -> grid.getChildCount() > 0);
        // Clicks the second cell (position 1, id 1).
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        // The intent is read from the application's shadow, because grid does not return its
        // activity.
        Intent shown = shadowOf(JRTFApplication.getInstance()).getNextStartedActivity();
        assertEquals(ShowImage.class.getName(), shown.getComponent().getClassName());
        String url = shown.getStringExtra(AppConstants.IMAGE_PATH);
        // The full-size path is passed on, not the thumbnail.
        assertEquals(url, ((LoginHistory) grid.getAdapter().getItem(1)).getLargeimagepath());
    }

    @Test
    public void categoryPhotosOfOneCategory() throws Exception {
        GridView grid = (GridView) Robolectric.buildActivity(ActivitySingleCategoryImages.class,
                new Intent(JRTFApplication.getInstance(), ActivitySingleCategoryImages.class).putExtra(ActivitySingleCategoryImages.INDEX, 2))
                .setup().get().findViewById(R.id.grid);
        Backend.waitFor(() -> grid.getAdapter() != null);
        // INDEX 2 gives a category with a single image.
        assertEquals(1, grid.getAdapter().getCount());
    }

    @Test
    public void memberPhotosOpenTheirSlideshow() throws Exception {
        ActivityShowUserImages activity = Robolectric.setupActivity(ActivityShowUserImages.class);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.list);
        Backend.waitFor(() -> list.getChildCount() > 0);
        // The card text is built from the uploader's name and the photo count, 2 here.
        assertEquals("Asha Mehta added 2 new photo", ((TextView) list.getChildAt(0).findViewById(R.id.tv_jsgno)).getText().toString());
        list.getChildAt(0).findViewById(R.id.card_view_InstantPics).performClick();
        Intent slides = shadowOf(activity).getNextStartedActivity();
        UserPicSlideShow show = Robolectric.buildActivity(UserPicSlideShow.class, slides).setup().get();
        TextView title = (TextView) show.findViewById(R.id.tv_slide_title);
        assertEquals("Picnic", title.getText().toString());
        // Advancing the main looper's clock by three seconds runs the slideshow's scheduled step,
        // which moves the title to the next photo.
        shadowOf(show.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("Picnic lunch", title.getText().toString());
    }

    /**
     * The thumbnail and large paths match, so whichever path an adapter loads is the same URL.
     */
    private static LoginHistory image(String path, String date) {
        LoginHistory image = new LoginHistory();
        image.setThumbimagepath(path);
        image.setLargeimagepath(path);
        image.setUploadDate(date);
        return image;
    }

    /**
     * Each upload has one uploader and a single image.
     */
    private static Upload upload(String path, String date) {
        Upload upload = new Upload();
        upload.setName("Asha Mehta");
        upload.setmImages(new ArrayList<>(Arrays.asList(image(path, date))));
        return upload;
    }

    @Test
    public void gridsCountNewDataAndRecycledCellsAndCardsKeepTheirOwnPhoto() throws Exception {
        ActivityShowUserImages host = Robolectric.setupActivity(ActivityShowUserImages.class);
        String photo = MemoriesTest.servedImage("0");
        // A cell with the served photo is followed by one with an empty path.
        ArrayList<LoginHistory> images = new ArrayList<>(Arrays.asList(image(photo, "1 Dec"), image("", "2 Dec")));
        EwalletSummaryAdapter event = new EwalletSummaryAdapter(host, R.layout.grid_item, new ArrayList<>());
        event.setGridData(images);
        PayoutIncomeAdapter category = new PayoutIncomeAdapter(host, R.layout.grid_item, new ArrayList<>());
        category.setGridData(images);
        for (ArrayAdapter<LoginHistory> adapter : List.<ArrayAdapter<LoginHistory>>of(event, category)) {
            // Both adapters start from an empty list, so a count of 2 shows setGridData brought
            // the images in.
            assertEquals(2, adapter.getCount());
            GridView parent = new GridView(host);
            // The one-slot array keeps the last view and passes it back as convertView, so each
            // position rebinds the same cell, as a GridView recycling it would.
            View[] cell = new View[1];
            DirectoryTest.latePhotoStaysOffRebound(host, position -> cell[0] = adapter.getView(position, cell[0], parent),
                    R.id.grid_item_image, 0, photo);
        }
        ShowUserPicAdapter cards = new ShowUserPicAdapter(host, new ArrayList<>(Arrays.asList(upload(photo, "1 Dec"),
                upload(MemoriesTest.servedImage("none"), "2 Dec"))));
        DirectoryTest.latePhotoStaysOffRebound(host, DirectoryTest.recycledRow(cards, host), R.id.catimage1, 0, photo);
    }
}

/*
 * Exercises the category section of the home screen: the tag bar, the paged comic grid under the
 * selected tag, pull-to-refresh and load-more through main.smart, and the handling of failed or
 * empty tag and comic replies. Each test starts main through the AppTest helpers, which first
 * reset main's static fields. Many checks read those fields (main.page, main.tagposition,
 * main.checktag) directly. Failures are forced by swapping the static main.client for a client
 * whose interceptor throws or answers fixed JSON, while waitFor pumps the main looper as OkHttp
 * replies arrive on other threads.
 */
package com.dorlenix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.card.MaterialCardView;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.OkHttpClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class CategoryTest extends AppTest {
    /**
     * startMain returns only after the home lists, the ad switch and the comic grid's adapter
     * exist, so the tag bar is already filled when the categories section is selected.
     */
    private main openCategories() throws Exception {
        main home = startMain();
        ((BottomNavigationView) home.findViewById(R.id.bnav)).setSelectedItemId(R.id.comic);
        return home;
    }

    /**
     * Goes through row, which lays out the bar and fails the test when no row exists at the
     * position.
     */
    private static String tagText(main home, int position) {
        return ((TextView) row(home, R.id.taglist, position).findViewById(R.id.tagtext)).getText().toString();
    }

    /**
     * The selected tag's card uses R.color.zhuse and the others are transparent, so this default
     * color tells which tag is highlighted.
     */
    private static int tagColor(main home, int position) {
        return ((MaterialCardView) row(home, R.id.taglist, position).findViewById(R.id.card)).getCardBackgroundColor().getDefaultColor();
    }

    @Test
    public void tagsFillTheBarAndATagLoadsItsPagedComics() throws Exception {
        main home = openCategories();
        // The tags are read in reverse, and the first one in the bar is selected.
        assertEquals(Arrays.asList("奇幻", "搞笑", "恋爱", "热血"),
                Arrays.asList(tagText(home, 0), tagText(home, 1), tagText(home, 2), tagText(home, 3)));
        // The first tag's first page holds a single comic, shown in a three-column grid.
        assertEquals(Arrays.asList("龙之谷"), titles(home, R.id.comiclist));
        assertEquals(3, ((GridLayoutManager) main.comiclists.getLayoutManager()).getSpanCount());
        assertEquals(home.getColor(R.color.zhuse), tagColor(home, 0));

        // The highlight moves at once on the tap, before the tag's comics arrive; the grid is only
        // checked after waiting for its 6 titles.
        row(home, R.id.taglist, 3).findViewById(R.id.card).performClick();
        assertEquals(home.getColor(R.color.zhuse), tagColor(home, 3));
        assertEquals(Color.TRANSPARENT, tagColor(home, 0));
        waitFor("page 1 of tag 1", () -> titles(home, R.id.comiclist).size() == 6);
        assertEquals("Moon Knight Tales", titles(home, R.id.comiclist).get(0));

        // autoLoadMore starts with an animation on the looper clock, so idleFor lets it reach the
        // request; page 2 is appended, growing the grid from 6 to 8.
        main.smart.autoLoadMore();
        idleFor(1000);
        waitFor("page 2 appended", () -> items(home, R.id.comiclist) == 8);
        assertEquals(2, main.page);
        assertEquals("The \"Last\" Hero", titles(home, R.id.comiclist).get(7));

        // The clock runs first so the load-more can finish and leave the layout free for the
        // refresh, which sets page back to 1 and replaces the 8 items with 6.
        idleFor(1000);
        main.smart.autoRefresh();
        idleFor(1000);
        waitFor("page 1 again", () -> items(home, R.id.comiclist) == 6);
        assertEquals(1, main.page);
    }

    /** Waits, letting the looper's clock run, until the refresh layout is back at rest. */
    private static void settled(String what) {
        waitFor(what, () -> {
            // waitFor only idles the looper without moving its clock, so each poll moves the clock
            // 100 ms so the refresh layout's animations can end.
            idleFor(100);
            return main.smart.getState() == RefreshState.None;
        });
    }

    @Test
    public void loadMorePastTheLastPageStillLetsPullToRefreshReload() throws Exception {
        main home = openCategories();
        // The first tag has a single page, so page 2 comes back empty; main.page still stays at 2,
        // and a refresh must still reload page 1.
        main.smart.autoLoadMore();
        idleFor(1000);
        settled("the empty page");
        assertEquals(2, main.page);

        main.smart.autoRefresh();
        idleFor(1000);
        assertEquals(1, main.page);
        settled("page 1 again");
        assertEquals(Arrays.asList("龙之谷"), titles(home, R.id.comiclist));
    }

    @Test
    public void loadMoreAfterFailedFirstPagesShowsTheNextPage() throws Exception {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Only create() runs first, so the failing client is in place before start and resume send
        // the first requests.
        ActivityController<main> controller = Robolectric.buildActivity(main.class, launch).create();
        // Every first page fails, as when the network drops for a moment.
        main.client = main.client.newBuilder().addInterceptor(chain -> {
            // Only page-1 comic requests fail; the tag request still succeeds, so the bar fills
            // with its 4 tags while the comic error toast appears.
            if (chain.request().url().toString().endsWith("page=1")) {
                throw new IOException("no network");
            }
            return chain.proceed(chain.request());
        }).build();
        main home = controller.start().postCreate(null).resume().visible().get();
        waitFor("the failed first page", () -> items(home, R.id.taglist) == 4
                && "漫画加载失败！请点击其他分类重试！".equals(lastToast()));
        ((BottomNavigationView) home.findViewById(R.id.bnav)).setSelectedItemId(R.id.comic);
        // Tapping tag 3 refreshes page 1, which fails again; load-more then has to ask for page 2
        // and show its 2 comics in place of the failed page.
        row(home, R.id.taglist, 3).findViewById(R.id.card).performClick();
        settled("the failed refresh");
        main.smart.autoLoadMore();
        idleFor(1000);
        waitFor("page 2 of tag 1", () -> items(home, R.id.comiclist) == 2);
        assertEquals("The \"Last\" Hero", titles(home, R.id.comiclist).get(1));
    }

    @Test
    public void tagsReplyWithoutTagsOrUnreadableClosesTheLoadingDialog() throws Exception {
        main home = startMain();
        // setTag is private, so the test calls it by reflection to reload the tags through a
        // client that answers with fixed text.
        Method setTag = main.class.getDeclaredMethod("setTag", Context.class);
        setTag.setAccessible(true);
        main.client = answering("{\"list\":[]}");
        // A reply whose tag list is empty must still close the loading dialog.
        setTag.invoke(home, home);
        waitFor("the dialog to close", () -> !ShadowDialog.getLatestDialog().isShowing());
        main.client = answering("<html>502 Bad Gateway</html>");
        // A reply that is not JSON must close the dialog and show the request error toast.
        setTag.invoke(home, home);
        waitFor("the error", () -> !ShadowDialog.getLatestDialog().isShowing()
                && "请求失败！无网络或服务器未响应！".equals(lastToast()));
    }

    @Test
    public void tappedTagScrollsTheBarTwoPastItInTheDirectionMoved() throws Exception {
        main home = openCategories();
        List<Integer> scrolledTo = new ArrayList<>();
        // Records the targets given to smoothScrollToPosition instead of scrolling, so each tap's
        // scroll target can be checked.
        main.taglists.setLayoutManager(new LinearLayoutManager(home, LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public void smoothScrollToPosition(RecyclerView view, RecyclerView.State state, int position) {
                scrolledTo.add(position);
            }
        });
        assertEquals(4, main.tags);
        int[] taps = {3, 1, 2, 0};
        for (int tap : taps) {
            row(home, R.id.taglist, tap).findViewById(R.id.card).performClick();
            // Each tap sets main.tagposition to the tapped position right away.
            assertEquals(tap, main.tagposition);
        }
        // 3 from 0: 3+2 passes the 4 tags, so 4; 1 moving left: floored at 0; 2 moving right: 4;
        // the first tag: 0.
        assertEquals(Arrays.asList(4, 0, 4, 0), scrolledTo);
        // After the taps 3, 1, 2, 0, main.checktag is expected to hold 2.
        assertEquals(2, main.checktag);
    }

    @Test
    public void failedComicRequestShowsAnError() throws Exception {
        main home = openCategories();
        // Every request now throws, so the tap on tag 2 can only end in the error toast.
        main.client = new OkHttpClient.Builder().addInterceptor(chain -> {
            throw new IOException("no network");
        }).build();
        row(home, R.id.taglist, 2).findViewById(R.id.card).performClick();
        waitFor("the error toast", () -> "漫画加载失败！请点击其他分类重试！".equals(lastToast()));
        // A failed load leaves the comics already in the grid in place instead of clearing it.
        assertNotEquals(0, items(home, R.id.comiclist));
    }
}

package com.dorlenix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Dialog;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Arrays;

import okhttp3.OkHttpClient;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SearchTest extends AppTest {
    private search openSearch() throws Exception {
        main home = startMain();
        home.findViewById(R.id.uigosearch).performClick();
        return startNext(home, search.class).get();
    }

    private static void search(search screen, String keyword) {
        ((EditText) screen.findViewById(R.id.searchedit)).setText(keyword);
        screen.findViewById(R.id.searchtext).performClick();
    }

    @Test
    public void keywordFindsItsComicsAndNoResultsEmptyTheGrid() throws Exception {
        search screen = openSearch();
        search(screen, "moon");
        waitFor("the results", () -> items(screen, R.id.comiclist) > 0);
        assertEquals(Arrays.asList("Moon Knight Tales", "Moon River Diary"), titles(screen, R.id.comiclist));
        assertEquals(3, ((GridLayoutManager) ((RecyclerView) screen.findViewById(R.id.comiclist)).getLayoutManager()).getSpanCount());

        search(screen, "星");
        waitFor("the results", () -> titles(screen, R.id.comiclist).equals(Arrays.asList("星之海")));

        search(screen, "no such comic");
        waitFor("the search to end", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, items(screen, R.id.comiclist));
        assertEquals("没有搜索到相关漫画！", lastToast());
    }

    @Test
    public void emptyKeywordWarnsWithoutARequest() throws Exception {
        search screen = openSearch();
        Dialog before = ShadowDialog.getLatestDialog();
        search(screen, "");
        idleFor(100);
        assertEquals("请输入搜索关键词！", lastToast());
        assertSame("no progress dialog", before, ShadowDialog.getLatestDialog());
        assertEquals(0, items(screen, R.id.comiclist));
    }

    @Test
    public void failedRequestOrUnreadableReplyShowsAToast() throws Exception {
        search screen = openSearch();
        Field client = search.class.getDeclaredField("client");
        client.setAccessible(true);
        client.set(screen, new OkHttpClient.Builder().addInterceptor(chain -> {
            throw new IOException("no network");
        }).build());
        search(screen, "moon");
        waitFor("the toast", () -> "请检查网络是否有误！！".equals(lastToast()));

        ShadowToast.reset();
        client.set(screen, answering("<html>502 Bad Gateway</html>"));
        search(screen, "moon");
        waitFor("the toast", () -> "请检查网络是否有误！！".equals(lastToast()) && !ShadowDialog.getLatestDialog().isShowing());
    }
}

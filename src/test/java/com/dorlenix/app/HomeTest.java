/*
 * Exercises the home section of main: the latest-updates grid, the ranking list and its top-three
 * styling, opening a comic, lists emptied by a reply without a list, bottom-bar navigation, and
 * the update notice built from app.json. Each test starts from startMain, whose wait ensures the
 * first lists and the ad settings have arrived. Later replies are forced by replacing the static
 * main.client with a client that answers fixed JSON, and private loaders are called by reflection.
 */
package com.dorlenix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ComponentName;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.card.MaterialCardView;

import java.lang.reflect.Method;

import org.junit.Test;

public class HomeTest extends AppTest {
    @Test
    public void latestUpdatesRankingAndOpeningAComic() throws Exception {
        main home = startMain();
        assertEquals(3, ((GridLayoutManager) ((RecyclerView) home.findViewById(R.id.zjgxlist)).getLayoutManager()).getSpanCount());
        // The latest updates fill a three-column grid with 12 comics.
        assertEquals(12, items(home, R.id.zjgxlist));
        assertEquals("Sun Valley", titles(home, R.id.zjgxlist).get(0));

        // The ranking is loaded only after its tab is tapped, so its rows are awaited, while the
        // switch of visibility is immediate.
        home.findViewById(R.id.phb).performClick();
        assertEquals(View.GONE, home.findViewById(R.id.zjgxlist).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.phblist).getVisibility());
        waitFor("the ranking", () -> items(home, R.id.phblist) == 12);
        assertEquals("Silent Forest", titles(home, R.id.phblist).get(1));
        View third = row(home, R.id.phblist, 2), fourth = row(home, R.id.phblist, 3);
        // Ranks are shown counting from 1, so the row at position 2 reads "3".
        assertEquals("3", ((TextView) third.findViewById(R.id.xuhao)).getText().toString());
        // Only the top three ranks get a colored card; the fourth is transparent.
        assertEquals(home.getColor(R.color.zhuse), ((MaterialCardView) third.findViewById(R.id.bj)).getCardBackgroundColor().getDefaultColor());
        assertEquals(Color.TRANSPARENT, ((MaterialCardView) fourth.findViewById(R.id.bj)).getCardBackgroundColor().getDefaultColor());
        // A row that showed a top-three badge and is reused for a lower rank keeps its number readable.
        RecyclerView ranking = home.findViewById(R.id.phblist);
        // Binding position 0 and then position 3 to one holder imitates a recycled row, whose
        // number color must match a row bound only to rank 4.
        RecyclerView.ViewHolder reused = ranking.getAdapter().createViewHolder(ranking, 0);
        ranking.getAdapter().bindViewHolder(reused, 0);
        ranking.getAdapter().bindViewHolder(reused, 3);
        assertEquals(((TextView) fourth.findViewById(R.id.xuhao)).getCurrentTextColor(),
                ((TextView) reused.itemView.findViewById(R.id.xuhao)).getCurrentTextColor());
        home.findViewById(R.id.zjgx).performClick();
        assertEquals(View.VISIBLE, home.findViewById(R.id.zjgxlist).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.phblist).getVisibility());

        // A tap on a latest-updates card opens vwcomic with the comic's id, title and cover
        // address as string extras.
        row(home, R.id.zjgxlist, 0).findViewById(R.id.card).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(vwcomic.class.getName(), open.getComponent().getClassName());
        assertEquals("1002", open.getStringExtra("comicID"));
        assertEquals("Sun Valley", open.getStringExtra("comicTitle"));
        assertTrue(open.getStringExtra("comicPic").endsWith("/cover/1002.png"));
    }

    @Test
    public void repliesWithoutAListShowEmptyLists() throws Exception {
        main home = startMain();
        waitFor("the ranking", () -> items(home, R.id.phblist) == 12);
        // With a reply that has no list, both loaders must empty their lists instead of keeping
        // the 12 earlier items.
        main.client = answering("{}");
        for (String load : new String[]{"setPhblist", "setZjgxlist"}) {
            Method method = main.class.getDeclaredMethod(load, Context.class);
            method.setAccessible(true);
            method.invoke(home, home);
        }
        waitFor("empty lists", () -> items(home, R.id.phblist) == 0 && items(home, R.id.zjgxlist) == 0);
    }

    @Test
    public void bottomBarAndTopButtonsSwitchSectionsAndOpenScreens() throws Exception {
        main home = startMain();
        BottomNavigationView bnav = home.findViewById(R.id.bnav);
        bnav.setSelectedItemId(R.id.comic);
        assertEquals(View.GONE, home.findViewById(R.id.lhome).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.lcomic).getVisibility());
        bnav.setSelectedItemId(R.id.homes);
        assertEquals(View.VISIBLE, home.findViewById(R.id.lhome).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.lcomic).getVisibility());

        // The search, download and history items each open their screen, and the bar's selection
        // goes back to the home item.
        int[] items = {R.id.sou, R.id.download, R.id.jilu};
        Class<?>[] screens = {search.class, down.class, ls.class};
        for (int i = 0; i < items.length; i++) {
            bnav.setSelectedItemId(items[i]);
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
            assertEquals(R.id.homes, bnav.getSelectedItemId());
        }
        // startNext also checks that the started activity is of the expected class.
        home.findViewById(R.id.uigosearch).performClick();
        startNext(home, search.class);
        home.findViewById(R.id.history).performClick();
        startNext(home, ls.class);
    }

    @Test
    public void updateNoticeOpensItsLinkAndKeepsTheAdSettings() throws Exception {
        // A browser, so that BrowserUtils finds an app for the link.
        IntentFilter browsable = new IntentFilter(Intent.ACTION_VIEW);
        browsable.addCategory(Intent.CATEGORY_DEFAULT);
        browsable.addDataScheme("https");
        // Registers an activity for https views, so that a link can resolve to an app.
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Main");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(browser, browsable);

        main home = startMain();
        // The notice arrives after app.json is read, so it is awaited; the same reply also fills
        // main's ad fields checked below.
        waitFor("the update dialog", () -> lastDialog() != null);
        AlertDialog dialog = lastDialog();
        assertTrue(message(dialog).startsWith("发现新版本 1.0.3"));
        assertEquals("ok", main.adswitch);
        assertEquals("去看看", main.adbtn);
        assertEquals("看一次广告，支持我们继续更新", main.adtext);
        assertEquals(2, main.adcs);

        // The positive button opens the notice's link with an ACTION_VIEW intent.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent view = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://app.appupdates.example/mhdcomic/"), view.getData());
    }

    @Test
    public void noUpdateNoticeUnlessTheVersionIsAboveThisBuild() throws Exception {
        main home = startMain();
        waitFor("the update dialog", () -> lastDialog() != null);
        AlertDialog shown = lastDialog();
        shown.dismiss();
        // app.json with the same version as this build (102).
        main.client = answering("{\"ver\":102,\"text\":\"same\",\"ad\":\"no\",\"adcs\":1}");
        // getadinfo reads app.json again through the new client; the ad switch turning to "no"
        // shows the reply was handled.
        main.getadinfo(home);
        waitFor("app.json", () -> "no".equals(main.adswitch));
        // The looper clock runs for any delayed dialog post, and the latest dialog must still be
        // the one shown earlier.
        idleFor(200);
        assertEquals(shown, lastDialog());
    }
}

package com.dorlenix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlenix.app.adapter.downimage;
import com.dorlenix.app.list.list_image;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The reading history, the downloads and the offline reader. */
public class LibraryTest extends AppTest {
    private File comic;

    private void downloaded(String comicTitle, String chapter, String... pages) throws Exception {
        comic = new File(files, "Download/" + comicTitle);
        for (String page : pages) {
            File file = new File(comic, chapter + "/" + page);
            file.getParentFile().mkdirs();
            new FileOutputStream(file).close();
        }
    }

    private static List<String> sorted(List<String> list) {
        Collections.sort(list);
        return list;
    }

    @Test
    public void historyReopensAComicAtItsChapterAndClears() throws Exception {
        main home = startMain();
        home.findViewById(R.id.history).performClick();
        ls empty = startNext(home, ls.class).get();
        assertEquals(0, items(empty, R.id.comiclist));

        row(home, R.id.zjgxlist, titles(home, R.id.zjgxlist).indexOf("Moon Knight Tales")).findViewById(R.id.card).performClick();
        ActivityController<vwcomic> reading = startNext(home, vwcomic.class);
        waitFor("the chapters", () -> items(reading.get(), R.id.chapterlists) == 3);
        reading.get().findViewById(R.id.xyz).performClick();
        idleFor(1100);
        reading.destroy();

        home.findViewById(R.id.history).performClick();
        ls history = startNext(home, ls.class).get();
        assertEquals(Arrays.asList("Moon Knight Tales"), titles(history, R.id.comiclist));
        row(history, R.id.comiclist, 0).findViewById(R.id.card).performClick();
        vwcomic reader = startNext(history, vwcomic.class).get();
        assertEquals("1001", reader.comicID);
        assertEquals(1, vwcomic.chapterposition);
        assertEquals("10012", vwcomic.chapterid);

        history.findViewById(R.id.clear).performClick();
        assertEquals(0, items(history, R.id.comiclist));
        assertFalse(new File(files, "ls").exists());
    }

    @Test
    public void downloadsOpenDeleteAndClear() throws Exception {
        down empty = Robolectric.buildActivity(down.class, new Intent(context, down.class)).setup().get();
        assertEquals(0, items(empty, R.id.comiclist));
        downloaded("Sun Valley", "第1话", "1.png");
        downloaded("Moon Knight Tales", "第1话", "1.png");
        down screen = Robolectric.buildActivity(down.class, new Intent(context, down.class)).setup().get();
        List<String> titles = titles(screen, R.id.comiclist);
        assertEquals(Arrays.asList("Moon Knight Tales", "Sun Valley"), sorted(new ArrayList<>(titles)));

        int moon = titles.indexOf("Moon Knight Tales");
        row(screen, R.id.comiclist, moon).findViewById(R.id.click).performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(downvwcomic.class.getName(), open.getComponent().getClassName());
        assertEquals("Moon Knight Tales", open.getStringExtra("title"));
        assertEquals(comic.getAbsolutePath(), open.getStringExtra("comicuri"));

        row(screen, R.id.comiclist, moon).findViewById(R.id.click).performLongClick();
        AlertDialog delete = lastDialog();
        assertEquals("是否删除该下载记录？", message(delete));
        delete.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertFalse(delete.isShowing());
        assertFalse(comic.exists());
        assertEquals(Arrays.asList("Sun Valley"), titles(screen, R.id.comiclist));

        screen.findViewById(R.id.clear).performClick();
        assertEquals(0, items(screen, R.id.comiclist));
        assertFalse(new File(files, "Download").exists());
    }

    private static List<String> pages(downvwcomic reader) {
        List<String> names = new ArrayList<>();
        for (list_image page : ((downimage) ((RecyclerView) reader.findViewById(R.id.comiclist)).getAdapter()).getImageList()) {
            names.add(new File(page.getImgurl()).getName());
        }
        return names;
    }

    private downvwcomic openOffline(String title) {
        Intent open = new Intent(context, downvwcomic.class)
                .putExtra("title", title).putExtra("comicuri", new File(files, "Download/" + title).getAbsolutePath());
        return Robolectric.buildActivity(downvwcomic.class, open).setup().get();
    }

    @Test
    public void offlineReaderStaysWithinTheChaptersOfTheComicOpened() throws Exception {
        downloaded("Moon Knight Tales", "第1话", "1.png");
        downloaded("Moon Knight Tales", "第2话", "1.png");
        downloaded("Sun Valley", "第1话", "1.png");
        downvwcomic moon = openOffline("Moon Knight Tales");
        moon.findViewById(R.id.xyz).performClick();
        moon.finish();
        downvwcomic sun = openOffline("Sun Valley");
        sun.findViewById(R.id.xyz).performClick();
        assertEquals("没有下一章了！", lastToast());

        // A comic folder without chapter folders opens with nothing to read.
        new File(files, "Download/Empty").mkdirs();
        ShadowToast.reset();
        downvwcomic empty = openOffline("Empty");
        assertEquals(0, items(empty, R.id.chapterlists));
        empty.findViewById(R.id.xyz).performClick();
        assertEquals("没有下一章了！", lastToast());
    }

    @Test
    public void offlineReaderShowsChaptersInPageOrder() throws Exception {
        downloaded("Moon Knight Tales", "第1话", "10.png", "2.png", "1.png");
        downloaded("Moon Knight Tales", "第2话", "3.png", "1.png");
        downvwcomic reader = openOffline("Moon Knight Tales");
        List<String> chapters = titles(reader, R.id.chapterlists);
        assertEquals(Arrays.asList("第1话", "第2话"), sorted(new ArrayList<>(chapters)));
        List<String> first = chapters.get(0).equals("第1话") ? Arrays.asList("1.png", "2.png", "10.png") : Arrays.asList("1.png", "3.png");
        List<String> second = chapters.get(0).equals("第1话") ? Arrays.asList("1.png", "3.png") : Arrays.asList("1.png", "2.png", "10.png");
        assertEquals(first, pages(reader));

        reader.findViewById(R.id.syz).performClick();
        assertEquals("没有上一章了！", lastToast());
        reader.findViewById(R.id.xyz).performClick();
        assertEquals(second, pages(reader));
        reader.findViewById(R.id.xyz).performClick();
        assertEquals("没有下一章了！", lastToast());

        row(reader, R.id.comiclist, 0).performClick();
        assertEquals(View.GONE, reader.findViewById(R.id.control).getVisibility());
        row(reader, R.id.comiclist, 0).performClick();
        assertEquals(View.VISIBLE, reader.findViewById(R.id.control).getVisibility());

        reader.findViewById(R.id.more).performClick();
        idleFor(400);
        assertEquals(View.VISIBLE, reader.findViewById(R.id.chapterlayout).getVisibility());
        row(reader, R.id.chapterlists, 0).findViewById(R.id.click).performClick();
        assertEquals(first, pages(reader));
        reader.findViewById(R.id.close).performClick();
        idleFor(400);
        assertEquals(View.GONE, reader.findViewById(R.id.chapterlayout).getVisibility());

        reader.findViewById(R.id.more).performClick();
        idleFor(400);
        KeyEvent backKey = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        reader.onKeyDown(KeyEvent.KEYCODE_BACK, backKey);
        idleFor(400);
        assertEquals(View.GONE, reader.findViewById(R.id.chapterlayout).getVisibility());
        assertFalse(reader.isFinishing());
        reader.onKeyDown(KeyEvent.KEYCODE_BACK, backKey);
        assertTrue(reader.isFinishing());
    }
}

package com.dorlenix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlenix.app.adapter.image;
import com.dorlenix.app.list.list_image;
import com.dorlenix.app.tool.FileUtils;
import com.dorlenix.app.tool.ImageDownloadManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class ReaderTest extends AppTest {
    private Intent opened;

    /** Starts the home screen and taps the comic in the latest updates. */
    private ActivityController<vwcomic> open(String title) throws Exception {
        main home = startMain();
        row(home, R.id.zjgxlist, titles(home, R.id.zjgxlist).indexOf(title)).findViewById(R.id.card).performClick();
        opened = new Intent(org.robolectric.Shadows.shadowOf(home).peekNextStartedActivity());
        return loaded(startNext(home, vwcomic.class));
    }

    private static ActivityController<vwcomic> loaded(ActivityController<vwcomic> reader) {
        waitFor("chapters and pages", () -> items(reader.get(), R.id.chapterlists) > 0 && items(reader.get(), R.id.comiclist) > 0);
        return reader;
    }

    private static List<String> pages(vwcomic reader) {
        List<String> urls = new ArrayList<>();
        for (list_image page : ((image) ((RecyclerView) reader.findViewById(R.id.comiclist)).getAdapter()).getImageList()) {
            urls.add(page.getImgurl().replaceAll(".*/img/", ""));
        }
        return urls;
    }

    private static void pagesOf(vwcomic reader, List<String> expected) {
        waitFor("pages " + expected, () -> pages(reader).equals(expected));
    }

    private static void back(android.app.Activity activity) {
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idleFor(400);
    }

    @Test
    public void readsChaptersPageByPageAndResumesWhereItWasLeft() throws Exception {
        ActivityController<vwcomic> controller = open("Moon Knight Tales");
        vwcomic reader = controller.get();
        assertEquals("Moon Knight Tales", ((TextView) reader.findViewById(R.id.comicbt)).getText().toString());
        assertEquals(Arrays.asList("第1话", "第2话", "第3话"), titles(reader, R.id.chapterlists));
        pagesOf(reader, Arrays.asList("10011/1.png", "10011/2.png"));
        assertEquals(reader.getColor(R.color.zhuse), ((TextView) row(reader, R.id.chapterlists, 0).findViewById(R.id.title)).getCurrentTextColor());

        row(reader, R.id.comiclist, 0).performClick();
        assertEquals(View.GONE, reader.findViewById(R.id.control).getVisibility());
        row(reader, R.id.comiclist, 1).performClick();
        assertEquals(View.VISIBLE, reader.findViewById(R.id.control).getVisibility());

        reader.findViewById(R.id.syz).performClick();
        assertEquals("没有上一章了！", lastToast());
        reader.findViewById(R.id.xyz).performClick();
        pagesOf(reader, Arrays.asList("10012/1.png", "10012/2.png", "10012/3.png"));

        reader.findViewById(R.id.more).performClick();
        idleFor(400);
        assertEquals(View.VISIBLE, reader.findViewById(R.id.chapterlayout).getVisibility());
        row(reader, R.id.chapterlists, 2).findViewById(R.id.click).performClick();
        pagesOf(reader, Arrays.asList("10013/1.png", "10013/2.png", "10013/3.png", "10013/4.png"));
        assertEquals(2, vwcomic.chapterposition);
        assertEquals(reader.getColor(R.color.zhuse), ((TextView) row(reader, R.id.chapterlists, 2).findViewById(R.id.title)).getCurrentTextColor());
        reader.findViewById(R.id.xyz).performClick();
        assertEquals("没有下一章了！", lastToast());

        back(reader);
        assertEquals(View.GONE, reader.findViewById(R.id.chapterlayout).getVisibility());
        assertFalse(reader.isFinishing());
        back(reader);
        assertTrue(reader.isFinishing());

        idleFor(1100);
        String saved = FileUtils.readFileToString(files + "/ls/Moon Knight Tales.txt");
        assertEquals("title(Moon Knight Tales)img(https://api.comic-service.example/bqgmh/img/cover/1001.png)"
                + "id(1001)chapterid(10013)position(2)", saved);
        controller.destroy();

        vwcomic again = loaded(Robolectric.buildActivity(vwcomic.class, opened).setup()).get();
        assertEquals(2, vwcomic.chapterposition);
        pagesOf(again, Arrays.asList("10013/1.png", "10013/2.png", "10013/3.png", "10013/4.png"));
    }

    @Test
    public void aClosedReaderStopsSavingItsProgress() throws Exception {
        ActivityController<vwcomic> moon = open("Moon Knight Tales");
        Intent moonIntent = opened;
        idleFor(1100);
        back(moon.get());
        moon.destroy();
        ActivityController<vwcomic> sun = open("Sun Valley");
        idleFor(1100);
        back(sun.get());
        sun.destroy();

        loaded(Robolectric.buildActivity(vwcomic.class, moonIntent).setup());
        for (int i = 0; i < 30; i++) {
            idleFor(100);
            assertTrue(FileUtils.readFileToString(files + "/ls/Moon Knight Tales.txt").startsWith("title(Moon Knight Tales)"
                    + "img(https://api.comic-service.example/bqgmh/img/cover/1001.png)id(1001)chapterid(1001"));
        }
    }

    @Test
    public void savedChapterIdNullCountsAsNone() throws Exception {
        new FileUtils().createFile(files + "/ls/Sun Valley.txt",
                "title(Sun Valley)img(x)id(1002)chapterid(null)position(0)");
        vwcomic reader = open("Sun Valley").get();
        pagesOf(reader, Arrays.asList("10021/1.png", "10021/2.png", "10021/3.png"));
    }

    @Test
    public void unknownChapterGivesAnErrorToast() throws Exception {
        vwcomic reader = open("Sun Valley").get();
        vwcomic.setComiclists(reader, "99999", reader);
        waitFor("the toast", () -> "漫画获取失败！".equals(lastToast()));
        assertEquals(3, items(reader, R.id.comiclist));
    }

    @Test
    public void longPressDownloadsTheChapterAfterConfirming() throws Exception {
        vwcomic reader = open("Moon Knight Tales").get();
        reader.findViewById(R.id.more).performClick();
        idleFor(400);
        row(reader, R.id.chapterlists, 0).findViewById(R.id.click).performLongClick();
        idleFor(10);
        AlertDialog confirm = lastDialog();
        assertEquals("是否缓存该章节？", message(confirm));
        confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertFalse(confirm.isShowing());
        assertFalse(new File(files, "Download").exists());

        row(reader, R.id.chapterlists, 0).findViewById(R.id.click).performLongClick();
        idleFor(10);
        lastDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        File chapter = new File(files, "Download/Moon Knight Tales/第1话");
        waitFor("the download", () -> new File(chapter, "1.png").length() > 0 && new File(chapter, "2.png").length() > 0);
        assertEquals("已添加至下载，可在首页>下载中查看", lastToast());
        assertEquals(2, chapter.list().length);

        vwcomic.client = answering("<html>502 Bad Gateway</html>");
        row(reader, R.id.chapterlists, 1).findViewById(R.id.click).performLongClick();
        idleFor(10);
        lastDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("the error", () -> "漫画获取失败！".equals(lastToast()) && !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void emptyChapterListSaysSoAndClosesTheLoadingDialog() throws Exception {
        main home = startMain();
        row(home, R.id.zjgxlist, 0).findViewById(R.id.card).performClick();
        ActivityController<vwcomic> reader = Robolectric.buildActivity(vwcomic.class, org.robolectric.Shadows.shadowOf(home).getNextStartedActivity()).create();
        vwcomic.client = answering("{\"list\":[]}");
        reader.start().postCreate(null).resume().visible();
        waitFor("the error", () -> "章节获取失败！".equals(lastToast()) && !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void failedDownloadIsReportedAsAnError() throws Exception {
        List<String> errors = new ArrayList<>();
        ImageDownloadManager.getInstance(context).batchDownload(
                Arrays.asList("https://api.comic-service.example/bqgmh/img/10011/9.png"), "Download/x/y",
                new ImageDownloadManager.DownloadListener() {
                    public void onProgress(String url, int progress) { }
                    public void onCompleted(String url, String filePath) { errors.add("completed"); }
                    public void onError(String url, String message) { errors.add(message); }
                    public void onPaused(String url) { }
                    public void onCancelled(String url) { }
                });
        waitFor("the error", () -> !errors.isEmpty());
        assertEquals(Arrays.asList("HTTP 404"), errors);
        assertFalse(new File(files, "Download/x/y/1.png").exists());
    }

    @Test
    public void adFreeDayAfterEnoughRewards() throws Exception {
        vwcomic reader = open("Moon Knight Tales").get();
        AlertDialog ad = lastDialog();
        assertEquals("看一次广告，支持我们继续更新", message(ad));
        assertEquals("去看看", ad.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        ad.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("today's file", () -> FileUtils.fileExists(main.YmdFile));
        assertEquals("ok", FileUtils.readFileToString(main.YmdFile));
        assertEquals("今日无广告权益解锁成功！", lastToast());
        assertFalse(ad.isShowing());
        reader.finish();

        // With today's file there, no prompt.
        Robolectric.buildActivity(vwcomic.class, opened).setup();
        assertSame(ad, lastDialog());
    }

    @Test
    public void noAdPromptWhenAdsAreOff() throws Exception {
        main home = startMain();
        AlertDialog update = lastDialog();
        main.client = answering("{\"ver\":102,\"ad\":\"off\",\"adcs\":1}");
        main.getadinfo(home);
        waitFor("app.json", () -> "off".equals(main.adswitch));
        row(home, R.id.zjgxlist, 0).findViewById(R.id.card).performClick();
        startNext(home, vwcomic.class);
        assertSame(update, lastDialog());
    }
}

package com.dorlenix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlenix.app.tool.FileUtils;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Shared steps of the app's tests: each screen starts the way Android starts it, against the
 * stand-in server of stubs/server, which the build starts before the tests.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected Context context;
    protected File files;

    @Before
    public void resetStatics() {
        context = RuntimeEnvironment.getApplication();
        files = context.getExternalFilesDir(null);
        // The files folder is kept from one test to the next.
        new FileUtils().deleteDirectory(files.getPath());
        // Recreated because deleteDirectory removes the folder itself, not only its contents.
        files.mkdirs();
        // The app keeps its state in static fields, which outlive one test in Robolectric.
        main.oneTagid = null;
        main.tags = 0;
        main.page = 1;
        main.tagposition = 0;
        main.checktag = 0;
        main.adswitch = null;
        main.xadapter = null;
        main.list_comicLists = null;
        downvwcomic.showcontrol = true;
        vwcomic.chapterid = null;
        vwcomic.chapterposition = 0;
        vwcomic.showcontrol = true;
    }

    /** Runs the main looper until the condition holds, while OkHttp answers on its threads. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        // Fifteen seconds for the whole wait, counted in real time because the network answers in
        // real time.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Running the main looper first delivers any callbacks OkHttp has posted before the
            // condition is read.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // Checked only after the condition failed, so a condition that holds right at the
            // deadline still passes.
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            try {
                // The short pause gives the OkHttp threads time between looper runs.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Starts the launcher activity from the manifest's launcher intent, as Android does. */
    protected main startMain() throws Exception {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The class comes from the manifest rather than main.class, so the cast below also checks
        // that main is the launcher.
        Class<?> cls = Class.forName(launch.getComponent().getClassName());
        main activity = (main) Robolectric.buildActivity(cls.asSubclass(Activity.class), launch).setup().get();
        // setup() does not wait for the network. The screen counts as ready once the latest
        // updates list, the app.json reply (adswitch) and the comic list adapter are all in.
        waitFor("the home screen", () -> items(activity, R.id.zjgxlist) > 0 && main.adswitch != null
                && main.comiclists.getAdapter() != null);
        return activity;
    }

    /** Starts the activity that the given one asked for last, with the intent it sent. */
    protected static <T extends Activity> ActivityController<T> startNext(Activity from, Class<T> expected) {
        // getNextStartedActivity removes the intent it returns, so each started activity can be
        // taken only once.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertTrue("no activity started", next != null);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup();
    }

    protected static int items(Activity activity, int listId) {
        RecyclerView list = activity.findViewById(listId);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The row at the position, laid out by its RecyclerView. */
    protected static View row(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        // A tall, exact size lays out many rows at once, so findViewHolderForAdapterPosition finds
        // rows far down the list.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        // Null when the row was not laid out, for example when it lies past the 20000 pixels.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertTrue("no row " + position, holder != null);
        return holder.itemView;
    }

    protected static List<String> titles(Activity activity, int listId) {
        List<String> titles = new ArrayList<>();
        // row() lays the list out again for every title.
        for (int i = 0; i < items(activity, listId); i++) {
            titles.add(((TextView) row(activity, listId, i).findViewById(R.id.title)).getText().toString());
        }
        return titles;
    }

    /** Lets the main looper's clock run, for animations and delayed posts. */
    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The message dialog (tool.MaterialDialog) shown last, or null. */
    protected static AlertDialog lastDialog() {
        // Robolectric keeps the latest dialog even after it was dismissed, so null means none was
        // shown at all.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    protected static String message(AlertDialog dialog) {
        return shadowOf(dialog).getMessage().toString();
    }

    /** A client that answers every request with the given app.json, for the rules that read it. */
    protected static OkHttpClient answering(String appJson) {
        // The interceptor never calls proceed(), so no request reaches the network and every url
        // gets the same 200 reply.
        return new OkHttpClient.Builder().addInterceptor(chain -> new Response.Builder()
                .request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(appJson, MediaType.get("application/json"))).build()).build();
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }
}

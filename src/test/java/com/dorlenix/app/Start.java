package com.dorlenix.app;

import android.widget.TextView;

import org.junit.Test;

/**
 * The start command of the README (not one of the tests): starts the launcher activity in
 * Robolectric and prints what the home screen shows.
 */
public class Start extends AppTest {
    @Test
    public void start() throws Exception {
        main home = startMain();
        waitFor("the ranking", () -> items(home, R.id.phblist) > 0);
        System.out.println("== " + home.getTitle() + ": " + home.getClass().getName() + " started");
        StringBuilder tags = new StringBuilder();
        for (int i = 0; i < items(home, R.id.taglist); i++) {
            tags.append(((TextView) row(home, R.id.taglist, i).findViewById(R.id.tagtext)).getText()).append("  ");
        }
        System.out.println("Tags: " + tags);
        System.out.println("Comics of the first tag: " + titles(home, R.id.comiclist));
        System.out.println("Latest updates: " + titles(home, R.id.zjgxlist));
        System.out.println("Ranking: " + titles(home, R.id.phblist));
    }
}

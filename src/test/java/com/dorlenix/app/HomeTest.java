package com.dorlenix.app;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;

public class HomeTest extends AppTest {
    @Test
    public void launcherShowsLatestUpdates() throws Exception {
        main home = startMain();
        assertEquals(12, items(home, R.id.zjgxlist));
        assertEquals("Sun Valley", titles(home, R.id.zjgxlist).get(0));
        assertEquals(View.VISIBLE, home.findViewById(R.id.lhome).getVisibility());
    }
}

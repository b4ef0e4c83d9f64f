package com.bramelia.co;

import android.content.Intent;

import com.bramelia.co.ui.me.ui.MeFavActivity;
import com.bramelia.co.utils.SharepUtils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppCase {

    @Test
    public void firstRunOpensTagPageThenMainScreen() throws Exception {
        MainActivity main = start(MainActivity.class, new Intent());
        assertTrue(main.isFinishing());
        Intent fav = nextStarted();
        assertEquals(MeFavActivity.class.getName(), fav.getComponent().getClassName());
        assertEquals("1", fav.getStringExtra("isfinish"));
        MeFavActivity tags = start(MeFavActivity.class, fav);
        waitFor(() -> findText(tags.getWindow().getDecorView(), "北京") != null);
        findText(tags.getWindow().getDecorView(), "北京").performClick();
    }
}

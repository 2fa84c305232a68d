/*
 * Opens the thanks screen directly by its intent after seeding and logging in, then checks the
 * three counters and the list rows against the seed. The wait requires both a list entry and the
 * first counter, so the remaining checks run only once both have been filled. The last check
 * requires that one patient's entry is not shown.
 */
package com.drarorel.agency.act.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.drarorel.agency.R;
import com.drarorel.agency.Stand;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** HeartActivity (nothing in the app opens it; started by its Intent): the counts and the patients' tokens of thanks. */
@RunWith(RobolectricTestRunner.class)
public class HeartTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void showsCountsAndTheList() throws Exception {
        Stand.seed("/seeds/HeartTest.json");
        Stand.login("13800000001", "123456");
        HeartActivity heart = Stand.open(HeartActivity.class, new Intent(app, HeartActivity.class));
        // Either part can fill first, so waiting on only one of them could let the counter checks
        // read stale values.
        Stand.waitFor(() -> Stand.texts(heart).contains("患者丙") && ((TextView) heart.findViewById(R.id.tv_num_1)).getText().toString().equals("2"));
        assertEquals("1", ((TextView) heart.findViewById(R.id.tv_num_2)).getText().toString());
        assertEquals("0", ((TextView) heart.findViewById(R.id.tv_num_3)).getText().toString());
        String shown = Stand.texts(heart);
        assertTrue(shown, shown.contains("患者甲") && shown.contains("患者乙") && shown.contains("【鲜花】")
                && shown.contains("赠送时间：2024-06-01 10:00:00"));
        assertFalse(shown.contains("患者丁"));
    }
}

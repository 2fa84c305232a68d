/*
 * Checks the daily sign-in calendar against the server's signs array. The test adds a sign for
 * yesterday, then opens the screen through open(), which waits for the streak text. It taps
 * today's cell in the calendar grid to sign in and checks that a second tap adds nothing.
 * Reopening must show the streak grown by one.
 */
package com.drarorel.agency.act.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.drarorel.agency.BWApplication;
import com.drarorel.agency.R;
import com.drarorel.agency.Stand;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;

import standin.StandInServer;

/** Daily sign-in: opening shows the streak and the signed days; a tap on today signs in. */
@RunWith(RobolectricTestRunner.class)
public class DailySignTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Returns only once the banner shows the expected streak, such as "已连续签到1天", so callers see
     * loaded data.
     */
    private DailySignActivity open(String streak) throws Exception {
        DailySignActivity sign = Stand.open(DailySignActivity.class, new Intent(app, DailySignActivity.class));
        Stand.waitFor(() -> Stand.texts(sign).contains("已连续签到" + streak + "天"));
        return sign;
    }

    @Test
    public void tapOnTodaySignsInAndExtendsTheStreak() throws Exception {
        StandInServer server = Stand.seed("/seeds/DailySignTest.json");
        Stand.login("13800000001", "123456");
        JsonObject yesterday = new JsonObject();
        yesterday.addProperty("agentId", 1001);
        // The date is relative to now, so the streak starts at 1 whenever the test runs.
        yesterday.addProperty("date", LocalDate.now().minusDays(1).toString());
        server.data().getAsJsonArray("signs").add(yesterday);

        DailySignActivity sign = open("1");
        String shown = Stand.texts(sign);
        assertTrue(shown, shown.contains("签到拿积分") && shown.contains("连续签到7天可额外获得积分"));
        // Opening the screen adds no sign: the count stays at the seeded sign plus yesterday's.
        assertEquals(2, server.data().getAsJsonArray("signs").size());
        int today = LocalDate.now().getDayOfMonth();
        // signedHm holds only this month's signed days. It is therefore empty exactly when
        // yesterday fell in the previous month, as on the 1st.
        assertEquals(!LocalDate.now().minusDays(1).getMonth().equals(LocalDate.now().getMonth()), BWApplication.signedHm.isEmpty());

        // The day grid is the second child of signDate.
        GridView days = (GridView) ((android.view.ViewGroup) sign.findViewById(R.id.signDate)).getChildAt(1);
        int cell = 0;
        while (!String.valueOf(today).equals(days.getAdapter().getItem(cell))) cell++;
        days.performItemClick(null, cell, 0);
        Stand.waitFor(() -> BWApplication.signedHm.containsKey(today));
        // Index 2 is the sign the tap just added, dated today.
        assertEquals(LocalDate.now().toString(), server.data().getAsJsonArray("signs").get(2).getAsJsonObject().get("date").getAsString());
        // A second tap on a signed day must leave the count at 3.
        days.performItemClick(null, cell, 0);
        Stand.idle();
        assertEquals(3, server.data().getAsJsonArray("signs").size());

        open("2");
        sign.findViewById(R.id.tv_sign_rule).performClick();
        PopupWindow rules = shadowOf(app).getLatestPopupWindow();
        assertTrue(Stand.texts(rules.getContentView()).contains("签到规则"));
    }
}

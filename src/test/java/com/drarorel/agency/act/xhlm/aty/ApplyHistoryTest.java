package com.drarorel.agency.act.xhlm.aty;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import com.drarorel.agency.R;
import com.drarorel.agency.Stand;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The withdrawal history (whose reply typing was mended): its rows and the total line. */
@RunWith(RobolectricTestRunner.class)
public class ApplyHistoryTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theHistoryListsTheWithdrawalsWithTheirTotal() throws Exception {
        Stand.seed("/seeds/ApplyHistoryTest.json");
        Stand.login("13800000001", "123456");
        ApplyHistoryAty history = Stand.open(ApplyHistoryAty.class, new Intent(app, ApplyHistoryAty.class));
        ListView list = history.findViewById(R.id.data_xlv);
        Stand.waitFor(() -> Stand.rows(list).contains("提现积分:30"));
        assertTrue(Stand.rows(list), Stand.rows(list).indexOf("提现积分:30") < Stand.rows(list).indexOf("提现积分:50"));
        assertTrue(Stand.texts(history), Stand.texts(history).contains("共2笔，总提现积分80"));
    }
}

/*
 * Tests inviting phone contacts by SMS. Before each test, the contacts permission is granted and
 * the phone-number query is answered with Book, so the screen lists three fixed contacts. One test
 * searches, toggles choices and confirms, expecting a SENDTO intent to the chosen number that
 * carries the scan link. The other covers an empty search, confirming with nobody chosen, and the
 * typed-number screen.
 */
package com.drarorel.agency.act.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.provider.ContactsContract;
import android.widget.EditText;
import android.widget.ListView;

import com.drarorel.agency.ConstData;
import com.drarorel.agency.R;
import com.drarorel.agency.Stand;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowToast;

/** Inviting phone contacts (chosen from the address book, or one typed number) by SMS. */
@RunWith(RobolectricTestRunner.class)
public class InviteContactsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private InviteContactsActivity contacts;

    /** The address book: name, number. */
    static class Book extends BaseCursor {
        /**
         * getString indexes these columns directly, so column 0 is the name and column 1 the
         * number, whatever the query's projection. The first number contains spaces.
         */
        final String[][] rows = {{"王芳", "138 0000 0002"}, {"李雷", "13900001111"}, {"王小明", "13700000003"}};
        /**
         * moveToNext advances from -1 and returns false after the third row. The position is never
         * reset, so a second query on the same Book would see no rows.
         */
        int at = -1;

        @Override
        public boolean moveToNext() {
            return ++at < rows.length;
        }

        @Override
        public String getString(int column) {
            return rows[at][column];
        }

        @Override
        public void close() {
        }
    }

    @Before
    public void open() throws Exception {
        Stand.seed("/seeds/InviteContactsTest.json");
        Stand.login("13800000001", "123456");
        // The permission and the cursor are in place before the screen opens, so its contact query
        // gets Book.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        shadowOf(app.getContentResolver()).setCursor(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new Book());
        contacts = Stand.open(InviteContactsActivity.class, new Intent(app, InviteContactsActivity.class));
    }

    private void search(String keyword) {
        ((EditText) contacts.findViewById(R.id.search_et)).setText(keyword);
        contacts.findViewById(R.id.search_tv).performClick();
        Stand.idle();
    }

    @Test
    public void chosenContactsGetTheInviteSms() {
        assertTrue(Stand.texts(contacts).contains("李雷"));
        search("王");
        ListView list = contacts.findViewById(R.id.list_view);
        // "王" matches 王芳 and 王小明.
        assertEquals(2, list.getCount());
        // Position 0 chooses 王芳. Position 1 is tapped twice, which chooses and then unchooses 王小明,
        // leaving one recipient.
        list.performItemClick(null, 0, 0);
        list.performItemClick(null, 1, 0);
        list.performItemClick(null, 1, 0);
        contacts.findViewById(R.id.tv_confirm).performClick();
        Intent sms = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // The number is sent with its spaces removed: "138 0000 0002" becomes 13800000002.
        assertEquals("smsto:13800000002", sms.getDataString());
        assertTrue(sms.getStringExtra("sms_body").contains(ConstData.Host_URL + "/yy/views/scan.html#/?drid=1001&type=0"));
        assertTrue(contacts.isFinishing());
    }

    @Test
    public void emptySearchNoneChosenAndTypedNumber() {
        search("");
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        // An empty search also restores the full list, so clearing after "李" gives 3 rows again.
        search("李");
        search("");
        assertEquals(3, ((ListView) contacts.findViewById(R.id.list_view)).getCount());
        contacts.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请选择联系人", ShadowToast.getTextOfLatestToast());
        // With nobody chosen, confirming starts no activity.
        assertNull(shadowOf(app).getNextStartedActivity());

        contacts.findViewById(R.id.tv_input_phone).performClick();
        InviteContactMobieActivity typed = Stand.open(InviteContactMobieActivity.class, shadowOf(app).getNextStartedActivity());
        typed.findViewById(R.id.tv_confirm).performClick();
        // An empty number is refused before any SMS intent is built.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) typed.findViewById(R.id.et_phone)).setText("13912345678");
        typed.findViewById(R.id.tv_confirm).performClick();
        Intent sms = shadowOf(app).getNextStartedActivity();
        assertEquals("smsto:13912345678", sms.getDataString());
        assertTrue(sms.getStringExtra("sms_body").contains("drid=1001"));
    }
}

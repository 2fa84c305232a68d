/*
 * Opens two activities directly by Intent and checks that each shows its title text and finishes
 * when its left_iv back arrow is tapped.
 */
package com.drarorel.agency.activity;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.drarorel.agency.R;
import com.drarorel.agency.Stand;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Pages that nothing in the app opens, started by their Intents: the registration tips and the variety form. */
@RunWith(RobolectricTestRunner.class)
public class UnopenedPagesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void thePagesShowAndCloseByTheirBackArrow() {
        RegistrationTipsActivity tips = Stand.open(RegistrationTipsActivity.class, new Intent(app, RegistrationTipsActivity.class));
        assertTrue(Stand.texts(tips).contains("注册提示\n") && Stand.texts(tips).contains("注册信息已提交"));
        // performClick runs the listener at once, so isFinishing must already be true on the next
        // line; an arrow that did not call finish would fail here.
        tips.findViewById(R.id.left_iv).performClick();
        assertTrue(tips.isFinishing());
        SelfActivity form = Stand.open(SelfActivity.class, new Intent(app, SelfActivity.class));
        assertTrue(Stand.texts(form).contains("品种资料填写"));
        form.findViewById(R.id.left_iv).performClick();
        assertTrue(form.isFinishing());
    }
}

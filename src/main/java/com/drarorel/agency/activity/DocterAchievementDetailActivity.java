/*
 * Shows the statistics for one doctor as two tabs, an achievement page and the doctor's detail
 * page, inside R.id.id_content. onCreate reads drId, startTime and endTime from the intent.
 * setSelect builds each fragment once, on first use, with these values as arguments, and hides
 * every existing fragment before adding or showing the chosen one. Tab clicks go through selTab,
 * which restyles the tab strip and then calls setSelect.
 */
package com.drarorel.agency.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.drarorel.agency.BaseFragmentActivity;
import com.drarorel.agency.R;

public class DocterAchievementDetailActivity extends BaseFragmentActivity implements View.OnClickListener {

    LinearLayout tab1;
    LinearLayout tab2;
    TextView tv1;
    TextView tv2;
    View view1;
    View view2;

    /**
     * These defaults are replaced in onCreate by getStringExtra, which yields null for any extra
     * the intent lacks.
     */
    private String drId = "";
    private String startTime = "";
    private String endTime = "";
    AchievementFragment archivesFragment;
    DocotorDetailFragment docotorDetailFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_docter_achievement_detail);

        drId = getIntent().getStringExtra("drId");
        startTime = getIntent().getStringExtra("startTime");
        endTime = getIntent().getStringExtra("endTime");
        ((TextView) findViewById(R.id.title_tv)).setText("统计详情");
        ((ImageView) findViewById(R.id.left_iv)).setImageResource(R.drawable.topbar_back);
        findViewById(R.id.left_iv).setVisibility(View.VISIBLE);
        findViewById(R.id.left_iv).setOnClickListener(view -> finish());

        tab1 = findViewById(R.id.tab1);
        tab2 = findViewById(R.id.tab2);
        tv1 = findViewById(R.id.tv1);
        tv2 = findViewById(R.id.tv2);
        view1 = findViewById(R.id.view1);
        view2 = findViewById(R.id.view2);

        tab1.setOnClickListener(this);
        tab2.setOnClickListener(this);
        // After recreation the fragment manager has already restored both fragments, so they are
        // found by the tags used in setSelect; without this the fields would be null and setSelect
        // would add second copies.
        if (savedInstanceState != null) {
            FragmentManager fm = getSupportFragmentManager();
            archivesFragment = (AchievementFragment) fm.findFragmentByTag("achievement");
            docotorDetailFragment = (DocotorDetailFragment) fm.findFragmentByTag("doctorDetail");
        }
        // Shows the achievement page without calling selTab, so the tab colors and indicators
        // start as the layout defines them.
        setSelect(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tab1:
                selTab(0);
                break;
            case R.id.tab2:
                selTab(1);
                break;
            default:
                break;

        }
    }

    /**
     * Puts both tabs into the unselected style: black text and hidden indicator lines.
     */
    private void reSetTab() {
        int disColor = ContextCompat.getColor(XHThis, R.color.text_black);
        tv1.setTextColor(disColor);
        tv2.setTextColor(disColor);
        view1.setVisibility(View.INVISIBLE);
        view2.setVisibility(View.INVISIBLE);
    }

    /**
     * 0 selects tab1 and the achievement page, 1 selects tab2 and the detail page; other values
     * only reset the styling.
     */
    private void selTab(int id) {
        int selColor = ContextCompat.getColor(XHThis, R.color.text_mainblue);
        reSetTab();
        switch (id) {
            case 0:
                tv1.setTextColor(selColor);
                view1.setVisibility(View.VISIBLE);
                setSelect(0);

                break;
            case 1:
                tv2.setTextColor(selColor);
                view2.setVisibility(View.VISIBLE);
                setSelect(1);

                break;
            default:
                break;

        }

    }

    public void setSelect(int i) {
        FragmentManager fm = getSupportFragmentManager();

        FragmentTransaction transaction = fm.beginTransaction();

        // Hiding both first means only the fragment added or shown below is visible after commit.
        hinFragment(transaction);
        switch (i) {
            case 0:
                if (archivesFragment == null) {
                    archivesFragment = new AchievementFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("drId", drId);
                    bundle.putString("startTime", startTime);
                    bundle.putString("endTime", endTime);
                    archivesFragment.setArguments(bundle);
                    // The tag must match the findFragmentByTag lookup in onCreate.
                    transaction.add(R.id.id_content, archivesFragment, "achievement");
                } else {
                    transaction.show(archivesFragment);
                }


                break;

            case 1:
                if (docotorDetailFragment == null) {
                    docotorDetailFragment = new DocotorDetailFragment();
                    Bundle bundle = new Bundle();
                    // DocotorDetailFragment reads only drId and parses it as an integer; the two
                    // dates are passed to it as well.
                    bundle.putString("drId", drId);
                    bundle.putString("startTime", startTime);
                    bundle.putString("endTime", endTime);
                    docotorDetailFragment.setArguments(bundle);
                    transaction.add(R.id.id_content, docotorDetailFragment, "doctorDetail");
                } else {
                    transaction.show(docotorDetailFragment);
                }


                break;
            default:
                break;
        }
        // Committed in one step so the hide and show changes take effect together.
        transaction.commit();
    }

    private void hinFragment(FragmentTransaction transaction) {


        if (archivesFragment != null) {
            transaction.hide(archivesFragment);
        }

        if (docotorDetailFragment != null) {
            transaction.hide(docotorDetailFragment);
        }

    }
}

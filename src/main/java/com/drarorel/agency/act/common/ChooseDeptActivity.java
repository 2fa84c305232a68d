/*
 * Lets the user pick a department and then one of its child departments from two lists, and
 * returns both choices to the caller. onCreate wires the views and starts DeptGetAsyncTask on the
 * application's executor. On success, the loaded departments fill the first list, the first one is
 * preselected, and its children fill the second list. Tapping a department swaps the child list
 * and clears any child choice, while tapping a child records it. The confirm button returns
 * RESULT_OK with the ids and names only once a child is chosen.
 */
package com.drarorel.agency.act.common;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.drarorel.agency.BWApplication;
import com.drarorel.agency.BaseActivity;
import com.drarorel.agency.R;
import com.drarorel.agency.presenter.api.MasterApi;
import com.drarorel.agency.presenter.data.DeptChildData;
import com.drarorel.agency.presenter.data.DeptData;
import com.drarorel.agency.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class ChooseDeptActivity extends BaseActivity {
    private ImageView mTopLeftIv;
    private TextView mRightTv;

    /**
     * These lists are owned here and handed by reference to the two adapters. They are edited in
     * place with clear and addAll followed by notifyDataSetChanged, never replaced.
     */
    private List<DeptData> mData4Show = new ArrayList<DeptData>();
    private List<DeptChildData> mDataChild4Show = new ArrayList<DeptChildData>();
    ChooseDeptAdapter deptAdapter;
    ChooseDeptChildAdapter childAdapter;

    private ListView deptLv, deptChildLv;
    private String selectDeptId,selectDeptChildId;//获取科室ID
    private String selectDeptName,selectDeptChildName;//获取科室名称
    /**
     * True from onPreExecute until onPostExecute of the department fetch, so onResume leaves the
     * loading dialog up during that window.
     */
    private boolean mDeptLoading;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.act_common_dept);
        findViews();
        setViews();
        DeptGetAsyncTask dgat = new DeptGetAsyncTask();
        // executeOnExecutor runs onPreExecute immediately on the main thread, showing the loading
        // dialog. The fetch then runs on the application's shared executor rather than AsyncTask's
        // default serial one.
        dgat.executeOnExecutor(
                BWApplication.getInstance().getExecutorService());
    }

    private void findViews() {
        TextView title_tv= (TextView) findViewById(R.id.title_tv);
        title_tv.setText("科室");

        mTopLeftIv = (ImageView) findViewById(R.id.left_iv);
        mTopLeftIv.setVisibility(View.VISIBLE);
        mTopLeftIv.setImageResource(R.drawable.topbar_back);
        mTopLeftIv.setOnClickListener(onClick);

        mRightTv = (TextView) findViewById(R.id.right_tv);
        mRightTv.setVisibility(View.VISIBLE);
        mRightTv.setText("确定");
        mRightTv.setOnClickListener(onClick);

        deptLv= (ListView) findViewById(R.id.dept_xlv);
        deptChildLv= (ListView) findViewById(R.id.dept_child_xlv);

    }

    private void setViews() {
        deptAdapter = new ChooseDeptAdapter(this, mData4Show);
        deptLv.setAdapter(deptAdapter);
        deptLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // A department tap resets the child highlight to -1 and the child id and name to
                // "", so confirm is refused until a child of the new department is tapped. For
                // example, choosing a child of department A and then tapping department B leaves
                // selectDeptChildId empty.
                selectDeptId=mData4Show.get(position).getPkid();
                selectDeptName=mData4Show.get(position).getName();
                deptAdapter.setSelectItem(position);
                childAdapter.setSelectItem(-1);
                selectDeptChildId="";
                selectDeptChildName="";
                mDataChild4Show.clear();
                // Each DeptData must supply a non-null child list, since addAll rejects null.
                mDataChild4Show.addAll(mData4Show.get(position).getChildList());
                childAdapter.notifyDataSetChanged();
            }
        });

        childAdapter = new ChooseDeptChildAdapter(this, mDataChild4Show);
        deptChildLv.setAdapter(childAdapter);
        deptChildLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                selectDeptChildId=mDataChild4Show.get(position).getPkid();
                selectDeptChildName=mDataChild4Show.get(position).getName();
                childAdapter.setSelectItem(position);
            }
        });
    }

    private View.OnClickListener onClick=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case  R.id.left_iv:
                    //结束返回
                    finish();
                    break;
                case R.id.right_tv:
                    // Only the child id is checked. The parent id and name are already set by the
                    // first-load default or by a department tap whenever a child has been picked.
                    if(StringUtil.isEmpty(selectDeptChildId)){
                        Toast.makeText(getApplicationContext(),"请选择科室",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    //返回结果
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // These four key strings are what the starting activity receives in the result
                    // extras. Renaming one changes what it can read.
                    bundle.putString("selectDeptId",selectDeptId);
                    bundle.putString("selectDeptName",selectDeptName);
                    bundle.putString("selectDeptChildId",selectDeptChildId);
                    bundle.putString("selectDeptChildName",selectDeptChildName);
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
                default:break;
            }
        }
    };
    @Override
    protected void onPause() {
        super.onPause();

        try {
            // Hides the shared application dialog when the screen is left. Any exception from
            // dismissDialog is swallowed so pausing never fails on it.
            BWApplication.getInstance().dismissDialog();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Same dismissal on resume unless the list is still loading, with exceptions ignored for
        // the same reason.
        try {
            if (!mDeptLoading) {
                BWApplication.getInstance().dismissDialog();
            }
        } catch (Exception e) {
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    /**
     * 科室列表获取
     *
     */
    private class DeptGetAsyncTask extends AsyncTask<String, String, String> {
        /**
         * The same MasterApi instance runs the request in doInBackground and is then asked for
         * getDeptList in onPostExecute.
         */
        MasterApi restApi = new MasterApi();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mDeptLoading = true;
            BWApplication.getInstance().showDialog(ChooseDeptActivity.this,
                    resourceString(R.string.logon_loading));
        }

        @Override
        protected String doInBackground(String... params) {
            // Runs on the executor thread. The returned String is a status: onPostExecute treats
            // "Request Success" as success and shows any other value to the user as a toast.
            return restApi.departmentGet();
        }

        @Override
        protected void onPostExecute(String result) {

            // Cleared before the dialog is dismissed, so a later onResume may dismiss it as well.
            mDeptLoading = false;
            BWApplication.getInstance().dismissDialog();
            if (result.equals("Request Success")) {
                List<DeptData> data = restApi.getDeptList();
                if (data != null && data.size() > 0) {

                    // The rows are appended to the list that starts empty with the activity. Row 0
                    // is then selected by default and its children shown, as a tap on it would do,
                    // though the child selection is left untouched.
                    mData4Show.addAll(data);
                    deptAdapter.notifyDataSetChanged();
                    deptLv.setSelection(0);
                    selectDeptId=mData4Show.get(0).getPkid();
                    selectDeptName=mData4Show.get(0).getName();
                    deptAdapter.setSelectItem(0);
                    mDataChild4Show.clear();
                    mDataChild4Show.addAll(mData4Show.get(0).getChildList());
                    deptAdapter.notifyDataSetChanged();
                    childAdapter.notifyDataSetChanged();
                }
            } else {
                Toast.makeText(getApplicationContext(), result,
                        Toast.LENGTH_SHORT).show();
            }
            super.onPostExecute(result);
        }
    }
}

/*
 * Shows one notice fetched by id. onCreate reads the "itemId" extra, binds the title bar and three
 * text views, then starts DataGetAsyncTask on the application's executor. The task shows a loading
 * dialog, calls MessageApi.NoticeDetailGet off the main thread, and on "Request Success" fills
 * title, time and content from getNoticeData(); any other result string is shown as a toast.
 * onPause always closes the dialog, while onResume only does so once the task has finished.
 */
package com.drarorel.agency.act.index;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.drarorel.agency.BWApplication;
import com.drarorel.agency.BaseActivity;
import com.drarorel.agency.R;
import com.drarorel.agency.presenter.api.MessageApi;
import com.drarorel.agency.presenter.data.NoticeData;

/**
 * 公告详情
 */
public class NoticeDetailActivity extends BaseActivity {

    private ImageView mTopLeftIv;
    private TextView tv_title;
    private TextView tv_time;
    private TextView tv_content;
    
    private String itemId;

    /**
     * Kept so onResume can tell whether the fetch is still running.
     */
    private DataGetAsyncTask mDataGetTask;
    
    /**
     * 点击事件处理
     */
    private View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch(v.getId()) {
                case R.id.left_iv://返回
                    finish();
                    break;
            }

        }
    };
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        super.setContentView(R.layout.act_notice_detail);

        // Passed to the request as read, including null when the extra is absent.
        itemId = getIntent().getStringExtra("itemId");

        findViews();
        setViews();
        mDataGetTask = new DataGetAsyncTask();
        // Runs on the executor supplied by BWApplication instead of AsyncTask's default serial
        // executor.
        mDataGetTask.executeOnExecutor(BWApplication.getInstance().getExecutorService());
    }

    /**
     * 取得所有视图
     */
    private void findViews(){
        ((TextView)findViewById(R.id.title_tv)).setText("公告详情");

        mTopLeftIv = (ImageView) findViewById(R.id.left_iv);
        mTopLeftIv.setVisibility(View.VISIBLE);
        mTopLeftIv.setImageResource(R.drawable.topbar_back);
        mTopLeftIv.setOnClickListener(onClick);

        tv_title = (TextView)findViewById(R.id.tv_title);
        tv_time = (TextView)findViewById(R.id.tv_time);
        tv_content = (TextView)findViewById(R.id.tv_content);
    }
    
    private void setViews() {
    }

    private class DataGetAsyncTask extends AsyncTask<String, String, String> {
        MessageApi restApi = new MessageApi();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The loading dialog shown here is closed in onPostExecute, and also by onPause
            // if the activity leaves first.
            BWApplication.getInstance().showDialog(NoticeDetailActivity.this,
                    BWApplication.getInstance().resourceString(R.string.tips_loading));
        }

        @Override
        protected String doInBackground(String... params) {
            // The returned string is a status; the parsed notice is read afterwards from restApi.
            return restApi.NoticeDetailGet(itemId);
        }

        @Override
        protected void onPostExecute(String result) {
            // Dismissed before the status check so the dialog closes on failure as well.
            BWApplication.getInstance().dismissDialog();
            if (result.equals("Request Success")) {
                NoticeData noticeData =  restApi.getNoticeData();
                // A success with no parsed notice leaves the views unchanged.
                if (noticeData!=null) {
                    // Each value is turned into text by string concatenation, so a null field
                    // shows as "null".
                    tv_title.setText(""+noticeData.getTitle());
                    tv_time.setText("发布于"+noticeData.getCreatetime());
                    tv_content.setText(""+noticeData.getContent());
                }
            } else {
                // The status string itself is shown to the user on failure.
                Toast.makeText(BWApplication.getInstance(), result, Toast.LENGTH_SHORT).show();
            }

            super.onPostExecute(result);
        }
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        try {
            BWApplication.getInstance().dismissDialog();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // While the fetch is pending or running, the dialog is left for onPostExecute to close.
        if (mDataGetTask != null && mDataGetTask.getStatus() != AsyncTask.Status.FINISHED) {
            return;
        }
        try {
            BWApplication.getInstance().dismissDialog();
        } catch (Exception e) {
        }
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }    
}

/*
 * Shows the user's bank cards in one of two modes switched by setEditFlag. In normal mode, each
 * row shows whether it is the default card. Tapping a non-default label runs DataGetAsyncTask,
 * which calls DoctorApi.SetDefaultPost and, on success, makes that card the only default in the
 * list. In edit mode, rows show a selection radio. Select mode leaves exactly the tapped card
 * selected; otherwise taps toggle cards and ask MineBankcardActivity to refresh its bottom bar.
 */
package com.drarorel.agency.act.person.adapter;

import android.graphics.Color;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drarorel.agency.BWApplication;
import com.drarorel.agency.R;
import com.drarorel.agency.act.person.MineBankcardActivity;
import com.drarorel.agency.presenter.api.DoctorApi;
import com.drarorel.agency.presenter.data.BankData;
import com.drarorel.agency.utils.image.AnimateFirstDisplayListener;
import com.drarorel.agency.utils.image.DisplayImageOptionConfig;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的银行卡列表适配器
 */
public class MineBankcardAdapter extends BaseAdapter {

    /**
     * Typed as MineBankcardActivity rather than Context because toggle taps call its
     * refreshBottomUI.
     */
    private MineBankcardActivity mContext = null;
    private List<BankData> mDataList;
    private LayoutInflater mInflater = null;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * isSelectMode matters only while isEditFlag is true, since the selection taps are wired only
     * in edit mode.
     */
    private boolean isSelectMode=false;
    private boolean isEditFlag=false;


    public MineBankcardAdapter(MineBankcardActivity context, List<BankData> dataList) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        if (dataList == null){
            mDataList = new ArrayList<BankData>();
        }else {
            mDataList = dataList;
        }
    }

    /**
     * Sets both flags together and redraws every visible row under the new mode.
     */
    public void setEditFlag(boolean isEdit,boolean isSelectMode) {
        this.isSelectMode=isSelectMode;
        this.isEditFlag=isEdit;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return this.mDataList.size();
    }

    @Override
    public Object getItem(int pos) {
        return pos;
    }

    @Override
    public long getItemId(int id) {
        return id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // Rows are recycled here, so the branches below reset visibility and listeners; otherwise
        // a reused row could keep a previous card's state or click handler.
        if(convertView == null){
            holder = new ViewHolder();
            convertView = mInflater.inflate(
                    R.layout.item_mine_bankcard, null);
            holder.iv_selected=convertView.findViewById(R.id.iv_selected);
            holder.iv_logo=convertView.findViewById(R.id.iv_logo);
            holder.tv_name=convertView.findViewById(R.id.tv_name);
            holder.tv_cardno=convertView.findViewById(R.id.tv_cardno);
            holder.tv_cardtype=convertView.findViewById(R.id.tv_cardtype);
            holder.tv_default=convertView.findViewById(R.id.tv_default);
            holder.linesel=convertView.findViewById(R.id.linesel);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        BankData data = mDataList.get(position);

        if(data!=null){
            holder.tv_name.setText(""+data.getBank());
            imageLoader.displayImage(data.getCard_ico(), holder.iv_logo, DisplayImageOptionConfig
                            .optionInfoImage(R.drawable.alpha_bg),
                    new AnimateFirstDisplayListener());

            holder.tv_cardno.setText(""+data.getCard_no());
            holder.tv_cardtype.setText(""+data.getCardType());

            if(isEditFlag) {
                // INVISIBLE keeps the label's layout space while editing, whereas linesel uses
                // GONE in normal mode and takes no space.
                holder.tv_default.setVisibility(View.INVISIBLE);
                holder.linesel.setVisibility(View.VISIBLE);
            }else {
                holder.tv_default.setVisibility(View.VISIBLE);
                holder.linesel.setVisibility(View.GONE);
                if(data.isIs_default()){
                    holder.tv_default.setText("默认卡");
                    holder.tv_default.setTextColor(Color.parseColor("#666666"));
                    // Clearing the listener matters for recycled rows that were earlier bound to a
                    // non-default card.
                    holder.tv_default.setOnClickListener(null);
                }else {
                    holder.tv_default.setText("设为默认卡");
                    holder.tv_default.setTextColor(Color.parseColor("#8299cf"));
                    holder.tv_default.setOnClickListener((v)->{
                        // Passes the card's pkid and its position as a string; with three cards,
                        // tapping row 2 sends {pkid, "2"}, and on success card 2 becomes the
                        // default while cards 0 and 1 are cleared.
                        new DataGetAsyncTask().executeOnExecutor(BWApplication.getInstance()
                                        .getExecutorService(),
                                new String[] {  data.getPkid(),position+"" });
                    });
                }
            }

            if(isEditFlag) {
                holder.iv_selected.setVisibility(View.VISIBLE);
                if(data.isSelected()) {
                    holder.iv_selected.setImageResource(R.drawable.radio_selected);
                }else {
                    holder.iv_selected.setImageResource(R.drawable.radio_select_no);
                }

                holder.linesel.setOnClickListener((v)->{
                    // Single-choice selection: every card is cleared and then the tapped one is
                    // set, so after the tap exactly one card is selected.
                    if(isSelectMode) {
                        for(int i=0;i<mDataList.size();i++){
                            mDataList.get(i).setSelected(false);
                        }
                            mDataList.get(position).setSelected(true);
                    }else{
                        // Multi-choice: flips the tapped card and lets the activity refresh its
                        // bottom bar.
                        mDataList.get(position).setSelected(!mDataList.get(position).isSelected());
                        mContext.refreshBottomUI();
                    }
                    // Redraws all rows so the radio images match the updated selected flags.
                    notifyDataSetChanged();
                });

            }else {
                holder.iv_selected.setVisibility(View.GONE);
            }
        }


        return convertView;
    }





    static class ViewHolder {
        public TextView tv_name;
        public TextView tv_cardno;
        public TextView tv_default;
        public TextView tv_cardtype;
        public ImageView iv_logo,iv_selected;
        public LinearLayout linesel;

    }

    /**
     * Runs the set-default request off the main thread and shows a loading dialog from
     * onPreExecute until onPostExecute.
     */
    private class DataGetAsyncTask extends AsyncTask<String, String, String> {
        DoctorApi restApi = new DoctorApi();
        /**
         * Written in doInBackground and read in onPostExecute, which AsyncTask runs after the
         * background step.
         */
        int itemPos = 0;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            BWApplication.getInstance().showDialog(mContext,
                    BWApplication.getInstance().resourceString(R.string.tips_loading));

        }

        @Override
        protected String doInBackground(String... params) {
            // params[1] must be a decimal integer string; otherwise Integer.valueOf throws
            // NumberFormatException.
            itemPos = Integer.valueOf(params[1]);

            return restApi.SetDefaultPost(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            BWApplication.getInstance().dismissDialog();
            // Success is recognised only by this exact string; any other result, such as an error
            // message, is shown as a toast.
            if (result.equals("Request Success")) {
                mDataList.get(itemPos).setIs_default(true);
                for(int i=0;i<mDataList.size();i++){
                    if(itemPos!=i)mDataList.get(i).setIs_default(false);
                }
                notifyDataSetInvalidated();
            } else {
                Toast.makeText(BWApplication.getInstance(), result, Toast.LENGTH_SHORT).show();
            }
            super.onPostExecute(result);
        }
    }


}

/*
 * Shows DrugData rows with name, specification, price, producer, an index value and a favourite
 * button, and lets the user add a drug to the favourites from the row. A tap on the button starts
 * DataGetAsyncTask on the application's executor with the row position and drug id. On success the
 * task marks that list item as favourited and calls notifyDataSetChanged, so getView redraws the
 * button in its added state. The list passed in is shared by reference, and the task writes into
 * it.
 */
package com.drarorel.agency.act.index.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.drarorel.agency.BWApplication;
import com.drarorel.agency.R;
import com.drarorel.agency.http.GlideUtls;
import com.drarorel.agency.presenter.api.DrugApi;
import com.drarorel.agency.presenter.data.DrugData;
import com.drarorel.agency.utils.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class DrugSortAdapter extends BaseAdapter {
    List<DrugData> mDataList;
    LayoutInflater mInflater;
    Activity mContext;
    protected ImageLoader imageLoader = ImageLoader.getInstance();

    public DrugSortAdapter(Activity mContext, List<DrugData> mList) {
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
        // A null list becomes an empty one so getCount returns 0 instead of failing.
        if (mList == null) {
            mDataList = new ArrayList<DrugData>();
        } else {
            this.mDataList = mList;
        }
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        DrugSortAdapter.ViewHolder holder = null;
        // Rows are recycled: a row is inflated and its views cached in a ViewHolder only when
        // convertView is null, and otherwise the cached holder is read back from the tag. Every
        // field below must therefore be set on every call to overwrite the previous item's values.
        if (convertView == null) {
            holder = new DrugSortAdapter.ViewHolder();
            convertView = mInflater.inflate(R.layout.item_drug, null);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_info = (TextView) convertView.findViewById(R.id.tv_info);
            holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            holder.tv_company = (TextView) convertView.findViewById(R.id.tv_company);
            holder.tv_others = (TextView) convertView.findViewById(R.id.tv_others);
            holder.tv_collect = (TextView) convertView.findViewById(R.id.tv_collect);
            holder.iv_logo = (ImageView) convertView.findViewById(R.id.iv_logo);
            convertView.setTag(holder);
        } else {
            holder = (DrugSortAdapter.ViewHolder) convertView.getTag();
        }
        final DrugData item = mDataList.get(position);
        // With no common name only the drug name is shown; otherwise the common name follows in
        // parentheses, so drug name A and common name B give "A(B)".
        if (StringUtil.isEmpty(item.getCommonName())) {
            holder.tv_name.setText(""+item.getDrugName());
        } else {
            holder.tv_name.setText(item.getDrugName()+"("+item.getCommonName()+")");
        }
        holder.tv_info.setText(""+item.getStandard());
        holder.tv_price.setText("￥" + item.getPrice());
        holder.tv_company.setText(""+item.getProducer());
        holder.tv_others.setText("小六指数：" + item.getSixRate());
        // A fav_id that is empty or "0" means the drug is not yet a favourite and selects the
        // orange add label and background; any other value selects the gray added label.
        if (StringUtil.isEmpty(item.getFav_id())||item.getFav_id().equals("0")){
            holder.tv_collect.setText("加入常用药");
            holder.tv_collect.setBackgroundResource(R.drawable.bg_collect_orange);
        }else {
            holder.tv_collect.setText("已加入常用药");
            holder.tv_collect.setBackgroundResource(R.drawable.bg_collect_gray);
        }
        GlideUtls.glideCommonPhotos(mContext, item.getPic_path(), holder.iv_logo, R.drawable.ic_header_default);
        // The listener is replaced on each bind so it captures the item and position that this
        // recycled row now shows.
        holder.tv_collect.setOnClickListener(v -> {
            // only drugs not yet in the favourites are posted
            if (StringUtil.isEmpty(item.getFav_id())||item.getFav_id().equals("0")){
                DataGetAsyncTask task = new DataGetAsyncTask();
                // The position travels as a string in params[0] and the drug id in params[1], and
                // doInBackground reads them back in that order.
                task.executeOnExecutor(BWApplication.getInstance().getExecutorService(),position+"", item.getDrugId());
            }
        });
        return convertView;
    }

    static class ViewHolder {
        public TextView tv_name;
        public TextView tv_info;
        public TextView tv_price;
        public TextView tv_company;
        public TextView tv_others;
        public TextView tv_collect;
        public ImageView iv_logo;
    }
    /**
     * Posts one favourite request off the main thread; each tap creates a new instance because an
     * AsyncTask can run only once.
     */
    private class DataGetAsyncTask extends AsyncTask<String, String, String> {
        DrugApi restApi = new DrugApi();
        /**
         * Holds the row index parsed in doInBackground so that onPostExecute, which runs on the
         * main thread, can find the item to update.
         */
        int itemPos=0;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... params) {
            itemPos=Integer.parseInt(params[0]);
            return restApi.FavDrugPost(params[1]);
        }

        @Override
        protected void onPostExecute(String result) {
            BWApplication.getInstance().dismissDialog();
            // Only the exact text "Request Success" counts as success; any other result string is
            // shown to the user in a toast.
            if (result.equals("Request Success")){
                // Any value other than empty or "0" passes the favourite checks in getView, so the
                // redraw shows the added state and later taps on this row post nothing.
                mDataList.get(itemPos).setFav_id("212");
                DrugSortAdapter.this.notifyDataSetChanged();
            }else {
                Toast.makeText(mContext, result, Toast.LENGTH_SHORT).show();
            }
            super.onPostExecute(result);
        }
    }
}

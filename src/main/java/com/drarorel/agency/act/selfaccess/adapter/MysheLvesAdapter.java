/*
 * Holds the list given to the constructor by reference and renders each ProductListBean through a
 * reused ViewHolder. tv1 to tv3 carry the name, spec and factory, tv4 the status text, tv5 the
 * reject reason, and unread the dot. Row views are recycled, so getView sets the visibility of tv5
 * and unread on every pass rather than only when showing them.
 */
package com.drarorel.agency.act.selfaccess.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarorel.agency.R;
import com.drarorel.agency.act.selfaccess.bean.ProductListBean;
import com.drarorel.agency.http.GlideUtls;
import com.drarorel.agency.http.ListUtils;
import com.drarorel.agency.utils.StringUtil;

import java.util.List;

/**
 * Lists the agent's listed drugs: picture, name with the common name in brackets, spec, factory
 * and the review status. A rejected row also shows its reason, and a row whose readFlag is "0"
 * carries the unread dot.
 */
public class MysheLvesAdapter extends BaseAdapter {
    private LayoutInflater mInflater = null;
    private List<ProductListBean> mDataList;
    private Context mContext;

    /**
     * The list is not copied, so changes to it reach the screen only after notifyDataSetChanged.
     */
    public MysheLvesAdapter(Context mContext, List<ProductListBean> mDataList) {
        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(mContext);
        this.mDataList = mDataList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty and gives no rows.
        return ListUtils.isEmpty(mDataList) ? 0 : mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the bean, so whoever handles a tap reads the product from its
        // own list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Only a new view is inflated and tagged with its holder; a recycled view gives its holder
        // back through getTag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_myshelves, null);
            holder.iv = (ImageView) convertView.findViewById(R.id.iv);
            holder.tv1 = (TextView) convertView.findViewById(R.id.tv1);
            holder.tv2 = (TextView) convertView.findViewById(R.id.tv2);
            holder.tv3 = (TextView) convertView.findViewById(R.id.tv3);
            holder.tv4 = (TextView) convertView.findViewById(R.id.tv4);
            holder.tv5 = (TextView) convertView.findViewById(R.id.tv5);
            holder.unread = (TextView) convertView.findViewById(R.id.unread);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final ProductListBean bean = mDataList.get(position);
        if (bean != null) {
            // Builds the title: name A with common name B gives A(B), an empty name with common
            // name B gives (B), and an empty common name leaves just A.
            String name = StringUtil.isEmpty(bean.getDrugName()) ? "" : bean.getDrugName();
            if (!StringUtil.isEmpty(bean.getDrugCommonName())) {
                name = name + "(" + bean.getDrugCommonName() + ")";
            }
            holder.tv1.setText(name);
            // An empty spec or factory still shows its label, with nothing after the colon.
            holder.tv2.setText("规格:" + (StringUtil.isEmpty(bean.getDrugSpec()) ? "" : bean.getDrugSpec()));
            holder.tv3.setText("厂家:" + (StringUtil.isEmpty(bean.getFactoryName()) ? "" : bean.getFactoryName()));
            // Status codes as the detail screens word them: 0 in review, 1 approved, 2 rejected,
            // 3 taken off the shelf.
            switch (bean.getStatus()) {
                case 0:
                    holder.tv4.setText("审核中");
                    break;
                case 1:
                    holder.tv4.setText("审核通过");
                    break;
                case 2:
                    holder.tv4.setText("审核不通过");
                    break;
                case 3:
                    holder.tv4.setText("已下架");
                    break;
                // Unknown codes clear the text, so a recycled row keeps no stale status.
                default:
                    holder.tv4.setText("");
                    break;
            }
            // The reason shows only for status 2 with a non-empty reason. Every other row hides
            // tv5 with GONE, so it takes up no space.
            if (bean.getStatus() == 2 && !StringUtil.isEmpty(bean.getRejectReason())) {
                holder.tv5.setText("驳回原因:" + bean.getRejectReason());
                holder.tv5.setVisibility(View.VISIBLE);
            } else {
                holder.tv5.setVisibility(View.GONE);
            }
            // Only the exact string "0" shows the dot; null or any other value hides it.
            holder.unread.setVisibility("0".equals(bean.getReadFlag()) ? View.VISIBLE : View.GONE);
            // Only the first picture is used; with none, an empty URL goes to GlideUtls along with
            // the nopic drawable.
            String pic = ListUtils.isEmpty(bean.getPicPath()) ? "" : bean.getPicPath().get(0);
            GlideUtls.glideCommonPhotos(mContext, pic, holder.iv, R.drawable.nopic);
        }
        return convertView;
    }

    public class ViewHolder {
        public ImageView iv;
        public TextView tv1, tv2, tv3, tv4, tv5;
        public TextView unread;
    }
}

/*
 * Lists catalog products with names, standard, producer, proxy rate, price and image. Each row is
 * marked as already applied or open for an agency application, according to isIs_proxy. Tapping a
 * row opens CoomonDrugDetailActivity for a result with request code 100, passing price, drug id,
 * the row position as pos, and the proxy flag. The Context given to the constructor must be an
 * Activity, because the click handler casts it to start that screen.
 */
package com.drarorel.agency.http.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarorel.agency.R;
import com.drarorel.agency.act.cooperation.CoomonDrugDetailActivity;
import com.drarorel.agency.http.GlideUtls;
import com.drarorel.agency.http.ListUtils;
import com.drarorel.agency.http.model.ProductCatalogBean;

import java.util.List;

public class ProductCatalogAdapter extends BaseAdapter {

    private List<ProductCatalogBean> mDataList;
    private Context mContext;
    private LayoutInflater mInflater = null;

    public ProductCatalogAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public void setData(List<ProductCatalogBean> list) {
        this.mDataList = list;
    }

    @Override
    public int getCount() {
        // Null or empty data gives zero rows, so setData(null) empties the list without failing.
        return ListUtils.isEmpty(mDataList) ? 0 : mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_product_cata, null);
            holder.tv_01 = (TextView) convertView.findViewById(R.id.tv_01);
            holder.tv_02 = (TextView) convertView.findViewById(R.id.tv_02);
            holder.tv_03 = (TextView) convertView.findViewById(R.id.tv_03);
            holder.tv_04 = (TextView) convertView.findViewById(R.id.tv_04);
            holder.tv_05 = (TextView) convertView.findViewById(R.id.tv_05);
            holder.tv_06 = (TextView) convertView.findViewById(R.id.tv_06);
            holder.iv = (ImageView) convertView
                    .findViewById(R.id.iv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A null entry skips binding, leaving the reused row's texts, colors and click listener as
        // they were.
        ProductCatalogBean bean = mDataList.get(position);
        if (bean != null) {
            holder.tv_01.setText(bean.getDrugName() + "(" + bean.getCommonName() + ")");
            holder.tv_02.setText(bean.getStandard());
            holder.tv_03.setText(bean.getProducer());
            holder.tv_04.setText("代理指数：" + bean.getProxyRate());
            // Joining with an empty string turns the price into text, so a numeric price is shown
            // rather than passed to the setText overload that takes a resource id.
            holder.tv_05.setText(bean.getPrice() + "");
            GlideUtls.glideCommonPhotos(mContext, bean.getPicPath(), holder.iv, R.drawable.ic_defaut);

            // Both branches set the label and the background, so a reused row never keeps the
            // other state's look.
            if(bean.isIs_proxy()){
                holder.tv_06.setText("  已申请  ");
                holder.tv_06.setBackgroundColor(mContext.getResources().getColor(R.color.gray));
            }else{
                holder.tv_06.setText("申请代理");
                holder.tv_06.setBackgroundColor(mContext.getResources().getColor(R.color.mobile_blue));
            }

            // The whole row is clickable. The listener is replaced on each bind so that pos
            // matches the data this view now shows.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the entry again at tap time instead of using the bean captured at
                    // bind.
                    ProductCatalogBean cataBean = mDataList.get(position);
                    ((Activity) mContext).startActivityForResult(
                            new Intent(mContext, CoomonDrugDetailActivity.class)
                                    .putExtra("price",cataBean.getPrice())
                                    .putExtra("drugid",cataBean.getDrugId())
                                    .putExtra("pos",position)
                                    .putExtra("is_proxy",cataBean.isIs_proxy())
                            ,100);
                }
            });
        }
        return convertView;
    }


    public class ViewHolder {
        public TextView tv_01;
        public TextView tv_02;
        public ImageView iv;
        public TextView tv_03;
        public TextView tv_04;
        public TextView tv_05;
        public TextView tv_06;
    }


}

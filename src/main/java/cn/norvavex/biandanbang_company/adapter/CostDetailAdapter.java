/*
 * Renders each CostInfo as a row whose labels depend on its cost type. Type 1 is labour: people,
 * unit price, days and a subtotal in the fourth slot, with the separate subtotal row hidden. Types
 * 2 and 3 are auxiliary material and equipment: quantity, unit price, model and days, with the
 * total shown in the visible subtotal row. Each row holds a grid of images built by
 * CostDetailPicGrideAdapter. The row's ViewHolder is also the grid's click listener: setPos
 * collects that item's image URLs, and a tap opens CheckBigPhotoActivity with the tapped index and
 * the URL array. setData only swaps the list and does not call notifyDataSetChanged.
 */
package cn.norvavex.biandanbang_company.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.norvavex.biandanbang_company.R;
import cn.norvavex.biandanbang_company.bean.costdetailinfo.CostInfo;
import cn.norvavex.biandanbang_company.bean.costdetailinfo.DetailImageInfo;
import cn.norvavex.biandanbang_company.constant.GridViewForScrollView;
import cn.norvavex.biandanbang_company.utils.Utils;
import cn.norvavex.biandanbang_company.widget.CheckBigPhotoActivity;

import java.util.List;

public class CostDetailAdapter extends BaseAdapter {
    private List<CostInfo> list;
    private Context mContext;

    public CostDetailAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<CostInfo> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // Unlike getCount, this does not check for a null list and throws if setData was never
        // called.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The item is read before the row is built, because both the text fields and the image
        // grid below need it.
        CostInfo listExtraCostInfo = list.get(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.lv_cost_marchine_item,
                    null);
            holder = new ViewHolder();
            holder.tv_extra_cost = (TextView) convertView
                    .findViewById(R.id.tv_extra_cost);
            holder.tv_cost_sum = (TextView) convertView
                    .findViewById(R.id.tv_cost_sum);
            holder.tv_cost_price = (TextView) convertView
                    .findViewById(R.id.tv_cost_price);
            holder.tv_cost_model = (TextView) convertView
                    .findViewById(R.id.tv_cost_model);
            holder.rl_small_count = (RelativeLayout) convertView
                    .findViewById(R.id.rl_small_count);// 小计
            holder.view_total = convertView.findViewById(R.id.view_total);

            holder.tv_cost_day = (TextView) convertView
                    .findViewById(R.id.tv_cost_day);
            holder.type_meachine = (TextView) convertView
                    .findViewById(R.id.tv_cost_marchine_type);
            holder.name_marchine = (TextView) convertView
                    .findViewById(R.id.tv_cost_name_marchine);
            holder.extra_cost_show = (TextView) convertView
                    .findViewById(R.id.extra_cost_show);
            holder.personal_mearchine = (TextView) convertView
                    .findViewById(R.id.tv_cost_personal_mearchine);
            holder.price_mearchine = (TextView) convertView
                    .findViewById(R.id.tv_cost_price_mearchine);
            holder.model_mearchine = (TextView) convertView
                    .findViewById(R.id.tv_cost_model_mearchine);
            holder.day_mearchine = (TextView) convertView
                    .findViewById(R.id.tv_cost_day_mearchine);
            holder.total_mearchine = (TextView) convertView
                    .findViewById(R.id.tv_cost_total_mearchine);
            holder.describe_mearchine = (TextView) convertView
                    .findViewById(R.id.tv_describe_mearchine);
            holder.picture_gridview = (GridViewForScrollView) convertView
                    .findViewById(R.id.picture_gridview);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A cost type other than 1, 2 or 3 sets no text or visibility, so a recycled row keeps
        // what its previous item showed.
        int costType = listExtraCostInfo.getCosttype();
        switch (costType) {
            case 1:
                holder.tv_extra_cost.setText("人工成本：");
                holder.extra_cost_show.setText(listExtraCostInfo.getCostname());
                holder.tv_cost_sum.setText("人数");
                holder.personal_mearchine.setText(listExtraCostInfo
                        .getQuantity());
                holder.tv_cost_price.setText("单价");
                holder.price_mearchine.setText(listExtraCostInfo.getPrice());
                holder.tv_cost_model.setText("使用天数");
                holder.model_mearchine.setText(listExtraCostInfo.getUsedate());
                holder.tv_cost_day.setText("小计");
                // For labour the total goes into the fourth label/value pair titled 小计, which is
                // why the separate subtotal row is hidden below.
                holder.day_mearchine.setText(listExtraCostInfo.getTotal());
                holder.describe_mearchine.setText(listExtraCostInfo
                        .getDesCribe());
                holder.rl_small_count.setVisibility(View.GONE); // 隐藏
                holder.view_total.setVisibility(View.GONE);
                break;
            case 2:
                holder.tv_extra_cost.setText("辅助材料：");
                holder.extra_cost_show.setText(listExtraCostInfo.getCostname());
                holder.tv_cost_sum.setText("数量");
                holder.personal_mearchine.setText(listExtraCostInfo
                        .getQuantity());
                holder.tv_cost_price.setText("单价");
                holder.price_mearchine.setText(listExtraCostInfo.getPrice());
                holder.tv_cost_model.setText("型号");
                holder.model_mearchine
                        .setText(listExtraCostInfo.getExtramodel());
                holder.tv_cost_day.setText("使用天数");
                holder.day_mearchine.setText(listExtraCostInfo.getUsedate());
                holder.describe_mearchine.setText(listExtraCostInfo
                        .getDesCribe());
                // Material rows put days in the fourth pair and show the total in the subtotal
                // row, which is made visible again because a recycled row may have come from a
                // labour item that hid it.
                holder.total_mearchine.setText(listExtraCostInfo.getTotal());
                holder.rl_small_count.setVisibility(View.VISIBLE);
                holder.view_total.setVisibility(View.VISIBLE);
                break;
            case 3:
                holder.tv_extra_cost.setText("辅助设备：");
                holder.extra_cost_show.setText(listExtraCostInfo.getCostname());
                holder.tv_cost_sum.setText("数量");
                holder.personal_mearchine.setText(listExtraCostInfo
                        .getQuantity());
                holder.tv_cost_price.setText("单价");
                holder.price_mearchine.setText(listExtraCostInfo.getPrice());
                holder.tv_cost_model.setText("型号");
                holder.model_mearchine
                        .setText(listExtraCostInfo.getExtramodel());
                holder.tv_cost_day.setText("使用天数");
                holder.day_mearchine.setText(listExtraCostInfo.getUsedate());
                holder.describe_mearchine.setText(listExtraCostInfo
                        .getDesCribe());
                // Equipment rows use the same layout as material rows; only the heading differs.
                holder.total_mearchine.setText(listExtraCostInfo.getTotal());
                holder.rl_small_count.setVisibility(View.VISIBLE);
                holder.view_total.setVisibility(View.VISIBLE);
                break;
        }

        // Must run before the listener is attached, so a tap on a recycled row uses this item's
        // URLs, not those of the item the row showed before.
        holder.setPos(position);

        // A new grid adapter is built on every bind, so the grid always shows the current item's
        // images.
        holder.picture_gridview.setAdapter(new CostDetailPicGrideAdapter(mContext,
                listExtraCostInfo.getListImage()));
        holder.picture_gridview.setOnItemClickListener(holder);
        return convertView;
    }


    /**
     * Holds the row's views and also handles taps on its image grid, so each row has exactly one
     * listener object that is rebound through setPos.
     */
    class ViewHolder implements AdapterView.OnItemClickListener {
        public TextView tv_extra_cost;
        public TextView tv_cost_sum;
        public TextView tv_cost_price;
        public TextView tv_cost_model;
        public TextView tv_cost_day;
        public RelativeLayout rl_small_count;
        public View view_total;

        public TextView type_meachine;
        public TextView extra_cost_show;
        public TextView name_marchine;
        public TextView personal_mearchine;
        public TextView price_mearchine;
        public TextView model_mearchine;
        public TextView day_mearchine;
        public TextView total_mearchine;
        public TextView describe_mearchine;
        public GridViewForScrollView picture_gridview;
        /**
         * Image URLs for the bound item, in grid order, passed to the photo viewer.
         */
        String[] images;

        public void setPos(int pos) {
            List<DetailImageInfo> listurl = list.get(pos).getListImage();
            // When the item has no images the array is left as it was: null for a new holder, or
            // the previous item's URLs on a reused row.
            if (listurl != null && listurl.size() > 0) {
                // For example, an item with three DetailImageInfo entries yields a three-element
                // array holding their URLs in list order.
                images = new String[listurl.size()];
                for (int i = 0; i < listurl.size(); i++) {
                    images[i] = listurl.get(i).getURL();
                }
            }

        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            Intent intent = new Intent(mContext,CheckBigPhotoActivity.class);
            // "pos" is the tapped index within the grid, which lines up with the same index in the
            // URL array.
            intent.putExtra("pos",position);
            intent.putExtra("ID",images);
            Utils.showToast(mContext,"点了");
            // Logging an array prints its identity, not its URLs, and this line throws if images
            // is still null.
            Log.i("test-url",images.toString());
            mContext.startActivity(intent);
        }
    }

}

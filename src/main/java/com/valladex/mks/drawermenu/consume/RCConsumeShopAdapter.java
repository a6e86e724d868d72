/*
 * Lists the products of a single consumption record: the record index given at construction
 * selects one element of the list, and each row shows the price, name and quantity of one of that
 * record's products. The row count is the size of that record's product list, and the adapter
 * position indexes into it.
 */
package com.valladex.mks.drawermenu.consume;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valladex.mks.R;

import java.util.List;

public class RCConsumeShopAdapter extends RecyclerView.Adapter<RCConsumeShopAdapter.ViewHolderA> {
    private Context mContext;
    List<ConsumeBean.DataBean> dataBeanList;
    /**
     * Index into dataBeanList, fixed for the adapter's life; every row reads from this one record.
     */
    private int mPosition;

    public RCConsumeShopAdapter(Context context, List<ConsumeBean.DataBean> dataBeanList, int position) {
        mContext = context;
        this.dataBeanList = dataBeanList;
        mPosition = position;
    }

    @Override
    public ViewHolderA onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.consume_shop_item, parent, false);

        return new ViewHolderA(view);
    }

    @Override
    public void onBindViewHolder(ViewHolderA holder, int position) {

        // Any exception while reading the product, such as a null field along the chain, is only
        // logged, and the row keeps whatever text the holder already had.
        try {
            holder.tvShopPrice.setText("￥" + dataBeanList.get(mPosition).getCosumeItem().getProductItemList().get(position).getPrice());
            holder.tvShopName.setText(dataBeanList.get(mPosition).getCosumeItem().getProductItemList().get(position).getProductName());
            holder.tvShopNum.setText("x" + dataBeanList.get(mPosition).getCosumeItem().getProductItemList().get(position).getNumber());
        }catch (Exception e){
            Log.d("limeng","RCConsumeShopAdapter:"+e.toString());
        }

    }

    @Override
    public int getItemCount() {
        // Requires the selected record, its consume item and its product list to be non-null;
        // unlike binding, nothing here catches an exception.
        return dataBeanList.get(mPosition).getCosumeItem().getProductItemList().size();
    }

    class ViewHolderA extends RecyclerView.ViewHolder {
        TextView tvShopName, tvShopPrice, tvShopNum;

        public ViewHolderA(View itemView) {
            super(itemView);
            tvShopName = (TextView) itemView.findViewById(R.id.tv_shop_name);
            tvShopPrice = (TextView) itemView.findViewById(R.id.tv_shop_privce);
            tvShopNum = (TextView) itemView.findViewById(R.id.tv_shop_num);
        }
    }
}

/*
 * Shows DialogCityInfo cities, with a letter header over the first city of each group. The letter
 * is the first letter of the name's pinyin spelling, shown only where it differs from the previous
 * row's letter. Headers compare only neighbouring rows, so each letter appears once only if the
 * list is already ordered by that letter.
 */
package com.quavero.hotelmanager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quavero.hotelmanager.R;
import com.quavero.hotelmanager.beans.DialogCityInfo;
import com.quavero.hotelmanager.utils.PinyinUtils;

import java.util.List;

public class CityDialogListAdapter extends BaseAdapter {
	private List<DialogCityInfo> list;// 数据
	private Context context;

	public CityDialogListAdapter(Context context, List<DialogCityInfo> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return list.get(arg0);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;

		// On first use this inflates the row, caches its two TextViews in a holder, and stores the
		// holder as the view's tag. A reused view gets the holder back from the tag and skips
		// findViewById.
		if (convertView == null) {

			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.city_dialog_listview_item, null);

			holder.city_name = (TextView) convertView.findViewById(R.id.tv_item_city);//拿到城市名字/首次字符
			
			holder.catalog = (TextView) convertView.findViewById(R.id.catalogTv);//拿到首字母
			
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		 // Appending "" turns a null name into "null" before conversion; substring(0, 1) throws if
		 // the converted spelling is empty.
		 String catalog = PinyinUtils.converterToFirstSpell(list.get(position).getCity_name() + "").substring(0, 1);//转拼音
         
          if(position == 0){//第0个数据的时候我要显示他，而且完全没有和上一个第一个字符的比较，一直显示
              
              holder.catalog.setVisibility(View.VISIBLE);//显示字符
              holder.catalog.setText(catalog);//把首字符设置为拼音的字符
             
          }else{
              
              // Example: for spellings starting "b", "b", "c", row 0 shows "b", row 1 hides its
              // header, and row 2 shows "c".
              String lastCatalog = PinyinUtils.converterToFirstSpell(
            		  list.get(position - 1).getCity_name() + "").substring(0, 1);
              
              if( catalog.equals(lastCatalog)){//因为如果不相同的话，才显示，所以这里相同的话设置看不到
                  
                  // GONE leaves no space for the header. Visibility is set on every branch,
                  // because recycled rows keep the last state.
                  holder.catalog.setVisibility(View.GONE);//先不显示
                  
              }else{
                  
                  holder.catalog.setVisibility(View.VISIBLE);//显示字符
                  holder.catalog.setText(catalog);//把首字符设置为拼音的字符
                  
              }
              
          }
         
		holder.city_name.setText(list.get(position).getCity_name());

		return convertView;
	}

	public final class ViewHolder {
		public TextView city_name, catalog;
	}
}

/*
 * Shows WorksList entries as rows of the playlistitem layout, each row showing the entry's name.
 * Data arrives through setList, which swaps in the caller's own list and redraws only when its
 * flag is true. clear empties the list and redraws, while listClear empties it without telling the
 * view. changeTheNum turns an index from 0 to 9 into a Chinese numeral.
 */
package cn.evrerex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.evrerex.entity.WorksList;

import com.langmanchusheng.app.R;

import java.util.ArrayList;
import java.util.List;

public class WorksListViewAdapter extends BaseAdapter{

	private Context mContext;
	private LayoutInflater mInflater;
	private List<Object> alColumns=new ArrayList<Object>();
     
	public WorksListViewAdapter(Context c)
	{
		mContext=c;
		mInflater=(LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	/**
	 * 设置数据
	 * 
	 * @param alObjects
	 */
	public void setList(List<Object> alObjects, boolean boo)
	{
		// The caller's list is kept, not copied, so a later clear or listClear empties the
		// caller's list as well.
		alColumns = alObjects;
		if(boo)
		notifyDataSetChanged();
	}

	public void listClear()
	{
		// No notifyDataSetChanged here, so the attached view keeps its old rows until something
		// notifies it.
		alColumns.clear();
	}

	/**
	 * 获取列数据
	 * 
	 * @return List<Object> 列数据集合
	 */
	public List<Object> getAlColumns(){
		return alColumns;
	}
	/**
	 * 数据条目个数
	 * 
	 * @return int 数据条目个数
	 */
	public int getCount()
	{
		return alColumns.size();
	}

	/**
	 * 根据下标获取条目项目
	 * 
	 * @param position
	 *            下标
	 * @return Object 获取条目
	 */
	public Object getItem(int position)
	{
		return alColumns.get(position);
	}

	/**
	 * 获取条目id
	 * 
	 * @param position
	 *            条目下标
	 * @return int id
	 */
	public long getItemId(int position)
	{
		return position;
	}

	/**
	 * 清除数据
	 */
	public void clear()
	{
		alColumns.clear();
		notifyDataSetChanged();
	}

	private class ViewHolder
	{

		TextView itemName;
		TextView itemBuy;

	}

	/**
	 * 创建条目视图
	 * 
	 * @param position
	 *            视图位置，即第几个
	 * @param convertView
	 *            可复用的视图
	 * @param parent
	 *            父视图组
	 * @return View 创建好的视图
	 */
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder viewHolder = null;
		// A recycled row already has its holder in the tag; only a newly inflated row needs its
		// views looked up.
		if (convertView != null){
			viewHolder = (ViewHolder) convertView.getTag();
		} else { 
			convertView = mInflater.inflate(R.layout.playlistitem, null);
			viewHolder = new ViewHolder();
			viewHolder.itemName = (TextView) convertView.findViewById(R.id.itemName);	
			convertView.setTag(viewHolder);
		}
		// With a null or empty list the row is returned without binding any text.
		if ((alColumns != null) && (alColumns.size() > 0))
		{  
			WorksList worksList=(WorksList)alColumns.get(position);
		
			viewHolder.itemName.setText(worksList.getName());
			worksList.getFee().equals("1");
			
		}
		return convertView;

	}
	
	/**
	 * Scans the table for the matching index: 0 gives "一", 4 gives "五", 9 gives "十". Any value
	 * outside 0 to 9 matches nothing and returns the initial value.
	 */
	public String changeTheNum(int num){
		String str[] = {"一","二","三","四","五","六","七","八","九","十"}; 
		String shuDanWei = ""; 
			for(int i=0;i<10;i++){
				if(i==num){
					shuDanWei = str[i]; 
				}
			} 
		return shuDanWei;
	 }
 
}

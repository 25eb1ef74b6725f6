package com.ixsara.deayouonline.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixsara.deayouonline.model.CreditorRightsTransfer;
import com.ixsara.deayouonline.util.ViewUtil;
import com.ixsara.deayouonline.view.RoundProgressBar;
import com.ixsara.xinjinsuo.R;

import java.util.ArrayList;

/**
 * 债权转让列表适配器
 */
public class CreditorRightsTransferAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ArrayList items;

	public CreditorRightsTransferAdapter(LayoutInflater inflater, Context ctx,
			ArrayList list) {
		this.inflater = inflater;
		items = list;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The layout is inflated only when there is no recycled row, so every visibility below is
		// set on every call to undo the state of the recycled row.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.investment_fragment_item,
					null);
		}

		ImageView mark = ViewUtil.find(convertView,
				R.id.investment_fragment_item_img_mark);
		ImageView imgHuan = ViewUtil.find(convertView,
				R.id.investment_fragment_item_img_huan);
		ImageView imgHuaning = ViewUtil.find(convertView,
				R.id.investment_fragment_item_img_huaning);
		ImageView imgFull = ViewUtil.find(convertView,
				R.id.investment_fragment_item_img_full);
		ImageView imgLock = ViewUtil.find(convertView,
				R.id.investment_fragment_item_img_lock);
		ImageView jiang = ViewUtil.find(convertView,
				R.id.investment_fragment_item_img_jiang);
		TextView reward = ViewUtil.find(convertView,
				R.id.investment_fragment_item_tv_bonus);
		RoundProgressBar progress = ViewUtil.find(convertView,
				R.id.investment_fragment_item_pb_progress);

		TextView title = ViewUtil.find(convertView,
				R.id.investment_fragment_item_tv_title);
		TextView interestRate = ViewUtil.find(convertView,
				R.id.investment_fragment_item_tv_interestRate);
		TextView time = ViewUtil.find(convertView,
				R.id.investment_fragment_item_tv_time);
		TextView money = ViewUtil.find(convertView,
				R.id.investment_fragment_item_tv_money);

		// This is a raw list, so each element must be a CreditorRightsTransfer.
		CreditorRightsTransfer item = (CreditorRightsTransfer) items
				.get(position);

		// The default icon stays when no known substring matches.
		mark.setImageResource(R.drawable.ic_launcher1);
		// The first match wins in this order. For example, "credit_day" contains both "credit" and
		// "day" and gets the credit icon.
		if (item.getBorrowType().contains("credit")) {
			mark.setImageResource(R.drawable.xin);
		} else if (item.getBorrowType().contains("huoqi")) {
			mark.setImageResource(R.drawable.huoqi);
		} else if (item.getBorrowType().contains("roam")) {
			mark.setImageResource(R.drawable.liu);
		} else if (item.getBorrowType().contains("second")) {
			mark.setImageResource(R.drawable.miao);
		} else if (item.getBorrowType().contains("vouch")) {
			mark.setImageResource(R.drawable.dan);
		} else if (item.getBorrowType().contains("pawn")) {
			mark.setImageResource(R.drawable.di);
		} else if (item.getBorrowType().contains("worth")) {
			mark.setImageResource(R.drawable.jing);
		} else if (item.getBorrowType().contains("day")) {
			mark.setImageResource(R.drawable.tian);
		} else if (item.getBorrowType().contains("crowd")) {
			mark.setImageResource(R.drawable.crowd);
		}

		// 转让项没有还款状态、进度、奖励和锁定标记
		imgHuan.setVisibility(View.GONE);
		imgHuaning.setVisibility(View.GONE);
		imgLock.setVisibility(View.GONE);
		jiang.setVisibility(View.GONE);
		reward.setVisibility(View.GONE);
		progress.setVisibility(View.GONE);
		// change_status 为1时已不可购买
		imgFull.setVisibility(item.getChangeStatus() == 1 ? View.VISIBLE
				: View.GONE);

		// The numbers are shown as returned, with fixed suffixes or prefixes. An APR of 12.5 shows
		// as "12.5%", and a period of 6 shows as "6期".
		title.setText(item.getBorrowName());
		interestRate.setText(item.getBorrowApr() + "%");
		time.setText(item.getChangePeriod() + "期");
		money.setText("¥" + item.getChangeAccount());
		return convertView;
	}

}

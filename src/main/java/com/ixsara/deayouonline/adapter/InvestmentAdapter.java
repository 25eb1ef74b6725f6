/*
 * Turns a list of BorrowRecord loans into investment list rows. Substrings of the record's type
 * choose a badge. Lock and status choose either one status image or a round progress bar. A bonus
 * tag appears when a bonus rate or bonus amount is positive. The amount is shown in 万, and the
 * rate is shown with any extra rate added. Amounts go through one two-decimal DecimalFormat built
 * in the constructor.
 */
package com.ixsara.deayouonline.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixsara.deayouonline.model.BorrowRecord;
import com.ixsara.deayouonline.util.ViewUtil;
import com.ixsara.deayouonline.util.StringUtils;
import com.ixsara.deayouonline.view.RoundProgressBar;
import com.ixsara.xinjinsuo.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class InvestmentAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private ArrayList items;
	/**
	 * The pattern "######0.00" prints exactly two decimals and at least one integer digit, so 0.5
	 * becomes "0.50" and 3.456 becomes "3.46".
	 */
	private DecimalFormat moneyFormat;
	private int blackColor;

	public InvestmentAdapter(LayoutInflater inflater, Context ctx,
			ArrayList list) {
		this.inflater = inflater;
		context = ctx;
		items = list;
		moneyFormat = new DecimalFormat("######0.00");
		blackColor = context.getResources().getColor(R.color.black);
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

		TextView title = ViewUtil.find(convertView,
				R.id.investment_fragment_item_tv_title);
		TextView reward = ViewUtil.find(convertView,
				R.id.investment_fragment_item_tv_bonus);
		TextView interestRate = ViewUtil.find(convertView,
				R.id.investment_fragment_item_tv_interestRate);
		TextView time = ViewUtil.find(convertView,
				R.id.investment_fragment_item_tv_time);
		TextView money = ViewUtil.find(convertView,
				R.id.investment_fragment_item_tv_money);

		RoundProgressBar progress = ViewUtil.find(convertView,
				R.id.investment_fragment_item_pb_progress);
		ImageView jiang = ViewUtil.find(convertView,
				R.id.investment_fragment_item_img_jiang);

		// Reset to the default badge first so a recycled row whose type matches none of the checks
		// below does not keep the previous row's badge.
		mark.setImageResource(R.drawable.ic_launcher1);

		BorrowRecord item = (BorrowRecord) items.get(position);

		// Checks run in order and the first match wins, so a type containing both "credit" and
		// "day" gets the credit badge.
		if (item.getType().contains("credit")) {
			mark.setImageResource(R.drawable.xin);
		} else if (item.getType().contains("huoqi")) {
			mark.setImageResource(R.drawable.huoqi);
		} else if (item.getType().contains("roam")) {
			mark.setImageResource(R.drawable.liu);
		} else if (item.getType().contains("second")) {
			mark.setImageResource(R.drawable.miao);
		} else if (item.getType().contains("vouch")) {
			mark.setImageResource(R.drawable.dan);
		} else if (item.getType().contains("pawn")) {
			mark.setImageResource(R.drawable.di);
		} else if (item.getType().contains("worth")) {
			mark.setImageResource(R.drawable.jing);
		} else if (item.getType().contains("day")) {
			mark.setImageResource(R.drawable.tian);
		} else if (item.getType().contains("crowd")) {
			mark.setImageResource(R.drawable.crowd);
		}

		// A locked record ("1") shows only the lock image. Otherwise the status picks exactly one
		// of the repay_yes, full or repay images, and any other status shows the progress bar set
		// to the record's progress.
		if (!item.getLocked().equals("1")) {
			imgLock.setVisibility(View.GONE);
			if (item.getStatus().equals("repay_yes")) {
				imgHuan.setVisibility(View.VISIBLE);
				imgFull.setVisibility(View.GONE);
				imgHuaning.setVisibility(View.GONE);
				progress.setVisibility(View.GONE);
			} else if (item.getStatus().equals("full")) {
				imgHuan.setVisibility(View.GONE);
				imgFull.setVisibility(View.VISIBLE);
				imgHuaning.setVisibility(View.GONE);
				progress.setVisibility(View.GONE);
			} else if (item.getStatus().equals("repay")) {
				imgHuaning.setVisibility(View.VISIBLE);
				imgHuan.setVisibility(View.GONE);
				imgFull.setVisibility(View.GONE);
				progress.setVisibility(View.GONE);
			} else {
				imgHuan.setVisibility(View.GONE);
				imgFull.setVisibility(View.GONE);
				imgHuaning.setVisibility(View.GONE);
				progress.setVisibility(View.VISIBLE);
				progress.setProgress(item.getProgress());
			}

		} else {
			imgLock.setVisibility(View.VISIBLE);
			imgHuan.setVisibility(View.GONE);
			imgFull.setVisibility(View.GONE);
			imgHuaning.setVisibility(View.GONE);
			progress.setVisibility(View.GONE);
		}

		title.setText(item.getTitle());

		// Records whose type contains "huoqi" show an empty time label.
		if (!item.getType().contains("huoqi")) {
			time.setText(item.getTime());
		} else {
			time.setText("");
		}

		// A positive bonus rate takes precedence over a fixed bonus. With rate 1.5 the tag reads
		// "1.50%"; with rate 0 and bonus 20 it reads "¥20.00"; with neither, the tag and its icon
		// are hidden.
		if (item.getBonusRate() > 0) {
			reward.setVisibility(View.VISIBLE);
			jiang.setVisibility(View.VISIBLE);
			reward.setText(moneyFormat.format(item.getBonusRate()) + "%");
		} else if (item.getBonus() > 0) {
			reward.setVisibility(View.VISIBLE);
			jiang.setVisibility(View.VISIBLE);
			reward.setText("¥"
					+ moneyFormat.format(item.getBonus()));
		} else {
			reward.setVisibility(View.GONE);
			jiang.setVisibility(View.GONE);
		}
		// The amount is formatted and suffixed with 万, e.g. 5 becomes "¥5.00万".
		money.setText("¥" + moneyFormat.format(item.getAmount())
				+ "万");

		// The extra rate is appended only when StringUtils.isEmpty reports it non-empty, giving
		// for example "8% + 1%". Both rates are concatenated as returned, without moneyFormat.
		if (!StringUtils.isEmpty(item.getExtraRate())) {
			interestRate.setText(item.getInterestRate() + "% + "
					+ item.getExtraRate() + "%");
		} else {
			interestRate.setText(item.getInterestRate() + "%");
		}
		return convertView;
	}

}

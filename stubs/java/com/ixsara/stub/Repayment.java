package com.ixsara.stub;

import java.util.Calendar;

/**
 * Repayment schedules of the platform server stand-in (styles as listed by borrow/get_style_list):
 * "1" 等额本息 (equal instalments), "2" 按月付息到期还本 (monthly interest, principal at the end),
 * "3" 到期还本付息 (everything at the end), "4" 等额本金 (equal principal).
 */
final class Repayment {

	private Repayment() {
	}

	/** One row per period: {capital, interest}, rounded to cents; the capitals add up to the amount. */
	static double[][] rows(double account, double apr, int months, String style) {
		double rate = apr / 1200;
		int n = Math.max(months, 1);
		if ("3".equals(style)) {
			return new double[][] { { round(account), round(account * rate * n) } };
		}
		double[][] rows = new double[n][2];
		double remaining = round(account);
		double payment = rate == 0 ? account / n : account * rate * Math.pow(1 + rate, n) / (Math.pow(1 + rate, n) - 1);
		for (int i = 0; i < n; i++) {
			double interest = round(("2".equals(style) ? account : remaining) * rate);
			double capital;
			if (i == n - 1) {
				capital = remaining;
			} else if ("1".equals(style)) {
				capital = round(payment - interest);
			} else if ("2".equals(style)) {
				capital = 0;
			} else if ("4".equals(style)) {
				capital = round(account / n);
			} else {
				throw new IllegalArgumentException("unknown repayment style " + style);
			}
			remaining = round(remaining - capital);
			rows[i][0] = capital;
			rows[i][1] = interest;
		}
		return rows;
	}

	/** Due time (Unix seconds) of period index (0-based) for a schedule starting at start. */
	static long due(long start, int index, int months, String style) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(start * 1000);
		calendar.add(Calendar.MONTH, "3".equals(style) ? Math.max(months, 1) : index + 1);
		return calendar.getTimeInMillis() / 1000;
	}

	static double round(double value) {
		return Math.round(value * 100) / 100.0;
	}
}

/*
 * Html.fromHtml calls this for tags it does not handle itself. List and table tags start a new
 * line, each li gets a bullet span over its text, table cells are separated by two spaces, and
 * each row ends a line.
 */
package com.ixsara.deayouonline.util;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.BulletSpan;

import org.xml.sax.XMLReader;

/**
 * 处理 Html.fromHtml 不支持的列表和表格标签
 */
public class HtmlTagHandler implements Html.TagHandler {

    private final Context context;
    /**
     * Start offset of the current li, set on opening and used on closing; a nested item overwrites
     * it.
     */
    private int itemStart;

    public HtmlTagHandler(Context context) {
        this.context = context;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        tag = tag.toLowerCase();
        if (tag.equals("ul") || tag.equals("ol") || tag.equals("table")) {
            newLine(output);
        } else if (tag.equals("li")) {
            newLine(output);
            if (opening) {
                itemStart = output.length();
            } else {
                // 列表项前加圆点
                output.setSpan(new BulletSpan(DensityUtil.dip2px(context, 6)), itemStart, output.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } else if (tag.equals("tr")) {
            if (!opening) {
                newLine(output);
            }
        } else if (tag.equals("td") || tag.equals("th")) {
            if (!opening) {
                output.append("  ");
            }
        }
    }

    private void newLine(Editable output) {
        // Adds a newline only when there is text that doesn't already end in one, so nested tags
        // don't stack blank lines.
        if (output.length() > 0 && output.charAt(output.length() - 1) != '\n') {
            output.append("\n");
        }
    }

}

/*
 * Keeps the home screen's shortcuts in preferences as a comma-separated string of ActionType
 * names. init stores the four defaults when nothing is saved, loadFunctionItems rebuilds TypedItem
 * objects from the names through createItem, and loadOtherItems returns every ActionType missing
 * from the list. saveItems writes the items in the caller's order, and loadFunctionItems
 * reproduces that order.
 */
package com.ixsara.deayouonline.util;

import android.content.Context;

import com.ixsara.deayouonline.model.TypedItem;
import com.ixsara.deayouonline.model.TypedItem.ActionType;
import com.ixsara.xinjinsuo.R;

import java.util.ArrayList;

/**
 * 首页功能入口的初始化和保存：用户选择的入口以动作类型名（逗号分隔）保存在配置文件中，
 * 其余的入口在“编辑我的功能”中作为其他入口
 */
public class AppInitializer {

    private static final String KEY_FUNCTION_ITEMS = "functionitems";

    /**
     * 首次启动时首页显示的入口
     */
    private static final ActionType[] DEFAULT_ITEMS = {ActionType.Investment, ActionType.Borrowing,
            ActionType.TopUp, ActionType.Withdrawal};

    /**
     * 首次启动时保存默认的首页入口
     */
    public static void init(Context context) {
        // An empty saved string also counts as a first launch, so a list saved with no items is
        // replaced by the defaults the next time init runs.
        if (StringUtils.isEmpty(PreferenceUtil.getString(KEY_FUNCTION_ITEMS, context))) {
            ArrayList items = new ArrayList();
            for (ActionType type : DEFAULT_ITEMS) {
                items.add(createItem(type));
            }
            saveItems(items, context);
        }
    }

    private static TypedItem createItem(ActionType type) {
        switch (type) {
            case Investment:
                return new TypedItem(type, "投资", R.drawable.home_investment);
            case Borrowing:
                return new TypedItem(type, "借款", R.drawable.home_borrowing);
            case TopUp:
                return new TypedItem(type, "充值", R.drawable.home_topup);
            case Withdrawal:
                return new TypedItem(type, "提现", R.drawable.home_withdrawal);
            case Calculator:
                return new TypedItem(type, "计算器", R.drawable.home_calculator);
            // Every other ActionType falls through to the real-time finance entry.
            default:
                return new TypedItem(type, "实时财务", R.drawable.home_financial);
        }
    }

    /**
     * 首页显示的入口
     */
    public static ArrayList loadFunctionItems(Context context) {
        ArrayList items = new ArrayList();
        String saved = PreferenceUtil.getString(KEY_FUNCTION_ITEMS, context);
        if (!StringUtils.isEmpty(saved)) {
            for (String name : saved.split(",")) {
                // valueOf throws IllegalArgumentException if a stored name no longer matches a
                // constant.
                items.add(createItem(ActionType.valueOf(name)));
            }
        }
        return items;
    }

    /**
     * “编辑我的功能”中用户的入口，即首页显示的入口
     */
    public static ArrayList loadUserItems(Context context) {
        return loadFunctionItems(context);
    }

    /**
     * “编辑我的功能”中其他的入口：首页没有显示的入口
     */
    public static ArrayList loadOtherItems(Context context) {
        // Needs a stored value; a type counts as shown only on an exact name match, e.g. saved
        // "TopUp,Calculator" leaves Investment, Borrowing, Withdrawal and any further types as
        // others.
        String[] saved = PreferenceUtil.getString(KEY_FUNCTION_ITEMS, context).split(",");
        ArrayList items = new ArrayList();
        for (ActionType type : ActionType.values()) {
            boolean shown = false;
            for (String name : saved) {
                if (name.equals(type.name())) {
                    shown = true;
                }
            }
            if (!shown) {
                items.add(createItem(type));
            }
        }
        return items;
    }

    /**
     * 保存首页显示的入口
     */
    public static void saveItems(ArrayList items, Context context) {
        StringBuilder builder = new StringBuilder();
        for (Object item : items) {
            if (builder.length() > 0) {
                builder.append(',');
            }
            // Each item must be a TypedItem; only its action type name is stored, so createItem
            // rebuilds the title and icon on load.
            builder.append(((TypedItem) item).getActionType().name());
        }
        PreferenceUtil.putString(KEY_FUNCTION_ITEMS, builder.toString(), context);
    }

}

package com.quarotec.magnetictherapy.utils.jpush;

import android.content.Context;
import android.text.TextUtils;

import java.util.Set;

import cn.jpush.android.api.JPushInterface;

/**
 * Sends a tag/alias request to JPush: the alias when isAliasAction is set, and for ACTION_SET
 * the tags too.
 */
public class TagAliasOperatorHelper {

    /** Replace the tags with the given set. */
    public static final int ACTION_SET = 2;

    private static final TagAliasOperatorHelper instance = new TagAliasOperatorHelper();

    public static TagAliasOperatorHelper getInstance() {
        return instance;
    }

    public void handleAction(Context context, int sequence, TagAliasBean bean) {
        if (context == null || bean == null) {
            return;
        }
        if (bean.isAliasAction && !TextUtils.isEmpty(bean.alias)) {
            JPushInterface.setAlias(context, sequence, bean.alias);
        }
        if (bean.action == ACTION_SET && bean.tags != null) {
            JPushInterface.setTags(context, sequence, bean.tags);
        }
    }

    public static class TagAliasBean {
        public int action;
        public Set<String> tags;
        public String alias;
        public boolean isAliasAction;
    }
}

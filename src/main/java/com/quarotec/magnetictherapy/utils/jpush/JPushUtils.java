/*
 * Wraps JPush setup for the app. init stores the Application and starts the SDK with logging off;
 * it must run before setAliasOrTags, which reads preferences and talks to the SDK through that
 * stored Application. setAliasOrTags gathers tags in a static set and sends them, with a stored
 * user code as alias, as one set request through TagAliasOperatorHelper. Two private instance
 * methods register notification builders under ids 1 and 2 and show a toast.
 */
package com.quarotec.magnetictherapy.utils.jpush;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.widget.Toast;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.CustomPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.quarotec.magnetictherapy.R;
import com.quarotec.magnetictherapy.utils.PreferenceUtils;

import java.util.HashSet;
import java.util.Set;

public class JPushUtils {

    /**
     * Stays null until init runs, so setAliasOrTags before init has no context to use.
     */
    private static Application mApplication;

    /**
     * Not cleared here, so each call sends every tag added so far; repeats fold into one entry.
     */
    private static Set<String> tags = new HashSet<>();
    /**
     * 标签/别名操作的序列号
     */
    private static int sequence;


    public static void init(Application app) {
        JPushUtils.mApplication=app;
        JPushInterface.setDebugMode(false);    //关闭日志
        JPushInterface.init(mApplication);     //初始化 JPush
    }

    /**
     * 设置标签和别名
     */
    public static void setAliasOrTags(String... args) {

        // With null args the request still goes out, resending the current tags and alias.
        if (args != null) {
            for (String arg : args) {
                tags.add(arg);
            }
        }
        TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
        tagAliasBean.action = TagAliasOperatorHelper.ACTION_SET;
        tagAliasBean.tags = tags;
        tagAliasBean.isAliasAction = true;
        // The alias comes from the "userCode" preference.
        tagAliasBean.alias = PreferenceUtils.getString(mApplication,"userCode");
        TagAliasOperatorHelper.getInstance().handleAction(mApplication, sequence, tagAliasBean);
    }


    // 设置通知提示方式 - 基础属性
    private void setStyleBasic(Activity activity) {
        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(activity);
        builder.statusBarDrawable = R.drawable.splash_logo;
        builder.notificationFlags = Notification.FLAG_AUTO_CANCEL;  //设置为自动消失
        builder.notificationDefaults = Notification.DEFAULT_SOUND;  //设置为系统默认铃声
        // Id 1 keeps this style apart from the custom builder under id 2.
        JPushInterface.setPushNotificationBuilder(1, builder);
        Toast.makeText(activity, "Basic Builder - 1", Toast.LENGTH_SHORT).show();
    }

    // 设置通知栏样式 - 定义通知栏Layout
    private void setStyleCustom(Activity activity,int xmlID) {

        //动态xml文件ID
        int developer_define_xml_id = xmlID;
        //通知栏对应layout的ID
        int layoutIconID = R.id.icon;
        int layoutTitleID = R.id.title;
        int layoutContentID = R.id.text;
        // The three view ids tell the builder where in layout xmlID the icon, title and text go.
        CustomPushNotificationBuilder builder = new CustomPushNotificationBuilder(activity,
                developer_define_xml_id, layoutIconID, layoutTitleID, layoutContentID);
        builder.layoutIconDrawable = R.drawable.splash_logo;
        builder.developerArg0 = "developerArg2";
        JPushInterface.setPushNotificationBuilder(2, builder);
        Toast.makeText(activity, "Custom Builder - 2", Toast.LENGTH_SHORT).show();
    }


}

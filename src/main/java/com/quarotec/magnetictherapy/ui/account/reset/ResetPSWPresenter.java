/*
 * Validates the password form and sends it either as a change-password request or as a
 * forgotten-password request, and drives the SMS verification-code step with a countdown. start
 * reads the mode from the view and builds the timer, so it must run before either click handler
 * relies on the timer or the mode; destroy stops the timer and drops the SMS handlers. Clicking
 * for a code shows the countdown, registers a single SMSSDK handler whose results are toasted on
 * the UI thread, requests the code and starts the timer. The timer's completion hides the
 * countdown again.
 */
package com.quarotec.magnetictherapy.ui.account.reset;

import android.content.Context;
import android.text.TextUtils;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.google.gson.Gson;
import com.pacific.timer.Rx2Timer;
import com.quarotec.magnetictherapy.bean.MobState;
import com.quarotec.magnetictherapy.customView.toast.CustomToast;
import com.quarotec.magnetictherapy.utils.HttpUtil;
import com.quarotec.magnetictherapy.utils.PreferenceUtils;

import java.util.HashMap;
import java.util.Map;

public class ResetPSWPresenter implements ResetPSWContract.Presenter
{
    private Context mContext;
    private ResetPSWContract.View mView;
    private Rx2Timer mRx2Timer;

    //来自于哪里的点击
    private String seekOrUpdate;

    public ResetPSWPresenter(Context context, ResetPSWContract.View view)
    {
        this.mContext = context;
        this.mView = view;
        // Registers with the view immediately, so the view's presenter field is set before the
        // constructor returns.
        mView.setPresenter(this);
    }

    @Override
    public void start()
    {
        //来自于哪里的点击
        seekOrUpdate = mView.getUpdateType();

        // A fresh 60-count timer is built on every start, replacing the previous reference.
        initTimer(60);
    }

    @Override
    public void destroy()
    {
        stopTime();
        SMSSDK.unregisterAllEventHandler();

    }

    /**
     * 重设密码
     */
    @Override
    public void onResetPSWClick()
    {

        String account = mView.getPhoneNumber();
        String password = mView.getPassword();
        String code = mView.getVerificationCode();

        // Checks run in a fixed order and stop at the first failure. The phone must be exactly 11
        // characters, the password non-empty and at least 6 long, and the code non-empty and
        // exactly 4 long. For example, "12345" as the password stops at the length check and
        // nothing is sent.
        if (!TextUtils.isEmpty(account) && account.length() == 11)
        {
            if (TextUtils.isEmpty(password))
            {
                showToast("密码不能为空");
                return;
            }
            if (password.length() < 6)
            {
                showToast("密码长度不能小于6");
                return;
            }
            if (TextUtils.isEmpty(code))
            {
                showToast("验证码不能为空");
                return;
            }
            if (code.length() != 4)
            {
                showToast("验证码有误");
                return;
            }

            //来自修改密码页面的点击
            if ("updatePsw".equals(seekOrUpdate))
            {
                UpdatePswBody body = new UpdatePswBody();
                // The change-password body also needs the stored user code, login type and token,
                // read from preferences; the forgotten-password body carries none of these.
                body.setUserCode(PreferenceUtils.getString(mContext, "userCode"));
                body.setUserType(PreferenceUtils.getString(mContext, "login_type"));
                body.setUserId(account);
                body.setPsw(password);
                body.setAreaCode("86");
                body.setAuthcode(code);
                body.setOverAllToken(PreferenceUtils.getString(mContext, "token"));

                HttpUtil.getInstance().updatePsw(mView.getActivity(), body);
            }
            //来自忘记密码页面的点击
            else
            {
                ResetPSWBody body = new ResetPSWBody();
                // Company and user type are fixed values here; the user id is the phone number.
                body.setBelongCompany("ZSKJ");
                body.setUserType("phone");
                body.setUserId(account);
                body.setPsw(password);
                body.setAreaCode("86");
                body.setAuthcode(code);

                HttpUtil.getInstance().seekPsw(mView.getActivity(), body);
            }
        } else
        {
            showToast("手机号不正确");
        }
    }

    @Override
    public void onVerificationCodeClick()
    {
        String phone = mView.getPhoneNumber();

        // Applies the same 11-character rule as the reset click; on failure no code is requested
        // and the countdown is not shown.
        if (!TextUtils.isEmpty(phone) && phone.length() == 11)
        {
            // The countdown is shown before the request and the timer start, so the view switches
            // at once; the timer's completion callback hides it again.
            mView.showTimeDown(true);

            //发验证码
            requestValidationCode(phone);

            //开始计时
            startTime();
        } else
        {
            showToast("手机号码有误");
        }

    }

    /**
     * 开始计时
     */
    private void startTime()
    {
        // Relies on initTimer having run in start; before start, mRx2Timer is still null.
        mRx2Timer.start();
    }

    /**
     * 停止计时
     */
    private void stopTime()
    {
        mRx2Timer.stop();
    }

    /**
     * 初始化时间，执行任务
     */
    private void initTimer(int sum)
    {
        // take limits the timer to sum counts. Each count reaches the view as text through
        // updateTime, and completion calls showTimeDown(false).
        mRx2Timer = Rx2Timer.builder()
                .take(sum)
                .onCount(new Rx2Timer.OnCount()
                {
                    @Override
                    public void onCount(Long num)
                    {
                        mView.updateTime(String.valueOf(num));
                    }
                })
                .onComplete(new Rx2Timer.OnComplete()
                {
                    @Override
                    public void onComplete()
                    {
                        mView.showTimeDown(false);
                    }
                })
                .build();

    }

    /**
     * 验证码
     *
     * @param phone
     */
    private void requestValidationCode(String phone)
    {
        //注册回调函数
        SMSSDK.unregisterAllEventHandler();
        // Clearing all handlers first means repeated code requests keep one registered handler
        // instead of stacking them.
        SMSSDK.registerEventHandler(new EventHandler()
        {
            @Override
            public void afterEvent(int event, int result, Object data)
            {
                //-1 表示完成
                if (result == SMSSDK.RESULT_COMPLETE)
                {
                    // Each toast goes through runOnUiThread, so it is shown on the main thread
                    // whichever thread delivers the event.
                    mView.getActivity().runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            showToast("发送成功");
                        }
                    });

                } else
                {
                    try
                    {
                        // On failure, data is expected to be a Throwable whose message is JSON.
                        // The parsed status number becomes a string key, such as "462", for the
                        // lookup in the status map.
                        String errorMessage = ((Throwable) data).getMessage();
                        final MobState mobState = new Gson().fromJson(errorMessage, MobState.class);
                        final String status = String.valueOf(mobState.getStatus());

                        final Map<String, String> mobStateMap = createMobStateMap();

                        mView.getActivity().runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                showToast(mobStateMap.get(status));
                            }
                        });
                    } catch (Exception e)
                    {
                        // Any exception from the cast, the JSON parse or the status read ends here
                        // and shows the generic network message instead.
                        mView.getActivity().runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                showToast("无法访问网络");
                            }
                        });
                    }
                }
            }
        });

        SMSSDK.getVerificationCode("86", phone);//传递手机号码过去，并指定为中国（区位码）
    }

    /**
     * 定义状态对象
     *
     * @return 短信验证状态码
     */
    private Map<String, String> createMobStateMap()
    {
        // A new map is built on each failure; its keys are status codes as strings, matching
        // String.valueOf of the parsed status.
        Map<String, String> mobStateMap = new HashMap<>();

        mobStateMap.put("400", "无效请求");
        mobStateMap.put("405", "AppKey为空");
        mobStateMap.put("406", "AppKey错误");
        mobStateMap.put("407", "缺少数据");
        mobStateMap.put("408", "无效的参数");
        mobStateMap.put("418", "内部接口调用失败");
        mobStateMap.put("420", "duid不存在");
        mobStateMap.put("450", "权限不足");
        mobStateMap.put("454", "数据格式错误");
        mobStateMap.put("455", "签名无效");
        mobStateMap.put("456", "手机号码为空");
        mobStateMap.put("457", "手机号码格式错误");
        mobStateMap.put("458", "手机号码在黑名单中");
        mobStateMap.put("459", "无appKey的控制数据");
        mobStateMap.put("460", "无权限发送短信");
        mobStateMap.put("461", "不支持该地区发送短信");
        mobStateMap.put("462", "每分钟发送次数超限");
        mobStateMap.put("463", "手机号码每天发送次数超限");
        mobStateMap.put("464", "每台手机每天发送次数超限");
        mobStateMap.put("465", "号码在App中每天发送短信的次数超限");
        mobStateMap.put("466", "校验的验证码为空");
        mobStateMap.put("467", "校验验证码请求频繁");
        mobStateMap.put("468", "需要校验的验证码错误");
        mobStateMap.put("469", "未开启web发送短信");
        mobStateMap.put("470", "账户余额不足");
        mobStateMap.put("471", "请求IP错误");
        mobStateMap.put("472", "客户端请求发送短信验证过于频繁");
        mobStateMap.put("473", "服务端根据duid获取平台错误");
        mobStateMap.put("474", "没有打开服务端验证开关");
        mobStateMap.put("475", "appKey的应用信息不存在");
        mobStateMap.put("476", "当前appkey发送短信的数量超过限额");
        mobStateMap.put("477", "当前手机号发送短信的数量超过限额");
        mobStateMap.put("478", "当前手机号在当前应用内发送超过限额");
        mobStateMap.put("481", "验证接口调用错误");
        mobStateMap.put("482", "传输中数据丢失");
        mobStateMap.put("483", "AppSecret错误");
        mobStateMap.put("500", "服务器内部错误");
        mobStateMap.put("600", "API使用受限制");
        mobStateMap.put("601", "短信发送受限");


        mobStateMap.put("602", "无法发送此地区短信");
        mobStateMap.put("603", "请填写正确的手机号码");
        mobStateMap.put("604", "当前服务暂不支持此国家");
        mobStateMap.put("606", "无权访问该接口");
        mobStateMap.put("607", "Request header错误：Contet-Length错误");
        mobStateMap.put("608", "Request header错误：AppKey为空");
        mobStateMap.put("609", "Request header错误：Sign为空");
        mobStateMap.put("610", "Request header错误：UserAgent为空");
        mobStateMap.put("611", "AppSecret为空");

        return mobStateMap;
    }

    /**
     * 提示框
     *
     * @param msg
     */
    private void showToast(String msg)
    {
        // All messages go through the shared CustomToast instance, using the context given at
        // construction.
        CustomToast.INSTANCE.showToast(mContext, msg);
    }

}

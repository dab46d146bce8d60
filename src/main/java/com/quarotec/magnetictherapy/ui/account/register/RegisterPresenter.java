/*
 * Validates the register form and drives the two network steps behind it: requesting an SMS
 * verification code through SMSSDK, and submitting the new account through HttpUtil. A code
 * request shows the countdown, registers a single result handler and starts a 60-count timer whose
 * ticks and completion update the view. start must run before any code request, because it creates
 * the timer that startTime and stopTime use. destroy stops that timer and drops the SMS handlers,
 * and results and errors reach the user as toasts.
 */
package com.quarotec.magnetictherapy.ui.account.register;

import android.content.Context;
import android.text.TextUtils;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.google.gson.Gson;
import com.pacific.timer.Rx2Timer;
import com.quarotec.magnetictherapy.R;
import com.quarotec.magnetictherapy.bean.MobState;
import com.quarotec.magnetictherapy.customView.toast.CustomToast;
import com.quarotec.magnetictherapy.utils.HttpUtil;

import java.util.HashMap;
import java.util.Map;

public class RegisterPresenter implements RegisterContract.Presenter {

    private Context mContext;
    private RegisterContract.View mView;
    private Rx2Timer mRx2Timer;//定时器
    /**
     * Latest form values, overwritten from the view on each click rather than kept in sync with
     * it.
     */
    String phoneNumber;
    String passwordOne;
    String passwordTow;
    String verificationCode;

    public RegisterPresenter(Context mContext, RegisterContract.View mView) {
        this.mContext = mContext;
        this.mView = mView;
        mView.setPresenter(this);
    }

    @Override
    public void start() {
        // Called from the activity's onStart, so each return to the screen assigns a new 60-count
        // timer to mRx2Timer.
        initTimer(60);
    }

    @Override
    public void destroy() {
        stopTime();
        SMSSDK.unregisterAllEventHandler();//取消回调

    }

    /**
     * 获取验证码
     */
    @Override
    public void onVerificationCodeClick() {
        phoneNumber = mView.getPhoneNumber();
        // The number must be exactly 11 characters; e.g. a 10-digit entry is rejected here and no
        // code is requested.
        if (TextUtils.isEmpty(phoneNumber) || phoneNumber.length() != 11){
            showToast(mContext.getString(R.string.The_phone_number_is_incorrect));
            return;
        }
        // The countdown is shown before the request goes out; only the timer's completion hides it
        // again.
        mView.showTimeDown(true);
        requestValidationCode(phoneNumber);
        startTime();
    }

    @Override
    public void onRegisterClick() {
        phoneNumber = mView.getPhoneNumber();
        passwordOne = mView.getPasswordOne();
        passwordTow = mView.getPasswordTow();
        verificationCode = mView.getVerificationCode();
        // Checks run in a fixed order and stop at the first failure, so only one toast shows:
        // phone present, password present, password length, passwords match, code present, code
        // length.
        if (TextUtils.isEmpty(phoneNumber)){
            showToast(mContext.getString(R.string.The_phone_number_is_empty));
            return;
        }
        if (TextUtils.isEmpty(passwordOne)){
            showToast(mContext.getString(R.string.Password_is_empty));
            return;
        }
        //密码小于6位
        if (passwordOne.length() < 6){
            showToast(mContext.getString(R.string.The_password_length_cannot_be_less_than_6));
            return;
        }
        // Since both passwords must be equal past this point, sending passwordTow as psw below is
        // the same as sending passwordOne.
        if (!passwordOne.equals(passwordTow)){
            showToast(mContext.getString(R.string.Password_mismatch));
            return;
        }
        if (TextUtils.isEmpty(verificationCode)){
            showToast(mContext.getString(R.string.Verify_code_is_empty));
            return;
        }
        // 判断验证码长度（4）
        if (verificationCode.length() != 4) {
            showToast(mContext.getString(R.string.Verification_code_error));
            return;
        }

        RegisterBody body = new RegisterBody();
        body.setAreaCode("86");
        body.setAuthcode(verificationCode);
        body.setBelongCompany("ZSKJ");
        body.setUserType("phone");
        body.setUserId(phoneNumber);
        body.setPsw(passwordTow);
        // Only the success callback is handled here; on success the view closes the screen.
        HttpUtil.getInstance().insertUser(mContext, body, new HttpUtil.InsertUserSuccessListener() {
            @Override
            public void onSuccess() {
                mView.insertUserSuccess();
            }
        });
    }

    /**
     * 计时器开始计时
     */
    private void startTime() {
        mRx2Timer.start();
    }

    /**
     * 定时器停止计时
     */
    private void stopTime() {
        mRx2Timer.stop();
    }

    private void initTimer(int time) {
        // Built with take(time), where start passes 60; each onCount value goes to the view as
        // text, and onComplete hides the countdown.
        mRx2Timer = Rx2Timer.builder()
                .take(time)
                .onCount(new Rx2Timer.OnCount() {
                    @Override
                    public void onCount(Long count) {
                        mView.updateTime(String.valueOf(count));
                    }
                }).onComplete(new Rx2Timer.OnComplete() {
                    @Override
                    public void onComplete() {
                        mView.showTimeDown(false);
                    }
                }).build();
    }

    /**
     * 向服务器请求验证码
     * @param phoneNumber 请求验证码的手机号
     */
    private void requestValidationCode(String phoneNumber) {
        EventHandler eventHandler = new EventHandler(){
            //处理完成后的执行状态，消息的内容、数据
            @Override
            public void afterEvent(int event, final int result, Object data) {

                // -1：服务请求成功，其他：失败
                if (result == SMSSDK.RESULT_COMPLETE){
                    // Toasts are posted through runOnUiThread so they appear on the main thread,
                    // whichever thread delivers afterEvent.
                    mView.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showToast("发送成功");
                        }
                    });
                }else {
                    try {
                        // The failure data is cast to a Throwable whose message is parsed as JSON
                        // into MobState; its status becomes a string key, e.g. status 457 becomes
                        // "457", and is looked up in the code-to-message table.
                        Throwable throwable = (Throwable) data;
                        String msg = throwable.getMessage();
                        Gson gson = new Gson();
                        final MobState mobState = gson.fromJson(msg, MobState.class);
                        final String status = String.valueOf(mobState.getStatus());
                        final Map<String, String> mobStateMap = createMobStateMap();
                        mView.getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showToast(mobStateMap.get(status));
                            }
                        });
                    }catch (Exception e){
                        // Any exception in that path, such as a failed cast, unparsable JSON or a
                        // null parse result, falls back to a generic network message.
                        mView.getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showToast("无法访问网络");
                            }
                        });
                    }
                }
            }
        };
        // 注册一个事件回调，用于处理发送验证码操作的结果
        SMSSDK.unregisterAllEventHandler();
        // Clearing all handlers first leaves just this one registered, so repeated taps do not
        // stack handlers that would each toast the same result.
        SMSSDK.registerEventHandler(eventHandler);

        // 国家代码（中国的国家代码为 86），手机号码
        SMSSDK.getVerificationCode("86",phoneNumber);
    }

    /**
     * 显示Toast
     * @param text 要显示的文本
     */
    private void showToast(String text) {
        CustomToast.INSTANCE.showToast(mContext,text);
    }

    /**
     * Builds a new table on every failure, mapping SMS service status codes, written as strings,
     * to the messages shown to the user; a status missing from the table gives null from get, and
     * that null is what the toast then receives.
     */
    private Map<String, String> createMobStateMap() {
        Map<String, String> map = new HashMap<>();
        map.put("400","无效请求");
        map.put("405","AppKey为空");
        map.put("406","AppKey错误");
        map.put("407","缺少数据");
        map.put("408","无效的参数");
        map.put("418","内部接口调用失败");
        map.put("420","duid不存在");
        map.put("450","权限不足");
        map.put("454","数据格式错误");
        map.put("455","签名无效");
        map.put("456","手机号码为空");
        map.put("457","手机号码格式错误");
        map.put("458","手机号码在黑名单中");
        map.put("459","无appKey的控制数据");
        map.put("460","无权限发送短信");
        map.put("461","不支持该地区发送短信");
        map.put("462","每分钟发送次数超限");
        map.put("463","手机号码每天发送次数超限");
        map.put("464","每台手机每天发送次数超限");
        map.put("465","号码在App中每天发送短信的次数超限");
        map.put("466","校验的验证码为空");
        map.put("467","校验验证码请求频繁");
        map.put("468","需要校验的验证码错误");
        map.put("469","未开启web发送短信");
        map.put("470","账户余额不足");
        map.put("471","请求IP错误");
        map.put("472","客户端请求发送短信验证过于频繁");
        map.put("473","服务端根据duid获取平台错误");
        map.put("474","没有打开服务端验证开关");
        map.put("475","appKey的应用信息不存在");
        map.put("476","当前appkey发送短信的数量超过限额");
        map.put("477","当前手机号发送短信的数量超过限额");
        map.put("478","当前手机号在当前应用内发送超过限额");
        map.put("481","验证接口调用错误");
        map.put("482","传输中数据丢失");
        map.put("483","AppSecret错误");
        map.put("500","服务器内部错误");
        map.put("600","API使用受限制");
        map.put("601","短信发送受限");
        map.put("602","无法发送此地区短信");
        map.put("603","请填写正确的手机号码");
        map.put("604","当前服务暂不支持此国家");
        map.put("606","无权访问该接口");
        map.put("607","Request header错误：Contet-Length错误");
        map.put("608","Request header错误：AppKey为空");
        map.put("609","Request header错误：Sign为空");
        map.put("610","Request header错误：UserAgent为空");
        map.put("611","AppSecret为空");
        return map;
    }
}
